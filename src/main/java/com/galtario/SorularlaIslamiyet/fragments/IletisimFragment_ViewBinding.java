/*
 * Binds the contact form views of an IletisimFragment and gives the send button a click handler
 * that validates the input and posts it. On a click, the name must be 3 to 20 characters, the
 * message 10 to 600, and the mail must match a simple address pattern. When the question switch is
 * visible, it must also be checked. The checks run in that order, and each failure shows a long
 * toast with a localized text. On success, the posting container is shown and a JSON map is passed
 * to ApiClient.instance.post. unbind clears every bound field and removes the click listener.
 */
package com.galtario.SorularlaIslamiyet.fragments;

import app.core.common.listeners.ContactSendCallback;
import app.core.common.services.ApiClient;
import app.common.core.util.AppConfig;
import app.common.core.util.SiteInfo;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtario.SorularlaIslamiyet.MyApplication;
import com.galtario.SorularlaIslamiyet.R;
import com.google.gson.Gson;

import java.util.HashMap;

public class IletisimFragment_ViewBinding implements Unbinder {
  public IletisimFragment target;

  /**
   * Kept so that unbind can detach the click listener from the send button.
   */
  public View viewBtnSend;

  @UiThread
  public IletisimFragment_ViewBinding(final IletisimFragment target, View source) {
    this.target = target;

    target.tvLink = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'tvLink'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etMail = Utils.findRequiredViewAsType(source, R.id.etMail, "field 'etMail'", EditText.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    target.switchQuestions = Utils.findRequiredViewAsType(source, R.id.switchQuestions, "field 'switchQuestions'", Switch.class);
    target.viewInputs = Utils.findRequiredViewAsType(source, R.id.viewInputs, "field 'viewInputs'", LinearLayout.class);
    target.containerPosting = Utils.findRequiredViewAsType(source, R.id.containerPosting, "field 'containerPosting'", LinearLayout.class);
    target.containerSended = Utils.findRequiredViewAsType(source, R.id.containerSended, "field 'containerSended'", LinearLayout.class);
    viewBtnSend = Utils.findRequiredView(source, R.id.btnSend, "method 'btnSend'");
    // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap does not
    // run doClick twice.
    viewBtnSend.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        String name = target.etName.getText().toString();
        String mail = target.etMail.getText().toString();
        String message = target.etMessage.getText().toString();
        // Lengths count chars of the untrimmed text. Example: a 2-character name or a
        // 601-character message both lead to the same toast in the final else.
        if (name.length() >= 3 && name.length() <= 20 && message.length() >= 10 && message.length() <= 600) {
          // The pattern needs letters, digits, dot, underscore or hyphen before the @. After it
          // come one or more labels each ending in a dot, then a letter-only ending, so a domain
          // with no dot fails.
          if (mail.length() != 0 && mail.matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+")) {
            // The switch is required only while it is visible, which IletisimFragment sets from
            // the question-form config.
            if (target.switchQuestions.getVisibility() == View.VISIBLE && !target.switchQuestions.isChecked()) {
              String text = target.getString(R.string.sorusormuyorumisaretle);
              Toast.makeText(MyApplication.appContext, text, Toast.LENGTH_LONG).show();
            } else {
              // Shown before the request starts, so the user sees the posting state at once.
              target.containerPosting.setVisibility(View.VISIBLE);
              SiteInfo site = AppConfig.getInstance().currentSite;
              // The map keys become the JSON field names; since this is a HashMap, their order in
              // the output is not fixed.
              HashMap<String, Object> map = new HashMap<>();
              map.put("mail", mail);
              map.put("name", name);
              map.put("dilkodu", site.languageCode);
              map.put("siteurl", site.getUrl());
              map.put("sitename", site.name);
              map.put("message", message);
              String json = new Gson().toJson(map);
              ApiClient.instance.post(new ContactSendCallback(target), "mail", json, -1);
            }
          } else {
            String text = target.getString(R.string.mailikontrolet);
            Toast.makeText(MyApplication.appContext, text, Toast.LENGTH_LONG).show();
          }
        } else {
          String text = target.getString(R.string.namesiniriasildi);
          Toast.makeText(MyApplication.appContext, text, Toast.LENGTH_LONG).show();
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets the null check and the clearing use one value; a
    // second unbind throws.
    IletisimFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLink = null;
    target.etName = null;
    target.etMail = null;
    target.etMessage = null;
    target.switchQuestions = null;
    target.viewInputs = null;
    target.containerPosting = null;
    target.containerSended = null;

    // Removing the listener drops the anonymous handler's reference to the fragment through the
    // captured target.
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
