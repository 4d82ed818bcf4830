/*
 * Lists the device's build properties as label and value pairs in a RecyclerView through
 * InfoAdapter. While the list is built, it also loads an interstitial ad with this activity as its
 * listener. onAdLoaded shows the ad as soon as it arrives, and onDestroy releases it. Going back
 * returns RESULT_OK to the caller.
 */
package marvel.media.updatesoftware.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

import marvel.media.updatesoftware.R;
import marvel.media.updatesoftware.adapter.InfoAdapter;
import marvel.media.updatesoftware.model.Info;

public class InfoActivity extends AppCompatActivity implements InterstitialAdListener {


    ImageView ivBack;
    RecyclerView my_recycler_view;
    ArrayList<Info> info;
    InfoAdapter infoAdapter;
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // Loading runs in the background, so the ad can appear over the list at any moment once
        // onAdLoaded fires.
        showFbFullAd();

        // The data is built before the adapter, which receives this list when it is created.
        info = fill_data();

        my_recycler_view = findViewById(R.id.my_recycler_view);
        ivBack = findViewById(R.id.ivBack);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        infoAdapter = new InfoAdapter(this, info);
        my_recycler_view.setLayoutManager(linearLayoutManager);
        my_recycler_view.setAdapter(infoAdapter);


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Items are shown in the order they are added; each label is a fixed string, and each value
     * comes from android.os.Build.
     */
    private ArrayList<Info> fill_data() {
        ArrayList<Info> list = new ArrayList<>();
        list.add(new Info("SERIAL", Build.SERIAL));

        list.add(new Info("MODEL", Build.MODEL));
        list.add(new Info("ID", Build.ID));
        list.add(new Info("MANUFACTURER", Build.MANUFACTURER));
        list.add(new Info("BRAND", Build.BRAND));
        list.add(new Info("TYPE", Build.TYPE));
        list.add(new Info("USER", Build.USER));
        // BASE is an int constant, so it is turned into text by joining it with "".
        list.add(new Info("BASE", Build.VERSION_CODES.BASE + ""));
        list.add(new Info("INCREMENTAL", Build.VERSION.INCREMENTAL));
        list.add(new Info("SDK", Build.VERSION.SDK));
        list.add(new Info("BOARD", Build.BOARD));
        list.add(new Info("HOST", Build.HOST));
        list.add(new Info("RELEASE", Build.VERSION.RELEASE));
        list.add(new Info("DISPLAY", Build.DISPLAY));
        list.add(new Info("HARDWARE", Build.HARDWARE));
        list.add(new Info("PRODUCT", Build.PRODUCT));
        list.add(new Info("TAGS", Build.TAGS));
        // Build.TIME is a count of milliseconds since the epoch, shown as a raw number rather than
        // as a date.
        list.add(new Info("TIME", Build.TIME + ""));

        return list;
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to a caller that started this screen with startActivityForResult, then
        // closes it.
        setResult(RESULT_OK);
        finish();
    }

    private void showFbFullAd() {
        // The ad placement ID is read from the fb_inter string resource.
        interstitialAd = new InterstitialAd(InfoActivity.this, getString(R.string.fb_inter));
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
        // The isAdLoaded check makes sure show() is called only on an ad that is ready.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * A load error is ignored, so the list simply stays on screen with no ad.
     */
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
