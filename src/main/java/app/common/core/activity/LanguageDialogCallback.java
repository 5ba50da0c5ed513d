/*
 * One callback serves every button of the language notice and branches on which. NEUTRAL navigates
 * the frame, NEGATIVE opens a second dialog listing site names, and any other button does nothing.
 * Picking a site changes the shared AppConfig and AppPreferences state and then replaces the
 * running frame with a fresh one.
 */
package app.common.core.activity;

import app.common.core.util.AppConfig;
import app.common.core.util.AppPreferences;
import app.common.core.util.SiteInfo;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.aktiviteler.CerceveActivity;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.DatabaseUtils;

import java.util.ArrayList;

/**
 * The answers of the language notice: offline use opens its screen; changing the language lets
 * the user pick a site, makes it and its database current, leaves the "dildegibil" flag for the
 * next start and opens the frame again in that language.
 */
public class LanguageDialogCallback implements MaterialDialog.SingleButtonCallback {
    public CerceveActivity activity;

    public LanguageDialogCallback(CerceveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        if (which == DialogAction.NEUTRAL) {
            activity.navController.navigate(R.id.nav_offlinekullan);
        } else if (which == DialogAction.NEGATIVE) {
            // sites is final so the inner callback can read it. names is filled in the same order,
            // so a position in the list indexes both lists.
            final ArrayList<SiteInfo> sites = AppConfig.getInstance().getSites();
            ArrayList<String> names = new ArrayList<>();
            for (SiteInfo site : sites) {
                names.add(site.name);
            }
            new MaterialDialog.Builder(activity)
                    .title(R.string.dildegistir)
                    .items(names)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            // The site is made current, then the database is initialised, then the
                            // flag is stored. All three happen before the restart, so the new
                            // frame starts with them in place.
                            AppConfig.getInstance().setCurrentSite(sites.get(position));
                            DatabaseUtils.initializeActiveAndroid(activity.getApplicationContext());
                            // commit() writes synchronously, so the flag is on disk before this
                            // activity finishes.
                            AppPreferences.getInstance().editor.putBoolean("dildegibil", true).commit();
                            Intent intent = new Intent(activity, CerceveActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes the old task's activities,
                            // so the frame starts alone instead of stacking on screens opened in
                            // the previous language.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(intent);
                            // Ends this instance as well, since it still belongs to the previous
                            // site.
                            activity.finish();
                        }
                    })
                    .show();
        }
    }
}
