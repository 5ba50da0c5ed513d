/*
 * Runs searches in a WebView. A sticky SearchEvent supplies the query, which is URL-encoded into a
 * Google Custom Search address using the configured cseId and then loaded. The fragment registers
 * on the default EventBus once its activity exists and unregisters when its view is destroyed;
 * because the subscription is sticky, an event posted before registration is still delivered.
 * Links tapped in the results go to LinkHandler instead of opening in the WebView.
 */
package com.galtario.SorularlaIslamiyet.fragments;

import app.common.core.util.AppConfig;
import app.client.core.helpers.LinkHandler;
import app.client.core.helpers.LoadingHelper;
import app.client.core.models.SearchEvent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtario.SorularlaIslamiyet.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AraGoogleFragment extends Fragment {
    @BindView(R.id.webView)
    public WebView mwebview;

    /**
     * Ties the loading indicator to page rendering and sends link navigation elsewhere.
     */
    public class SearchWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the indicator that onEvent shows before calling loadUrl.
            LoadingHelper.instance.hide(getActivity());
            // when completely rendered
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Returning true stops the WebView from loading url itself, so LinkHandler decides
            // where the link goes.
            LinkHandler.instance.handle((AppCompatActivity) getActivity(), url);
            // when click on link
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String
                failingUrl) {
            // when something went wrong
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_aragoogle, container, false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mwebview.getSettings().setJavaScriptEnabled(true);
        mwebview.getSettings().setDomStorageEnabled(true);
        mwebview.setWebViewClient(new SearchWebViewClient());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onEvent(SearchEvent event) {
        // Removing the sticky event stops it from being delivered again when the fragment
        // registers later.
        EventBus.getDefault().removeStickyEvent(event);
        String query = event.query;
        try {
            // Spaces become "+" and reserved characters are percent-escaped; for example "namaz
            // vakti" becomes "namaz+vakti".
            final String encodedQuery = URLEncoder.encode(query, "utf-8");
            LoadingHelper.instance.show(getActivity(), true);
            String url = "https://cse.google.com/cse?q=" + encodedQuery + "&client=google-csbe&cx=" + AppConfig.getInstance().settings.cseId;
            mwebview.loadUrl(url);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support.
            e.printStackTrace();
        }
    }
}
