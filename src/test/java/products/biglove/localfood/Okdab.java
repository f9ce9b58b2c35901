package products.biglove.localfood;

import android.app.AlertDialog;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListAdapter;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;

import okdab.OkdabServer;

import static org.robolectric.Shadows.shadowOf;

/** The okdab stand-in for a test, and the taps a user makes on the search screens. */
class Okdab {
    static final Path SHIPPED = Paths.get("stubs/okdab/auctions.csv");

    /** Starts the stand-in on rows and points the app at it; requests then run one after another. */
    static OkdabServer start(Path rows) throws IOException {
        OkdabServer server = new OkdabServer(0, rows);
        proxy(server.port());
        return server;
    }

    /** The shipped rows of 2026-12-16 moved to the given date, in a folder of their own. */
    static Path rowsOn(String date, Path dir) throws IOException {
        return Files.write(dir.resolve("auctions.csv"), Files.readAllLines(SHIPPED).stream()
                .filter(line -> !line.startsWith("2026-12-17")).map(line -> line.replace("2026-12-16", date))
                .collect(Collectors.toList()));
    }

    /** Points the app at a port where no server answers. */
    static void unreachable() throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        proxy(port);
    }

    static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Picks the named item in the choice dialog on screen. */
    static void pick(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i).toString().equals(name)) {
                dialog.getListView().performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(name + " is not offered");
    }

    /** Sets the date picker on screen and presses 설정. */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
