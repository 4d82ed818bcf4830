/*
 * Shows the landing screen: a horizontal row of promoted apps, a Facebook interstitial shown as
 * soon as it loads, a start button that opens MainActivity, account links and an image that shows
 * an AdMob interstitial. setNetworkdetail picks the list source: online, it shows the list already
 * held in Globals and requests a fresh one that arrives in OnAppListReceived; offline, it parses
 * the JSON saved under "splash_json". Each list is copied and shuffled before display, so the
 * shared Globals lists keep their own order. A NetworkChangeReceiver is registered in onResume and
 * removed in onPause, so it lives only while the screen is in front.
 */
package marvel.media.updatesoftware.splashexit.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Collections;

import marvel.media.updatesoftware.R;
import marvel.media.updatesoftware.activity.MainActivity;
import marvel.media.updatesoftware.splashexit.adapter.AppListAdapterSplash1;
import marvel.media.updatesoftware.splashexit.global.Globals;
import marvel.media.updatesoftware.splashexit.model.AppList;
import marvel.media.updatesoftware.splashexit.other.PermissionModelUtil;
import marvel.media.updatesoftware.splashexit.parser.AppListJSONParser;
import marvel.media.updatesoftware.splashexit.reciever.NetworkChangeReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity1 extends BaseActivity implements AppListJSONParser.AppListListener, View.OnClickListener, InterstitialAdListener {

    private RecyclerView rvApplist;
    private ImageView start, album;

    private AppListAdapterSplash1 objAppListAdapter1;
    private AppListJSONParser objAppListJSONParser;
    private NetworkChangeReceiver mNetworkBroadcastReceiver;
    private PermissionModelUtil modelUtil;
    private LinearLayout nativeAdContainer;
    /**
     * The Facebook interstitial; the AdMob one is handled by the inherited initAdmobInterstitial,
     * loadAdmobInterstitial and showAdmobIntrestitial.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main1);
        // The Facebook ad starts loading before the rest of the setup and shows itself through
        // onAdLoaded.
        showFbFullAd();
        modelUtil = new PermissionModelUtil(this);
        // The explanation and the system request run only when the utility reports that a
        // permission check is needed.
        if (modelUtil.needPermissionCheck()) {
            modelUtil.showPermissionExplanationThenAuthorization();
        }
        initAdmobInterstitial();
        loadAdmobInterstitial();
        objAppListJSONParser = new AppListJSONParser();
        bindview();
    }

    private void bindview() {
        nativeAdContainer = findViewById(R.id.native_ad_container);
        rvApplist = findViewById(R.id.rvApplist);
        findViewById(R.id.txtMore).setOnClickListener(this);
        ImageView imageAd = findViewById(R.id.ivAdImage);
        // The image's background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable frameAnimation = (AnimationDrawable) imageAd.getBackground();
        frameAnimation.start();
        imageAd.setOnClickListener(this);
        start = findViewById(R.id.start);
        start.setOnClickListener(this);
        album = findViewById(R.id.album);
        album.setOnClickListener(this);
        // bindview also runs in every onResume, which finds the views again and restarts the
        // animation when the screen returns.
        setRecyclerviewLayout();
    }

    private void setRecyclerviewLayout() {
        // One horizontal row; a fixed size lets RecyclerView skip measuring itself again when the
        // adapter's contents change.
        rvApplist.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvApplist.setLayoutManager(layoutManager);
    }

    private void setRecyclerView(ArrayList<AppList> list) {
        rvApplist.setVisibility(View.VISIBLE);
        // A new adapter each time, so a later list replaces the shown one instead of being merged
        // into it.
        objAppListAdapter1 = new AppListAdapterSplash1(this, list);
        rvApplist.setAdapter(objAppListAdapter1);
    }

    public void setNetworkdetail() {
        // Online, the cached Globals list is shown at once if it is not empty, and the reply to
        // the request below replaces it. Offline, only the saved JSON is used and no request is
        // made.
        if (Globals.CheckNet(this)) {
            showNativeAd(nativeAdContainer);
            if (Globals.splashAppList.size() > 0) {
                ArrayList<AppList> dummyList = new ArrayList<AppList>();
                dummyList.addAll(Globals.splashAppList);
                Collections.shuffle(dummyList);
                setRecyclerView(dummyList);
            }
            requestAppList();
        } else {
            showMoreApps();
        }
    }

    private void requestAppList() {
        // Passes false as the exit flag; OnAppListReceived treats false as the splash list, stores
        // it in Globals and shows it.
        objAppListJSONParser.SelectAllApps(MainActivity1.this, Globals.splashstr, false);
    }

    private void showMoreApps() {
        // Expected shape is a boolean "status", optional "ac_link" and "privacy_link" strings and
        // a "data" array of apps. A missing "status" or "data" throws JSONException, which is only
        // printed; a false status or an empty array also leaves the row as it was. Absent or empty
        // links keep the current Globals values.
        String spresult = Globals.getPrefString(this, "splash_json");
        if (!TextUtils.isEmpty(spresult)) {
            try {
                JSONObject jsonObj = new JSONObject(spresult);
                if (jsonObj.getBoolean("status")) {
                    if (jsonObj.optString("ac_link") != null && !TextUtils.isEmpty(jsonObj.optString("ac_link"))) {
                        Globals.accountLink = jsonObj.optString("ac_link");
                    }
                    if (jsonObj.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObj.optString("privacy_link"))) {
                        Globals.privacyPolicy = jsonObj.optString("privacy_link");
                    }
                    JSONArray dataarray = jsonObj.getJSONArray("data");
                    if (dataarray.length() != 0) {
                        ArrayList<AppList> listappListJson = objAppListJSONParser.SetAppListPropertiesFromJSONArray(dataarray);
                        ArrayList<AppList> dummyList = new ArrayList<AppList>();
                        dummyList.addAll(listappListJson);
                        Collections.shuffle(dummyList);
                        setRecyclerView(dummyList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null or empty replies become an empty list, so the Globals list is not left null here, and
     * an empty splash reply clears the shown row. Exit lists are stored but not shown.
     */
    @Override
    public void OnAppListReceived(ArrayList<AppList> applist, boolean isExit) {
        if (!isExit) {
            if (applist != null && applist.size() > 0) {
                Globals.splashAppList = applist;
            } else {
                Globals.splashAppList = new ArrayList<>();
            }
            ArrayList<AppList> dummyList = new ArrayList<AppList>();
            dummyList.addAll(Globals.splashAppList);
            Collections.shuffle(dummyList);
            setRecyclerView(dummyList);
        } else {
            if (applist != null && applist.size() > 0) {
                Globals.exitAppList = applist;
            } else {
                Globals.exitAppList = new ArrayList<>();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindview();
        // A new receiver is created on each resume and given this screen; onPause unregisters that
        // same instance.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The results passed in are ignored; the utility checks the current grant state again.
        modelUtil.needPermissionCheck();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtMore:
                try {
                    // Opens the account link in whatever app handles it; any failure, such as no
                    // app for the link, shows the toast instead of crashing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.accountLink)));
                } catch (Exception e) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ivAdImage:
                showAdmobIntrestitial();
                break;
            case R.id.start:
                // MainActivity is started for a result with code 100, and the AdMob interstitial
                // is asked to show over it; onActivityResult does nothing beyond the default with
                // that result.
                startActivityForResult(new Intent(getApplicationContext(), MainActivity.class), 100);
                showAdmobIntrestitial();
                break;

            // Same action as txtMore.
            case R.id.album:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.accountLink)));
                } catch (Exception e) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Returns result code 101 to a caller that started this screen for a result, then closes
        // it.
        setResult(101);
        finish();
    }

    private void showFbFullAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Releases the ad, which holds this screen as its listener.
        interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the Facebook interstitial the moment it loads, with no user action. The other
        // listener methods are empty, so load errors, clicks and dismissals change nothing here.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
