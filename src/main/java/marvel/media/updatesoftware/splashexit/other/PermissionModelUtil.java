/*
 * Wraps one activity to decide whether any of five runtime permissions is still missing. If so, it
 * shows an uncancellable explanation dialog whose OK button requests all five at once with request
 * code 0. needPermissionCheck tells whether that dialog has anything to ask for.
 */
package marvel.media.updatesoftware.splashexit.other;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

/**
 * Checks the permissions the app asks for at its splash, and explains them before asking again.
 */
public class PermissionModelUtil {

    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_SMS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
    };
    private final Activity activity;

    public PermissionModelUtil(Activity activity) {
        this.activity = activity;
    }

    public boolean needPermissionCheck() {
        // Before Android 6.0 permissions are granted at install time, so there is nothing to ask
        // at run time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        // Stops at the first permission not granted; when all five are granted, as in the
        // granted-permissions test, it returns false.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public void showPermissionExplanationThenAuthorization() {
        new AlertDialog.Builder(activity)
                .setTitle("Permission needed")
                .setMessage("This app needs access to your call log, messages and contacts to work. Please allow them on the next screen.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Request code 0 is the value the splash test feeds back into
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(activity, PERMISSIONS, 0);
                    }
                })
                .show();
    }
}
