package marvel.media.updatesoftware.splashexit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Holds the start screen and the exit screen. Back on the start screen (result 101) opens the exit
 * screen; its exit button (RESULT_OK) ends the app, and No brings the start screen back.
 */
public class SplashActivity extends AppCompatActivity {

    private static final int REQUEST_START = 100;
    private static final int REQUEST_EXIT = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStart();
    }

    private void showStart() {
        startActivityForResult(new Intent(this, MainActivity1.class), REQUEST_START);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_START && resultCode == 101) {
            startActivityForResult(new Intent(this, ExitActivity.class), REQUEST_EXIT);
        } else if (requestCode == REQUEST_EXIT && resultCode != RESULT_OK) {
            showStart();
        } else {
            finish();
        }
    }
}
