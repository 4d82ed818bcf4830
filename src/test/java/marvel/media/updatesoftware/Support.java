/*
 * Test helpers that the Robolectric tests share. serve starts the loopback file server and points
 * the app's Globals URLs at it, so tests call it before building any activity and later stop the
 * server it returns. install registers fake apps with the shadow package manager. waitFor pumps
 * the main looper, next builds the activity that was just started, and texts lays out a view tree
 * and reads off its visible texts.
 */
package marvel.media.updatesoftware;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import marvel.media.updatesoftware.splashexit.global.Globals;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import standin.StandInServer;

/** What the tests share: the stand-in server, installed apps, waiting, and reading a screen. */
public class Support {

    /** Serves the folder and points the app's settings at it. */
    public static HttpServer serve(File folder) throws IOException {
        HttpServer server = StandInServer.start(folder);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Globals.splashstr = base + "/splash.json";
        Globals.exitstr = base + "/exit.json";
        // /details is the path StandInServer answers from versions.properties, reading the package
        // name after "id=".
        Globals.storeUrl = base + "/details?id=";
        return server;
    }

    public static void write(File folder, String name, String text) throws IOException {
        // Replaces any existing file, using UTF-8. The server rereads versions.properties on every
        // request, so a test can rewrite it after serve has run.
        Files.write(new File(folder, name).toPath(), text.getBytes("UTF-8"));
    }

    /** A service answer listing the given app names, each with package "pkg." + name. */
    public static String appsJson(String... names) {
        StringBuilder data = new StringBuilder();
        for (String name : names) {
            // A comma goes only before the second and later entries. For ("A", "B") the array is
            // [{"app_name":"A","package_name":"pkg.A"},{"app_name":"B","package_name":"pkg.B"}],
            // and with no names it is [].
            data.append(data.length() == 0 ? "" : ",")
                    .append("{\"app_name\":\"").append(name).append("\",\"package_name\":\"pkg.").append(name).append("\"}");
        }
        return "{\"status\":true,\"ac_link\":\"market://search?q=pub:Test\",\"privacy_link\":\"p\",\"data\":[" + data + "]}";
    }

    /** Installs a launcher app whose icon is a plain colour drawable. */
    public static void install(String packageName, String label, String version, boolean system) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        // Marks the package as a system app only when system is true; otherwise no flags are set.
        app.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        info.applicationInfo = app;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        // Sets a plain red drawable as the package's icon, so code that loads the icon gets one.
        pm.setApplicationIcon(packageName, new ColorDrawable(Color.RED));
        // Adds the activity "<package>.Main" with a MAIN/LAUNCHER filter, so launcher queries and
        // launch intents for the package find it.
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    /** Lets posted work, background tasks and their answers run until done, for up to 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round runs the main looper's posted work and then sleeps 25 ms so background
        // threads can finish and post their answers. 400 rounds come to about 10 s. When time runs
        // out it returns silently, so callers check the result afterwards.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Builds the activity that the given one started last, the way the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so another call sees
        // the next started activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        // Building from the started intent passes its extras on. setup takes the activity through
        // create, start and resume.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The texts of the visible views, laid out as on a phone's screen. */
    public static String texts(View root) {
        // The exact 1080 by 4000 px measure and layout let lists such as RecyclerView create their
        // item views. Without this they have no children to read or click.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. Each other text adds " [text]" in depth-first order, for
        // example " [Older] [com.example.older]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
