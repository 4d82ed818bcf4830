/*
 * Lists system packages in a RecyclerView through AppAdapter and sets the shared isSystem flag on
 * every create. It requests a full-screen ad, shown once it loads, and leaving by either back path
 * reports RESULT_OK to the caller.
 */
package marvel.media.updatesoftware.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import marvel.media.updatesoftware.R;
import marvel.media.updatesoftware.adapter.AppAdapter;
import marvel.media.updatesoftware.other.GetSystemAPKInfo;
import marvel.media.updatesoftware.splashexit.activity.BaseActivity;

public class SystemActivity extends BaseActivity implements InterstitialAdListener {

    ImageView ivBack;
    RecyclerView recycler_view_system;
    AppAdapter appAdapter;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system);
        // Set here too, as the flag is lost when the process is restored on this screen.
        MainActivity.isSystem = true;
        showFbFullAd();
        initAdmobInterstitial();
        loadAdmobInterstitial();

        ivBack=findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The package list is read once here; onResume only asks the adapter to rebind its current
        // rows.
        appAdapter = new AppAdapter(this, new GetSystemAPKInfo(this).GetAllInstalledApkInfo());
        recycler_view_system = findViewById(R.id.recycler_view_system);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recycler_view_system.setLayoutManager(manager);
        recycler_view_system.setAdapter(appAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        appAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // The on-screen back button and the back key both land here, so the caller receives
        // RESULT_OK when this screen closes this way; MainActivity then passes it on to its own
        // caller.
        setResult(RESULT_OK);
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
    public void onAdLoaded(Ad ad) {
        // Shows the interstitial as soon as it finishes loading; onError is empty, so a failed
        // load shows nothing.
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
