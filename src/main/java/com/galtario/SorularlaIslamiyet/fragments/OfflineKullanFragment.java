/*
 * Builds one row per configured site on the offline-use screen. onCreateView inflates the screen
 * and binds the container. onActivityCreated then inflates an item_offline row for each SiteInfo
 * from AppConfig, adds it to the container and hands the row and the site to a new
 * OfflineSiteView. Rows appear in the order getSites returns them.
 */
package com.galtario.SorularlaIslamiyet.fragments;

import app.common.core.util.AppConfig;
import app.common.core.util.SiteInfo;
import app.core.common.views.OfflineSiteView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtario.SorularlaIslamiyet.R;

import java.util.ArrayList;

public class OfflineKullanFragment extends Fragment {

    @BindView(R.id.llcontainer)
    public LinearLayout llcontainer;

    public OfflineKullanFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_offlinekullan, container, false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast requires getSites to return an ArrayList; any other List type would throw
        // ClassCastException here.
        ArrayList<SiteInfo> sites = (ArrayList<SiteInfo>) AppConfig.getInstance().getSites();

        for (SiteInfo site : sites){
                // Inflated with no parent, so the root's layout attributes from the XML are not
                // applied, and addView gives the row default layout params.
                View row = getLayoutInflater().inflate(R.layout.item_offline, null, true);
                llcontainer.addView(row);

                new OfflineSiteView(this, row, site);
        }

    }
}
