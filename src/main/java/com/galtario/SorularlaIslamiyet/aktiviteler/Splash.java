/*
 * Shows the splash layout and routes the user onward. The first-launch help screen opens while the
 * "yardimilkacilis1" preference is still false; otherwise CerceveActivity opens after a 500 ms
 * pause. Both routes clear the task, so Back does not return to the splash.
 */
package com.galtario.SorularlaIslamiyet.aktiviteler;

import app.common.core.ui.BaseActivity;
import app.common.core.util.AppPreferences;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.galtario.SorularlaIslamiyet.R;

public class Splash extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Defaults to false, so a fresh install always goes to GiristeYardim; nothing in this
        // class sets the flag.
        boolean ilkacilisyardimi = AppPreferences.getInstance().prefs.getBoolean("yardimilkacilis1", false);
        if (!ilkacilisyardimi) {
            Intent i = new Intent(this, GiristeYardim.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent mainIntent = new Intent(Splash.this, CerceveActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainIntent);
                    // Called right after startActivity, so the custom transition applies to that
                    // launch.
                    overridePendingTransition(R.anim.splashtrans1, R.anim.splashtrans2);
                    finish();
                }
            }, 500);
        }
    }
}
