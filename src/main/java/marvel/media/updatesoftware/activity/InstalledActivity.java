/*
 * Shows a list of apps in a RecyclerView through AppAdapter. When MainActivity.isScan is true, the
 * list is the static ScanActivity.updateList; otherwise it is every installed app returned by
 * GetAPKInfo. Opening the screen also requests a Facebook interstitial, shown as soon as it loads,
 * and an AdMob interstitial through BaseActivity's init and load methods. Going back returns
 * RESULT_OK.
 */
package marvel.media.updatesoftware.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import marvel.media.updatesoftware.R;
import marvel.media.updatesoftware.adapter.AppAdapter;
import marvel.media.updatesoftware.other.GetAPKInfo;
import marvel.media.updatesoftware.splashexit.activity.BaseActivity;

public class InstalledActivity extends BaseActivity implements InterstitialAdListener{

    RecyclerView recycler_view_installed;
    AppAdapter appAdapter;

    ImageView ivBack;
    TextView tvTitle,tvNo;
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installed);

        // All ad requests start before the views are bound, so the ads load while the list is
        // being built.
        showFbFullAd();
        initAdmobInterstitial();
        loadAdmobInterstitial();

        tvTitle = findViewById(R.id.tvTitle);
        ivBack = findViewById(R.id.ivBack);
        tvNo = findViewById(R.id.tvNo);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // In scan mode, the list is the static one that ScanActivity fills and that
        // DisplayActivity removes from after an uninstall.
        if (MainActivity.isScan) {
            tvTitle.setText("Updates");
            // An empty update list shows the tvNo message, but an adapter is still attached below,
            // with no rows.
            if(ScanActivity.updateList.size()==0)
            {
                tvNo.setVisibility(View.VISIBLE);
            }

            appAdapter = new AppAdapter(this, ScanActivity.updateList);
        } else {
            tvTitle.setText("Installed Apps");
            // In the other mode, the installed apps are queried again each time this screen is
            // created.
            GetAPKInfo ob = new GetAPKInfo(this);
            appAdapter = new AppAdapter(this, ob.GetAllInstalledApkInfo());
        }



        recycler_view_installed = findViewById(R.id.recycler_view_installed);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The RecyclerView needs a layout manager to place its rows; this one stacks them
        // vertically.
        recycler_view_installed.setLayoutManager(linearLayoutManager);
        recycler_view_installed.setAdapter(appAdapter);

    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }



    private void showFbFullAd() {
        interstitialAd = new InterstitialAd(InstalledActivity.this, getString(R.string.fb_inter));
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
        // Shown only once the ad is ready; a failed load goes to the empty onError, and the list
        // stays on screen.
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
