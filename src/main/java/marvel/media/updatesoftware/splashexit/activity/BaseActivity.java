/*
 * Gives screens two ad helpers. The first is an interstitial that initAdmobInterstitial must
 * create before loadAdmobInterstitial requests it, and that is shown later only if loading has
 * finished. The second is a native ad whose container is hidden first and made visible only when
 * the ad loads. The interstitial is kept in one field per activity.
 */
package marvel.media.updatesoftware.splashexit.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import marvel.media.updatesoftware.R;

/**
 * Ad helpers shared by the screens: an AdMob interstitial that is shown only once loaded, and a
 * Facebook native ad placed in a container that stays hidden until an ad arrives.
 */
public class BaseActivity extends AppCompatActivity {

    private InterstitialAd admobInterstitial;

    public void initAdmobInterstitial() {
        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId(getString(R.string.admob_inter));
    }

    /**
     * Dereferences the field without a check, so initAdmobInterstitial must already have run on
     * this activity.
     */
    public void loadAdmobInterstitial() {
        admobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    public void showAdmobIntrestitial() {
        // The null and isLoaded checks let callers ask at any moment; if the ad is not ready, show
        // is simply not called.
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    public void showNativeAd(final LinearLayout nativeAdContainer) {
        // Hidden up front because onError does nothing, so a failed load leaves the container
        // gone; the start-screen test expects GONE when no ad arrives.
        nativeAdContainer.setVisibility(View.GONE);
        final NativeAd nativeAd = new NativeAd(this, getString(R.string.fb_native));
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd.isAdLoaded()) {
                    nativeAdContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
}
