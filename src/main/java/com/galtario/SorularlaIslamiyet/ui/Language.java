/*
 * Shows a language picker and opens QADB for the chosen language. Each onResume starts a BindUI
 * task, which shows a progress dialog, does no background work, and then rebuilds the rows from
 * LanguageBll on the UI thread. The current choice is restored from the Pref keys LID, LName, LImg
 * and XML_STRING, or taken from the first language when LID is "0". Tapping the combo shows the
 * row list, and tapping a row updates the shared fields and prefs and hides the list. The button
 * then passes those fields to QADB.
 */
package com.galtario.SorularlaIslamiyet.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.bean.ArticleBean;
import com.galtario.SorularlaIslamiyet.bean.LanguageBean;
import com.galtario.SorularlaIslamiyet.bll.LanguageBll;
import com.galtario.SorularlaIslamiyet.util.Const;
import com.galtario.SorularlaIslamiyet.util.Log;
import com.galtario.SorularlaIslamiyet.util.Pref;
import com.galtario.SorularlaIslamiyet.util.Utils;

import java.util.ArrayList;

public class Language extends Activity {

	private TextView txtlang;
	private LinearLayout SelectCombo;
	private RelativeLayout langCombo;
	private Button btn_language;
	private ImageView img_language;
	/**
	 * Sent as Lang_ID. It is set by LanguageUI when rows are built and replaced by any row tap.
	 */
	private int langID;
	private ProgressDialog mprogress;
	/**
	 * Holds the XML_STRING preference value for the current choice and is passed on as XML_Name.
	 */
	String xmlName;

	ArticleBean articleBean = null;
	LanguageRow langRow = null;
	/**
	 * Container for the inflated language rows. It stays hidden until the combo is tapped.
	 */
	LinearLayout selected_lang;

