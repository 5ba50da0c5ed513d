/*
 * Lets the user pick a language from radio-button rows, two languages per row, and apply it by
 * writing the choice to preferences and then downloading or checking that language's database.
 * onCreate reads the stored language id, database name and xml name into langGetId, langGetName
 * and xmlGetName. The back button, onBackPressed, onPause and the reqCode 0 callback write those
 * starting values back, so leaving without applying keeps the earlier choice. The current pick
 * lives in langId, langName and xmlName, which SettingUI seeds and radioButtonClickEvent
 * overwrites. Download results come back through OnDBDownLoadDone, and tablets in landscape are
 * sent to Setting_land instead.
 */
package com.galtario.SorularlaIslamiyet.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.bean.LanguageBean;
import com.galtario.SorularlaIslamiyet.bll.LanguageBll;
import com.galtario.SorularlaIslamiyet.interfaces.OnDBDownLoad;
import com.galtario.SorularlaIslamiyet.util.Const;
import com.galtario.SorularlaIslamiyet.util.Log;
import com.galtario.SorularlaIslamiyet.util.Pref;
import com.galtario.SorularlaIslamiyet.util.Storage;
import com.galtario.SorularlaIslamiyet.util.Utils;

import java.util.ArrayList;

public class Setting extends Activity implements OnDBDownLoad {
	/**
	 * Holds one inflated row per language pair; the radio listener walks its children to clear
	 * every selection.
	 */
	private LinearLayout layout_LanguageSetting = null;
	private Button img_apply = null;
	private SettingRow setRow = null;
	private ImageView img_catBack = null;
	/**
	 * Stays empty until a radio button is clicked; empty means the stored xml name is kept on
	 * apply and on back.
	 */
	private String xmlName = "";
	private String langApplyName = "";

	/**
	 * Current pick; langName carries the ".db" suffix, for example "English" becomes "English.db".
	 */
	private int langId;
	private String langName;
	private String QADBApplyName = "";
	/**
	 * Set to 1 by the reqCode 0 callback; after that, back and pause always restore xmlGetName.
	 */
	int flag = 0;

	/**
	 * Starting values from preferences, written back when the screen is left without applying.
	 */
	private int langGetId;
	private String langGetName;

	private String xmlGetName;
	private InputMethodManager objInputMethodManager;

