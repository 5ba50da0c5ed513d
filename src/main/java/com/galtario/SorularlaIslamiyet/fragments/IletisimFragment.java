/*
 * Sets up the contact form screen. onCreateView inflates the layout and binds the inputs, switch
 * and containers, and onActivityCreated uses AppConfig to decide whether the question-form switch
 * and a link text are shown. When they are shown, the link text is a localized intro line followed
 * by the current site's URL with /soru_sor appended. Sending the form is handled by the click
 * listener in IletisimFragment_ViewBinding, which reads these bound fields.
 */
package com.galtario.SorularlaIslamiyet.fragments;

import app.common.core.util.AppConfig;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtario.SorularlaIslamiyet.R;

public class IletisimFragment extends Fragment {
    @BindView(R.id.textView5)
    public TextView tvLink;
    @BindView(R.id.etName)
    public EditText etName;
    @BindView(R.id.etMail)
    public EditText etMail;
    @BindView(R.id.etMessage)
    public EditText etMessage;
    @BindView(R.id.switchQuestions)
    public Switch switchQuestions;
    @BindView(R.id.viewInputs)
    public LinearLayout viewInputs;
    @BindView(R.id.containerPosting)
    public LinearLayout containerPosting;
    @BindView(R.id.containerSended)
    public LinearLayout containerSended;



    public IletisimFragment(){

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With the form disabled, both views are hidden. The send handler then skips the switch
        // check, because it tests the switch only while it is visible.
        if( !AppConfig.getInstance().isQuestionFormEnabled()){
            switchQuestions.setVisibility(View.GONE);
            tvLink.setVisibility(View.GONE);
        }else {
            switchQuestions.setVisibility(View.VISIBLE);


            String intro = getString(R.string.sorusoriletisim)+"\n";
            // Example: a 5-character intro becomes 6 characters with the newline, so the blue span
            // runs from index 6 to the end of linkText.
            String linkText = intro + AppConfig.getInstance().currentSite.getUrl() + "/soru_sor";

            SpannableString spannable = new SpannableString(linkText);
            // Only the URL part is colored, from the end of intro to the end of the text.
            spannable.setSpan(
                    new ForegroundColorSpan(Color.BLUE),
                    intro.length() ,
                    linkText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // BufferType.SPANNABLE keeps the span on the stored text, so the color shows.
            tvLink.setText(spannable, TextView.BufferType.SPANNABLE);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_iletisim, container, false);
        ButterKnife.bind(this,rootView);

        return rootView;
    }

}
