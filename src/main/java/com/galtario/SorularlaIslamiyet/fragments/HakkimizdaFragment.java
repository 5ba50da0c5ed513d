/*
 * Shows a bundled HTML page in a WebView. onCreateView inflates the layout and binds the webView
 * field, and onActivityCreated then loads the asset file into it, which relies on that binding
 * having happened first.
 */
package com.galtario.SorularlaIslamiyet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtario.SorularlaIslamiyet.R;

public class HakkimizdaFragment extends Fragment {
    @BindView(R.id.webView)
    public WebView webView;

    public HakkimizdaFragment(){

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hakkimizda, container, false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webView.loadUrl("file:///android_asset/hakkimizda.html");

    }
}
