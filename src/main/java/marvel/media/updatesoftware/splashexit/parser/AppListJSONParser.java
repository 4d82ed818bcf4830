/*
 * Downloads the app-list JSON on a background thread and caches the raw text under a preference
 * key chosen by isExit. It copies the optional account and privacy links into Globals and turns
 * the data array into AppList objects. The result goes back on the main thread to the context,
 * which must implement AppListListener. Network and JSON failures end in an empty list rather than
 * an exception, so the listener still hears back.
 */
package marvel.media.updatesoftware.splashexit.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import marvel.media.updatesoftware.splashexit.global.Globals;
import marvel.media.updatesoftware.splashexit.model.AppList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the app list of the start screen (isExit false) or the exit screen (isExit true) and
 * keeps the answer under "splash_json" or "exit_json" for the offline paths.
 */
public class AppListJSONParser {

    /**
     * Implemented by the screen passed as context; isExit tells it which of the two lists the
     * answer belongs to.
     */
    public interface AppListListener {
        void OnAppListReceived(ArrayList<AppList> appList, boolean isExit);
    }

    public void SelectAllApps(final Context context, final String url, final boolean isExit) {
        new AsyncTask<Void, Void, ArrayList<AppList>>() {
            @Override
            protected ArrayList<AppList> doInBackground(Void... voids) {
                try {
                    // Runs off the main thread, and the whole body is read into memory before
                    // parsing.
                    String result = read(url);
                    JSONObject jsonObj = new JSONObject(result);
                    // Cached only after the text parses as a JSON object but before the status
                    // check. A reply with status false therefore still replaces the cache, while
                    // an unparsable reply leaves the old cache in place.
                    Globals.setPrefString(context, isExit ? "exit_json" : "splash_json", result);
                    // A false status yields an empty list; a missing status key throws
                    // JSONException and ends the same way.
                    if (!jsonObj.getBoolean("status")) {
                        return new ArrayList<>();
                    }
                    // An empty or missing link leaves the previous Globals value untouched.
                    if (!TextUtils.isEmpty(jsonObj.optString("ac_link"))) {
                        Globals.accountLink = jsonObj.optString("ac_link");
                    }
                    if (!TextUtils.isEmpty(jsonObj.optString("privacy_link"))) {
                        Globals.privacyPolicy = jsonObj.optString("privacy_link");
                    }
                    return SetAppListPropertiesFromJSONArray(jsonObj.getJSONArray("data"));
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    return new ArrayList<>();
                }
            }

            @Override
            protected void onPostExecute(ArrayList<AppList> appList) {
                ((AppListListener) context).OnAppListReceived(appList, isExit);
            }
        }.execute();
    }

    private static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Each read copies at most 4096 bytes until -1 marks the end, so a 10000-byte body
            // needs at least three reads.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever the response headers say.
            return out.toString("UTF-8");
        }
    }

    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jsonArray) {
        ArrayList<AppList> appLists = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // optJSONObject gives null for entries that are not objects, and those are skipped;
            // missing fields become empty strings through optString.
            JSONObject object = jsonArray.optJSONObject(i);
            if (object != null) {
                AppList appList = new AppList();
                appList.setAppName(object.optString("app_name"));
                appList.setPackageName(object.optString("package_name"));
                appLists.add(appList);
            }
        }
        return appLists;
    }
}
