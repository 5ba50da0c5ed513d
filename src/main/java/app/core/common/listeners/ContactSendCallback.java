package app.core.common.listeners;

import app.core.common.services.ApiClient;

import android.view.View;

import com.galtario.SorularlaIslamiyet.fragments.IletisimFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The contact form's answer: a sent message ("durum" 1) swaps the form for the sent view; else the
 * form stays for another try.
 */
public class ContactSendCallback implements ApiClient.Callback {
    public IletisimFragment fragment;

    public ContactSendCallback(IletisimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.containerPosting.setVisibility(View.GONE);
        try {
            if (response != null && new JSONObject(response).optInt("durum") == 1) {
                fragment.viewInputs.setVisibility(View.GONE);
                fragment.containerSended.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
