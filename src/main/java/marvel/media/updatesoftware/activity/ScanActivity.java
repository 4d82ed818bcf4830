/*
 * Walks through the installed packages one at a time, fetching each package's store page with
 * Jsoup on a background thread and collecting packages whose listed current version differs from
 * the installed version name into the static updateList. onCreate prepares the first package and
 * starts one VersionChecker; each task's onPostExecute prepares the next package and starts a
 * fresh task, so pages are fetched strictly in sequence. A full-screen ad is requested on start
 * and shown once it loads. After the last package, the screen shows a finished state and hands off
 * to InstalledActivity.
 */
package marvel.media.updatesoftware.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.skyfishjy.library.RippleBackground;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import marvel.media.updatesoftware.R;
import marvel.media.updatesoftware.splashexit.global.Globals;
import marvel.media.updatesoftware.numberProgressBar.NumberProgressBar;
import marvel.media.updatesoftware.other.GetAPKInfo;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ScanActivity extends AppCompatActivity implements InterstitialAdListener {

    RippleBackground rippleBackground;
    ImageView centerImage;
    GetAPKInfo getAPKInfo;
    Drawable drawable;
    String ApplicationVersionName, Avail, ApplicationLabelName, ApplicationPackageName;
    /**
     * Counts the packages handed to a check so far and is also the index of the next package to
     * load; it starts at 1 because onCreate already loads index 0.
     */
    int i = 1;
    List<String> stringList;
    /**
     * Static, so it outlives this screen after the handoff; every onCreate replaces it with an
     * empty list, dropping earlier results.
     */
    public static List<String> updateList;
    TextView tvname, tvScan;
    TextView tvTotal;
    NumberProgressBar number_progress_bar;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        showFbFullAd();
        updateList = new ArrayList<String>();
        getAPKInfo = new GetAPKInfo(this);
        stringList = getAPKInfo.GetAllInstalledApkInfo();
        rippleBackground = findViewById(R.id.content);
        centerImage = findViewById(R.id.centerImage);
        tvname = findViewById(R.id.tvname);
        tvScan = findViewById(R.id.tvScan);
        number_progress_bar = findViewById(R.id.number_progress_bar);
        tvTotal = findViewById(R.id.tvTotal);


        // Example: with 3 packages the bar max is 3, and onPreExecute sets progress to 1, 2, then
        // 3 as i advances, so the bar is full on the last check.
        number_progress_bar.setMax(stringList.size());
        tvTotal.setText("(" + stringList.size() + ")");

        rippleBackground.startRippleAnimation();
        // Requires at least one entry in stringList.
        ApplicationPackageName = stringList.get(0);
        drawable = getAPKInfo.getAppIconByPackageName(ApplicationPackageName);
        ApplicationLabelName = getAPKInfo.GetAppName(ApplicationPackageName);
        ApplicationVersionName = getAPKInfo.GetAppVersion(ApplicationPackageName);


        try {
            new VersionChecker().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the back key cannot leave while the chain of checks runs.
        Toast.makeText(this, "Let Scanning Finish...", Toast.LENGTH_SHORT).show();
    }

    public class VersionChecker extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            centerImage.setImageDrawable(drawable);
            tvname.setText(ApplicationLabelName);
            number_progress_bar.setProgress(i);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                Document html;
                // Each request waits up to 30000 ms; an IOException such as a timeout is caught
                // below, and that package is then not added.
                html = Jsoup
                        .connect(Globals.storeUrl
                                + ApplicationPackageName + "&hl=en")
                        .timeout(30000)
                        .userAgent(
                                "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com").get();


                if (html != null) {
                    // Reads the siblings of each element whose own text holds the label as version
                    // values; any sibling differing from the installed version name adds the
                    // package, and the contains check keeps it from being added twice when several
                    // siblings or labels match.
                    Elements labels = html.getElementsContainingOwnText("Current Version");
                    for (Element label : labels) {
                        if (label.siblingElements() != null) {
                            Elements siblings = label.siblingElements();
                            for (Element sibling : siblings) {
                                Avail = sibling.text();
                                if (!Avail.equals(ApplicationVersionName) && !updateList.contains(ApplicationPackageName)) {
                                    updateList.add(ApplicationPackageName);
                                    Log.e("Found", ApplicationPackageName + "=" + sibling.text());
                                }
                            }
                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Trace with 3 packages: after index 0 is checked, i is 1, so index 1 loads and i
            // becomes 2; then index 2 loads and i becomes 3; after the third check 3 < 3 fails and
            // the scan ends.
            if (i < stringList.size()) {
                ApplicationPackageName = stringList.get(i);
                ApplicationLabelName = getAPKInfo.GetAppName(ApplicationPackageName);
                ApplicationVersionName = getAPKInfo.GetAppVersion(ApplicationPackageName);
                drawable = getAPKInfo.getAppIconByPackageName(ApplicationPackageName);
                i++;

                try {
                    Log.e("i=", "" + i);
                    // A new task each time, since one AsyncTask instance can run only once.
                    new VersionChecker().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                centerImage.setImageResource(R.drawable.done);
                tvScan.setText("Scan Complete");
                rippleBackground.stopRippleAnimation();
                tvname.setVisibility(View.GONE);

                Intent intent = new Intent(ScanActivity.this, InstalledActivity.class);
                startActivity(intent);
                // Finishing removes the scan from the back stack, so back from the next screen
                // does not return here.
                finish();
            }

        }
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

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
