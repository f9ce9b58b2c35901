/*
 * Lets the user narrow a real-time auction query level by level (reference date, wholesale market,
 * wholesale corporation, then large, medium and small category) and lists the matching auction
 * rows page by page. Each pick resets every lower level through reset_btn_datas. Above the small
 * category, each pick also fires a NetworkTask tagged with its level, and the JSON reply fills the
 * parallel name and code lists for the next level's single-choice dialog. A search goes through
 * searchData, which may first show an interstitial ad and then runs search_proc only when that ad
 * closes. search_proc requests the current PAGE, and get_lists parses the returned HTML table into
 * the adapter. Scrolling to the end loads the next page while can_load_more is set, and a short
 * page ends the list with a total-volume row.
 */
package products.biglove.localfood;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tnkfactory.ad.TnkAdListener;
import com.tnkfactory.ad.TnkSession;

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

/**
 * Handles row taps itself through onItemClick. All selection state lives in the fields below and
 * is shared by the button handlers, the dialogs and every NetworkTask callback, which all run on
 * the main thread.
 */
public class Main_who extends AppCompatActivity implements
        AdapterView.OnItemClickListener {
    /**
     * Dim-screen wake lock made non-reference-counted in onCreate, so one release frees it however
     * many times acquire ran before.
     */
    protected PowerManager.WakeLock mWakeLock;
    TextView tv_title;
    Button btn1, btn2,btn3, btn_search, btn_sdates, btn_lcode, btn_mcode, btn_scode, btn_wcode, btn_ccode, btn_search_page1;
    /**
     * While true, searchData may show a loaded interstitial before searching.
     */
    boolean canshowad=true;
    /**
     * Shared by all NetworkTasks: each new task dismisses the dialog held here before storing its
     * own, so a newer task's dialog replaces the older one.
     */
    ProgressDialog progress;
    String errormsg = null;
    /**
     * Attempt number shared by every NetworkTask, starting at 1. A null reply raises it and
     * retries; a reply, or the failure of the fifth attempt, sets it back to 1. Because it is
     * shared, overlapping requests count into the same number.
     */
    int recallcnt = 1;
    /**
     * Progress text; onPreExecute rewrites it with the attempt number from the second attempt on.
     */
    String alertms = "로딩중...";
    /**
     * Sent as the srhBase parameter on every category and list request.
     */
    String srhBase = srhBase_WHO;
    final static String srhBase_PUM = "PUM";
    final static String srhBase_WHO = "WHO";
    /**
     * Set once an interstitial from either ad source has loaded; searchData only tries to show an
     * ad while it is true.
     */
    boolean adloaded = false;
    /**
     * Set only when a full page of LOAD_CNT rows or more arrived. The scroll listener clears it
     * before asking for the next page, so each page is requested once.
     */
    boolean can_load_more = false;
    AddaterMine adapter;
    ListView list;
    AdView mAdView;
    /**
     * Rows shown in the list. AddaterMine keeps this same list as its item field, and the total
     * loops walk it by index through adapter.getItem.
     */
    ArrayList arr_list = new ArrayList<>();
    InterstitialAd mInterstitialAd;
    /**
     * Page-size threshold: a page with at least this many rows means another may follow; fewer
     * means the end was reached and the total row is added.
     */
    final static int LOAD_CNT = 20;
    /**
     * Values sent as the type parameter of category requests; TYPE holds the one for the level
     * currently being picked.
     */
    final static String TYPE_SDATES = "sdates";
    final static String TYPE_LCODE = "lcode";
    final static String TYPE_MCODE = "mcode";
    final static String TYPE_SCODE = "scode";
    final static String TYPE_WCODE = "wcode";
    final static String TYPE_CCODE = "ccode";
    final static String COLOR_TEXT_SELECTED = "#ffffff";
    final static String COLOR_TEXT_NORMAL = "#b9c8b0";
    /**
     * Request tags passed to NetworkTask. The tag of the level just picked selects which
     * next-level list the JSON reply fills, and TAG_SEARCH marks a result-page request whose reply
     * is parsed as HTML.
     */
    final static int TAG_SDATES = 1;
    final static int TAG_LCODE = 2;
    final static int TAG_MCODE = 3;
    final static int TAG_SCODE = 4;
    final static int TAG_WCODE = 5;
    final static int TAG_CCODE = 6;
    final static int TAG_SEARCH = 7;
    /**
     * Empty until a level is picked; only a date-level reset clears it again.
     */
    String TYPE = "";
    /**
     * Reference date as yyyy-MM-dd, empty when none is chosen. searchData and the market button
     * refuse to go on while it is empty.
     */
    String  SDATES = "";
    /**
     * Codes are numeric strings, and "00" means not chosen: Integer.parseInt("00") is 0 and every
     * check treats 0 as unchosen. A non-numeric code from the server would make those checks throw
     * NumberFormatException.
     */
    String LCODE = "00";
    String MCODE = "00";
    String SCODE = "00";
    String WCODE = "00";
    String CCODE = "00";
    /**
     * Display names of the chosen codes, used in button text and setTitlte_withDatas; they are
     * only read while the matching code is above 0.
     */
    String LCODE_NAME = "00";
    String MCODE_NAME = "00";
    String SCODE_NAME = "00";
    String WCODE_NAME = "00";
    String CCODE_NAME = "00";
    /**
     * 1-based result page sent as currentPage; every reset sets it back to 1 and the scroll
     * listener raises it by one.
     */
    int PAGE = 1;
    /**
     * Names offered in each level's dialog, filled from the JSON replies.
     */
    ArrayList list_lcode = new ArrayList<>(), list_mcode = new ArrayList<>(), list_scode = new ArrayList<>(), list_wcode = new ArrayList<>(), list_ccode = new ArrayList<>();
    /**
     * Codes parallel to the name lists above: entry i here is the code for name i there. Both are
     * filled and cleared together, and a dialog's chosen index reads both.
     */
    ArrayList list_lcode_value = new ArrayList<>(), list_mcode_value = new ArrayList<>(), list_scode_value = new ArrayList<>(), list_wcode_value = new ArrayList<>(), list_ccode_value = new ArrayList<>();
    /**
     * Holds the last parsed result page, which is passed on to get_lists.
     */
    private Document htmlDocument;
    /**
     * Today's date from onCreate, with month zero-based as Calendar gives it; sho_date opens its
     * picker on this day.
     */
    int day;
    int month;
    int year;
    private int myDay;
    private int myHour;
    private int myMinute;
    private int myMonth;
    private int myYear;

    /**
     * Formats the picked date as yyyy-MM-dd by adding a leading zero to a one-digit month or day.
     * For example, month index 2 and day 7 become month 3 and give Y-03-07, while month index 10
     * and day 25 give Y-11-25.
     */
    DatePickerDialog.OnDateSetListener datelistner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Acts only when the picker view is on screen.
            if (view.isShown()) {
                // A date-level reset empties SDATES too, so the new date has to be assigned after
                // this call, not before.
                reset_btn_datas(TAG_SDATES);
                int month = monthOfYear + 1;
                if(month < 10 && dayOfMonth < 10) { SDATES = String.format("%d-0%d-0%d", year, month, dayOfMonth);
                } else if(month<10) { SDATES = String.format("%d-0%d-%d", year, month, dayOfMonth);
                } else if(dayOfMonth<10) { SDATES = String.format("%d-%d-0%d", year, month, dayOfMonth);
                } else { SDATES = String.format("%d-%d-%d", year, month, dayOfMonth);
                }
                btn_sdates.setText(SDATES);
                TYPE = TYPE_SDATES;
                // Asks for the wholesale markets of the chosen date; the TAG_SDATES reply fills
                // list_wcode and list_wcode_value.
                String urlcon = "http://www.okdab.kr/distribution/realtime/realTimeAuctionCateSelect.do?goTo=realtime_pummok_select" +
                        "&type="+ TYPE
                        +"&sdates="+ SDATES
                        +"&srhBase="+ srhBase;
                // The whole query is in the URL, so the values passed along are empty.
                ContentValues values =  new ContentValues();
                new NetworkTask(urlcon , values, TAG_SDATES).execute();
            }
        }
    };

    /**
     * Wires the tab buttons, the six selection buttons and the result list, then requests today's
     * markets, takes the wake lock and starts loading an interstitial.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_who);
        btn1 = findViewById(R.id.button_1_who);
        // Tab buttons: the first and third open other screens and finish this one; the second
        // stands for this screen and gets no action.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Mainactivitynew.class);
                startActivity(i);
                finish();
            }
        });
        btn2 = findViewById(R.id.button_2_who);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btn3 = findViewById(R.id.button_3_who);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Main_keyword.class);
                startActivity(i);
                finish();
            }
        });
        // Marks the second tab as current with the selected colour and larger text.
        btn1.setTextColor(Color.parseColor(COLOR_TEXT_NORMAL)); btn2.setTextColor(Color.parseColor(COLOR_TEXT_SELECTED)); btn3.setTextColor(Color.parseColor(COLOR_TEXT_NORMAL));
        btn1.setTextSize(15); btn2.setTextSize(18); btn3.setTextSize(15);

        btn_search_page1 = findViewById(R.id.btn_search_who);
        // The search button restarts at page 1 with an empty list before searching.
        btn_search_page1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset_data_before_loading();
                searchData();
            }
        });
        // Starting date for sho_date's picker.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        mAdView = findViewById(R.id.adView_keyword);
        btn_sdates = findViewById(R.id.btn_sdates_who);
        btn_sdates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sho_date();
            }
        });
        btn_wcode = findViewById(R.id.btn_wcode_who);
        // Each selection button opens its dialog only once the level above is chosen, in the order
        // date, market, corporation, large, medium, small; otherwise a toast asks for the missing
        // level.
        btn_wcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SDATES.length() >0) {
                    DialogSingle(list_wcode, TAG_WCODE);
                    // TYPE is set after the dialog is shown but before the user can pick, so the
                    // request sent on a pick carries this level's type.
                    TYPE = TYPE_WCODE;
                } else {
                    Toast.makeText(getApplicationContext(), "기준일을 선택하세요.", Toast.LENGTH_LONG).show();
                }
            }
        });
        btn_ccode = findViewById(R.id.btn_ccode_who);
        btn_ccode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unchosen WCODE of "00" parses to 0, so the corporation dialog waits until a
                // market is picked.
                if(Integer.parseInt(WCODE) >0) {
                    DialogSingle(list_ccode, TAG_CCODE);
                    TYPE = TYPE_CCODE;
                } else {
                    Toast.makeText(getApplicationContext(), "도매시장을 선택하세요.", Toast.LENGTH_LONG).show();
                }
            }
        });
        btn_lcode = findViewById(R.id.btn_lcode_who);
        btn_lcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Integer.parseInt(CCODE) >0) {
                    DialogSingle(list_lcode, TAG_LCODE);
                    TYPE = TYPE_LCODE;
                } else {
                    Toast.makeText(getApplicationContext(), "도매법인을 선택하세요.", Toast.LENGTH_LONG).show();
                }
            }
        });
        btn_mcode = findViewById(R.id.btn_mcode_who);
        btn_mcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Integer.parseInt(LCODE) >0) {
                    DialogSingle(list_mcode, TAG_MCODE);
                    TYPE = TYPE_MCODE;
                } else {
                    Toast.makeText(getApplicationContext(), "대분류를 선택하세요.", Toast.LENGTH_LONG).show();
                }
            }
        });
        btn_scode = findViewById(R.id.btn_scode_who);
        btn_scode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The small-category dialog also needs a non-empty list, because the
                // medium-category reply may bring no entries.
                if(Integer.parseInt(MCODE) >0) {
                    if(list_scode.size() > 0) {
                        DialogSingle(list_scode, TAG_SCODE);
                        TYPE = TYPE_SCODE;
                    } else {
                        Toast.makeText(getApplicationContext(), "중분류를 선택하세요.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Replaced before the adapter takes it, so from here on the field and the adapter share
        // one list.
        arr_list = new ArrayList<>();
        list = findViewById(R.id.listView_who);
        adapter = new AddaterMine(this,
                R.layout.row_detail, arr_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // Endless scrolling: reaching the last row loads the next page when the previous page was
        // full.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: rows 10 to 19 visible out of 20 gives 10 + 10 = 20, equal to
                // totalItemCount, so the end is reached. An empty list also matches (0 = 0), but
                // can_load_more is false then.
                int lastVisibleItem = firstVisibleItem+visibleItemCount;
                if(lastVisibleItem == totalItemCount){
                    if(can_load_more) {
                        // Cleared first because onScroll fires many times while the end stays
                        // visible; the flag comes back only when the next full page arrives.
                        can_load_more = false;
                        PAGE = PAGE+1;
                        // Goes through the same gates as a manual search, so the next page may
                        // again be preceded by an interstitial.
                        searchData();
                    }
                }
            }
        });

        // Startup: reset from the date level, then set today's date (the reset empties it) and
        // request that day's markets.
        reset_btn_datas(TAG_SDATES);
        SDATES = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        TYPE = TYPE_SDATES;
        String urlcon = "http://www.okdab.kr/distribution/realtime/realTimeAuctionCateSelect.do?goTo=realtime_pummok_select" +
                        "&type="+ TYPE
                        +"&sdates="+ SDATES
                        +"&srhBase="+ srhBase;
        ContentValues values =  new ContentValues();
        new NetworkTask(urlcon , values, TAG_SDATES).execute();
        // The lock is held while this activity is in the foreground: onPause releases it and
        // onResume takes it again. It is not reference counted, so the repeated calls pair up.
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        mWakeLock.setReferenceCounted(false);
        mWakeLock.acquire();
        // The interstitial is shown by searchData before a search, and the search runs when it
        // closes. If it fails to load, the Tnk interstitial is prepared instead.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000"); //전면광고 ID
        // Requests from the listed test devices receive test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("6CC6293FD442ED91F52D48336AEFB685")
                .addTestDevice("2F6275B8FC2923D67015C571AD980B4C")
                .addTestDevice("398FBFE248C8490C2D2F81FCC78E0FDC")
                .addTestDevice("B89BF09EB27DFCDC60BD02832535C4A1")
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {

                    adloaded = true;

                }
            }
            // On failure the second ad source is tried, and it sets adloaded itself once it loads.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                loadInter_Tnk();
            }
            // The search is deferred to here so results load after the ad is dismissed.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                search_proc();
            }
            @Override
            public void onAdOpened() {
                // Code to be executed when when the ad is displayed.
            }
        });
    }

    /**
     * Prepares the second interstitial source. Its load sets adloaded and its close runs the
     * deferred search, so it stands in for the first source in searchData.
     */
    private void loadInter_Tnk(){
        TnkSession.prepareInterstitialAd(this, "__tnk_cpc__", new TnkAdListener() {
            @Override
            public void onLoad() {
                adloaded = true;
            }

            @Override
            public void onFailure(int errorCode) {
            }

            @Override
            public void onClose(int errorCode) {
                search_proc();
            }

            @Override
            public void onShow() {
            }
        });
    }
    /**
     * Back and every other key both get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only finishes this activity.
     */
    private void requestNewInterstitial() {
        finish();
    }

    /**
     * Opens a date picker on the day taken in onCreate rather than on the last picked date.
     */
    public void sho_date() {
        final DatePickerDialog dial = new DatePickerDialog(this, null, year, month, day);
        dial.setButton(DialogInterface.BUTTON_POSITIVE, "설정", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Reads the picker directly: the dialog was built with no date listener, so this
                // button is the only way a date gets applied; getMonth is zero-based, hence the
                // +1.
                int year = dial.getDatePicker().getYear();
                int month = dial.getDatePicker().getMonth() + 1;
                int day = dial.getDatePicker().getDayOfMonth();
                reset_btn_datas(TAG_SDATES);
                // Same padding as the listener above done by concatenation, e.g. month 3 and day 7
                // give Y-03-07.
                if(month < 10 && day < 10) { SDATES = year + "-0" + month + "-0" + day;
                } else if(month<10) { SDATES = year + "-0" + month + "-" + day;
                } else if(day<10) { SDATES = year + "-" + month + "-0" + day;
                } else { SDATES = year + "-" + month + "-" + day;
                }
                TYPE = TYPE_SDATES;
                String urlcon = "http://www.okdab.kr/distribution/realtime/realTimeAuctionCateSelect.do?goTo=realtime_pummok_select" +
                        "&type="+ TYPE
                        +"&sdates="+ SDATES
                        +"&srhBase="+ srhBase;
                ContentValues values =  new ContentValues();
                new NetworkTask(urlcon , values, TAG_SDATES).execute();
            }
        });
        dial.show();
    }

    /**
     * Gate before a result request: a date and at least a market must be chosen. An ad may then be
     * shown, and search_proc runs now or when the ad closes.
     */
    public void searchData() {
        if (SDATES.length() == 0) {
            Toast.makeText(getApplicationContext(), "기준일을 선택하세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Integer.parseInt(WCODE) == 0) {
            Toast.makeText(getApplicationContext(), "최소 도매시장까지 선택하신 후 검색 버튼을 눌러주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        // With an ad loaded, the first source is shown if ready, otherwise the second if it has
        // one. In every other case the search runs at once; when an ad is shown, the search waits
        // for its close callback.
        if(adloaded) {
            if(canshowad) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    if(TnkSession.hasInterstitialAd(this)) {
                        TnkSession.showInterstitialAd(this);
                    } else {
                        search_proc();
                    }
                }
            } else {
                search_proc();
            }
        } else {
            search_proc();
        }
    }

    /**
     * Requests one result page with every chosen code; unchosen levels go out as "00", and PAGE
     * selects the page.
     */
    public void search_proc() {
        String urlcon = "http://www.okdab.kr/distribution/realtime/realTimeAuctionCateList.do?goTo=realtime_pummok_conten" +
                        "&sdates="+ SDATES
                        +"&lcode="+ LCODE
                        +"&mcode="+ MCODE
                        +"&scode="+ SCODE
                        +"&wcode="+ WCODE
                        +"&ccode="+ CCODE
                        +"&currentPage="+ PAGE
                        +"&srhBase="+ srhBase;
        ContentValues values =  new ContentValues();
        // TAG_SEARCH replies are parsed as HTML by get_lists.
        new NetworkTask(urlcon , values, TAG_SEARCH).execute();
    }

    /**
     * Opens a detail screen with the row's nine fields as labelled text.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        detail_list_cell o = (detail_list_cell) parent.getItemAtPosition(pos);
        // The total row has empty second and fourth fields, so tapping it opens nothing.
        if((o.GET_TITLE2().length() >0) || (o.GET_TITLE4().length() >0)) {
            String res = "품목   : " + o.GET_TITLE2() + "\n" +"경매시간 : " + o.GET_TITLE1() + "\n" +
                         "규격    : " + o.GET_TITLE3() + "\n" +"경락가  : " + o.GET_TITLE4() + "\n" +
                         "거래량  : " + o.GET_TITLE5() + "\n" +"도매시장 : " + o.GET_TITLE6() + "\n" +
                         "도매법인 : " + o.GET_TITLE7() + "\n" +"산지    : " + o.GET_TITLE8() + "\n" +
                         "비고    : " + o.GET_TITLE9();
            Intent intent = new Intent(getApplicationContext(), Detailview.class);
            intent.putExtra("TEXT", res);
            startActivity(intent);
        }
    }

    /**
     * Single-choice dialog for one level. A pick resets the lower levels, stores the chosen code
     * and name, and either requests the next level or, for the small category, starts the search.
     */
    private void DialogSingle(final List<String> list, final int TAG) {
        // The names are copied into an array for the dialog; the picked index is then used on the
        // name and code lists, which keep the same order.
        final String[] array =  list.toArray(new String[list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if(TAG == TAG_LCODE) {
            builder.setTitle("대분류");
        } else if(TAG == TAG_MCODE) {
            builder.setTitle("중분류");
        } else if(TAG == TAG_SCODE) {
            builder.setTitle("소분류");
        } else if(TAG == TAG_WCODE) {
            // Only the market level checks for an empty list here; it shows a toast instead of an
            // empty dialog.
            if(list.size() == 0) {
                Toast.makeText(this, SDATES + " 에 검색할 도매시장이 없습니다.", Toast.LENGTH_LONG).show();
                return;
            }
            builder.setTitle("도매시장");
        } else if(TAG == TAG_CCODE) {
            builder.setTitle("도매법인");
        }

        // -1 leaves no item checked, and tapping an item applies it at once without a confirm
        // button.
        builder.setSingleChoiceItems(array, -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(TAG == TAG_LCODE) {
                    // Each branch first resets the picked level and everything below it. The
                    // picked level's own name and code lists survive that reset, so indexing them
                    // with which stays valid.
                    reset_btn_datas(TAG_LCODE);
                    // Example: picking the third name reads index 2 of both the code list and the
                    // name list.
                    LCODE = list_lcode_value.get(which).toString();
                    LCODE_NAME = list_lcode.get(which).toString();
                    String urlcon = "http://www.okdab.kr/distribution/realtime/realTimeAuctionCateSelect.do?goTo=realtime_pummok_select" +
                            "&type="+ TYPE
                            +"&sdates="+ SDATES
                            +"&lcode="+ LCODE
                            +"&mcode="+ MCODE
                            +"&scode="+ SCODE
                            +"&wcode="+ WCODE
                            +"&srhBase="+ srhBase
                            +"&ccode="+ CCODE;
                    // The number in brackets is how many names this level offers.
                    btn_lcode.setText(LCODE_NAME + "(" + list_lcode.size() + ")");
                    ContentValues values =  new ContentValues();
                    new NetworkTask(urlcon , values, TAG_LCODE).execute();
                } else if(TAG == TAG_MCODE) {
                    reset_btn_datas(TAG_MCODE);
                    MCODE = list_mcode_value.get(which).toString();
                    MCODE_NAME = list_mcode.get(which).toString();
                    btn_mcode.setText(MCODE_NAME + "(" + list_mcode.size() + ")");
                    String urlcon = "http://www.okdab.kr/distribution/realtime/realTimeAuctionCateSelect.do?goTo=realtime_pummok_select" +
                            "&type="+ TYPE
                            +"&sdates="+ SDATES
                            +"&lcode="+ LCODE
                            +"&mcode="+ MCODE
                            +"&scode="+ SCODE
                            +"&wcode="+ WCODE
                            +"&srhBase="+ srhBase
                            +"&ccode="+ CCODE;
                    ContentValues values =  new ContentValues();
                    new NetworkTask(urlcon , values, TAG_MCODE).execute();
                } else if(TAG == TAG_SCODE)    {
                    reset_btn_datas(TAG_SCODE);
                    SCODE = list_scode_value.get(which).toString();
                    SCODE_NAME = list_scode.get(which).toString();
                    btn_scode.setText(SCODE_NAME + "(" + list_scode.size() + ")");
                    // The small category is the last level, so picking it starts the search
                    // instead of another category request.
                    searchData();
                } else if(TAG == TAG_WCODE)    {
                    reset_btn_datas(TAG_WCODE);
                    WCODE = list_wcode_value.get(which).toString();
                    WCODE_NAME = list_wcode.get(which).toString();
                    btn_wcode.setText(WCODE_NAME + "(" + list_wcode.size() + ")");
                    String urlcon = "http://www.okdab.kr/distribution/realtime/realTimeAuctionCateSelect.do?goTo=realtime_pummok_select" +
                            "&type="+ TYPE
                            +"&sdates="+ SDATES
                            +"&lcode="+ LCODE
                            +"&mcode="+ MCODE
                            +"&scode="+ SCODE
                            +"&wcode="+ WCODE
                            +"&srhBase="+ srhBase
                            +"&ccode="+ CCODE;
                    ContentValues values =  new ContentValues();
                    new NetworkTask(urlcon , values, TAG_WCODE).execute();
                } else if(TAG == TAG_CCODE)    {
                    reset_btn_datas(TAG_CCODE);
                    CCODE = list_ccode_value.get(which).toString();
                    CCODE_NAME = list_ccode.get(which).toString();
                    btn_ccode.setText(CCODE_NAME + "(" + list_ccode.size() + ")");
                    reset_data_before_loading();
                    String urlcon = "http://www.okdab.kr/distribution/realtime/realTimeAuctionCateSelect.do?goTo=realtime_pummok_select" +
                            "&type="+ TYPE
                            +"&sdates="+ SDATES
                            +"&lcode="+ LCODE
                            +"&mcode="+ MCODE
                            +"&scode="+ SCODE
                            +"&wcode="+ WCODE
                            +"&srhBase="+ srhBase
                            +"&ccode="+ CCODE;
                    ContentValues values =  new ContentValues();
                    new NetworkTask(urlcon , values, TAG_CCODE).execute();
                }
                // Closes the dialog, then redraws the button colours for the new selection.
                dialog.dismiss();
                setTitlte_withDatas();
            }
        });

        builder.show();
    }

    /**
     * Empties the results and returns to page 1 without touching the selection.
     */
    private void reset_data_before_loading(){
        can_load_more = false; PAGE = 1; arr_list.removeAll(arr_list);
        list.smoothScrollToPosition(0); adapter.notifyDataSetChanged();
    }
    /**
     * Clears the results and resets the given level and every level below it: codes back to "00",
     * lists emptied, buttons back to their plain labels. The order runs date, market, corporation,
     * large, medium, small.
     */
    private void reset_btn_datas(int tag) {
        can_load_more = false; PAGE = 1; arr_list.removeAll(arr_list);
        list.smoothScrollToPosition(0); adapter.notifyDataSetChanged();
        if(tag == TAG_SDATES) {
            // A date reset also clears TYPE and SDATES, so callers assign the new date afterwards.
            TYPE=""; SDATES = ""; WCODE = "00"; CCODE = "00"; LCODE="00"; MCODE="00"; SCODE="00";
            list_wcode.removeAll(list_wcode); list_ccode.removeAll(list_ccode); list_lcode.removeAll(list_lcode); list_mcode.removeAll(list_mcode); list_scode.removeAll(list_scode);
            list_wcode_value.removeAll(list_wcode_value); list_ccode_value.removeAll(list_ccode_value); list_lcode_value.removeAll(list_lcode_value); list_mcode_value.removeAll(list_mcode_value); list_scode_value.removeAll(list_scode_value);
            btn_sdates.setText("기준일"); btn_wcode.setText("도매시장"); btn_ccode.setText("도매법인"); btn_lcode.setText("대분류"); btn_mcode.setText("중분류"); btn_scode.setText("소분류");
        } else if(tag == TAG_WCODE) {
            WCODE = "00"; CCODE = "00"; LCODE="00"; MCODE="00"; SCODE="00";
            list_ccode.removeAll(list_ccode); list_lcode.removeAll(list_lcode); list_mcode.removeAll(list_mcode); list_scode.removeAll(list_scode);
            list_ccode_value.removeAll(list_ccode_value); list_lcode_value.removeAll(list_lcode_value); list_mcode_value.removeAll(list_mcode_value); list_scode_value.removeAll(list_scode_value);
            btn_wcode.setText("도매시장"); btn_ccode.setText("도매법인"); btn_lcode.setText("대분류"); btn_mcode.setText("중분류"); btn_scode.setText("소분류");
        } else if(tag == TAG_CCODE) {
            CCODE = "00"; LCODE="00"; MCODE="00"; SCODE="00";
            list_lcode.removeAll(list_lcode); list_mcode.removeAll(list_mcode); list_scode.removeAll(list_scode);
            list_lcode_value.removeAll(list_lcode_value); list_mcode_value.removeAll(list_mcode_value); list_scode_value.removeAll(list_scode_value);
            btn_ccode.setText("도매법인"); btn_lcode.setText("대분류"); btn_mcode.setText("중분류"); btn_scode.setText("소분류");
        } else if(tag == TAG_LCODE) {
            LCODE="00"; MCODE="00"; SCODE="00";
            list_mcode.removeAll(list_mcode); list_scode.removeAll(list_scode);
            list_mcode_value.removeAll(list_mcode_value); list_scode_value.removeAll(list_scode_value);
            btn_lcode.setText("대분류"); btn_mcode.setText("중분류"); btn_scode.setText("소분류");
        } else if(tag == TAG_MCODE) {
            MCODE="00"; SCODE="00";
            list_scode.removeAll(list_scode);
            list_scode_value.removeAll(list_scode_value);
            btn_mcode.setText("중분류"); btn_scode.setText("소분류");
        } else if(tag == TAG_SCODE) {
            // The small category has no lower level, so only its code and label reset; list_scode
            // is kept for another pick.
            SCODE="00";
            btn_scode.setText("소분류");
        }
        setTitlte_withDatas();
    }

    /**
     * True only for text Integer.parseInt accepts: "42" and "-3" pass, while "1,234", "" and
     * values outside int range fail, and such amounts are left out of the total.
     */
    private static boolean isNumeric(String str){
        try {
            Integer.parseInt(str);
            return true;
        } catch(NumberFormatException e) {
            return false;
        }
    }
    /**
     * Paints all six selection buttons in the first colour, then repaints in the second colour
     * each one whose level is chosen (a non-empty date or a code above 0).
     */
    private void setTitlte_withDatas() {
        ArrayList list = new ArrayList<>();
        btn_sdates.setBackgroundColor(Color.argb(255,71,153,49)); btn_lcode.setBackgroundColor(Color.argb(255,71,153,49)); btn_mcode.setBackgroundColor(Color.argb(255,71,153,49));
        btn_scode.setBackgroundColor(Color.argb(255,71,153,49)); btn_wcode.setBackgroundColor(Color.argb(255,71,153,49)); btn_ccode.setBackgroundColor(Color.argb(255,71,153,49));
        if(SDATES.length()>0) {
            list.add(SDATES); btn_sdates.setBackgroundColor(Color.argb(255,19,94,24));
        }
        if(Integer.parseInt(LCODE)>0) {
            list.add(LCODE_NAME); btn_lcode.setBackgroundColor(Color.argb(255,19,94,24));
        }
        if(Integer.parseInt(MCODE)>0) {
            list.add(MCODE_NAME); btn_mcode.setBackgroundColor(Color.argb(255,19,94,24));
        }
        if(Integer.parseInt(SCODE)>0) {
            list.add(SCODE_NAME); btn_scode.setBackgroundColor(Color.argb(255,19,94,24));
        }
        if(Integer.parseInt(WCODE)>0) {
            list.add(WCODE_NAME); btn_wcode.setBackgroundColor(Color.argb(255,19,94,24));
        }
        if(Integer.parseInt(CCODE)>0) {
            list.add(CCODE_NAME); btn_ccode.setBackgroundColor(Color.argb(255,19,94,24));
        }
    }

    /**
     * Loads a banner into mAdView with a plain request, without the test devices given for the
     * interstitial.
     */
    public void load_ad() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWakeLock.release();
    }

    /**
     * Builds list rows from detail_list_cell items held in the list passed in.
     */
    private class AddaterMine extends ArrayAdapter<detail_list_cell> {
        private ArrayList<detail_list_cell> item;
        LayoutInflater layinf;
        public AddaterMine(Context context, int textViewResourceId,
                           ArrayList<detail_list_cell> items) {
            super(context, textViewResourceId, items);
            layinf=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.item = items;

        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row view when one is given and inflates row_detail only when
            // none is.
            View v = convertView;
            if(v == null) {
                v = layinf.inflate(R.layout.row_detail, null);
            }
            detail_list_cell o = item.get(position);
            if (o != null) {
                TextView textView1 = v.findViewById(R.id.textView1);
                TextView textView2 = v.findViewById(R.id.textView2);
                TextView textView3 = v.findViewById(R.id.textView3);
                TextView textView4 = v.findViewById(R.id.textView4);
                TextView textView5 = v.findViewById(R.id.textView5);
                TextView textView6 = v.findViewById(R.id.textView6);
                LinearLayout lin_back = v.findViewById(R.id.lin_back);
                textView1.setText(o.GET_TITLE1());
                textView2.setText(o.GET_TITLE2());
                // The appended total row is recognised by its first field; its label is hidden and
                // it gets a different background.
                if(o.GET_TITLE1().equals("총거래량")) {
                    textView1.setText("");
                    lin_back.setBackgroundColor(Color.parseColor("#FFCADED3"));
                } else {
                    lin_back.setBackgroundColor(Color.parseColor("#e8fff1"));
                }
                textView3.setText(o.GET_TITLE8());
                // Shows the fifth field with the ninth in brackets beneath it, e.g. "10" and a
                // remark give "10\n(remark)"; if either is empty, only the fifth shows.
                if((o.GET_TITLE5().length() >0) && (o.GET_TITLE9().length() >0)) {
                    textView4.setText(o.GET_TITLE5()+"\n("+o.GET_TITLE9()+")");
                } else {
                    textView4.setText(o.GET_TITLE5());
                }
                textView5.setText(o.GET_TITLE3());
                textView6.setText(o.GET_TITLE4());
            }
            return v;
        }
    }


    /**
     * One HTTP request: shows a progress dialog, fetches in the background, then on the main
     * thread either retries or hands the reply to the parser chosen by request_tag.
     */
    public class NetworkTask extends AsyncTask<Void, Void, String> {

        String url;
        ContentValues values;
        int request_tag;

        NetworkTask(String url, ContentValues values, int request_tag) {
            this.url = url;
            this.values = values;
            this.request_tag = request_tag;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only one progress dialog is kept in the shared field, so any earlier one is closed
            // first.
            if(progress!=null) progress.dismiss();
            alertms ="로딩중...";
            // From the second attempt on, the text shows the attempt number out of 5.
            if(recallcnt>1) {
                alertms ="로딩중... 서버요청 시도 "+ recallcnt +" / 5\n\n접속자가 많으면 시간이 오래 걸릴 수 있습니다.";
            }
            if (!isFinishing()) {
                // Back cancels only the dialog and the request keeps running; touches outside it
                // are ignored.
                progress = ProgressDialog.show(Main_who.this, "", alertms, true, true,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if(null!=progress) progress.dismiss();
                            }
                        });
                progress.setCanceledOnTouchOutside(false);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread; a null result is treated as a failed request and retried
            // in onPostExecute.
            RequestHttpURLConnection requestHttpURLConnection = new RequestHttpURLConnection();
            return requestHttpURLConnection.request(url, values);
        }

        @Override
        protected void onPostExecute(String result) {
            if(progress!=null) progress.dismiss();
            // Trace: attempt 1 fails and the count goes to 2, then to 3, 4 and 5 on the next
            // failures; if attempt 5 also fails, the count goes back to 1 and a toast asks to try
            // again, so five attempts are made in all.
            if(result == null) {
                // retry up to 5 times before giving up
                if(recallcnt <5) {
                    recallcnt = recallcnt +1;
                    new NetworkTask(url, values, request_tag).execute();
                } else {
                    recallcnt = 1;
                    Toast.makeText(getApplicationContext(), "다시 시도해주세요.", Toast.LENGTH_LONG).show();
                }
            } else {
                recallcnt = 1;
                if( result.length() > 0) {
                    try {
                        if(request_tag == TAG_SEARCH) {
                            // Result pages arrive as HTML and go to get_lists; every other tag
                            // expects JSON.
                            htmlDocument = Jsoup.parse(result);
                            get_lists(htmlDocument);
                        } else {
                            JSONObject json = new JSONObject(result);
                            if( request_tag == TAG_SDATES) {
                                // The reply nests arrays: wCodeList holds arrays of market
                                // objects. Entries with an empty name or code are skipped, and the
                                // button shows the running count.
                                JSONArray wCodeList = json.getJSONArray("wCodeList");
                                for(int i=0;i<wCodeList.length();i++) {
                                    JSONArray wCodeList_sub = wCodeList.getJSONArray(i);
                                    for (int j=0;j<wCodeList_sub.length();j++) {
                                        JSONObject subitem = wCodeList_sub.getJSONObject(j);
                                        String marketName = subitem.getString("marketName");
                                        String marketCode = subitem.getString("marketCode");
                                        if(marketName.length() > 0 && marketCode.length() > 0) {
                                            list_wcode.add(marketName);
                                            list_wcode_value.add(marketCode);
                                        }
                                    }
                                    btn_wcode.setText("도매시장"+" ("+list_wcode.size()+")");
                                }
                                btn_sdates.setText(SDATES);
                                // Clears results and redraws colours; the toast asks for a market,
                                // or for a date when SDATES is empty.
                                reset_data_before_loading();
                                setTitlte_withDatas();
                                if(SDATES.length() > 0) {
                                    Toast.makeText(getApplicationContext(), "도매시장을 선택하세요.", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), "기준일을 선택하세요.", Toast.LENGTH_SHORT).show();
                                }
                            } else if( request_tag == TAG_WCODE) {
                                // Market picked: fills the corporation lists and shows their
                                // count.
                                JSONArray cCodeList = json.getJSONArray("cCodeList");
                                for(int i=0;i<cCodeList.length();i++) {
                                    JSONArray cCodeList_sub = cCodeList.getJSONArray(i);
                                    for (int j=0;j<cCodeList_sub.length();j++) {
                                        JSONObject subitem = cCodeList_sub.getJSONObject(j);
                                        String coName = subitem.getString("coName");
                                        String coCode = subitem.getString("coCode");
                                        if(coName.length() > 0 && coCode.length() > 0) {
                                            list_ccode.add(coName);
                                            list_ccode_value.add(coCode);
                                        }
                                    }
                                    btn_ccode.setText("도매법인"+" ("+list_ccode.size()+")");
                                }
                                reset_data_before_loading();
                            } else if( request_tag == TAG_CCODE) {
                                // Corporation picked: fills the large-category lists and shows
                                // their count.
                                JSONArray lCodeList = json.getJSONArray("lCodeList");
                                for(int i=0;i<lCodeList.length();i++) {
                                    JSONArray lCodeList_sub = lCodeList.getJSONArray(i);
                                    for (int j=0;j<lCodeList_sub.length();j++) {
                                        JSONObject subitem = lCodeList_sub.getJSONObject(j);
                                        String lClassName = subitem.getString("lClassName");
                                        String lClassCode = subitem.getString("lClassCode");
                                        if(lClassName.length() > 0 && lClassCode.length() > 0) {
                                            list_lcode.add(lClassName);
                                            list_lcode_value.add(lClassCode);
                                        }
                                    }
                                }
                                btn_sdates.setText(SDATES);
                                btn_lcode.setText("대분류"+" ("+list_lcode.size()+")");
                            } else if( request_tag == TAG_LCODE) {
                                // Large category picked: fills the medium-category lists.
                                JSONArray mCodeList = json.getJSONArray("mCodeList");
                                for(int i=0;i<mCodeList.length();i++) {
                                    JSONArray mCodeList_sub = mCodeList.getJSONArray(i);
                                    for (int j=0;j<mCodeList_sub.length();j++) {
                                        JSONObject subitem = mCodeList_sub.getJSONObject(j);
                                        String mClassName = subitem.getString("mClassName");
                                        String mClassCode = subitem.getString("mClassCode");
                                        if(mClassName.length()>0 && mClassCode.length()>0) {
                                            list_mcode.add(mClassName);
                                            list_mcode_value.add(mClassCode);
                                        }
                                    }
                                    btn_mcode.setText("중분류"+" ("+list_mcode.size()+")");
                                }
                                reset_data_before_loading();
                            } else if( request_tag == TAG_MCODE) {
                                // Medium category picked: fills the small-category lists, which
                                // may stay empty; btn_scode checks for that case.
                                JSONArray sCodeList = json.getJSONArray("sCodeList");
                                for(int i=0;i<sCodeList.length();i++) {
                                    JSONArray sCodeList_sub = sCodeList.getJSONArray(i);
                                    for (int j=0;j<sCodeList_sub.length();j++) {
                                        JSONObject subitem = sCodeList_sub.getJSONObject(j);
                                        String sClassName = subitem.getString("sClassName");
                                        String sClassCode = subitem.getString("sClassCode");
                                        if(sClassName.length()>0 && sClassCode.length()>0) {
                                            list_scode.add(sClassName);
                                            list_scode_value.add(sClassCode);
                                        }
                                    }
                                    btn_scode.setText("소분류"+" ("+list_scode.size()+")");
                                }
                                reset_data_before_loading();
                            } else if( request_tag == TAG_SCODE) {
                            } else if( request_tag == TAG_SEARCH) {
                                String status = json.getString("status");
                                if (status.equals("success")) {
                                    JSONArray data = json.getJSONArray("data");
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONArray subitem = data.getJSONArray(i);
                                        if (subitem.length() > 8) {
                                            adapter.add(new detail_list_cell(subitem.get(0).toString(), subitem.get(1).toString(),
                                                    subitem.get(2).toString(),
                                                    subitem.get(3).toString(),
                                                    subitem.get(4).toString(),
                                                    subitem.get(5).toString(),
                                                    subitem.get(6).toString(),
                                                    subitem.get(7).toString(),
                                                    subitem.get(8).toString()
                                            ));
                                        }
                                    }
                                    if(data.length()>=LOAD_CNT) {
                                        can_load_more = true;
                                    } else {
                                        int totalamt = 0;
                                        for(int k=0; k<arr_list.size(); k++) {
                                            detail_list_cell o = adapter.getItem(k);
                                            if(isNumeric(o.GET_TITLE5())) {
                                                totalamt = totalamt +Integer.parseInt(o.GET_TITLE5());
                                            }
                                        }
                                        if(totalamt > 0) {
                                            adapter.add(new detail_list_cell("총거래량",
                                                    "",
                                                    "",
                                                    "",
                                                    "총거래"+"\n"+totalamt,
                                                    "",
                                                    "",
                                                    "",
                                                    ""
                                            ));
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any parse failure, such as a missing key, ends here with a toast;
                        // entries added to the lists before the failure stay there.
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "ERROR", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // An empty reply gets a toast and is not retried.
                    Toast.makeText(getApplicationContext(), "ERROR", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Turns one HTML result page into list rows, then decides whether more pages may follow or
     * appends the total row.
     */
    private void get_lists(Document doc) {
        int rowcnt = 0;
        // Each table-body row under div.listType is one auction row, and the text of each of its
        // cells is trimmed.
        Elements table  = doc.select("div.listType table tbody tr");
        for (Element row : table) {
            Elements body  = row.select("td");
            ArrayList tmp = new ArrayList();
            for (Element cell : body) {
                tmp.add(cell.text().trim());
            }
            // Counts every row, including ones with fewer than nine cells that are not added, so
            // the page-size check sees the row count of the page.
            rowcnt++; //로우역할
            if(tmp.size() > 8) {
                adapter.add(new detail_list_cell(tmp.get(0).toString(), tmp.get(1).toString(),
                        tmp.get(2).toString(),
                        tmp.get(3).toString(),
                        tmp.get(4).toString(),
                        tmp.get(5).toString(),
                        tmp.get(6).toString(),
                        tmp.get(7).toString(),
                        tmp.get(8).toString()
                ));
            }
        }
        // Example: 20 rows means more may follow. 7 rows ends the list, and the fifth fields of
        // all shown rows are summed; "12", "30" and "1,234" give 42, because the last fails
        // isNumeric.
        if(rowcnt >= LOAD_CNT) {
            can_load_more = true;
        } else {
            int totalamt = 0;
            for(int k=0; k<arr_list.size(); k++) {
                detail_list_cell o = adapter.getItem(k);
                if(isNumeric(o.GET_TITLE5())) {
                    totalamt = totalamt +Integer.parseInt(o.GET_TITLE5());
                }
            }
            // A total of 0 adds no row.
            if(totalamt > 0) {
                adapter.add(new detail_list_cell("총거래량",
                        "",
                        "",
                        "",
                        "총거래"+"\n"+totalamt,
                        "",
                        "",
                        "",
                        ""
                ));
            }
        }
        // Redraws once after all rows are added.
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onDestroy() {
        // Releases the lock if it is still held.
        mWakeLock.release();
        super.onDestroy();                                            //전원 설정
    }
}
