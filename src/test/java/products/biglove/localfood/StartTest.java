package products.biglove.localfood;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void no_server() throws Exception {
        Okdab.unreachable();
    }

    @Test
    public void launcher_shows_the_filters_and_the_temp_server_notice() {
        Mainactivitynew a = Robolectric.buildActivity(Mainactivitynew.class).setup().get();
        int[] ids = {R.id.btn_sdates1, R.id.btn_lcode1, R.id.btn_mcode1, R.id.btn_scode1, R.id.btn_wcode1, R.id.btn_ccode1};
        String[] labels = {"기준일", "대분류", "중분류", "소분류", "도매시장", "도매법인"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(labels[i], ((Button) a.findViewById(ids[i])).getText().toString());
        }
        assertTrue(ShadowToast.showedToast("장시간 접속이 되지않아 임시 서버로 접속합니다.\n 기준일을 선택하세요."));
    }

    @Test
    public void msgforce_yes_shows_the_msg_extra() {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("msgforce", "yes").putExtra("msg", "공지");
        Robolectric.buildActivity(Mainactivitynew.class, intent).setup();
        assertTrue(ShadowToast.showedToast("공지"));
    }

    @Test
    public void tabs_switch_screens() {
        Mainactivitynew product = Robolectric.buildActivity(Mainactivitynew.class).setup().get();
        Okdab.tap(product, R.id.button_33);
        assertTrue(ShadowToast.showedToast("서비스 준비중입니다."));
        assertFalse(product.isFinishing());
        Okdab.tap(product, R.id.button_22);
        assertEquals(Main_who.class.getName(), shadowOf(product).getNextStartedActivity().getComponent().getClassName());
        assertTrue(product.isFinishing());

        Main_who market = Robolectric.buildActivity(Main_who.class).setup().get();
        Okdab.tap(market, R.id.button_1_who);
        assertEquals(Mainactivitynew.class.getName(), shadowOf(market).getNextStartedActivity().getComponent().getClassName());
        assertTrue(market.isFinishing());
        Main_who market2 = Robolectric.buildActivity(Main_who.class).setup().get();
        Okdab.tap(market2, R.id.button_3_who);
        assertEquals(Main_keyword.class.getName(), shadowOf(market2).getNextStartedActivity().getComponent().getClassName());
        assertTrue(market2.isFinishing());
    }

    @Test
    public void search_screens_hold_the_wake_lock_while_in_the_foreground() {
        for (Class<? extends android.app.Activity> screen : java.util.List.of(Mainactivitynew.class, Main_who.class)) {
            ActivityController<? extends android.app.Activity> c = Robolectric.buildActivity(screen).setup();
            assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
            c.pause().stop();
            assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
            c.restart().resume();
            assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
            c.pause().stop();
            c.destroy();
            assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        }
    }

    @Test
    public void a_request_without_answer_is_tried_five_times() {
        Robolectric.buildActivity(Main_who.class).setup();
        List<String> progress = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog) progress.add(shadowOf((ProgressDialog) d).getMessage().toString());
        }
        assertEquals(5, progress.size());
        assertEquals("로딩중...", progress.get(0));
        for (int i = 2; i <= 5; i++) {
            assertTrue(progress.get(i - 1).startsWith("로딩중... 서버요청 시도 " + i + " / 5"));
        }
        assertEquals("다시 시도해주세요.", ShadowToast.getTextOfLatestToast());
    }
}
