package marvel.media.updatesoftware.splashexit.adapter;

import android.content.Context;

import java.util.ArrayList;

import marvel.media.updatesoftware.splashexit.model.AppList;

/**
 * The exit screen's grid shows the same items as the start screen's row.
 */
public class AppListAdapterExit extends AppListAdapterSplash1 {

    public AppListAdapterExit(Context context, ArrayList<AppList> appList) {
        super(context, appList);
    }
}