	private ScrollView scroll_lang = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!Utils.isTablet(this))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.language);

		selected_lang = (LinearLayout) findViewById(R.id.selected_lang);
		langCombo = (RelativeLayout) findViewById(R.id.lang_combo);
		btn_language = (Button) findViewById(R.id.btn_language);
		img_language = (ImageView) findViewById(R.id.img_setlang);
		txtlang = (TextView) findViewById(R.id.txtlang);

		scroll_lang = (ScrollView) findViewById(R.id.scroll_lang);

		selected_lang.setVisibility(View.GONE);

		langCombo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View paramView) {
				selected_lang.setVisibility(View.VISIBLE);

			}
		});

		btn_language.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View paramView) {

				Intent i = new Intent(Language.this, QADB.class);
				// The database name is the shown label plus ".db", so a label "Abc" gives
				// "Abc.db".
				i.putExtra("Language_Name", txtlang.getText().toString().concat(".db"));
				// langID is the tapped row's, or the saved or default one LanguageUI restored.
				i.putExtra("Lang_ID", String.valueOf(langID));
				i.putExtra("XML_Name", xmlName);
				Pref.setValue(Language.this, "XML_STRING", xmlName);
				startActivity(i);
				finish();

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared so each resume's BindUI builds its own dialog.
		mprogress = null;
		new Language.BindUI().execute();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The dialog is dismissed here so it is not left attached to a paused activity.
		if (mprogress != null && mprogress.isShowing()) {
			mprogress.dismiss();
			mprogress = null;
		}
		mprogress = null;
	}

	public class BindUI extends AsyncTask<Void, Integer, Integer> {

		@Override
		protected void onPreExecute() {
			mprogress = new ProgressDialog(Language.this);
			mprogress.setMessage("Please Wait...");
			mprogress.setCancelable(false);
			if (mprogress != null)
				mprogress.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Returns at once. All list loading happens in onPostExecute on the UI thread.
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The rows are built before the dialog is dismissed, so the dialog covers the rebuild.
			LanguageUI();
			if (mprogress != null) {
				mprogress.dismiss();
				mprogress = null;
			}
		}
	}

	private void LanguageUI() {
		
		articleBean = new ArticleBean();
		LanguageBean langBean;
		ArrayList<LanguageBean> objLang = new ArrayList<LanguageBean>();
		try {
			// Clears the old rows so repeated resumes do not add duplicate rows.
			selected_lang.removeAllViews();
			LanguageBll objAdBll = new LanguageBll(this);
			objLang = objAdBll.selectAll();
			int count = 1;

			if (objLang != null && objLang.size() > 0) {

				// An LID of "0" means nothing was saved, so the first language becomes the default
				// and its xml name is stored for the read below.
				if(Pref.getValue(this, "LID", "0").equals("0")){
					txtlang.setText(objLang.get(0).language);
					img_language.setBackgroundResource(objLang.get(0).flagName);
					langID = objLang.get(0).langID;
					Pref.setValue(this, "XML_STRING", objLang.get(0).xmlName);
				}else{
					// Restores the saved name, id and flag, falling back to the first language's
					// values. A non-numeric pref makes parseInt throw, which the catch below
					// handles.
					txtlang.setText(Pref.getValue(this, "LName", objLang.get(0).language));
					langID = Integer.parseInt(Pref.getValue(this, "LID", "0"));
					img_language.setBackgroundResource(Integer.parseInt(Pref.getValue(this, "LImg",String.valueOf(objLang.get(0).flagName))));
				}

				
				// Reads the value stored just above, or the one stored by an earlier row tap.
				xmlName = Pref.getValue(this, "XML_STRING", objLang.get(0).xmlName);
				Const.ResourcesString = null;
				

				for (int i = 0; i < objLang.size(); i++) {
					langBean = new LanguageBean();
					langBean = objLang.get(i);
					langRow = new LanguageRow();
					View inflateView = LayoutInflater.from(this).inflate(R.layout.language_raw, null, true);

					langRow.text_lang = (Button) inflateView.findViewById(R.id.txt_language);
					langRow.viewLine = inflateView.findViewById(R.id.lang_ViewLine);
					
					langRow.text_lang.setText(langBean.language + "");
					langRow.text_lang.setCompoundDrawablesWithIntrinsicBounds(langBean.flagName, 0, 0, 0);
					// Tag format: language,flag resource,language id,xml name
					langRow.text_lang.setTag(langBean.language + ","+ langBean.flagName + ","+ langBean.langID + ","+ langBean.xmlName);

					langRow.text_lang.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							// Indexes 0 to 3 follow the tag format set when the row was built.
							String[] data = v.getTag().toString().split(",");
							txtlang.setText(data[0]);
							img_language.setBackgroundResource(Integer.parseInt(data[1]));
							langID = Integer.parseInt(data[2]);

							Pref.setValue(Language.this, "LID", String.valueOf(langID));
							Pref.setValue(Language.this, "LName", data[0]);
							Pref.setValue(Language.this, "LImg", data[1]);

							// Stored with the name and flag, so a reopened screen restores all three
							// of the same language.
							xmlName = data[3];
							Pref.setValue(Language.this, "XML_STRING", xmlName);


							selected_lang.setVisibility(View.GONE);


						}
					});
					// count runs from 1 to size, so only the last row hides its divider. With
					// three languages, that is the third row.
					if (count == objLang.size()) {
						langRow.viewLine.setVisibility(View.GONE);
					}
					count++;
					selected_lang.addView(inflateView);
				}

			} else {
				// A null or empty list leaves the previous text and langID unchanged.
				Toast.makeText(this, "Language not found", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Any failure is logged and swallowed, so the rows added so far remain.
			e.printStackTrace();
			Log.error(getClass() + "", e);
		}
	}

	/**
	 * Keeps the two views of one inflated row while it is being set up.
	 */
	private class LanguageRow {

		public Button text_lang = null;
		public View viewLine = null;
	}

}
