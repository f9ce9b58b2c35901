package products.biglove.localfood;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okdab.OkdabServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductSearchTest {
    OkdabServer server;
    Mainactivitynew a;
    ListView list;

    @Before
    public void open() throws Exception {
        server = Okdab.start(Okdab.SHIPPED);
        a = Robolectric.buildActivity(Mainactivitynew.class).setup().get();
        list = a.findViewById(R.id.listView1);
    }

    @After
    public void close() {
        server.stop();
    }

    String label(int id) {
        return ((Button) a.findViewById(id)).getText().toString();
    }

    void choose(String l, String m, String s, String w) {
        Okdab.tap(a, R.id.btn_sdates1);
        Okdab.pickDate(2026, 12, 16);
        Okdab.tap(a, R.id.btn_lcode1);
        Okdab.pick(l);
        Okdab.tap(a, R.id.btn_mcode1);
        Okdab.pick(m);
        Okdab.tap(a, R.id.btn_scode1);
        Okdab.pick(s);
        Okdab.tap(a, R.id.btn_wcode1);
        Okdab.pick(w);
        Okdab.tap(a, R.id.btn_ccode1);
    }

    @Test
    public void each_level_loads_the_next_and_the_company_searches() {
        Okdab.tap(a, R.id.btn_sdates1);
        Okdab.pickDate(2026, 12, 16);
        assertEquals("대분류 (2)", label(R.id.btn_lcode1));
        choose("과일류", "사과", "홍로", "서울가락");
        assertEquals("도매법인 (1)", label(R.id.btn_ccode1));
        Okdab.pick("중앙청과");
        assertEquals(4, list.getCount());
        detail_list_cell first = (detail_list_cell) list.getItemAtPosition(0);
        assertEquals("사과 홍로", first.GET_TITLE2());
        assertEquals("21000", first.GET_TITLE4());
        assertEquals("총거래\n9", ((detail_list_cell) list.getItemAtPosition(3)).GET_TITLE5());
    }

    @Test
    public void a_full_page_loads_the_next_on_scrolling_to_the_end() {
        choose("과일류", "사과", "부사", "서울가락");
        Okdab.pick("서울청과");
        assertEquals(20, list.getCount());
        list.setSelection(19);
        Okdab.idle();
        assertEquals(24, list.getCount());
        // the whole-number volumes 1..5 over and over, one 2.5 left out of the sum
        assertEquals("총거래\n63", ((detail_list_cell) list.getItemAtPosition(23)).GET_TITLE5());
    }

    @Test
    public void a_row_opens_its_detail_and_the_total_row_nothing() {
        choose("과일류", "사과", "홍로", "서울가락");
        Okdab.pick("중앙청과");
        list.performItemClick(null, 3, 3);
        assertNull(shadowOf(a).getNextStartedActivity());
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(Detailview.class.getName(), detail.getComponent().getClassName());
        Detailview d = Robolectric.buildActivity(Detailview.class, detail).setup().get();
        String text = ((TextView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        assertTrue(text.startsWith("품목   : 사과 홍로\n경매시간 : 06:05\n규격    : 5kg 상자\n경락가  : 21000"));
    }

    @Test
    public void search_needs_a_large_class_and_a_date_needs_products() {
        int dialogs = ShadowDialog.getShownDialogs().size();
        Okdab.tap(a, R.id.btn_search1);
        assertEquals("최소 대분류까지 선택하신 후 검색이 가능합니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        Okdab.tap(a, R.id.btn_sdates1);
        Okdab.pickDate(2026, 12, 1);
        assertEquals("대분류 (0)", label(R.id.btn_lcode1));
        Okdab.tap(a, R.id.btn_lcode1);
        assertEquals("2026-12-01 에 등록된 상품이 없습니다.", ShadowToast.getTextOfLatestToast());
    }
}
