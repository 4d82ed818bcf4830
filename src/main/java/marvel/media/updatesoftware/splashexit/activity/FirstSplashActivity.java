/*
 * Runs a full-screen splash that asks for call log, SMS and contacts access, shows an interstitial
 * ad and then hands off to SplashActivity. onCreate starts a 7-second progress animation, a
 * 15-second fallback timer and the ad load, then requests any missing permissions. The Ad_Show
 * flag is shared by the ad callbacks and both timers: whichever path opens SplashActivity first
 * clears it, and the others then do nothing. For example, an ad that loads at 4 s opens
 * SplashActivity, shows over it and clears the flag, so the 15 s timer skips and closing the ad
 * finishes this screen.
 */
package marvel.media.updatesoftware.splashexit.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import marvel.media.updatesoftware.R;

public class FirstSplashActivity extends AppCompatActivity {
    /**
     * Requested together in this order, and onRequestPermissionsResult reads results by index, so
     * index 1 is READ_CALL_LOG, 2 is READ_SMS and 3 is READ_CONTACTS.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_SMS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
    };
    private int REQUEST_PERMISSION_SETTING = 1;
    private InterstitialAd interstitialAd;
    private CircleProgressBar adSkipProgress;
    /**
     * True from the ad load until a path to SplashActivity runs; it keeps that hand-off from
     * happening twice.
     */
    private boolean Ad_Show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first_splash);
        setView();
        CheckStatus();
    }

    /**
     * Fills the skip bar from 0 to 100 over 7000 ms, about 70 ms per step, on its own clock; it
     * does not follow the ad or the timers.
     */
    private void simulateProgress() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int progress = (int) valueAnimator.getAnimatedValue();
                adSkipProgress.setProgress(progress);
            }
        });
        valueAnimator.setDuration(7000);
        valueAnimator.start();
    }

    private void setView() {
        adSkipProgress = findViewById(R.id.ad_skip_progress);
        Handler handler = new Handler();
        // Fallback posted before the ad load starts: if no other path has cleared the flag after
        // 15 s, go to SplashActivity and close this screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Ad_Show) {
                    HomeScreen();
                }
            }
        }, 15000);
        simulateProgress();
        LoadAd();
    }

    private void LoadAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Set after loadAd is called but before the listener is attached; the callbacks arrive
        // later and need it true to act.
        Ad_Show = true;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // SplashActivity is started first while this screen stays open, so the ad shows on
                // top and onAdClosed finishes this screen afterwards. Clearing the flag stops both
                // timers from starting SplashActivity a second time.
                if (interstitialAd.isLoaded() && Ad_Show) {
                    HomeScreenWithoutFinish();
                    Ad_Show = false;
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // On a failed load, wait 3 s and move on only if nothing else has moved on first.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Ad_Show) {
                            HomeScreen();
                        }
                    }
                }, 3000);
            }

            @Override
            public void onAdClosed() {
                finish();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    /**
     * Used when an ad will show over the next screen; this one stays open until the ad is closed.
     */
    private void HomeScreenWithoutFinish() {
        Ad_Show = false;
        startActivity(new Intent(FirstSplashActivity.this, SplashActivity.class));
    }

    /**
     * Both timer paths end here; clearing the flag keeps the other timer from repeating the
     * hand-off.
     */
    private void HomeScreen() {
        Ad_Show = false;
        startActivity(new Intent(FirstSplashActivity.this, SplashActivity.class));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only results with one to five entries are examined; the check uses entries 1 and 2, the
        // call log read and SMS read results.
        if (grantResults.length > 0 && grantResults.length <= 5) {
            if (grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                // shouldShowRequestPermissionRationale is an Activity method only from API 23,
                // hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean showCallLogRationale = shouldShowRequestPermissionRationale(permissions[1]);
                    boolean showSmsRationale = shouldShowRequestPermissionRationale(permissions[2]);
                    boolean showContactsRationale = shouldShowRequestPermissionRationale(permissions[3]);
                    // The rationale flag is true for a denial without "don't ask again". When it
                    // is true for all three permissions, the screen closes and no timer or ad moves on.
                    if (showCallLogRationale && showSmsRationale && showContactsRationale) {
                        Ad_Show = false;
                        finish();
                    }
                }
            }
            // Logs the call log, SMS and contacts read results whether or not they were granted.
            Log.e("Launcher", "permission accepted " + grantResults[1] + " : " + grantResults[2] + " : " + grantResults[3]);
        }
    }

    @Override
    public boolean isInMultiWindowMode() {
        return super.isInMultiWindowMode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whenever a started activity returns, permissions are checked again and any still missing
        // are requested again.
        super.onActivityResult(requestCode, resultCode, data);
        CheckStatus();
    }

    /**
     * Back is ignored, so the screen leaves only through the ad, the timers or the permission
     * result.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * If any one of the five is missing, all five are requested again with request code 0; the
     * result handler does not look at that code.
     */
    public void CheckStatus() {
        if (ContextCompat.checkSelfPermission(FirstSplashActivity.this,
                Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(FirstSplashActivity.this,
                        Manifest.permission.WRITE_CALL_LOG) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(FirstSplashActivity.this,
                        Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(FirstSplashActivity.this,
                        Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(FirstSplashActivity.this,
                        Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat
                    .requestPermissions(FirstSplashActivity.this, PERMISSIONS, 0);
        }
    }
}
