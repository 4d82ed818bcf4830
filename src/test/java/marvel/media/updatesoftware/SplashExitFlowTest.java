/*
 * Follows the app's entry path under Robolectric. The first splash asks for five permissions and
 * moves on after a timed delay. The holder screen switches between the start and exit screens
 * based on their result codes. The exit dialog either ends the app or opens the store. The start
 * screen asks for permissions only while some are missing. Time advances only through explicit
 * idleFor calls on the main looper.
 */
package marvel.media.updatesoftware;

import static marvel.media.updatesoftware.Support.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import java.time.Duration;

import marvel.media.updatesoftware.activity.MainActivity;
import marvel.media.updatesoftware.splashexit.activity.ExitActivity;
import marvel.media.updatesoftware.splashexit.activity.FirstSplashActivity;
import marvel.media.updatesoftware.splashexit.activity.MainActivity1;
import marvel.media.updatesoftware.splashexit.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashExitFlowTest {

    /**
     * The same five permissions in the same order as PermissionModelUtil requests; the array
     * comparisons depend on that order.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_SMS,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    /** Lets time pass only when a test says so: the ring's frames would move the clock on their own. */
    private static FirstSplashActivity splash() {
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
    }

    @Test
    public void splashAsksPermissionsAndMovesOnThreeSecondsAfterTheFailedAd() {
        FirstSplashActivity splash = splash();
        // All five are requested together when the splash is created.
        assertArrayEquals(PERMISSIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // Discards whatever the splash started during setup, so the checks below see only what
        // starts after the wait.
        shadowOf(splash).getNextStartedActivity();
        // 2900 ms is short of three seconds, so nothing starts yet; 200 ms more (3100 in all)
        // starts SplashActivity and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(SplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A further 15 seconds start nothing else, so the move happens only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void splashClosesWhenThePermissionsAreDeniedWithRationale() {
        FirstSplashActivity splash = splash();
        // -1 is PackageManager.PERMISSION_DENIED, one value per requested permission.
        int[] denied = {-1, -1, -1, -1, -1};
        PackageManager pm = splash.getPackageManager();
        // With a rationale shown for permissions 1 and 2, the denial leaves the splash open.
        shadowOf(pm).setShouldShowRequestPermissionRationale(PERMISSIONS[1], true);
        shadowOf(pm).setShouldShowRequestPermissionRationale(PERMISSIONS[2], true);
        splash.onRequestPermissionsResult(0, PERMISSIONS, denied);
        assertFalse(splash.isFinishing());
        // Adding permission 3 makes the same denial close the splash, and the later idle confirms
        // nothing starts afterwards.
        shadowOf(pm).setShouldShowRequestPermissionRationale(PERMISSIONS[3], true);
        splash.onRequestPermissionsResult(0, PERMISSIONS, denied);
        assertTrue(splash.isFinishing());
        shadowOf(splash).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void startBackExitNoAndYesEndTheApp() {
        SplashActivity holder = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Kept so results can be delivered back for this exact request.
        Intent startIntent = shadowOf(holder).peekNextStartedActivityForResult().intent;
        MainActivity1 start = next(holder, MainActivity1.class);
        start.onBackPressed();
        // Back on the start screen returns 101, the code SplashActivity answers by opening the
        // exit screen.
        assertEquals(101, shadowOf(start).getResultCode());
        shadowOf(holder).receiveResult(startIntent, 101, null);

        Intent exitIntent = shadowOf(holder).peekNextStartedActivityForResult().intent;
        ExitActivity exit = next(holder, ExitActivity.class);
        exit.findViewById(R.id.llNo).performClick();
        assertTrue(exit.isFinishing());
        // Passes on whatever No set; the holder stays open and starts the start screen again.
        shadowOf(holder).receiveResult(exitIntent, shadowOf(exit).getResultCode(), null);
        assertFalse(holder.isFinishing());
        next(holder, MainActivity1.class);

        // A new exit screen built from the same intent, so its result matches the saved request.
        exit = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        // Back shows the Yes/No bar; Yes opens a dialog whose exit control finishes the screen
        // with RESULT_OK.
        exit.onBackPressed();
        exit.findViewById(R.id.llYes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_dialog).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        shadowOf(holder).receiveResult(exitIntent, Activity.RESULT_OK, null);
        // RESULT_OK for the exit request finishes the holder, which ends the app.
        assertTrue(holder.isFinishing());
    }

    @Test
    public void thankYouFeedbackOpensTheStore() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.llYes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.send_feedback).performClick();
        // Feedback opens the store page for the app's own package.
        assertEquals("market://details?id=marvel.media.updatesoftware",
                shadowOf(exit).getNextStartedActivity().getDataString());
    }

    @Test
    public void startScreenExplainsAndAsksForMissingPermissions() {
        MainActivity1 start = Robolectric.buildActivity(MainActivity1.class).setup().get();
        // Without granted permissions, the start screen shows the explanation dialog at once, and
        // its OK button requests all five.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the click before the request is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(PERMISSIONS, shadowOf(start).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void startScreenDoesNotAskOnceGrantedAndStartOpensHome() {
        // Granting all five up front means no dialog is shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        MainActivity1 start = Robolectric.buildActivity(MainActivity1.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // The ad image's background animation is running once the screen is up.
        assertTrue(((AnimationDrawable) start.findViewById(R.id.ivAdImage).getBackground()).isRunning());
        start.findViewById(R.id.start).performClick();
        // The start button opens the home screen.
        next(start, MainActivity.class);
    }
}
