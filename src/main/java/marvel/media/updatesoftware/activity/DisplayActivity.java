/*
 * Shows one app chosen on an earlier screen, taking its version, package, logo and name from
 * static fields of AppAdapter, and offers buttons to launch it, open its store page, update it or
 * uninstall it through intents. When MainActivity.isSystem is false, a VersionChecker AsyncTask
 * downloads the store page with Jsoup and puts the listed version into the Avail field. Its
 * onPostExecute then compares Avail with the installed version to set the update label and whether
 * the update card is clickable. A confirmed uninstall drops the app's entry from
 * ScanActivity.updateList when in scan mode, and returns to InstalledActivity.
 */
package marvel.media.updatesoftware.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import marvel.media.updatesoftware.R;
import marvel.media.updatesoftware.splashexit.global.Globals;
import marvel.media.updatesoftware.adapter.AppAdapter;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DisplayActivity extends AppCompatActivity {

    ImageView ivBack,ivLogo;
    TextView tvName;
    TextView tvCurrent;
    TextView tvUpdate;
    CardView card_view_launch, card_view_Play, card_view_update,card_view_uninstall;
    String Current;
    String PackageName;
    TextView tvAvailable;


    String Avail;
    /**
     * Matched in onActivityResult to tell the uninstall result apart from any other.
     */
    int UNINSTALL_REQUEST_CODE=1;
    /**
     * Kept as a field so onDestroy can cancel a lookup that has not finished.
     */
    VersionChecker versionChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);

        // AppAdapter's static fields must already hold the chosen app when this screen opens,
        // because they are read only once, here.
        Current = AppAdapter.AppVersion;
        // Set before the store lookup below starts, which reads it on another thread.
        PackageName = AppAdapter.AppPackage;

        ivBack = findViewById(R.id.ivBack);
        ivLogo = findViewById(R.id.ivLogo);
        tvName=findViewById(R.id.tvName);
        tvCurrent=findViewById(R.id.tvCurrent);
        tvUpdate=findViewById(R.id.tvUpdate);
        tvAvailable = findViewById(R.id.tvAvailable);

        card_view_launch=findViewById(R.id.card_view_launch);
        card_view_Play=findViewById(R.id.card_view_Play);
        card_view_update=findViewById(R.id.card_view_update);
        card_view_uninstall=findViewById(R.id.card_view_uninstall);


        // In system mode there is no network lookup: the installed version is shown as the
        // available one, and the store and uninstall cards are hidden.
        if(MainActivity.isSystem)
        {
            tvAvailable.setText(Current);
            tvUpdate.setText("App is up to date");

            card_view_update.setClickable(false);
            card_view_Play.setVisibility(View.GONE);
            card_view_uninstall.setVisibility(View.GONE);
        }
        else
        {

            Log.e("in", "in");
            try {
                // The store page is fetched off the UI thread. The available version and update
                // state are filled in later by onPostExecute, unless the screen goes first.
                versionChecker = new VersionChecker();
                // execute() runs onPreExecute on this thread before returning, so the progress
                // dialog is already showing when onCreate goes on.
                versionChecker.execute();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        ivLogo.setImageDrawable(AppAdapter.AppLogo);
        tvName.setText(AppAdapter.AppName);
        tvCurrent.setText(Current);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        card_view_launch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any exception from building or starting the launch intent, such as no
                    // activity to handle it, is reported only as a short toast.
                    Intent intent = getPackageManager().getLaunchIntentForPackage(PackageName);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(DisplayActivity.this, "Unable To Launch", Toast.LENGTH_SHORT).show();
                }
            }
        });


        card_view_Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market: URI opens the store app; if no activity can handle it, the
                    // ActivityNotFoundException is caught and the same page opens as a web URL.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PackageName)));
                }
            }
        });

        card_view_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnClickListener makes a view clickable again, which undoes the
                // setClickable(false) call made earlier in system mode, so this check is what
                // keeps the update card doing nothing there.
                if(!MainActivity.isSystem) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + PackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + PackageName)));
                    } }
            }
        });

        card_view_uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                intent.setData(Uri.parse("package:"+ PackageName));
                // Asks the uninstaller to report its outcome, so onActivityResult gets RESULT_OK,
                // RESULT_CANCELED or RESULT_FIRST_USER.
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                startActivityForResult(intent,UNINSTALL_REQUEST_CODE);

            }
        });
    }


    public class VersionChecker extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
          // The dialog is kept in a field so that onPostExecute, or onDestroy after a cancel, can
          // dismiss it.
          progressDialog=ProgressDialog.show(DisplayActivity.this,"Please Wait",
                    "Checking For Update");
        }


        @Override
        protected String doInBackground(String... params) {

            Document doc = null;
            try {
                // The URL is Globals.storeUrl, then the package name, then "&hl=en", which asks
                // for the English page so the "Current Version" text can match; the 30000 ms
                // timeout is 30 seconds, and a timeout or any other IOException leaves Avail
                // unchanged.
                doc = Jsoup.connect(Globals.storeUrl + PackageName + "&hl=en").timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").get();
                if (doc != null) {
                    // The version text sits in a sibling of the "Current Version" label
                    Elements labels = doc.getElementsContainingOwnText("Current Version");
                    // Every sibling of every matching label overwrites Avail, so the last sibling
                    // visited wins; with no match, Avail stays null.
                    for (Element label : labels) {
                        if (label.siblingElements() != null) {
                            Elements siblings = label.siblingElements();
                            for (Element sibling : siblings) {
                                Avail = sibling.text();
                            }
                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // The result is passed through the Avail field, so the return value is always null and
            // onPostExecute ignores its argument.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
           progressDialog.dismiss();

            // A null Avail covers both a failed fetch and a page without the label.
            if (Avail==null) {
                tvAvailable.setText("Not Available");
            } else {
                tvAvailable.setText(Avail);
                // The comparison is an exact string match: "2.1.0" against an installed "2.1"
                // counts as an update.
                if(Avail.equals(Current))
                {
                    tvUpdate.setText("App is up to date");
                    card_view_update.setClickable(false);
                }
                else
                {
                    tvUpdate.setText("Update");
                    card_view_update.setClickable(true);
                }
            }


            }
    }

    @Override
    protected void onDestroy() {
        // A lookup still running is cancelled, so its result reaches no view of this screen.
        if (versionChecker != null) {
            versionChecker.cancel(true);
            // After a cancel, AsyncTask calls onCancelled instead of onPostExecute, so the dialog
            // must be closed here.
            versionChecker.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == UNINSTALL_REQUEST_CODE)
        {
            //refresh your view
            if(resultCode == RESULT_OK){
                Log.d("TAG", "onActivityResult: user accepted the (un)install");
                // In scan mode, the entry at AppAdapter.pos is removed from the shared update list
                // before the list screen is opened again to read it.
                if(MainActivity.isScan)
                {
                    ScanActivity.updateList.remove(AppAdapter.pos);
                }

                Intent intent=new Intent(this,InstalledActivity.class);
                // CLEAR_TOP closes the activities stacked above a running InstalledActivity, this
                // one included.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }else if(resultCode == RESULT_CANCELED){
                Log.d("TAG", "onActivityResult: user canceled the (un)install");
            }else if(resultCode == RESULT_FIRST_USER){
                // The installer reports RESULT_FIRST_USER when the uninstall did not succeed.
                Log.d("TAG", "onActivityResult: failed to (un)install");
            }

        }
    }
}
