package products.biglove.localfood;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.List;

import okdab.OkdabServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    static final String MSG = "12월 18일은 경매가 없습니다.";
    static final String UPDATE = "Play 스토어에 최신버전이 있습니다. 최신버전으로 업데이트 해주세요.";
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    OkdabServer server;

    /** Starts the stand-in with this notice; the app's manifest gives versionCode 1. */
    void notice(String msg, int newestVersion) throws Exception {
        Files.write(dir.getRoot().toPath().resolve("notice.properties"),
                List.of("num=3", "msg=" + msg, "errormsg=서버 점검 중입니다.", "versionCode=" + newestVersion));
        server = Okdab.start(Okdab.rowsOn("2026-12-16", dir.getRoot().toPath()));
    }

    @After
    public void close() {
        server.stop();
    }

    @Test
    public void the_message_shows_once_and_errormsg_after_five_failures() throws Exception {
        notice(MSG, 1);
        Robolectric.buildActivity(Mainactivitynew.class).setup();
        assertTrue(ShadowToast.showedToast(MSG));
        assertFalse(ShadowToast.showedToast(MSG + "\n\n" + UPDATE));
        ShadowToast.reset();
        Mainactivitynew a = Robolectric.buildActivity(Mainactivitynew.class).setup().get();
        assertFalse(ShadowToast.showedToast(MSG));

        server.stop();
        Okdab.tap(a, R.id.btn_sdates1);
        Okdab.pickDate(2026, 12, 16);
        assertEquals("서버 점검 중입니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void an_older_version_is_told_to_update() throws Exception {
        notice(MSG, 2);
        Robolectric.buildActivity(Mainactivitynew.class).setup();
        assertTrue(ShadowToast.showedToast(MSG + "\n\n" + UPDATE));
    }
}
