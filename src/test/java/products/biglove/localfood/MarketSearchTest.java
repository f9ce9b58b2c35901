package products.biglove.localfood;

import android.widget.Button;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import okdab.OkdabServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MarketSearchTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    OkdabServer server;
    Main_who a;
    ListView list;

    @Before
    public void open() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        server = Okdab.start(Okdab.rowsOn(today, dir.getRoot().toPath()));
        a = Robolectric.buildActivity(Main_who.class).setup().get();
        list = a.findViewById(R.id.listView_who);
    }

    @After
    public void close() {
        server.stop();
    }

    String label(int id) {
        return ((Button) a.findViewById(id)).getText().toString();
    }

    @Test
    public void each_level_loads_the_next_and_the_small_class_searches() {
        assertEquals("도매시장 (2)", label(R.id.btn_wcode_who));
        Okdab.tap(a, R.id.btn_wcode_who);
        Okdab.pick("서울가락");
        assertEquals("도매법인 (2)", label(R.id.btn_ccode_who));
        Okdab.tap(a, R.id.btn_ccode_who);
        Okdab.pick("서울청과");
        assertEquals("대분류 (2)", label(R.id.btn_lcode_who));
        Okdab.tap(a, R.id.btn_lcode_who);
        Okdab.pick("과일류");
        assertEquals("중분류 (1)", label(R.id.btn_mcode_who));
        Okdab.tap(a, R.id.btn_mcode_who);
        Okdab.pick("사과");
        assertEquals("소분류 (1)", label(R.id.btn_scode_who));
        Okdab.tap(a, R.id.btn_scode_who);
        Okdab.pick("부사");
        assertEquals(20, list.getCount());
        assertEquals("서울청과", ((detail_list_cell) list.getItemAtPosition(0)).GET_TITLE7());
    }

    @Test
    public void search_needs_a_market_and_searches_with_the_market_alone() {
        int dialogs = ShadowDialog.getShownDialogs().size();
        Okdab.tap(a, R.id.btn_search_who);
        assertEquals("최소 도매시장까지 선택하신 후 검색 버튼을 눌러주세요.", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        Okdab.tap(a, R.id.btn_wcode_who);
        Okdab.pick("부산엄궁");
        Okdab.tap(a, R.id.btn_search_who);
        // 부산엄궁's six rows, then the total of its whole-number volumes (1.5 left out)
        assertEquals(7, list.getCount());
        assertEquals("총거래\n" + (4 + 6 + 10 + 11 + 12), ((detail_list_cell) list.getItemAtPosition(6)).GET_TITLE5());
    }

    @Test
    public void the_large_class_waits_for_a_company() {
        Okdab.tap(a, R.id.btn_wcode_who);
        Okdab.pick("서울가락");
        int dialogs = ShadowDialog.getShownDialogs().size();
        Okdab.tap(a, R.id.btn_lcode_who);
        assertEquals("도매법인을 선택하세요.", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void a_date_without_markets_says_so() {
        Okdab.tap(a, R.id.btn_sdates_who);
        Okdab.pickDate(2026, 12, 1);
        Okdab.tap(a, R.id.btn_wcode_who);
        assertEquals("2026-12-01 에 검색할 도매시장이 없습니다.", ShadowToast.getTextOfLatestToast());
    }
}
