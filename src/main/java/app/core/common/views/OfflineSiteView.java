/*
 * Binds one site's download row. The constructor finds the name, button, progress bar and ready
 * label, shows the idle state and wires the button to download. download asks the site's API for
 * all of its content as NodesJson and writes every node into the site's own database. It then
 * switches records back to the default database and stores the ready flag. showState reads that
 * flag on each call to choose what shows.
 */
package app.core.common.views;

import networking.ResponseListener;
import networking.GetRequest;
import app.common.core.util.AppPreferences;
import app.common.core.util.SiteInfo;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtario.SorularlaIslamiyet.MyApplication;
import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.fragments.OfflineKullanFragment;
import com.galtario.SorularlaIslamiyet.veritabani.activeandroid.DatabaseUtils;
import com.galtario.SorularlaIslamiyet.veritabani.jsonModel.NodeJson;
import com.galtario.SorularlaIslamiyet.veritabani.jsonModel.NodesJson;

/**
 * One site's row on the offline-use screen: its download button fetches all of the site's content
 * into the site's database and marks the site ready ("vthazir_" + language code), after which its
 * content lists are read locally.
 */
public class OfflineSiteView {
    public SiteInfo site;
    public Button btnIndir;
    public ProgressBar pbIndir;
    public TextView tvHazir;

    public OfflineSiteView(OfflineKullanFragment fragment, View view, SiteInfo site) {
        this.site = site;
        ((TextView) view.findViewById(R.id.tvSiteAdi)).setText(site.name);
        btnIndir = view.findViewById(R.id.btnIndir);
        pbIndir = view.findViewById(R.id.pbIndir);
        tvHazir = view.findViewById(R.id.tvHazir);
        // Runs before any download, so a site already marked ready opens with its label instead of
        // the button.
        showState(false);
        btnIndir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
    }

    public boolean isReady() {
        return AppPreferences.getInstance().prefs.getBoolean("vthazir_" + site.languageCode, false);
    }

    public void showState(boolean loading) {
        pbIndir.setVisibility(loading ? View.VISIBLE : View.GONE);
        // While loading, both the button and the label hide; when idle, the preference flag
        // decides, so after a failed download the button shows again for another try.
        btnIndir.setVisibility(loading || isReady() ? View.GONE : View.VISIBLE);
        tvHazir.setVisibility(!loading && isReady() ? View.VISIBLE : View.GONE);
    }

    public void download() {
        showState(true);
        // The address follows SiteInfo.getUrl, so a set siteHost changes it too; the query names
        // the platform, the site's language and the all-content operation.
        GetRequest.Builder<NodesJson> request = new GetRequest.Builder<>(site.getUrl() + "/mobilapp/api");
        request.queryParameters.put("os", "android");
        request.queryParameters.put("dil", site.languageCode);
        request.queryParameters.put("islem", "tumicerik");
        new GetRequest<>(request).fetch(NodesJson.class, new ResponseListener<NodesJson>() {
            @Override
            public void onResponse(final NodesJson response) {
                // A status other than 1 or a missing data list writes nothing and leaves the flag
                // unset; only the row's state is reset below.
                if (response.status == 1 && response.data != null) {
                    // The nodes go into the site's own database, which stays open only meanwhile.
                    DatabaseUtils.initializeActiveAndroid(MyApplication.appContext, site);
                    DatabaseUtils.executeAsTransaction(new DatabaseUtils.Callback() {
                        @Override
                        public void execute() {
                            for (NodeJson node : response.data) {
                                node.convertNodeRecord();
                            }
                        }
                    });
                    // The default database is reopened before the flag is written; commit writes
                    // synchronously, so the flag is stored by the time showState reads it.
                    DatabaseUtils.initializeActiveAndroid(MyApplication.appContext);
                    AppPreferences.getInstance().editor.putBoolean("vthazir_" + site.languageCode, true).commit();
                }
                showState(false);
            }

            @Override
            public void onError(Exception error) {
                error.printStackTrace();
                // Errors only reset the row; nothing is written and the flag stays as it was.
                showState(false);
            }
        });
    }
}
