/*
 * Shows a three-slide intro with a transparent white bar and no skip button, then opens the main
 * screen. The "yardimilkacilis1" flag is written as soon as the intro is created. Both Done and
 * Skip lead to openMainActivity, which starts CerceveActivity and finishes this screen.
 */
package com.galtario.SorularlaIslamiyet.aktiviteler;

import app.common.core.intro.IntroSlideFragment;
import app.common.core.util.AppConfig;
import app.common.core.util.AppPreferences;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.galtario.SorularlaIslamiyet.R;
import com.github.paolorotolo.appintro.AppIntro;

public final class GiristeYardim extends AppIntro {

    @Override
    public void attachBaseContext(Context base) {
        // Slides are inflated with the app locale rather than the system one.
        super.attachBaseContext(AppConfig.getInstance().applyLocale(base));
    }

    public void openMainActivity() {
        Intent mainActivity = new Intent(this, CerceveActivity.class);
        // If a CerceveActivity is already in the task, the activities above it are cleared.
        mainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainActivity);
        overridePendingTransition(R.anim.splashtrans1, R.anim.splashtrans2);
        // Finishing stops Back from returning to the intro.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A limit of 5 covers all three slides, so none of them is recreated while paging.
        pager.setOffscreenPageLimit(5);

        setBarColor(ContextCompat.getColor(getBaseContext(), R.color.transparanbeyaz));
        // Skip is hidden, though its text is still set.
        showSkipButton(false);
        setSkipText(getString(R.string.atla));

        addSlide(IntroSlideFragment.newInstance(R.layout.girisyardim0));
        addSlide(IntroSlideFragment.newInstance(R.layout.girisyardim1));
        addSlide(IntroSlideFragment.newInstance(R.layout.girisyardim2));


        // Saved synchronously when the intro opens, even if the user leaves before finishing it.
        AppPreferences.getInstance().editor.putBoolean("yardimilkacilis1", true).commit();
    }

    @Override
    public void onSkipPressed(Fragment carrentFragment) {
        super.onSkipPressed(carrentFragment);
        openMainActivity();
    }

    @Override
    public void onDonePressed(Fragment carrentFragment) {
        super.onDonePressed(carrentFragment);
        openMainActivity();
    }
}
