/*
 * Static state shared by the start and exit screens: the two downloaded app lists, the account and
 * privacy links the parser fills in, and the service and store addresses. It also holds a
 * connectivity check and the string preferences that serve as the offline cache.
 */
package marvel.media.updatesoftware.splashexit.global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import marvel.media.updatesoftware.splashexit.model.AppList;

/**
 * Shared state of the start and exit screens. The service and store addresses are settings: the
 * Java system properties "applist.server" and "store.url" override their defaults.
 */
public class Globals {

    public static ArrayList<AppList> splashAppList = new ArrayList<>();
    public static ArrayList<AppList> exitAppList = new ArrayList<>();
    public static String accountLink = "";
    public static String privacyPolicy = "";

    /**
     * Read once when the class loads; splashstr and exitstr are built from it at that moment, so
     * assigning server later does not change them.
     */
    public static String server = System.getProperty("applist.server", "http://localhost:8080");
    public static String splashstr = server + "/splash.json";
    public static String exitstr = server + "/exit.json";
    public static String storeUrl = System.getProperty("store.url", "https://play.google.com/store/apps/details?id=");

    public static boolean CheckNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when there is no active network, which is how the offline test sets things up.
        return info != null && info.isConnected();
    }

    public static String getPrefString(Context context, String key) {
        // A missing key returns the empty string, which is what the down-service test expects for
        // an uncached list.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply writes to disk in the background, but the new value can be read back at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
