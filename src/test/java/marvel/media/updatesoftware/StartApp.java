package marvel.media.updatesoftware;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;

import marvel.media.updatesoftware.splashexit.activity.MainActivity1;
import marvel.media.updatesoftware.splashexit.global.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way a phone does: from the manifest's launcher activity, with the stand-in
 * server of stubs/ serving stubs/data, building each activity the app starts and printing every
 * screen until the start screen is up. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = Support.serve(new File("stubs/data"));
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity;
        do {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            if (activity instanceof MainActivity1) {
                // The device's part: the connectivity broadcast that a registered receiver gets.
                context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                for (int i = 0; i < 50 && Globals.splashAppList.isEmpty(); i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(100);
                }
            }
            print(activity);
            for (int i = 0; i < 20 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            intent = shadowOf(activity).getNextStartedActivity();
        } while (!(activity instanceof MainActivity1) && intent != null);
        server.stop(0);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + Support.texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog:" + Support.texts(dialog.getWindow().getDecorView()));
        }
    }
}
