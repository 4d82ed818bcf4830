/*
 * Keeps the screen that created it and, on every broadcast it receives, calls that screen's
 * setNetworkdetail when it is the start or exit screen; any other context is ignored. The
 * broadcast's own context and intent are not examined.
 */
package marvel.media.updatesoftware.splashexit.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import marvel.media.updatesoftware.splashexit.activity.ExitActivity;
import marvel.media.updatesoftware.splashexit.activity.MainActivity1;

/**
 * Refreshes the app list of the screen that registered it whenever connectivity changes.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final Context context;

    public NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        if (context instanceof MainActivity1) {
            ((MainActivity1) context).setNetworkdetail();
        } else if (context instanceof ExitActivity) {
            ((ExitActivity) context).setNetworkdetail();
        }
    }
}
