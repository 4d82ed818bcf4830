/*
 * Full-screen exit screen with a three-column grid of other apps, a hidden Yes/No bar and a
 * thank-you dialog. setNetworkdetail chooses the source for the grid: when online it shows
 * Globals.exitAppList if non-empty and then always sends a fresh request through
 * AppListJSONParser, and when offline it parses the JSON cached under "exit_json".
 * OnAppListReceived stores a received list in Globals.exitAppList and redraws the grid. No
 * finishes without a result; Yes shows the thank-you dialog, whose exit button finishes with
 * RESULT_OK. Back only reveals the bar, and a NetworkChangeReceiver built with this activity is
 * registered only between onResume and onPause.
 */
package marvel.media.updatesoftware.splashexit.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import marvel.media.updatesoftware.R;
import marvel.media.updatesoftware.splashexit.adapter.AppListAdapterExit;
import marvel.media.updatesoftware.splashexit.global.Globals;
import marvel.media.updatesoftware.splashexit.model.AppList;
import marvel.media.updatesoftware.splashexit.parser.AppListJSONParser;
import marvel.media.updatesoftware.splashexit.reciever.NetworkChangeReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends BaseActivity implements AppListJSONParser.AppListListener {

    /**
     * Used both to request the list over the network and to turn cached JSON into AppList objects.
     */
    AppListJSONParser objAppListJSONParser;
    ArrayList<AppList> appList;
    RecyclerView rvApplist;
    private LinearLayout llYes, llNo, llBottom;
    private AppListAdapterExit objAppListAdapter;
    private Dialog dialog;
    private TextView txtMoreApps;
    /**
     * A new receiver is created on every onResume and unregistered in the matching onPause.
     */
    BroadcastReceiver mNetworkBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit);
        // The interstitial is set up and loaded here so that a Yes tap can show it.
        initAdmobInterstitial();
        loadAdmobInterstitial();
        objAppListJSONParser = new AppListJSONParser();
        // bindConfirmExit must run first: it assigns rvApplist, which setRecyclerviewLayout uses,
        // and it builds the dialog that the Yes click shows.
        bindConfirmExit();
        setRecyclerviewLayout();
    }

    private void setRecyclerviewLayout() {
        rvApplist.setHasFixedSize(true);
        // Three columns, scrolling vertically.
        GridLayoutManager mngr = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        rvApplist.setLayoutManager(mngr);
    }

    private void bindConfirmExit() {
        appList = new ArrayList<>();
        rvApplist = findViewById(R.id.rvApplist);
        llBottom = findViewById(R.id.llBottom);
        // The bar stays hidden until back is pressed or an empty list is bound.
        llBottom.setVisibility(View.GONE);
        llNo = findViewById(R.id.llNo);
        llYes = findViewById(R.id.llYes);
        llYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The interstitial is requested first, then the thank-you dialog is shown over the
                // activity.
                showAdmobIntrestitial();
                dialog.show();
            }
        });
        TextView priv = findViewById(R.id.tvprivacyandpolicy);
        // createFromAsset throws if the font file is missing from assets, which would stop
        // onCreate.
        Typeface banner = Typeface.createFromAsset(getAssets(), "BreeSerif-Regular.ttf");
        priv.setTypeface(banner);
        TextView txtExit = findViewById(R.id.txt_exit);
        txtExit.setTypeface(banner);
        TextView txttile = findViewById(R.id.txtMoreApps);
        Typeface txtfont = Typeface.createFromAsset(getAssets(), "teen.ttf");
        txttile.setTypeface(txtfont);
        TextView txt1 = findViewById(R.id.txt1);
        txt1.setTypeface(txtfont);
        TextView txt2 = findViewById(R.id.txt2);
        txt2.setTypeface(txtfont);
        txtMoreApps = findViewById(R.id.txtMoreApps);
        txtMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // Globals.accountLink may have been replaced by the "ac_link" from the cached
                    // JSON in showMoreApps; any exception opening it falls through to the toast.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.accountLink)));
                } catch (Exception e) {
                    Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        llNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Finishes without setResult, so the caller receives the default RESULT_CANCELED.
                finish();
            }
        });
        thanksDialog();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this screen: the first press reveals the bar and later presses do
        // nothing.
        if (llBottom.getVisibility() == View.GONE) {
            llBottom.setVisibility(View.VISIBLE);
            llBottom.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_bottom_slide));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    public void setNetworkdetail() {
        if (Globals.CheckNet(this)) {
            // Cached entries are shown at once, and the request below is still sent, so the grid
            // can be redrawn when a new list arrives.
            if (Globals.exitAppList.size() > 0) {
                setRecyclerView(Globals.exitAppList);
            }
            requestAppListExit();
        } else {
            // Offline, the grid comes only from JSON saved earlier under "exit_json".
            showMoreApps();
        }
    }

    private void showMoreApps() {
        String morejsonapps = Globals.getPrefString(this, "exit_json");
        // With nothing cached, no grid is bound and the bar stays hidden until back is pressed.
        if (!TextUtils.isEmpty(morejsonapps)) {
            try {
                JSONObject jsonobject = new JSONObject(morejsonapps);
                // getBoolean throws when "status" is missing, so that case ends in the catch
                // below; a false status ignores the whole payload.
                if (jsonobject.getBoolean("status")) {
                    // optString yields "" for a missing key, so the isEmpty test is what keeps an
                    // absent link from overwriting the current one.
                    if (jsonobject.optString("ac_link") != null
                            && !TextUtils.isEmpty(jsonobject
                            .optString("ac_link"))) {
                        Globals.accountLink = jsonobject.optString("ac_link");
                    }
                    if (jsonobject.optString("privacy_link") != null
                            && !TextUtils.isEmpty(jsonobject
                            .optString("privacy_link"))) {
                        Globals.privacyPolicy = jsonobject
                                .optString("privacy_link");
                    }
                    // A missing "data" key throws here, after any links above were already copied
                    // into Globals.
                    JSONArray appsarray = jsonobject.getJSONArray("data");
                    // An empty array binds nothing, so unlike an empty result from the network it
                    // does not reveal the bar.
                    if ((appsarray.length() != 0)) {
                        ArrayList<AppList> exitArraylist = objAppListJSONParser
                                .SetAppListPropertiesFromJSONArray(appsarray);
                        setRecyclerView(exitArraylist);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestAppListExit() {
        // Uses the request string held in Globals.exitstr, with true marking it as the exit list.
        objAppListJSONParser.SelectAllApps(this, Globals.exitstr, true);
    }

    private void setRecyclerView(ArrayList<AppList> appList) {
        rvApplist.setVisibility(View.VISIBLE);
        // Each call builds a new adapter instead of updating the existing one.
        objAppListAdapter = new AppListAdapterExit(this, appList);
        rvApplist.setAdapter(objAppListAdapter);
        // An empty or null list reveals the bar straight away instead of waiting for back.
        if (appList == null || appList.size() <= 0) {
            llBottom.setVisibility(View.VISIBLE);
            llBottom.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_bottom_slide));
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appList, boolean isExit) {

        if (appList != null && appList.size() > 0) {
            Globals.exitAppList = appList;
            setRecyclerView(appList);
        } else {
            // A null or empty result is stored as an empty list, so Globals.exitAppList is never
            // left null here, and binding it reveals the bar.
            Globals.exitAppList = new ArrayList<AppList>();
            setRecyclerView(Globals.exitAppList);
        }
    }

    private void thanksDialog() {
        dialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dailog_thank_you);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Only the back key's ACTION_UP is passed on to the dialog's default handling;
                // returning true consumes every other key event, including the back key's
                // ACTION_DOWN.
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && (event.getAction() == KeyEvent.ACTION_UP)) {
                    return false;
                }
                return true;
            }
        });
        Typeface fonttype = Typeface.createFromAsset(getAssets(), "teen.ttf");
        LinearLayout nativeAdContainer = dialog
                .findViewById(R.id.native_ad_container);
        TextView txt = dialog.findViewById(R.id.exit_msg);
        TextView txt1 = dialog.findViewById(R.id.txt1);
        Typeface banner = Typeface.createFromAsset(getAssets(), "BreeSerif-Regular.ttf");
        txt.setTypeface(banner);
        txt1.setTypeface(banner);
        // Wraps the message, built from the app_name string, in heart symbols.
        txt.setText("\u2665 For using " + getString(R.string.app_name)
                + " \u2665");
        TextView btnexit = dialog.findViewById(R.id.exit_dialog);
        btnexit.setTypeface(fonttype);
        btnexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // RESULT_OK lets the caller tell a confirmed exit from No.
                setResult(RESULT_OK);
                finish();
            }
        });
        TextView btnfeedback = dialog
                .findViewById(R.id.send_feedback);
        btnfeedback.setTypeface(fonttype);
        btnfeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens this app's own store page; see gotoStoreRate.
                gotoStoreRate();
            }
        });
        // Fills the dialog's container through showNativeAd while the dialog is built, before it
        // is ever shown.
        showNativeAd(nativeAdContainer);
    }

    public void gotoStoreRate() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent storegoogle = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(storegoogle);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }
    }
}
