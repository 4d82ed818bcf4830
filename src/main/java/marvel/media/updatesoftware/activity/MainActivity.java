/*
 * Serves as a menu of six image buttons: back leaves, one opens the system device-info settings,
 * and the other four start the info, installed, system and scan screens. Before the installed,
 * system or scan screen starts, it sets two public static flags that other code can read to learn
 * which was chosen. A child started with request code 100 that returns RESULT_OK makes this screen
 * record RESULT_OK for its own caller too.
 */
package marvel.media.updatesoftware.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import marvel.media.updatesoftware.R;
import marvel.media.updatesoftware.splashexit.activity.BaseActivity;

public class MainActivity extends BaseActivity {

    ImageView ivInfo, ivVersion, ivInstalled, ivSystem, ivScan, ivBack;
    /**
     * Both flags are static, so they outlive this instance and hold whatever the last button press
     * wrote.
     */
    public static Boolean isSystem = false;
    public static Boolean isScan = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ivInfo = findViewById(R.id.ivInfo);
        ivVersion = findViewById(R.id.ivVersion);
        ivInstalled = findViewById(R.id.ivInstalled);
        ivSystem = findViewById(R.id.ivSystem);
        ivScan = findViewById(R.id.ivScan);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, InfoActivity.class);
                // 100 is the only request code onActivityResult reacts to, so a child whose result
                // should pass upward must be started with it.
                startActivityForResult(intent, 100);
            }
        });
        ivVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If no activity handles this settings action, startActivity throws and the
                    // toast is shown instead.
                    Intent intent = new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, "Device Not Supported." ,Toast.LENGTH_SHORT).show();
                }

            }
        });

        ivInstalled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSystem = false;
                isScan = false;
                Intent intent = new Intent(MainActivity.this, InstalledActivity.class);
                startActivityForResult(intent, 100);
            }
        });

        ivSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSystem = true;
                isScan = false;
                Intent intent = new Intent(MainActivity.this, SystemActivity.class);
                startActivityForResult(intent, 100);
            }
        });

        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSystem = false;
                isScan = true;
                Intent intent = new Intent(MainActivity.this, ScanActivity.class);
                startActivityForResult(intent, 100);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only records the result; this screen keeps running, and its caller sees RESULT_OK once
        // it finishes. Other codes or a cancelled child leave the result unchanged.
        if (requestCode==100 && resultCode==RESULT_OK)
            setResult(RESULT_OK);
    }

}
