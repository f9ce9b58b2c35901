/*
 * Lets the user pick a base date and then up to five nested codes, and lists the matching price
 * rows page by page. Each pick resets the later levels through reset_btn_datas and then starts a
 * NetworkTask. The task's tag tells onPostExecute which option lists to fill from comma-separated
 * JSON fields. A search response is HTML that get_lists turns into detail_list_cell rows for
 * AddaterMine, which shares arr_list with the activity, and scrolling to the bottom asks for the
 * next page while can_load_more is set. A null response is requested again using the shared
 * recallcnt counter, and a wake lock is held between onResume and onPause.
 */
package products.biglove.localfood;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Mainactivitynew extends AppCompatActivity implements AdapterView.OnItemClickListener {
	Button btn1,btn2,btn3;
	/**
	 * Attempt counter shared by every NetworkTask, not kept per request. It starts at 1 and goes
	 * back to 1 after a success or after the fifth failed attempt.
	 */
	int recallcnt=1;
	String errormsg=null;
	/**
	 * Appended as srhBase to each option request; it starts as the PUM value and nothing shown
	 * here changes it.
	 */
	String srhBase=srhBase_PUM;
	/**
	 * Filled from the errormsg field of the app-info reply, and shown once all attempts of a later
	 * request have returned null.
	 */
	String servererrormsg="";

	static final String srhBase_WHO="WHO";
	static final String srhBase_PUM="PUM";


	String alertms="로딩중...";

	/**
	 * Set when a result page has at least LOAD_CNT rows. The scroll listener clears it before
	 * asking for the next page, so that one page is not requested several times while scrolling
	 * continues.
	 */
	boolean can_load_more=false;
	ProgressDialog progress;
	ListView list;

	private Document htmlDocument;

	Button btn_sdates;
	Button btn_lcode;
	Button btn_mcode;
	Button btn_scode;
	Button btn_wcode;
	Button btn_ccode;

	Button btn_search;
	Button btn_search_page1;

	TextView tv_title;
	AddaterMine adapter;

	private int myYear;
	private int myMonth;
	private int myDay;

	protected PowerManager.WakeLock mWakeLock;

	int year;
	int month;
	int day;

	String TYPE="";
	String SDATES="";
	/**
	 * The selected code for each level. "00" parses to 0, which the button handlers and
	 * setTitlte_withDatas treat as "nothing chosen", so the next level stays locked until this one
	 * is above zero.
	 */
	String LCODE="00";
	String MCODE="00";
	String SCODE="00";
	String WCODE="00";
	String CCODE="00";

	boolean adopend=false;
	/**
	 * Display names matching the codes above; they are used only for button and title text.
	 */
	String LCODE_NAME="00";
	String MCODE_NAME="00";
	String SCODE_NAME="00";
	String WCODE_NAME="00";
	String CCODE_NAME="00";
	/**
	 * One-based result page sent as iPage; reset_data_before_loading and reset_btn_datas set it
	 * back to 1.
	 */
	int PAGE=1;
	boolean canshowad=true;

	/**
	 * Request tags; NetworkTask carries one so onPostExecute knows how to read the reply, and
	 * DialogSingle uses them to pick a dialog title and branch.
	 */
	static final int TAG_SDATES=1;
	static final int TAG_LCODE=2;
	static final int TAG_MCODE=3;
	static final int TAG_SCODE=4;
	static final int TAG_WCODE=5;
	static final int TAG_CCODE=6;
	static final int TAG_SEARCH=7;
	AdView mAdView;
	/**
	 * Page size threshold: a page with this many rows or more is taken to mean more pages may
	 * follow, and a shorter page gets a total row instead.
	 */
	final static int LOAD_CNT=20;

	final static String TYPE_SDATES="sdates";
	final static String TYPE_LCODE="lcode";
	final static String TYPE_MCODE="mcode";
	final static String TYPE_SCODE="scode";
	final static String TYPE_WCODE="wcode";
	final static String TYPE_CCODE="ccode";

	/**
	 * Backing list of the result adapter. It is the same object handed to AddaterMine, so clearing
	 * it here empties the ListView once notifyDataSetChanged runs.
	 */
	ArrayList arr_list=new ArrayList();
	/**
	 * Option names per level, shown in the choice dialogs.
	 */
	ArrayList list_lcode=new ArrayList();
	ArrayList list_mcode=new ArrayList();
	ArrayList list_scode=new ArrayList();
	ArrayList list_wcode=new ArrayList();
	ArrayList list_ccode=new ArrayList();

	/**
	 * Option codes per level, read by position. Index i here is the code for name i in the
	 * matching name list, so both lists must be filled from the same reply in the same order.
	 */
	ArrayList list_lcode_value=new ArrayList();
	ArrayList list_mcode_value=new ArrayList();
	ArrayList list_scode_value=new ArrayList();
	ArrayList list_wcode_value=new ArrayList();
	ArrayList list_ccode_value=new ArrayList();

	static final String COLOR_TEXT_SELECTED="#ffffff";
	static final String COLOR_TEXT_NORMAL="#b9c8b0";

	DatePickerDialog.OnDateSetListener datelistner=new DatePickerDialog.OnDateSetListener() {
		//값을 설정하면
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			if (view.isShown()) {
				reset_btn_datas(TAG_SDATES);
				// DatePicker months are zero-based, so 1 is added. The four branches zero-pad
				// month and day, e.g. month index 2 and day 5 give ...-03-05.
				int mont=monthOfYear+1;
				if(mont < 10 && dayOfMonth<10) {
					SDATES = String.format("%d-0%d-0%d", year, mont, dayOfMonth);
				}else if(mont < 10) {
					SDATES = String.format("%d-0%d-%d", year, mont, dayOfMonth);
				}else if(dayOfMonth < 10){
					SDATES = String.format("%d-%d-0%d", year, mont, dayOfMonth);
				}else{
					SDATES = String.format("%d-%d-%d", year, mont, dayOfMonth);
				}
				btn_sdates.setText(SDATES);
				TYPE=TYPE_SDATES;
				// Requests the first-level options for the chosen date; the TAG_SDATES reply fills
				// list_lcode and list_lcode_value.
				String url_str = "http://price.okdab.com/portal/rt.ch?goTo=realtime_pummok_select&type=" + TYPE + "&sdates=" + SDATES+"&srhBase="+srhBase;
				ContentValues values = new ContentValues();
				NetworkTask networkTask = new NetworkTask(url_str, values,TAG_SDATES);
				networkTask.execute();
			}
		}
	};

	//TAG
	static final int TAG_INFO=50;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainnew);
		// btn1 marks the current screen and does nothing on tap. btn2 opens Main_who and finishes
		// this activity. btn3 only shows a notice.
		btn1 = findViewById(R.id.button_11);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		btn2 = findViewById(R.id.button_22);
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getApplicationContext(),Main_who.class);
				startActivity(intent);
				finish();
			}
		});


		btn3 = findViewById(R.id.button_33);
		btn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getApplicationContext(),Main_keyword.class);
				Toast.makeText(getApplicationContext(),"서비스 준비중입니다.",Toast.LENGTH_LONG).show();
			}
		});

		btn1.setTextColor(Color.parseColor(COLOR_TEXT_SELECTED));
		btn2.setTextColor(Color.parseColor(COLOR_TEXT_NORMAL));
		btn3.setTextColor(Color.parseColor(COLOR_TEXT_NORMAL));

		btn1.setTextSize(18);
		btn2.setTextSize(15);
		btn3.setTextSize(15);

		btn_search_page1 = findViewById(R.id.btn_search1);
		btn_search_page1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts a fresh search from page 1, with the current codes, after clearing the
				// old rows.
				reset_data_before_loading();
				searchData();
			}
		});

		// Today's date, used by sho_date as the picker's starting value; the month is zero-based
		// as Calendar returns it.
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);

		btn_sdates = findViewById(R.id.btn_sdates1);
		btn_sdates.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sho_date();
			}
		});

		btn_lcode = findViewById(R.id.btn_lcode1);
		btn_lcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each level button opens its dialog only once the level before it has a value.
				// TYPE is set after DialogSingle returns, but the dialog waits for the user, so
				// TYPE is already updated when the choice handler builds its URL.
				if(SDATES.length()>0) {
					DialogSingle(list_lcode,TAG_LCODE);
					TYPE=TYPE_LCODE;
				}else{
					Toast.makeText(getApplicationContext(), "기준일을 선택하세요.", Toast.LENGTH_SHORT).show();
				}
			}
		});
		btn_mcode = findViewById(R.id.btn_mcode1);
		btn_mcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Integer.parseInt(LCODE)>0) {
					DialogSingle(list_mcode,TAG_MCODE);
					TYPE=TYPE_MCODE;
				}else{
					Toast.makeText(getApplicationContext(), "대분류를 선택하세요.", Toast.LENGTH_SHORT).show();
				}
			}
		});
		btn_scode = findViewById(R.id.btn_scode1);
		btn_scode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Integer.parseInt(MCODE)>0) {
					DialogSingle(list_scode,TAG_SCODE);
					TYPE=TYPE_SCODE;
				}else{
					Toast.makeText(getApplicationContext(), "중분류를 선택하세요.", Toast.LENGTH_SHORT).show();
				}
			}
		});
		btn_wcode = findViewById(R.id.btn_wcode1);
		btn_wcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Integer.parseInt(SCODE)>0) {
					DialogSingle(list_wcode,TAG_WCODE);
					TYPE=TYPE_WCODE;
				}else{
					Toast.makeText(getApplicationContext(), "소분류를 선택하세요.", Toast.LENGTH_SHORT).show();
				}
			}
		});
		btn_ccode = findViewById(R.id.btn_ccode1);
		btn_ccode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Integer.parseInt(WCODE)>0) {
					DialogSingle(list_ccode,TAG_CCODE);
					TYPE=TYPE_CCODE;
				}else{
					Toast.makeText(getApplicationContext(), "도매시장을 선택하세요.", Toast.LENGTH_SHORT).show();
				}
			}
		});

		arr_list=new ArrayList();
		list = findViewById(R.id.listView1);
		adapter=new AddaterMine(Mainactivitynew.this,R.layout.row_detail,arr_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// True when the last row is visible; e.g. rows 15 to 19 visible of 20 gives 15 + 5
				// = 20. The flag is cleared before PAGE is raised so later scroll events do not
				// send duplicate requests.
				if (firstVisibleItem + visibleItemCount == totalItemCount&&can_load_more ) {
					can_load_more=false;
					PAGE++;
					searchData();
				}
			}
		});

		// reset_btn_datas(TAG_SDATES) empties SDATES, and SDATES is then set to today. No lcode
		// options are requested here and the date button keeps its default text, so the first lcode
		// tap asks for a date.
		reset_btn_datas(TAG_SDATES);

		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd");
		SDATES = sdf.format(new Date());
		TYPE=TYPE_SDATES;

		// The wake lock has no timeout and keeps the screen on, dimmed, while the activity is in
		// the foreground; onPause releases it and onResume takes it again. It is not reference
		// counted, so the repeated calls pair up.
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		mWakeLock.setReferenceCounted(false);
		mWakeLock.acquire();

		Toast.makeText(getApplicationContext(),"장시간 접속이 되지않아 임시 서버로 접속합니다.\n 기준일을 선택하세요.",Toast.LENGTH_LONG).show();
		Intent it = getIntent();
		String msgforce= it.getStringExtra("msgforce");
		String msg_intent= it.getStringExtra("msg");
		if("yes".equals(msgforce)){
			Toast.makeText(getApplicationContext(),msg_intent,Toast.LENGTH_LONG).show();
		}
		// Sends the app version to the server; the TAG_INFO reply may show a notice or an update
		// message.
		first_request();
	}
	/**
	 * Reports versionCode and versionName as request values. The reply is handled in the TAG_INFO
	 * branch of onPostExecute, which also stores servererrormsg.
	 */
	private void first_request(){
		PackageInfo pInfo= null;

		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		int versionCode=pInfo.versionCode;String versionName=pInfo.versionName;
		ContentValues values = new ContentValues();
		values.put("versionCode", versionCode);
		values.put("versionName", versionName);
		NetworkTask networkTask = new NetworkTask("http://price.okdab.com/portal/rt.ch?goTo=app_info", values, TAG_INFO);
		networkTask.execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Opens a date picker on today's date with its own confirm button. Confirming clears every
	 * filter and sends the same option request that datelistner sends.
	 */
	public void  sho_date(){
		final DatePickerDialog dial=new DatePickerDialog(this,null,year,month,day);
		dial.setButton(DialogInterface.BUTTON_POSITIVE,"설정", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				int year = dial.getDatePicker().getYear();
				int mont = dial.getDatePicker().getMonth()+1;
				int day = dial.getDatePicker().getDayOfMonth();
				reset_btn_datas(TAG_SDATES);
				if(mont < 10 && day<10) {
					SDATES = year + "-0" + mont + "-0" + day;
				}else if(mont < 10) {
					SDATES = year + "-0" + mont + "-" + day;
				}else if(day < 10){
					SDATES = year + "-" + mont + "-0" + day;
				}else{
					SDATES = year + "-" + mont + "-" + day;
				}
				TYPE=TYPE_SDATES;
				String url_str = "http://price.okdab.com/portal/rt.ch?goTo=realtime_pummok_select&type=" + TYPE + "&sdates=" + SDATES+"&srhBase="+srhBase;
				ContentValues values = new ContentValues();
				NetworkTask networkTask = new NetworkTask(url_str, values,TAG_SDATES);
				networkTask.execute();
			}
		});
		dial.show();
	}


	/**
	 * Sends a result request only if a date and at least the first-level code are set. Lower codes
	 * still at "00" are sent as they are, and PAGE selects the page, so callers set PAGE before
	 * calling.
	 */
	public void searchData(){
		if(SDATES.length()==0){
			Toast.makeText(getApplicationContext(),"기준일을 선택하세요.",Toast.LENGTH_SHORT).show();
		}else {
			if(Integer.parseInt(LCODE)==0){
				Toast.makeText(getApplicationContext(),"최소 대분류까지 선택하신 후 검색이 가능합니다.",Toast.LENGTH_SHORT).show();
			}else {
				String url_str = "http://price.okdab.com/portal/rt.ch?goTo=realtime_pummok_content" + "&sdates=" + SDATES + "&lcode=" + LCODE + "&mcode=" + MCODE + "&scode=" + SCODE + "&wcode=" + WCODE + "&ccode=" + CCODE + "&iPage=" + PAGE;
				ContentValues values = new ContentValues();
				NetworkTask networkTask = new NetworkTask(url_str, values, TAG_SEARCH);
				networkTask.execute();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		detail_list_cell ss = (detail_list_cell)parent.getItemAtPosition(position);
		if(ss.GET_TITLE2().length()>0||ss.GET_TITLE4().length()>0) {
			String all =
					"품목   : " + ss.GET_TITLE2() +
                    "\n경매시간 : " + ss.GET_TITLE1() +
                    "\n규격    : " + ss.GET_TITLE3() +
                    "\n경락가  : " + ss.GET_TITLE4() +
					"\n거래량  : " + ss.GET_TITLE5() +
                    "\n도매시장 : " + ss.GET_TITLE6() +
                    "\n도매법인 : " + ss.GET_TITLE7() +
                    "\n산지    : " + ss.GET_TITLE8() +
                    "\n비고    : " + ss.GET_TITLE9();

			Intent intent = new Intent(getApplicationContext(), Detailview.class);
			intent.putExtra("TEXT", all);
			startActivity(intent);
		}
	}

	/**
	 * Shows a single-choice dialog over one level's options, or a hint toast when the list is
	 * empty. For the first level, an empty list with the date button showing a date means that
	 * date has no items, rather than no date being chosen.
	 */
	private void DialogSingle(List<String> list,final int TAG){
		if(list.size()==0&&!btn_sdates.getText().equals("기준일")&&TAG==TAG_LCODE){
			Toast.makeText(this,SDATES+" 에 등록된 상품이 없습니다.",Toast.LENGTH_LONG).show();
		}else {
			if (list.size() == 0 && TAG == TAG_LCODE) {
				Toast.makeText(this, "기준일을 선택하세요.", Toast.LENGTH_LONG).show();
			} else if (list.size() == 0 && TAG == TAG_MCODE) {
				Toast.makeText(this, "대분류를 선택하세요.", Toast.LENGTH_LONG).show();
			} else if (list.size() == 0 && TAG == TAG_SCODE) {
				Toast.makeText(this, "중분류를 선택하세요.", Toast.LENGTH_LONG).show();
			} else if (list.size() == 0 && TAG == TAG_WCODE) {
				Toast.makeText(this, "소분류를 선택하세요.", Toast.LENGTH_LONG).show();
			} else if (list.size() == 0 && TAG == TAG_CCODE) {//도매법인
				Toast.makeText(this, "도매시장을 선택하세요.", Toast.LENGTH_LONG).show();
			} else {
				String items[] = list.toArray(new String[list.size()]);
				AlertDialog.Builder ab = new AlertDialog.Builder(this);
				if (TAG == TAG_LCODE) {
					ab.setTitle("대분류");
				}else if (TAG == TAG_MCODE) {
					ab.setTitle("중분류");
				} else if (TAG == TAG_SCODE) {
					ab.setTitle("소분류");
				} else if (TAG == TAG_WCODE) {
					ab.setTitle("도매시장");
				} else if (TAG == TAG_CCODE) {
					ab.setTitle("도매법인");
				}
				ab.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (TAG == TAG_LCODE) {//대분류 코드 선택
							// reset_btn_datas runs before the new code is assigned, because it
							// sets this level and all later levels back to "00"; in the reverse
							// order the pick would be wiped.
							reset_btn_datas(TAG_LCODE);
							// whichButton indexes both the value and name lists. This assumes the
							// server sent the same number of names and codes.
							LCODE = list_lcode_value.get(whichButton).toString();
							LCODE_NAME = list_lcode.get(whichButton).toString();
							String url_str = "http://price.okdab.com/portal/rt.ch?goTo=realtime_pummok_select&type=" + TYPE + "&sdates=" + SDATES + "&lcode=" + LCODE+"&srhBase="+srhBase;
							// The count shown is the number of options at this level, not the
							// number of results.
							btn_lcode.setText(LCODE_NAME + "(" + list_lcode.size() + ")");
							ContentValues values = new ContentValues();
							NetworkTask networkTask = new NetworkTask(url_str, values, TAG_LCODE);
							networkTask.execute();
						} else if (TAG == TAG_MCODE) {//중분류 코드 선택
							reset_btn_datas(TAG_MCODE);
							MCODE = list_mcode_value.get(whichButton).toString();
							MCODE_NAME = list_mcode.get(whichButton).toString();
							btn_mcode.setText(MCODE_NAME + "(" + list_mcode.size() + ")");
							String url_str = "http://price.okdab.com/portal/rt.ch?goTo=realtime_pummok_select&type=" + TYPE + "&sdates=" + SDATES + "&lcode=" + LCODE + "&mcode=" + MCODE+"&srhBase="+srhBase;
							ContentValues values = new ContentValues();
							NetworkTask networkTask = new NetworkTask(url_str, values, TAG_MCODE);
							networkTask.execute();
						} else if (TAG == TAG_SCODE) {//소분류 코드 선택
							reset_btn_datas(TAG_SCODE);
							SCODE = list_scode_value.get(whichButton).toString();
							SCODE_NAME = list_scode.get(whichButton).toString();
							btn_scode.setText(SCODE_NAME + "(" + list_scode.size() + ")");
							String url_str = "http://price.okdab.com/portal/rt.ch?goTo=realtime_pummok_select&type=" + TYPE + "&sdates=" + SDATES + "&lcode=" + LCODE + "&mcode=" + MCODE + "&scode=" + SCODE+"&srhBase="+srhBase;
							ContentValues values = new ContentValues();
							NetworkTask networkTask = new NetworkTask(url_str, values, TAG_SCODE);
							networkTask.execute();
						} else if (TAG == TAG_WCODE) {//도매시장
							reset_btn_datas(TAG_WCODE);
							WCODE = list_wcode_value.get(whichButton).toString();
							WCODE_NAME = list_wcode.get(whichButton).toString();
							btn_wcode.setText(WCODE_NAME + "(" + list_wcode.size() + ")");
							String url_str = "http://price.okdab.com/portal/rt.ch?goTo=realtime_pummok_select&type=" + TYPE + "&sdates=" + SDATES + "&lcode=" + LCODE + "&mcode=" + MCODE + "&scode=" + SCODE + "&wcode=" + WCODE+"&srhBase="+srhBase;
							ContentValues values = new ContentValues();
							NetworkTask networkTask = new NetworkTask(url_str, values, TAG_WCODE);
							networkTask.execute();
						} else if (TAG == TAG_CCODE) {//도매법인코드
							// The last level has no further options, so choosing it runs the
							// search straight away from page 1.
							reset_btn_datas(TAG_CCODE);
							CCODE = list_ccode_value.get(whichButton).toString();
							CCODE_NAME = list_ccode.get(whichButton).toString();
							btn_ccode.setText(CCODE_NAME + "(" + list_ccode.size() + ")");
							reset_data_before_loading();
							searchData();
						}
						dialog.dismiss();
						// Recolours the buttons now that a code is set; reset_btn_datas has
						// already run with the old state.
						setTitlte_withDatas();
					}
				});
				ab.show();
			}
		}
	}

	/**
	 * Clears the rows and paging without touching any filter; used before a new search and after
	 * each option reply.
	 */
	private void reset_data_before_loading(){
		can_load_more=false;
		PAGE=1;
		arr_list.removeAll(arr_list);
		list.smoothScrollToPosition(0);
		adapter.notifyDataSetChanged();
	}



	/**
	 * Clears the results and paging, then resets one filter level and everything after it.
	 * TAG_SDATES clears the date, all codes and every option list. TAG_LCODE to TAG_CCODE clear
	 * that level's code and all later codes, plus the option lists after it, but keep the list the
	 * user is picking from. Example: TAG_LCODE keeps list_lcode and clears the mcode to ccode lists.
	 */
	private void reset_btn_datas(int TAG){
		can_load_more=false;
		PAGE=1;
		arr_list.removeAll(arr_list);
		list.smoothScrollToPosition(0);
		adapter.notifyDataSetChanged();
		if(TAG==TAG_SDATES){
			TYPE="";
			SDATES="";
			LCODE="00";
			MCODE="00";
			SCODE="00";
			WCODE="00";
			CCODE="00";
			list_lcode.removeAll(list_lcode);
			list_mcode.removeAll(list_mcode);
			list_scode.removeAll(list_scode);
			list_wcode.removeAll(list_wcode);
			list_ccode.removeAll(list_ccode);

			list_lcode_value.removeAll(list_lcode_value);
			list_mcode_value.removeAll(list_mcode_value);
			list_scode_value.removeAll(list_scode_value);
			list_wcode_value.removeAll(list_wcode_value);
			list_ccode_value.removeAll(list_ccode_value);

			btn_sdates.setText("기준일");
			btn_lcode.setText("대분류");
			btn_mcode.setText("중분류");
			btn_scode.setText("소분류");
			btn_wcode.setText("도매시장");
			btn_ccode.setText("도매법인");
		}else if(TAG==TAG_LCODE){
			LCODE="00";
			MCODE="00";
			SCODE="00";
			WCODE="00";
			CCODE="00";
			list_mcode.removeAll(list_mcode);
			list_scode.removeAll(list_scode);
			list_wcode.removeAll(list_wcode);
			list_ccode.removeAll(list_ccode);

			list_mcode_value.removeAll(list_mcode_value);
			list_scode_value.removeAll(list_scode_value);
			list_wcode_value.removeAll(list_wcode_value);
			list_ccode_value.removeAll(list_ccode_value);

			btn_lcode.setText("대분류");
			btn_mcode.setText("중분류");
			btn_scode.setText("소분류");
			btn_wcode.setText("도매시장");
			btn_ccode.setText("도매법인");
		}else if(TAG==TAG_MCODE){
			MCODE="00";
			SCODE="00";
			WCODE="00";
			CCODE="00";
			list_scode.removeAll(list_scode);
			list_wcode.removeAll(list_wcode);
			list_ccode.removeAll(list_ccode);

			list_scode_value.removeAll(list_scode_value);
			list_wcode_value.removeAll(list_wcode_value);
			list_ccode_value.removeAll(list_ccode_value);

			btn_mcode.setText("중분류");
			btn_scode.setText("소분류");
			btn_wcode.setText("도매시장");
			btn_ccode.setText("도매법인");
		}else if(TAG==TAG_SCODE){
			SCODE="00";
			WCODE="00";
			CCODE="00";
			list_wcode.removeAll(list_wcode);
			list_ccode.removeAll(list_ccode);

			list_wcode_value.removeAll(list_wcode_value);
			list_ccode_value.removeAll(list_ccode_value);

			btn_scode.setText("소분류");
			btn_wcode.setText("도매시장");
			btn_ccode.setText("도매법인");
		}else if(TAG==TAG_WCODE){
			WCODE="00";
			CCODE="00";
			list_ccode.removeAll(list_ccode);

			list_ccode_value.removeAll(list_ccode_value);

			btn_wcode.setText("도매시장");
			btn_ccode.setText("도매법인");
		}else if(TAG==TAG_CCODE){
			CCODE="00";
			btn_ccode.setText("도매법인");
		}
		setTitlte_withDatas();
	}

	/**
	 * Accepts only text that Integer.parseInt can read. Empty text, "1,234" and values beyond the
	 * int range return false and are left out of totals.
	 */
	private static boolean isNumeric(String str)
	{
		try
		{
			Integer.parseInt(str);
		}
		catch(NumberFormatException nfe)
		{
			return false;
		}
		return true;
	}



	/**
	 * Paints every filter button the light green and then darkens those that have a value. The
	 * chosen names are collected in order into list_temp.
	 */
	private void setTitlte_withDatas(){
		List<String> list_temp=new ArrayList<String>();

		btn_sdates.setBackgroundColor(Color.argb(255, 71, 153, 49));
		btn_lcode.setBackgroundColor(Color.argb(255, 71, 153, 49));
		btn_mcode.setBackgroundColor(Color.argb(255, 71, 153, 49));
		btn_scode.setBackgroundColor(Color.argb(255, 71, 153, 49));
		btn_wcode.setBackgroundColor(Color.argb(255, 71, 153, 49));
		btn_ccode.setBackgroundColor(Color.argb(255, 71, 153, 49));

		if(SDATES.length()>0) {
			list_temp.add(SDATES);
			btn_sdates.setBackgroundColor(Color.argb(255, 19, 94, 24));
		}
		if(Integer.parseInt(LCODE)>0) {
			list_temp.add(LCODE_NAME);
			btn_lcode.setBackgroundColor(Color.argb(255, 19, 94, 24));
		}
		if(Integer.parseInt(MCODE)>0) {
			list_temp.add(MCODE_NAME);
			btn_mcode.setBackgroundColor(Color.argb(255, 19, 94, 24));
		}
		if(Integer.parseInt(SCODE)>0) {
			list_temp.add(SCODE_NAME);
			btn_scode.setBackgroundColor(Color.argb(255, 19, 94, 24));
		}
		if(Integer.parseInt(WCODE)>0) {
			list_temp.add(WCODE_NAME);
			btn_wcode.setBackgroundColor(Color.argb(255, 19, 94, 24));
		}
		if(Integer.parseInt(CCODE)>0) {
			list_temp.add(CCODE_NAME);
			btn_ccode.setBackgroundColor(Color.argb(255, 19, 94, 24));
		}
	}

	/**
	 * One request per instance. The URL carries the query, ContentValues holds the extra request
	 * values, and request_tag routes the reply in onPostExecute.
	 */
	public class NetworkTask extends AsyncTask<Void, Void, String> {
		String url;
		ContentValues values;
		int request_tag;

		NetworkTask(String url, ContentValues values,int request_tag ) {
			this.url = url;
			this.values = values;
			this.request_tag=request_tag;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Closes the previous task's dialog so that only one progress dialog is shown at a
			// time.
			if (progress != null) {
				progress.dismiss();
			}
			alertms = "로딩중...";
			// From the second attempt on, the dialog shows the attempt number out of 5.
			if (recallcnt > 1) {
				alertms = "로딩중... 서버요청 시도 " + recallcnt + " / 5" + "\n\n접속자가 많으면 시간이 오래 걸릴 수 있습니다.";
			}
			if (!isFinishing()) {
				// Cancelling only closes the dialog; the request keeps running and its
				// onPostExecute still handles the reply.
				progress = ProgressDialog.show(Mainactivitynew.this, "", alertms, true, true, new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (progress != null) {
							progress.dismiss();
						}
					}
				});
				progress.setCanceledOnTouchOutside(false);
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			RequestHttpURLConnection requestHttpURLConnection = new RequestHttpURLConnection();
			return requestHttpURLConnection.request(url, values);
		}

		@Override
		protected void onPostExecute(String result) {
			if (progress != null) {
				progress.dismiss();
			}
			if(result == null){
				// A null reply is requested again with the same URL, values and tag. With
				// recallcnt starting at 1 this gives five attempts (counts 1 to 5) before the
				// error toast.
				if(recallcnt<5){
					recallcnt++;
					NetworkTask networkTask = new NetworkTask(url, values,request_tag);
					networkTask.execute();
					}else{
						recallcnt=1;
						if(servererrormsg!=null) {
							if (servererrormsg.length() > 0) {
								Toast.makeText(getApplicationContext(), servererrormsg, Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(getApplicationContext(), "다시 시도해주세요. ", Toast.LENGTH_LONG).show();
							}
						}else{
							Toast.makeText(getApplicationContext(), "다시 시도해주세요.", Toast.LENGTH_LONG).show();
						}
				}
			}else {
				recallcnt=1;
				JSONArray jsonArray=null;
				// An empty but non-null reply is not requested again; it only shows the error
				// toast.
				if(result.length()>0){
					try {
						// Search replies are parsed as HTML; every other tag is parsed as a JSON
						// object.
						if(request_tag==TAG_SEARCH){
							htmlDocument = Jsoup.parse(result);
							get_lists(htmlDocument);
						}else{
						JSONObject jsonObject = new JSONObject(result);
						if(request_tag==TAG_INFO) {
							if (jsonObject.getString("status").equals("success")) {
								SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
								String msg = "";
								String num=jsonObject.getString("num");
								servererrormsg=jsonObject.getString("errormsg");
								if(jsonObject.getString("msg").length()>0){
									// A notice is shown only if the server's num is greater than
									// the stored num (default "0"). For example, with 3 stored and
									// 4 received the notice is shown and 4 is saved, so the same
									// notice is not shown again on the next launch.
									if(Integer.parseInt(pref.getString("num","0"))<Integer.parseInt(num)) {
										msg = jsonObject.getString("msg");
									}
								}
								if(jsonObject.getString("update").equals("yes")){
									if(msg.length()>0){
										msg += "\n\nPlay 스토어에 최신버전이 있습니다. 최신버전으로 업데이트 해주세요.";
									}else{
										msg ="Play 스토어에 최신버전이 있습니다. 최신버전으로 업데이트 해주세요.";
									}
								}
								// Whenever a message (notice or update) is shown, the server's num
								// is saved, even if only the update text was added.
								if(msg.length()>5){
									Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_LONG).show();
									SharedPreferences.Editor editor =pref.edit();
									editor.putString("num",num);
									editor.commit();
								}
							}
						}else if (request_tag == TAG_SDATES) {
							String code1_name = jsonObject.getString("code1_name");
							String code1_value = jsonObject.getString("code1_value");
							if (code1_name.length() > 0 && code1_value.length() > 0) {
								// Names and codes arrive as comma-separated strings, e.g. "a,b"
								// and "01,02", and are appended by position. The lists were
								// cleared by reset_btn_datas before the request was sent.
								String code1_name_array[] = code1_name.split(",");
								String code1_value_array[] = code1_value.split(",");
								for (int i = 0; i < code1_name_array.length; i++) {
									list_lcode.add(code1_name_array[i]);
								}
								for (int i = 0; i < code1_value_array.length; i++) {
									list_lcode_value.add(code1_value_array[i]);
								}
							}
							btn_sdates.setText(SDATES);
							btn_lcode.setText("대분류 (" + list_lcode.size() + ")");
							setTitlte_withDatas();
							if (SDATES.length() > 0) {
								Toast.makeText(getApplicationContext(), "대분류를 선택하세요.", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getApplicationContext(), "기준일을 선택하세요.", Toast.LENGTH_SHORT).show();
							}
						} else if (request_tag == TAG_LCODE) {
							String code2_name = jsonObject.getString("code2_name");
							String code2_value = jsonObject.getString("code2_value");
							if (code2_name.length() > 0 && code2_value.length() > 0) {
								String code2_name_array[] = code2_name.split(",");
								String code2_value_array[] = code2_value.split(",");
								for (int i = 0; i < code2_name_array.length; i++) {
									list_mcode.add(code2_name_array[i]);
								}
								for (int i = 0; i < code2_value_array.length; i++) {
									list_mcode_value.add(code2_value_array[i]);
								}
								btn_mcode.setText("중분류 (" + list_mcode.size() + ")");
							}
							// Clears any earlier results, since the filter just changed.
							reset_data_before_loading();
						} else if (request_tag == TAG_MCODE) {
							String code3_name = jsonObject.getString("code3_name");
							String code3_value = jsonObject.getString("code3_value");
							if (code3_name.length() > 0 && code3_value.length() > 0) {
								String code3_name_array[] = code3_name.split(",");
								String code3_value_array[] = code3_value.split(",");
								for (int i = 0; i < code3_name_array.length; i++) {
									list_scode.add(code3_name_array[i]);
								}
								for (int i = 0; i < code3_value_array.length; i++) {
									list_scode_value.add(code3_value_array[i]);
								}
								btn_scode.setText("소분류 (" + list_scode.size() + ")");
							}
							reset_data_before_loading();
						} else if (request_tag == TAG_SCODE) {
							String code4_name = jsonObject.getString("code4_name");
							String code4_value = jsonObject.getString("code4_value");
							if (code4_name.length() > 0 && code4_value.length() > 0) {
								String code4_name_array[] = code4_name.split(",");
								String code4_value_array[] = code4_value.split(",");
								for (int i = 0; i < code4_name_array.length; i++) {
									list_wcode.add(code4_name_array[i]);
								}
								for (int i = 0; i < code4_value_array.length; i++) {
									list_wcode_value.add(code4_value_array[i]);
								}
								btn_wcode.setText("도매시장" + " (" + list_wcode.size() + ")");
							}
							reset_data_before_loading();
						} else if (request_tag == TAG_WCODE) {
							String code5_name = jsonObject.getString("code5_name");
							String code5_value = jsonObject.getString("code5_value");
							if (code5_name.length() > 0 && code5_value.length() > 0) {
								String code5_name_array[] = code5_name.split(",");
								String code5_value_array[] = code5_value.split(",");
								for (int i = 0; i < code5_name_array.length; i++) {
									list_ccode.add(code5_name_array[i]);
								}
								for (int i = 0; i < code5_value_array.length; i++) {
									list_ccode_value.add(code5_value_array[i]);
								}
								btn_ccode.setText("도매법인" + " (" + list_ccode.size() + ")");
							}
							reset_data_before_loading();
						}else if (request_tag == TAG_SEARCH) {
							String data=jsonObject.getString("status");
							if(data.equals("success")){
								jsonArray=jsonObject.getJSONArray("data");
								for(int x=0; x<jsonArray.length(); x++) {
									JSONArray arr = jsonArray.getJSONArray(x);
									if(arr.length()>8){
										detail_list_cell insdata=new detail_list_cell(arr.get(0).toString(),arr.get(1).toString(),arr.get(2).toString(),arr.get(3).toString(),arr.get(4).toString(),arr.get(5).toString(),arr.get(6).toString(),arr.get(7).toString(),arr.get(8).toString());
										adapter.add(insdata);
									}
								}
								if(jsonArray.length()>=LOAD_CNT){
									can_load_more=true;
								}else {
									int totalamt=0;
									for (int x = 0; x < arr_list.size(); x++) {
										detail_list_cell this_cell=adapter.getItem(x);
										if(isNumeric(this_cell.GET_TITLE5())){
											totalamt+=Integer.parseInt(this_cell.GET_TITLE5());
										}
									}
									if(totalamt>0){
										detail_list_cell insdata=new detail_list_cell("총거래량","","","","총거래\n"+totalamt,"","","","");
										adapter.add(insdata);
									}
								}
								adapter.notifyDataSetChanged();
							}else{
								Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
							}
						}
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "ERROR", Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(getApplicationContext(), "ERROR", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Adapter over the activity's arr_list; add() and clearing arr_list both change the rows the
	 * ListView shows.
	 */
	private class AddaterMine extends ArrayAdapter<detail_list_cell> {
		private ArrayList<detail_list_cell> item;
		LayoutInflater layinf;
		public AddaterMine(Context context, int row_detail,	ArrayList<detail_list_cell> i_item) {
			super(context, row_detail, i_item);
			layinf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			item = i_item;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Reuses the recycled row view when one is passed, and inflates a new one only when it
			// is null.
			if (v == null) {
				v = layinf.inflate(R.layout.row_detail, null);
			}
			detail_list_cell p = item.get(position);
			if (p != null) {
				TextView text1 = v.findViewById(R.id.textView1);
				TextView text2 = v.findViewById(R.id.textView2);
				TextView text3 = v.findViewById(R.id.textView3);
				TextView text4 = v.findViewById(R.id.textView4);

				TextView text5 = v.findViewById(R.id.textView5);
				TextView text6 = v.findViewById(R.id.textView6);

				LinearLayout linback=v.findViewById(R.id.lin_back);

				text1.setText(p.GET_TITLE1());
				text2.setText(p.GET_TITLE2());
				// The total row hides its marker text and gets a darker background; every other
				// row resets to the normal colour, because recycled views keep their last colour.
				if(p.GET_TITLE1().equals("총거래량")){
					text1.setText("");
					linback.setBackgroundColor(Color.parseColor("#FFCADED3"));
				}else{
					linback.setBackgroundColor(Color.parseColor("#e8fff1"));
				}

				text3.setText(p.GET_TITLE8());
				// The fifth field is shown with the ninth field in parentheses beneath it when
				// both are non-empty.
				if(p.GET_TITLE5().length()>0&&p.GET_TITLE9().length()>0){
				text4.setText(p.GET_TITLE5()+"\n("+p.GET_TITLE9()+")");
				}else{
					text4.setText(p.GET_TITLE5());
				}

				text5.setText(p.GET_TITLE3());
				text6.setText(p.GET_TITLE4());
			}
			return v;
		}
	}

	/**
	 * Loads a default ad request into mAdView, which must have been assigned first.
	 */
	public void load_ad() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	@Override
	protected void onPause() {
		// Closes the progress dialog and releases the wake lock when the activity leaves the
		// foreground.
		super.onPause();
		canshowad=false;
		mWakeLock.release();
		if(progress != null){
			progress.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		canshowad=true;
		// The lock is not reference-counted, so this acquire pairs with the single release in
		// onPause.
		mWakeLock.acquire();
	}

	private void requestNewInterstitial() {
	}

	/**
	 * Reads the rows of the price table. Rows with nine or more cells become list entries taken
	 * from the first nine cells, and other rows are skipped.
	 */
	private void get_lists(Document htmlDocument) {
		Elements table=htmlDocument.select("table.data_price tbody tr");//데이터 표의 행(tr) 목록을 찾습니다.
		int x=0;
		for(Element e: table) {
			Elements tds = e.select("td");
			List<String>list_cells=new ArrayList<String>();
			for (Element k : tds) {
				list_cells.add(k.text().trim());
			}
			// x counts every table row, including skipped ones, so a page of 20 rows allows
			// loading more even if some had too few cells.
			x++;
			if(list_cells.size()>8){
				detail_list_cell insdata=new detail_list_cell(list_cells.get(0),list_cells.get(1),list_cells.get(2),list_cells.get(3),list_cells.get(4),list_cells.get(5),list_cells.get(6),list_cells.get(7),list_cells.get(8));
				adapter.add(insdata);
			}
		}
		if(x>=LOAD_CNT){
			can_load_more=true;
		}else {
			// On a final, short page, the fifth field of every loaded row across all pages is
			// added up. For example, 10, 5 and "-" give 15, and a total row is appended when the
			// sum is above zero.
			int totalamt=0;
			for (int l = 0; l < arr_list.size(); l++) {
				detail_list_cell this_cell=adapter.getItem(l);
				if(isNumeric(this_cell.GET_TITLE5())){
					totalamt+=Integer.parseInt(this_cell.GET_TITLE5());
				}
			}
			if(totalamt>0){
				// The first field holds the marker text that AddaterMine.getView checks to style
				// this row. Its second and fourth fields are empty, so onItemClick ignores it.
				detail_list_cell insdata=new detail_list_cell("총거래량","","","","총거래\n"+totalamt,"","","","");
				adapter.add(insdata);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		// Releases the lock if it is still held.
		mWakeLock.release(); //전원을 관리하는 wake lock을 해제한다.
		super.onDestroy();
	}
}