	/**
	 * Shared by both radio images of every row, so one click clears the whole list before marking
	 * the clicked image.
	 */
	View.OnClickListener radioButtonClickEvent = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// reset every radio button, then mark the clicked one
			for (int i = 0; i < layout_LanguageSetting.getChildCount(); i++) {
				// Each child is a row added by SettingUI, so both radio images exist even when the
				// second language is not shown.
				LinearLayout frame = (LinearLayout) layout_LanguageSetting
						.getChildAt(i);
				ImageView imageView1 = (ImageView) frame
						.findViewById(R.id.img_rbtn1);
				ImageView imageView2 = (ImageView) frame
						.findViewById(R.id.img_rbtn2);
				imageView1.setBackgroundResource(R.drawable.radiobutton_normal);
				imageView2.setBackgroundResource(R.drawable.radiobutton_normal);
			}
			v.setBackgroundResource(R.drawable.radiobutton_selected);
			// tag format: "langID,language,xmlName"
			String[] strData = v.getTag().toString().split(",");
			// Example: a tag "3,English,en" gives langId 3, langName "English.db" and xmlName
			// "en"; a comma inside a field would shift the parts.
			langId = Integer.parseInt(strData[0]);
			langName = strData[1].concat(".db");
			xmlName = strData[2];
			System.out.println(" XML NAME IN RADIO BUTTON::: " + xmlName);
		}
	};

	public Setting() {
		layout_LanguageSetting = null;
		setRow = null;
		xmlName = "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Phones are locked to portrait; tablets may rotate and are routed by the next check.
		if (!Utils.isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// A landscape tablet gets Setting_land, and finish() stops this instance before any layout
		// is built.
		if ((this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				&& Utils.isTablet(this)) {
			startActivity((new Intent(this, Setting_land.class))
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
		} else {
			setContentView(R.layout.setting);

			layout_LanguageSetting = (LinearLayout) findViewById(R.id.Rl_rdbtn_setting);
			img_catBack = (ImageView) findViewById(R.id.img_catgback);
			img_apply = (Button) findViewById(R.id.lang_btn_ok);
			img_apply.setText(Utils.getResourcesString(Setting.this,
					"lang_btn_ok"));
			TextView txt_applySetting = (TextView) findViewById(R.id.txt_rdbtn_setting);
			txt_applySetting.setText(Utils.getResourcesString(Setting.this,
					"setting_rdbtn_title"));
			TextView txt_popularSetting = (TextView) findViewById(R.id.txt_setting);
			txt_popularSetting.setText(Utils.getResourcesString(Setting.this,
					"setting_header"));

			objInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			// Also nulled in the back, apply and reqCode 0 paths, always before the next screen is
			// started.
			Const.ResourcesString = null;

			// Runs before SettingUI, so langId is still 0 and langName null: with no stored QADBID
			// the default is "0", and with no stored QADB langGetName becomes null.
			xmlGetName = Pref.getValue(Setting.this, Const.QADBXML, "");
			langGetId = Integer.parseInt(Pref.getValue(Setting.this,
					Const.QADBID, langId + ""));
			langGetName = Pref.getValue(Setting.this, Const.QADB, langName);

			// May set langId and langName from the stored QADB, so apply works without a click.
			this.SettingUI();
			img_catBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					objInputMethodManager
							.hideSoftInputFromWindow(v.getWindowToken(), 0);
					Const.ResourcesString = null;
					// Restores the starting language whatever was clicked; only the xml name can
					// keep the click, under the rule below.
					Pref.setValue(Setting.this, Const.QADBID,
							String.valueOf(langGetId));
					Pref.setValue(Setting.this, Const.QADB, langGetName);
					// The clicked xml name is kept only when the picked language is the restored
					// one, no reqCode 0 callback has set flag, and Const.IsInterrupt is false.
					// Otherwise the starting value is restored. onPause and onBackPressed repeat
					// this same rule.
					if (!xmlName.equals("") && langId == langGetId && flag != 1 && !Const.IsInterrupt) {
						System.out
								.println("------------------ ELSE PART:: BACK  ------------------");
						Pref.setValue(Setting.this, Const.QADBXML, xmlName);
						Pref.setValue(Setting.this, "XML_STRING", xmlName);
					} else {
						System.out
								.println("------------------ IF PART:: BACK  ------------------");
						Pref.setValue(Setting.this, Const.QADBXML, xmlGetName);
						Pref.setValue(Setting.this, "XML_STRING", xmlGetName);
					}

					System.out.println(" Language Name::: " + xmlGetName);
					System.out.println(" Language Name::: " + xmlName);
					// Back from this screen always opens Category, then this activity closes.
					startActivity(new Intent(Setting.this, Category.class));
					finish();
				}
			});

			img_apply.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					try {
						// Apply commits the current pick and resets "ID" to "0" before choosing
						// what to do with the database.
						Pref.setValue(Setting.this, Const.QADBID,
								String.valueOf(langId));
						Pref.setValue(Setting.this, Const.QADB, langName);
						Pref.setValue(Setting.this, "ID", "0");
						// No click happened, so the stored xml name is written back unchanged.
						if (xmlName.equals("")) {
							System.out
									.println("------------------ IF PART:: APPLY  ------------------");
							System.out
									.println(" Language Name BACK::: "
											+ Pref.getValue(Setting.this,
													Const.QADBXML, xmlGetName));
							System.out.println(" Language Name BACK::: "
									+ Pref.getValue(Setting.this,
											"XML_STRING", xmlGetName));
							Pref.setValue(Setting.this, Const.QADBXML,
									xmlGetName);
							Pref.setValue(Setting.this, "XML_STRING",
									xmlGetName);
						} else {
							System.out
									.println("------------------ ELSE PART:: APPLY  ------------------");
							Pref.setValue(Setting.this, Const.QADBXML, xmlName);
							Pref.setValue(Setting.this, "XML_STRING", xmlName);
						}

						if (!Utils.isTablet(Setting.this)) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						}

						Const.ResourcesString = null;

						// If verifyDBDownload is true, a dialog is shown with request code 1;
						// otherwise QADB is called with request code 2. OnDBDownLoadDone handles
						// both codes the same way.
						if (Storage.verifyDBDownload(langName)) {
							Utils.showAlertDialog(Setting.this, Utils.getResourcesString(Setting.this,"warning"), 
									langName, langId, xmlName, Utils.getResourcesString(Setting.this, "download"), 1, Setting.this);
				
							System.out.println("---------------- Setting Cancel Downloading ---------------");
						} else {
							QADB objQADB = new QADB();
							objQADB.download(Setting.this, langName, langId,
									xmlName, 2, false);
							objQADB.setListner(Setting.this);
							System.out
									.println(" --------------------------- Setting 2---------------------------");

						}

					} catch (Exception e) {
						// Any failure is only printed; preference values written above stay
						// written.
						e.printStackTrace();
					}
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// While a download is running, a spinner that cannot be cancelled is stored in the shared
		// Const.DownLoading, which onPause dismisses and clears.
		if (Const.IsDownLoading) {
			Const.DownLoading = new ProgressDialog(this);
			langName.toString().split(".db");
			Const.DownLoading.setMessage("Please wait\n" + "Database is being downloaded...");
			Const.DownLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			Const.DownLoading.setCancelable(false);
			Const.DownLoading.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// "IS_OLD_SETTING" defaults to "1", so the starting values are restored on every pause
		// unless that key holds another value or a download is running.
		if (Pref.getValue(Setting.this, "IS_OLD_SETTING", "1").equals("1")
				|| Const.IsDownLoading) {
			Pref.setValue(Setting.this, Const.QADBID, String.valueOf(langGetId));
			Pref.setValue(Setting.this, Const.QADB, langGetName);
			if (!xmlName.equals("") && langId == langGetId && flag != 1 && !Const.IsInterrupt) {
				Pref.setValue(Setting.this, Const.QADBXML, xmlName);
				Pref.setValue(Setting.this, "XML_STRING", xmlName);
			} else {
				Pref.setValue(Setting.this, Const.QADBXML, xmlGetName);
				Pref.setValue(Setting.this, "XML_STRING", xmlGetName);
			}
		}

		// Dismissed before clearing so the dialog does not stay attached to a paused window;
		// onResume makes a new one.
		if (Const.DownLoading != null && Const.DownLoading.isShowing()) {
			Const.DownLoading.dismiss();
		}
		Const.DownLoading = null;
	}

	/**
	 * Builds one row per pair of languages from LanguageBll.selectAll and marks the one matching
	 * the stored QADB.
	 */
	private void SettingUI() {
		ArrayList<LanguageBean> objLang = new ArrayList<LanguageBean>();

		try {

			LanguageBll objLangbll = new LanguageBll(Setting.this);
			objLang = objLangbll.selectAll();
			System.out.println(objLang.size() + "::Array Size in UI()");
			if (objLang != null && objLang.size() > 0) {
				// each inflated row holds two languages
				for (int i = 0; i < objLang.size(); i++) {
					LanguageBean langBean = new LanguageBean();
					langBean = objLang.get(i);

					// A new holder is made per row; setRow keeps only the last row's views.
					setRow = new SettingRow();
					LayoutInflater inflateSetting1 = LayoutInflater
							.from(Setting.this);
					View inflateSetting = inflateSetting1.inflate(
							R.layout.setting_raw, null, true);
					setRow.img_lang1 = (ImageView) inflateSetting
							.findViewById(R.id.img_language1);
					setRow.txt_langName1 = (TextView) inflateSetting
							.findViewById(R.id.text_lang1);
					setRow.img_rbtn1 = (ImageView) inflateSetting
							.findViewById(R.id.img_rbtn1);

					setRow.layout_Language2 = (RelativeLayout) inflateSetting
							.findViewById(R.id.Ll_LanguageImg_Setting2);
					setRow.img_lang2 = (ImageView) inflateSetting
							.findViewById(R.id.img_language2);
					setRow.txt_langName2 = (TextView) inflateSetting
							.findViewById(R.id.text_lang2);
					setRow.img_rbtn2 = (ImageView) inflateSetting
							.findViewById(R.id.img_rbtn2);

					setRow.img_rbtn1
							.setBackgroundResource(R.drawable.radiobutton_normal);
					setRow.img_lang1.setBackgroundResource(langBean.flagName);
					setRow.txt_langName1.setText(langBean.language);
					String strLang1 = setRow.txt_langName1.getText().toString();
					strLang1 = strLang1.concat(".db");
					// A radio button starts selected when its language name plus ".db" equals the
					// stored QADB value. langName and langId are seeded from that match, so apply
					// works without a click.
					if (Pref.getValue(Setting.this, Const.QADB, null)
							.compareTo(strLang1) == 0) {
						setRow.img_rbtn1
								.setBackgroundResource(R.drawable.radiobutton_selected);
						langName = strLang1;
						langId = langBean.langID;
					}
					// Tag is the "langID,language,xmlName" string the radio listener splits.
					setRow.img_rbtn1.setTag(langBean.langID + ","
							+ langBean.language + "," + langBean.xmlName);

					// The second language of the pair uses the next index; with the loop's own
					// increment, five languages give rows for indices 0-1, 2-3 and 4.
					i = i + 1;
					if (i < objLang.size()) {
						LanguageBean langBean1 = new LanguageBean();
						langBean1 = objLang.get(i);

						// The second half is made visible only when a second language exists for
						// this row.
						setRow.layout_Language2.setVisibility(View.VISIBLE);
						setRow.img_lang2.setBackgroundResource(langBean1.flagName);
						setRow.txt_langName2.setText(langBean1.language);
						setRow.img_rbtn2
								.setBackgroundResource(R.drawable.radiobutton_normal);
						String strLang2 = setRow.txt_langName2.getText()
								.toString();
						strLang2 = strLang2.concat(".db");
						if (Pref.getValue(Setting.this, Const.QADB, null)
								.compareTo(strLang2) == 0) {
							setRow.img_rbtn2
									.setBackgroundResource(R.drawable.radiobutton_selected);
							langName = strLang2;
							langId = langBean1.langID;
						}

						setRow.img_rbtn2.setTag(langBean1.langID + ","
								+ langBean1.language + "," + langBean1.xmlName);
					}

					setRow.img_rbtn1.setOnClickListener(radioButtonClickEvent);
					setRow.img_rbtn2.setOnClickListener(radioButtonClickEvent);

					// Rows are appended in the order selectAll returned them.
					layout_LanguageSetting.addView(inflateSetting);
				}
			} else {
				Toast.makeText(Setting.this, "Language not found",
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.error(getClass() + "", e);
		}

	}

	/**
	 * Holds the views of one inflated row: the first language's flag, name and radio, and the
	 * second language's container, flag, name and radio.
	 */
	private class SettingRow {
		public TextView txt_langName1;
		public ImageView img_lang1;
		public ImageView img_rbtn1;

		public RelativeLayout layout_Language2;
		public TextView txt_langName2;
		public ImageView img_lang2;
		public ImageView img_rbtn2;

		public SettingRow() {
			txt_langName1 = null;
			img_lang1 = null;
			img_rbtn1 = null;
			layout_Language2 = null;
			txt_langName2 = null;
			img_lang2 = null;
			img_rbtn2 = null;
		}
	}

	@Override
	public void OnDBDownLoadDone(int reqCode, int code) {
		if (reqCode == 0) {
			System.out
					.println(" --------------------------- Done 1---------------------------");
			Pref.setValue(Setting.this, Const.QADBID, String.valueOf(langGetId));
			Pref.setValue(Setting.this, Const.QADB, langGetName);
			Pref.setValue(Setting.this, Const.QADBXML, xmlGetName);
			Pref.setValue(Setting.this, "XML_STRING", xmlGetName);
			// "ID" is reset here as in apply, so both paths leave it at "0".
			Pref.setValue(Setting.this, "ID", "0");
			System.out.println(" DONE VALUE 1::::: " + langGetName);
			System.out.println(" DONE VALUE 2::::: " + langName);
			System.out.println(" DONE VALUE 1::::: " + String.valueOf(langGetId));
			System.out.println(" DONE VALUE 2::::: " + String.valueOf(langId));
			System.out.println(" DONE VALUE 1::::: " + Pref.getValue(Setting.this, Const.QADBXML, xmlGetName));
			System.out.println(" DONE VALUE 2::::: " + Pref.getValue(Setting.this, "XML_STRING", xmlGetName));
			Const.ResourcesString = null;
			// Makes later back and pause skip the clicked xml name.
			flag = 1;
		} else if (reqCode == 1 || reqCode == 2) {

			if (code == 0) {
		
				if (Utils.isTablet(this)) {
					System.out.println(" ------------- Setting Activity 3------------------");
					startActivity(new Intent(this, ArticleLand.class));
				} else {
					System.out.println(" ------------- Setting Activity 3------------------");
					startActivity(new Intent(this, Category.class));
				}
				
				finish();
			}else if (code == -1) {
				Utils.showAlertDialog(Setting.this, Utils.getResourcesString(Setting.this,"warning"), 
						langName, langId, xmlName, "Updated version available. Do you want to update it?", 3, Setting.this);
				
			}
		}
	}
	
	@Override
    public void onBackPressed() {
		Const.ResourcesString=null;
		Pref.setValue(Setting.this, Const.QADBID,String.valueOf(langGetId));
		Pref.setValue(Setting.this, Const.QADB, langGetName);
		if(!xmlName.equals("") && langId == langGetId && flag!=1 && !Const.IsInterrupt)
		{
		    System.out.println("------------------ ELSE PART:: BACK  ------------------");
			Pref.setValue(Setting.this, Const.QADBXML, xmlName);
			Pref.setValue(Setting.this, "XML_STRING", xmlName);
		}
		else
		{
		    System.out.println("------------------ IF PART:: BACK  ------------------");
			Pref.setValue(Setting.this, Const.QADBXML, xmlGetName);
			Pref.setValue(Setting.this, "XML_STRING", xmlGetName);
		}
		
		System.out.println(" Language Name::: "+xmlGetName);
		System.out.println(" Language Name::: "+xmlName);
		startActivity(new Intent(Setting.this, Category.class));
		finish();
    	// Runs after Category has been started and finish() called, so the usual back behaviour
    	// adds nothing visible.
    	super.onBackPressed();
    }

}
