package app.client.core.listeners;

import networking.ResponseListener;
import app.client.core.helpers.LoadingHelper;

import com.galtario.SorularlaIslamiyet.fragments.AnasayfaFragment;
import com.galtario.SorularlaIslamiyet.veritabani.jsonModel.AnasayfaJson;

/**
 * Hands the home page's answer to the home screen, which shows it and keeps it in filePath for
 * the rest of the day.
 */
public class ResponseCallback implements ResponseListener<AnasayfaJson> {
    public AnasayfaFragment fragment;
    public String filePath;

    public ResponseCallback(AnasayfaFragment fragment, String filePath) {
        this.fragment = fragment;
        this.filePath = filePath;
    }

    @Override
    public void onResponse(AnasayfaJson response) {
        if (fragment.isAdded()) {
            LoadingHelper.instance.hide(fragment.getActivity());
            fragment.handleHomeResponse(filePath, response, true);
        }
    }

    @Override
    public void onError(Exception error) {
        error.printStackTrace();
        if (fragment.isAdded()) {
            LoadingHelper.instance.hide(fragment.getActivity());
        }
    }
}
