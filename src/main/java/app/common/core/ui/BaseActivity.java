package app.common.core.ui;

import app.common.core.util.AppConfig;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screens' common AppCompatActivity: its action bar comes from the theme, and its context
 * speaks the current site's language.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(AppConfig.getInstance().applyLocale(base));
    }
}
