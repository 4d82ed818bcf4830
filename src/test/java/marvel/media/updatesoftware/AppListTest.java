/*
 * Runs the start and exit screens under Robolectric against a local HTTP server that serves
 * splash.json and exit.json from a temporary folder. Each test clears the static lists and account
 * link in Globals first and stops the server afterwards. A connectivity broadcast starts each
 * fetch, and waitFor polls until the background result shows in the list.
 */
package marvel.media.updatesoftware;

import static marvel.media.updatesoftware.Support.appsJson;
import static marvel.media.updatesoftware.Support.texts;
import static marvel.media.updatesoftware.Support.waitFor;
import static marvel.media.updatesoftware.Support.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import marvel.media.updatesoftware.splashexit.activity.ExitActivity;
import marvel.media.updatesoftware.splashexit.activity.MainActivity1;
import marvel.media.updatesoftware.splashexit.global.Globals;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File folder;
    private HttpServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void serve() throws Exception {
        folder = temp.getRoot();
        // Two apps for the start screen and three for the exit screen, so assertions can tell
        // which file a screen fetched.
        write(folder, "splash.json", appsJson("Alpha", "Beta"));
        write(folder, "exit.json", appsJson("Gamma", "Delta", "Epsilon"));
        server = Support.serve(folder);
        // These Globals fields are static, so they are cleared to keep one test's lists out of the
        // next.
        Globals.splashAppList.clear();
        Globals.exitAppList.clear();
        Globals.accountLink = "";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** The device's part: a connectivity change reaches the receivers the screens registered. */
    private void networkChanges() {
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static String listed(Activity activity) {
        // As the expected strings show, each visible text appears in brackets after a space, and
        // an empty list gives "".
        return texts(activity.findViewById(R.id.rvApplist));
    }

    @Test
    public void startScreenShowsServedAppsCachesThemAndOpensTheirPages() throws Exception {
        MainActivity1 start = Robolectric.buildActivity(MainActivity1.class).setup().get();
        networkChanges();
        // The fetch runs as a background task, so the test polls until the last item appears
        // before asserting.
        waitFor(() -> listed(start).contains("Beta"));
        assertTrue(listed(start), listed(start).contains("[Alpha]") && listed(start).contains("[Beta]"));
        // The cache holds exactly the served text.
        assertEquals(appsJson("Alpha", "Beta"), Globals.getPrefString(context, "splash_json"));
        // No native ad loads here, so the container stays hidden as showNativeAd left it.
        assertEquals(View.GONE, start.findViewById(R.id.native_ad_container).getVisibility());

        RecyclerView list = start.findViewById(R.id.rvApplist);
        // Row order is not fixed by the test, so the expected package follows whichever name the
        // first row shows; packages are "pkg." plus the app name.
        String first = texts(list.getChildAt(0)).contains("Alpha") ? "pkg.Alpha" : "pkg.Beta";
        list.getChildAt(0).performClick();
        assertEquals("market://details?id=" + first, shadowOf(start).getNextStartedActivity().getDataString());
        start.findViewById(R.id.txtMore).performClick();
        // The More link opens a store search built from the account link in the served JSON.
        assertEquals("market://search?q=pub:Test", shadowOf(start).getNextStartedActivity().getDataString());
    }

    @Test
    public void exitScreenShowsServedGridAndCachesIt() throws Exception {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        networkChanges();
        waitFor(() -> listed(exit).contains("Epsilon"));
        // All three exit apps, in served order.
        assertEquals(" [Gamma] [Delta] [Epsilon]", listed(exit));
        assertEquals(appsJson("Gamma", "Delta", "Epsilon"), Globals.getPrefString(context, "exit_json"));
        // The Yes/No bar stays hidden until back is pressed on the exit screen.
        assertEquals(View.GONE, exit.findViewById(R.id.llBottom).getVisibility());
        exit.onBackPressed();
        assertEquals(View.VISIBLE, exit.findViewById(R.id.llBottom).getVisibility());
    }

    @Test
    public void offlineScreensShowTheirCachedListsAndLinks() {
        Globals.setPrefString(context, "splash_json", appsJson("Cached"));
        Globals.setPrefString(context, "exit_json", appsJson("Stored", "Kept"));
        // With no active network and the server stopped, the screens must fall back to the cached
        // JSON set just above.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server.stop(0);
        MainActivity1 start = Robolectric.buildActivity(MainActivity1.class).setup().get();
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        networkChanges();
        // Runs the main looper's pending work so the cached lists are bound before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(" [Cached]", listed(start));
        assertEquals(" [Stored] [Kept]", listed(exit));
        // Even offline, the account link comes from the cached JSON.
        assertEquals("market://search?q=pub:Test", Globals.accountLink);
    }

    @Test
    public void downServiceLeavesScreensUsableWithTheYesNoBar() throws Exception {
        // The server is down but the network is present, so the fetch fails and the parser returns
        // an empty list.
        server.stop(0);
        MainActivity1 start = Robolectric.buildActivity(MainActivity1.class).setup().get();
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        networkChanges();
        // Waits on the bar instead of a list item because nothing will be listed.
        waitFor(() -> exit.findViewById(R.id.llBottom).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, exit.findViewById(R.id.llBottom).getVisibility());
        assertEquals("", listed(exit));
        assertEquals("", listed(start));
        // A failed fetch caches nothing, so the preference still reads as empty.
        assertEquals("", Globals.getPrefString(context, "splash_json"));
        // Even with an empty list, No closes the exit screen.
        exit.findViewById(R.id.llNo).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void networkChangeRefreshesTheList() throws Exception {
        MainActivity1 start = Robolectric.buildActivity(MainActivity1.class).setup().get();
        networkChanges();
        waitFor(() -> listed(start).contains("Alpha"));
        // Rewriting the served file changes the next fetch, and the second broadcast must replace
        // Alpha and Beta with the single new entry.
        write(folder, "splash.json", appsJson("Zeta"));
        networkChanges();
        waitFor(() -> listed(start).equals(" [Zeta]"));
        assertEquals(" [Zeta]", listed(start));
    }
}
