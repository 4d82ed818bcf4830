/*
 * Drives the home screen and the screens it opens under Robolectric. Before each test, a user app
 * at version 1.0 and a system app at version 15 are installed. Each test builds a fresh home
 * activity and clicks its tiles. It follows each started intent into the next activity with next,
 * and reads rendered text with texts.
 */
package marvel.media.updatesoftware;

import static marvel.media.updatesoftware.Support.install;
import static marvel.media.updatesoftware.Support.next;
import static marvel.media.updatesoftware.Support.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import marvel.media.updatesoftware.activity.DisplayActivity;
import marvel.media.updatesoftware.activity.InfoActivity;
import marvel.media.updatesoftware.activity.InstalledActivity;
import marvel.media.updatesoftware.activity.MainActivity;
import marvel.media.updatesoftware.activity.ScanActivity;
import marvel.media.updatesoftware.activity.SystemActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void installApps() {
        // The last argument marks whether the package counts as a system app: true for Settings,
        // which only the system list shows.
        install("com.example.notes", "Notes", "1.0", false);
        install("com.android.settings", "Settings", "15", true);
    }

    private MainActivity home() {
        // setup runs create, start and resume, so the tiles can be clicked at once.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        MainActivity home = home();
        home.findViewById(R.id.ivInfo).performClick();
        assertEquals(InfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ivVersion).performClick();
        // The version tile opens the platform's device-info settings rather than a screen of the
        // app.
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        home.findViewById(R.id.ivSystem).performClick();
        assertEquals(SystemActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The system and scan tiles set static flags on MainActivity before starting their
        // screens, and the installed tile clears both, as checked below.
        assertTrue(MainActivity.isSystem);
        home.findViewById(R.id.ivScan).performClick();
        assertEquals(ScanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MainActivity.isScan);
        home.findViewById(R.id.ivInstalled).performClick();
        assertFalse(MainActivity.isSystem || MainActivity.isScan);
        // Saved before next consumes the started intent, so the result can be delivered back to
        // home for this same request.
        Intent intent = shadowOf(home).peekNextStartedActivityForResult().intent;
        InstalledActivity installed = next(home, InstalledActivity.class);

        installed.onBackPressed();
        // Back on the installed screen finishes it with RESULT_OK, and home then passes that on as
        // its own RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(installed).getResultCode());
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
        home.findViewById(R.id.ivBack).performClick();
        // The back arrow finishes home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void deviceInfoListsBuildProperties() {
        MainActivity home = home();
        home.findViewById(R.id.ivInfo).performClick();
        InfoActivity info = next(home, InfoActivity.class);
        String shown = texts(info.findViewById(R.id.my_recycler_view));
        // Each row shows a property name and ": value", giving for example "[MODEL] [: " followed
        // by the build's model and "]".
        assertTrue(shown, shown.contains("[MODEL] [: " + Build.MODEL + "]"));
        assertTrue(shown, shown.contains("[SDK] [: " + Build.VERSION.SDK + "]"));
        // Eighteen rows in all, whatever the build values are.
        assertEquals(18, ((RecyclerView) info.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void installedListShowsUserAppsAndOpensDetails() {
        MainActivity home = home();
        home.findViewById(R.id.ivInstalled).performClick();
        InstalledActivity installed = next(home, InstalledActivity.class);
        RecyclerView list = installed.findViewById(R.id.recycler_view_installed);
        String shown = texts(installed.getWindow().getDecorView());
        // Only the user app is listed, each row showing the name and then the package.
        assertTrue(shown, shown.contains("[Installed Apps]") && shown.contains("[Notes] [com.example.notes]"));
        assertFalse(shown, shown.contains("Settings"));
        // Finds the row by package because list order is not asserted.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(indexOf(list, "com.example.notes"));
        // The installed package's icon shows in the row's logo as a ColorDrawable.
        assertTrue(((ImageView) row.itemView.findViewById(R.id.ivLogo)).getDrawable() instanceof ColorDrawable);

        row.itemView.performClick();
        DisplayActivity display = next(installed, DisplayActivity.class);
        // The details screen shows the name and installed version 1.0.
        assertTrue(texts(display.getWindow().getDecorView()).contains("[Notes] [Installed version] [1.0]"));
    }

    @Test
    public void systemListShowsOnlySystemAppsAndOpensDetails() {
        MainActivity home = home();
        home.findViewById(R.id.ivSystem).performClick();
        SystemActivity system = next(home, SystemActivity.class);
        RecyclerView list = system.findViewById(R.id.recycler_view_system);
        // Exactly one row: the system app.
        assertEquals(" [Settings] [com.android.settings]", texts(list));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        DisplayActivity display = next(system, DisplayActivity.class);
        String shown = texts(display.getWindow().getDecorView());
        // The store version shown equals the installed 15, and the screen reports the app as up to
        // date.
        assertTrue(shown, shown.contains("[Settings] [Installed version] [15] [Store version] [15]"));
        assertTrue(shown, shown.contains("[App is up to date]"));
        // The uninstall card is hidden for a system app opened from the system list.
        assertEquals(View.GONE, display.findViewById(R.id.card_view_uninstall).getVisibility());

        // Clears the flag the tile click set and builds SystemActivity directly; the uninstall
        // card must stay hidden with the flag off as well.
        MainActivity.isSystem = false;
        system = Robolectric.buildActivity(SystemActivity.class).setup().get();
        list = system.findViewById(R.id.recycler_view_system);
        texts(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        display = next(system, DisplayActivity.class);
        assertEquals(View.GONE, display.findViewById(R.id.card_view_uninstall).getVisibility());
    }

    /**
     * Returns the adapter position of the first laid-out child whose text contains the bracketed
     * package, and fails the test with the listed texts when none matches.
     */
    static int indexOf(RecyclerView list, String packageName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("[" + packageName + "]")) {
                return list.getChildAdapterPosition(list.getChildAt(i));
            }
        }
        throw new AssertionError(packageName + " is not listed: " + texts(list));
    }
}
