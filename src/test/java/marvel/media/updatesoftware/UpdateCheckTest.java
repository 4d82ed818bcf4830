package marvel.media.updatesoftware;

import static marvel.media.updatesoftware.HomeTest.indexOf;
import static marvel.media.updatesoftware.Support.install;
import static marvel.media.updatesoftware.Support.next;
import static marvel.media.updatesoftware.Support.texts;
import static marvel.media.updatesoftware.Support.waitFor;
import static marvel.media.updatesoftware.Support.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashSet;

import marvel.media.updatesoftware.activity.DisplayActivity;
import marvel.media.updatesoftware.activity.InstalledActivity;
import marvel.media.updatesoftware.activity.MainActivity;
import marvel.media.updatesoftware.activity.ScanActivity;
import marvel.media.updatesoftware.splashexit.global.Globals;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * A fresh folder for each test, so one test's versions.properties cannot affect the next.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        install("com.example.same", "Same", "1.0", false);
        install("com.example.older", "Older", "1.0", false);
        install("com.example.unlisted", "Unlisted", "1.0", false);
        write(temp.getRoot(), "versions.properties", "com.example.same=1.0\ncom.example.older=2.0\n");
        server = Support.serve(temp.getRoot());
        // These static flags outlive an activity, so each test resets them before starting.
        MainActivity.isSystem = false;
        MainActivity.isScan = false;
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Lays out the list so its row views exist, then clicks the row for the package, which starts
     * DisplayActivity. Waits up to about 10 s for tvAvailable to get text, which is the sign that
     * the store lookup has answered.
     */
    private static DisplayActivity details(InstalledActivity installed, String packageName) throws Exception {
        RecyclerView list = installed.findViewById(R.id.recycler_view_installed);
        texts(list);
        list.findViewHolderForAdapterPosition(indexOf(list, packageName)).itemView.performClick();
        DisplayActivity display = next(installed, DisplayActivity.class);
        TextView available = display.findViewById(R.id.tvAvailable);
        waitFor(() -> available.length() > 0);
        return display;
    }

    /**
     * Joins the store version, the update label and whether the update card is clickable, for
     * example "2.0 / Update / true".
     */
    private static String shown(DisplayActivity display) {
        return ((TextView) display.findViewById(R.id.tvAvailable)).getText() + " / "
                + ((TextView) display.findViewById(R.id.tvUpdate)).getText() + " / "
                + display.findViewById(R.id.card_view_update).isClickable();
    }

    @Test
    public void detailsCompareTheInstalledVersionWithTheStore() throws Exception {
        InstalledActivity installed = Robolectric.buildActivity(InstalledActivity.class).setup().get();
        // The same version on both sides gives "App is up to date" and an update card that cannot
        // be clicked.
        assertEquals("1.0 / App is up to date / false", shown(details(installed, "com.example.same")));
        DisplayActivity older = details(installed, "com.example.older");
        assertEquals("2.0 / Update / true", shown(older));
        // The server answers 404 for a package missing from versions.properties, which shows "Not
        // Available" while leaving the update card active.
        assertEquals("Not Available / Update / true", shown(details(installed, "com.example.unlisted")));

        older.findViewById(R.id.card_view_update).performClick();
        // The update card and the Play card both open the store page of the package. The launch
        // card uses the launcher activity that install registered.
        assertEquals("market://details?id=com.example.older", shadowOf(older).getNextStartedActivity().getDataString());
        older.findViewById(R.id.card_view_Play).performClick();
        assertEquals("market://details?id=com.example.older", shadowOf(older).getNextStartedActivity().getDataString());
        older.findViewById(R.id.card_view_launch).performClick();
        Intent launch = shadowOf(older).getNextStartedActivity();
        assertEquals("com.example.older", launch.getComponent().getPackageName());
    }

    @Test
    public void unreachableStoreShowsNotAvailable() throws Exception {
        // With the server down the connection is refused, and the result is the same as for a 404.
        server.stop(0);
        InstalledActivity installed = Robolectric.buildActivity(InstalledActivity.class).setup().get();
        assertEquals("Not Available / Update / true", shown(details(installed, "com.example.same")));
    }

    @Test
    public void leavingDetailsDuringTheLookupClosesItsDialog() throws Exception {
        // The socket accepts connections but never answers, so the lookup hangs and its waiting
        // dialog stays up. Closing the socket at the end of the block releases the port.
        try (ServerSocket silent = new ServerSocket(0)) {
            Globals.storeUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/details?id=";
            InstalledActivity installed = Robolectric.buildActivity(InstalledActivity.class).setup().get();
            RecyclerView list = installed.findViewById(R.id.recycler_view_installed);
            texts(list);
            list.findViewHolderForAdapterPosition(indexOf(list, "com.example.same")).itemView.performClick();
            // Built here instead of through next so the controller is kept for pause, stop and
            // destroy.
            ActivityController<DisplayActivity> display =
                    Robolectric.buildActivity(DisplayActivity.class, shadowOf(installed).getNextStartedActivity()).setup();
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(wait.isShowing());
            // Tearing down the activity while the lookup is still open must dismiss the dialog.
            display.pause().stop().destroy();
            assertFalse(wait.isShowing());
        }
    }

    /**
     * Taps scan on the home screen and waits until ScanActivity starts its next activity. It
     * checks that the scan reports completion and that ScanActivity finishes itself, then builds
     * the InstalledActivity it started.
     */
    private InstalledActivity scan() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.ivScan).performClick();
        ScanActivity scan = next(home, ScanActivity.class);
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        assertEquals("Scan Complete", ((TextView) scan.findViewById(R.id.tvScan)).getText().toString());
        assertTrue(scan.isFinishing());
        return next(scan, InstalledActivity.class);
    }

    @Test
    public void scanListsTheAppsWithAnotherStoreVersionAndUninstallDropsOne() throws Exception {
        // Installed at 3.1 against a store version of 3.0, so the scan also lists an app whose
        // store version is lower. "same" matches the store and "unlisted" has no store entry, so
        // neither is listed.
        install("com.example.newer", "Newer", "3.1", false);
        write(temp.getRoot(), "versions.properties", "com.example.same=1.0\ncom.example.older=2.0\ncom.example.newer=3.0\n");
        InstalledActivity updates = scan();
        // Compared as sets because the scan order is not fixed. The size check then rules out
        // duplicates.
        assertEquals(new HashSet<>(Arrays.asList("com.example.older", "com.example.newer")),
                new HashSet<>(ScanActivity.updateList));
        assertEquals(2, ScanActivity.updateList.size());
        String shown = texts(updates.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[Updates]") && shown.contains("[Older] [com.example.older]"));
        assertEquals(View.GONE, updates.findViewById(R.id.tvNo).getVisibility());

        // Takes the second entry, whichever package that is.
        String second = ScanActivity.updateList.get(1);
        DisplayActivity display = details(updates, second);
        display.findViewById(R.id.card_view_uninstall).performClick();
        Intent uninstall = shadowOf(display).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:" + second, uninstall.getDataString());
        // Feeding RESULT_OK for the uninstall request drops the package from updateList and
        // reopens InstalledActivity with CLEAR_TOP.
        shadowOf(display).receiveResult(uninstall, Activity.RESULT_OK, null);
        assertEquals(1, ScanActivity.updateList.size());
        assertFalse(ScanActivity.updateList.contains(second));
        Intent reopened = shadowOf(display).getNextStartedActivity();
        assertEquals(InstalledActivity.class.getName(), reopened.getComponent().getClassName());
        assertTrue((reopened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void scanWithNoUpdatesShowsTheNoAppsText() throws Exception {
        // Both versions now match the store and "unlisted" has none, so the update list is empty
        // and tvNo is shown.
        write(temp.getRoot(), "versions.properties", "com.example.same=1.0\ncom.example.older=1.0\n");
        InstalledActivity updates = scan();
        assertTrue(ScanActivity.updateList.isEmpty());
        assertEquals(View.VISIBLE, updates.findViewById(R.id.tvNo).getVisibility());
    }
}
