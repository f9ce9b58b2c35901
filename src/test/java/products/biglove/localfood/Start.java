package products.biglove.localfood;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import okdab.OkdabServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does: the okdab stand-in on the shipped rows, then the manifest's
 * launcher under Robolectric, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launcher() throws Exception {
        OkdabServer server = Okdab.start(Okdab.SHIPPED);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("products.biglove.localfood");
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        Class<? extends android.app.Activity> screen = Class.forName(launcher).asSubclass(android.app.Activity.class);
        android.app.Activity a = Robolectric.buildActivity(screen, launch).setup().get();
        Okdab.idle();
        System.out.println("== " + a.getClass().getSimpleName() + " (okdab stand-in on 127.0.0.1:" + server.port() + ")");
        print(a.getWindow().getDecorView());
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            System.out.println("[toast] " + ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
        server.stop();
    }

    static void print(View v) {
        if (v instanceof Button) {
            System.out.println("[button] " + ((Button) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
