/*
 * Shows the landscape search screen: a vertical strip of categories beside the list of articles
 * that match the stored search word. When the device is upright, it hands off to the portrait
 * Search screen instead. The search word travels through the "Search_Word" preference: onCreate
 * and the search button write it, and BindUI and SearchUI read it, so it must be saved before a
 * bind starts. BindUI shows a progress dialog and builds the category rows off the UI thread, on
 * its first run only, then rebuilds the result list on the UI thread. Choosing a category returns
 * its id as the activity result and closes the screen, while choosing an article opens its detail
 * screen.
 */
package com.galtario.SorularlaIslamiyet.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.bean.ArticleBean;
import com.galtario.SorularlaIslamiyet.bean.CategoryBean;
import com.galtario.SorularlaIslamiyet.bll.ArticleBll;
import com.galtario.SorularlaIslamiyet.bll.CategoryBll;
import com.galtario.SorularlaIslamiyet.uc.VerticalTextView;
import com.galtario.SorularlaIslamiyet.util.Log;
import com.galtario.SorularlaIslamiyet.util.Pref;
import com.galtario.SorularlaIslamiyet.util.Utils;

import java.util.ArrayList;

public class SearchLand extends Activity {
	private ImageView img_Search;
	private ImageView img_About;
	private ImageView img_catBack;
	private TextView txt_SearchResult;
	private LinearLayout layout_Search;
	private EditText txt_searchWord;
	private LinearLayout layout_Categories;
	/**
	 * Category row views that CategoryUI builds during BindUI.doInBackground and that are attached
	 * to layout_Categories only in onPostExecute.
	 */
	private ArrayList<View> objViewList;
	private ProgressDialog mProgressDialog;
	private RelativeLayout layout_panel;
	private InputMethodManager objInputMethodManager;
	/**
	 * Set by the search button, the keyboard search action and BindUI, and used only to test
	 * whether a search found anything, since SearchUI builds its rows from its own local list.
	 */
	ArrayList<ArticleBean> articleList = null;
	ArticleBean articleBean1 = new ArticleBean();
	ArticleBean articleBean = new ArticleBean();
	int catgID;
	String word;
	/**
	 * True until the first BindUI reaches onPostExecute, so the category strip is built once and
	 * later binds from the search button refresh only the result list.
	 */
	private boolean isCatBind;
	private ImageView img_catBase;

	int isBack = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// In portrait this screen only forwards to Search and closes without inflating its own
		// layout, so none of the views below are set up in that case.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Intent intent = new Intent(this, Search.class);
			startActivity(intent);
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = null;
			finish();
		} else {
			setContentView(R.layout.search_land);
			objInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			img_Search = (ImageView) findViewById(R.id.img_Search);
			img_About = (ImageView) findViewById(R.id.img_About);
			txt_searchWord = (EditText) findViewById(R.id.tv_search_word);
			img_catBack = (ImageView) findViewById(R.id.img_catBack);
			img_catBase = (ImageView) findViewById(R.id.img_CategoryBase);
			txt_SearchResult = (TextView) findViewById(R.id.txt_SearchResult);
			layout_Search = (LinearLayout) findViewById(R.id.layout_Search);
			layout_Categories = (LinearLayout) findViewById(R.id.layout_SearchCategories);
			layout_panel = (RelativeLayout) findViewById(R.id.layout_category_panel);

			articleList = new ArrayList<ArticleBean>();
			txt_SearchResult.setText(Utils.getResourcesString(this,
					"search"));
			// A word passed in the intent takes priority and is saved as "Search_Word". Without
			// one, the field is filled from the stored "Search_Word" that the list shows, or left
			// empty if nothing is stored.
			if (getIntent().getStringExtra("Search_Word") != null) {
				txt_searchWord.setText(getIntent().getStringExtra("Search_Word"));
				Pref.setValue(this, "Search_Word", txt_searchWord.getText()
						.toString());
			} else {
				txt_searchWord.setText(Pref.getValue(this, "Search_Word", ""));
			}
			// "Search_Text" records whatever the field shows when the screen opens, whichever
			// source filled it.
			Pref.setValue(this, "Search_Text", txt_searchWord.getText()
					.toString());
			isCatBind = true;

			// The first bind runs with isCatBind set, so it builds both the category strip and the
			// result list for the word saved just above.
			new BindUI(this).execute();
			layout_panel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Taps on the empty panel only dismiss the soft keyboard.
					objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

				}
			});
			RelativeLayout mLayout = (RelativeLayout) findViewById(R.id.Layout_img);
			mLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

				}
			});
			// ENTIRE ABOUT APPLICATION EVENT
			img_About.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					Intent intAbout = new Intent(SearchLand.this, About.class);
					startActivity(intAbout);
					// finish() removes this screen from the back stack, so leaving About does not
					// return here.
					finish();
				}
			});

			// ENTIRE BACK BUTTON EVENT
			img_catBack.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					Intent i = new Intent(SearchLand.this, ArticleLand.class);
					startActivity(i);
					finish();
				}
			});

			txt_searchWord
					.setOnEditorActionListener(new OnEditorActionListener() {

						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							// Only the keyboard's search key is handled, and returning false below
							// lets the editor run its default handling for every action, this one
							// included.
							if (actionId == EditorInfo.IME_ACTION_SEARCH) {
								objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
								// Only an empty field skips the search; text made only of spaces
								// passes this test and is then searched as an empty trimmed word.
								if ((txt_searchWord.getText().toString() != null)
										&& (!txt_searchWord.getText().toString()
												.equals(""))) {
									articleList = new ArticleBll(
											SearchLand.this)
											.searchWord(txt_searchWord
													.getText().toString()
													.trim());
									if (articleList != null
											&& articleList.size() > 0) {
										// With results, the portrait Search screen opens with the
										// untrimmed text, and this screen stays open beneath it.
										Intent intSearch = new Intent(
												SearchLand.this, Search.class);
										intSearch.putExtra("Search_Word",
												txt_searchWord.getText()
														.toString());
										startActivity(intSearch);

									} else {
										Utils.showAlertDialogBox(
												SearchLand.this,
												Utils.getResourcesString(SearchLand.this, "warning"),
												Utils.getResourcesString(SearchLand.this, "noresult"),
												Utils.getResourcesString(SearchLand.this, "cancel")).show();
									}
								}
								// Saved untrimmed even when the field is empty or nothing was
								// found, so the next bind or reopening uses this text.
								Pref.setValue(SearchLand.this, "Search_Word",
										txt_searchWord.getText().toString());
							}
							return false;
						}
					});

			img_Search.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					// BindUI reads "Search_Word" from Pref, so it must hold the trimmed text
					// before the task starts.
					Pref.setValue(SearchLand.this, "Search_Word", txt_searchWord
							.getText().toString().trim());
					if ((txt_searchWord.getText().toString() != null)
							&& (!txt_searchWord.getText().toString().equals(""))) {
						// This first search only checks whether any results exist.
						articleList = new ArticleBll(SearchLand.this)
								.searchWord(txt_searchWord.getText().toString()
										.trim());
						// Only a search with results rebuilds the list, and once the first bind
						// has finished, isCatBind is false, so the category strip is left as it
						// is.
						if (articleList != null && articleList.size() > 0) {
							new BindUI(SearchLand.this).execute();

						} else {
							Utils.showAlertDialogBox(
									SearchLand.this,
									Utils.getResourcesString(SearchLand.this, "warning"),
									Utils.getResourcesString(SearchLand.this,
											"noresult"),
									Utils.getResourcesString(SearchLand.this, "cancel")).show();
						}
					}
				}
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Nulling the dialog here makes a later onPostExecute skip its own dismiss.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = null;
	}

	// *****BINDING UI******//
	public void CategoryUI(int catgID) {
		// Builds one row per category returned by CategoryBll.select(0) and collects the rows in
		// objViewList instead of attaching them, because BindUI calls this from doInBackground.
		// The row whose CategoryID equals catgID starts with the selected background. An exception
		// is logged and leaves the rows built so far in the list.
		ArrayList<CategoryBean> catgList = new ArrayList<CategoryBean>();
		try {
			catgList = new CategoryBll(this).select(0);
			if (catgList != null && catgList.size() > 0) {
				for (int i = 0; i < catgList.size(); i++) {
					CategoryBean catBean = new CategoryBean();
					CategoryRow catgRow = new CategoryRow();
					catBean = catgList.get(i);
					View objectItemView = LayoutInflater.from(this).inflate(
							R.layout.category_raw, null, true);
					catgRow.layout_catg = (RelativeLayout) objectItemView
							.findViewById(R.id.layout_category);
					catgRow.img_catg = (ImageView) objectItemView
							.findViewById(R.id.img_Catgory);
					catgRow.txt_catgName = (VerticalTextView) objectItemView
							.findViewById(R.id.txt_catgName);
					catgRow.txt_catgName.setGravity(Gravity.CENTER);
					// The flag marks the row's position in its tag: 1 for the last row, which gets
					// the end background and the rotation animation, and 2 for every other row.
					// The click handler picks the matching selected background by it.
					int flag = 2;
					if (i == catgList.size() - 1) {
						flag = 1;
						catgRow.img_catg
								.setBackgroundResource(R.drawable.last_category_background);
						if (catBean.CategoryID == catgID) {
							catgRow.img_catg
									.setBackgroundResource(R.drawable.last_selected_category_background);
						}
						RotateAnimation ranim = (RotateAnimation) AnimationUtils
								.loadAnimation(this, R.anim.rounded_anim);
						ranim.setFillAfter(true);
						catgRow.txt_catgName.setAnimation(ranim);
					} else {
						flag = 2;
						catgRow.img_catg
								.setBackgroundResource(R.drawable.category_background);
						if (catBean.CategoryID == catgID) {
							catgRow.img_catg
									.setBackgroundResource(R.drawable.selected_category_background);
						}
					}
					catgRow.txt_catgName.setGravity(Gravity.CENTER);

					// Names longer than nine characters are cut to their first eight plus "...",
					// so a ten-character name becomes eleven characters, while a nine-character
					// name is shown whole.
					if (catBean.CatgName.length() > 9) {
						String temp = catBean.CatgName.substring(0, 8).concat(
								"...");
						catgRow.txt_catgName.setText(temp);
					} else {
						catgRow.txt_catgName.setText(catBean.CatgName);
					}

					// The tag "flag,id,name" carries what the click handler needs, and only its
					// first two fields are read, so a comma inside the name does not shift the id.
					catgRow.layout_catg.setTag(flag + "," + catBean.CategoryID
							+ "," + catBean.CatgName);
					catgRow.layout_catg
							.setOnClickListener(new OnClickListener() {

								public void onClick(View v1) {
									final InputMethodManager objInputMethodManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					        		  objInputMethodManager.hideSoftInputFromWindow(v1.getWindowToken(),0);
									int catgID = 0;
									// Every row is first reset to its plain background, the last
									// one to its end style, before the tapped row is highlighted.
									for (int i = 0; i < layout_Categories
											.getChildCount(); i++) {
										LinearLayout ll = (LinearLayout) layout_Categories
												.getChildAt(i);

										if (i == layout_Categories
												.getChildCount() - 1) {
											ImageView img = (ImageView) ll
													.findViewById(R.id.img_Catgory);
											img.setBackgroundResource(R.drawable.last_category_background);
										} else {
											ImageView img = (ImageView) ll
													.findViewById(R.id.img_Catgory);
											img.setBackgroundResource(R.drawable.category_background);
										}

									}
									String[] strArray = v1.getTag().toString()
											.split(",");
									if (strArray[0].equals("1")) {
										ImageView img = (ImageView) v1
												.findViewById(R.id.img_Catgory);
										img.setBackgroundResource(R.drawable.last_selected_category_background);

									} else if (strArray[0].equals("2")) {
										ImageView img = (ImageView) v1
												.findViewById(R.id.img_Catgory);
										img.setBackgroundResource(R.drawable.selected_category_background);
									}

									// The id goes back as a string under "CATID" with RESULT_OK,
									// and this screen then closes.
									catgID = Integer.parseInt(strArray[1]);
									System.out.println("ID in Search Land:::"
											+ catgID);

									// FOR MOVING CONTROL TO ARTICLE LAND SCREEN
									Intent catg = new Intent();
									catg.putExtra("CATID",
											String.valueOf(catgID));
									setResult(Activity.RESULT_OK, catg);
									finish();

								}
							});

					objViewList.add(objectItemView);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			// The failure is both printed and logged, and the caller carries on with whatever rows
			// were collected.
			Log.error("" + getClass(), e);
		}

	}

	/**
	 * Rebuilds the result list on the UI thread from a fresh search of the stored "Search_Word",
	 * removing old rows first; an empty stored word is still passed to searchWord. Each title
	 * carries its article id as a tag for its click handler, and on an exception the rows already
	 * added stay shown.
	 */
	public void SearchUI() {
		ArrayList<ArticleBean> articleList = new ArrayList<ArticleBean>();
		layout_Search.removeAllViews();
		try {
			String searchWord = Pref.getValue(SearchLand.this, "Search_Word", "");
			articleList = new ArticleBll(this).searchWord(searchWord);
			if (articleList != null && articleList.size() > 0) {
				for (int i = 0; i < articleList.size(); i++) {
					SearchRow objsearchBean = new SearchRow();
					articleBean = articleList.get(i);
					View objectItemView = LayoutInflater.from(this).inflate(
							R.layout.search_raw, null, true);
					objsearchBean.layout_search = (LinearLayout) objectItemView
							.findViewById(R.id.layout_SearchRaw);
					objsearchBean.txt_title = (TextView) objectItemView
							.findViewById(R.id.text_SearchTitle);
					objsearchBean.txt_detail = (TextView) objectItemView
							.findViewById(R.id.text_SearchBody);

					objsearchBean.txt_title.setText(articleBean.title);
					// The body is parsed as HTML, so its markup is rendered as styled text rather
					// than shown as tags.
					objsearchBean.txt_detail.setText(Html
							.fromHtml(articleBean.body));
					objsearchBean.txt_title
							.setTag(Integer.valueOf(articleBean.articleID));

					objsearchBean.txt_title
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									String artID = v.getTag().toString();
									Intent searchSub = new Intent(SearchLand.this,
											SearchDetailLand.class);
									// The detail screen receives the current field text, which can
									// differ from the word the list was built from if the field
									// was edited after the last bind.
									searchSub.putExtra("Artical_ID", artID);
									searchSub.putExtra("Search_Word",
											txt_searchWord.getText().toString());
									Pref.setValue(SearchLand.this,
											"ISBACK_FLAG", "0");
									Pref.setValue(SearchLand.this, "ART_ID",
											artID);
									startActivity(searchSub);
								}
							});

					layout_Search.addView(objectItemView);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.error("" + getClass(), e);
		}

	}

	// *******BIND CATEGORY AND SEARCH LIST UI BACKGROUND THREAD****//
	public class BindUI extends AsyncTask<Void, Integer, Integer> {
		/**
		 * The caller hosts the progress dialog. The task writes this activity's mProgressDialog,
		 * objViewList, articleList and isCatBind, so one run should finish before the next starts,
		 * and the non-cancelable dialog blocks taps meanwhile.
		 */
		private Activity caller;

		public BindUI(Activity mycaller) {
			mProgressDialog = null;
			caller = mycaller;
		}

		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(caller);
			mProgressDialog.setMessage("Searching...\nPlease Wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();

		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			// A fresh list on each run, so rows from an earlier run are never attached a second
			// time.
			objViewList = new ArrayList<View>();
			if (isCatBind) {
				// Category rows are built only while isCatBind is set, and the argument decides
				// which row starts highlighted.
				CategoryUI(55);

			}
			// This result fills the field articleList, while SearchUI searches again on the UI
			// thread to build the rows.
			articleList = new ArticleBll(SearchLand.this)
					.searchWord(Pref.getValue(SearchLand.this, "Search_Word", ""));
			return 0;
		}

		protected void onPostExecute(Integer result) {
			if (isCatBind) {
				isCatBind = false;
				// Posted runnables run in posting order on the UI queue, so the old rows are
				// removed before any new row is added.
				layout_Categories.post(new Runnable() {
					public void run() {
						layout_Categories.removeAllViews();
					}
				});
				for (final View objview : objViewList) {
					layout_Categories.post(new Runnable() {
						public void run() {
							layout_Categories.addView(objview);
						}
					});
				}

			}
			// Runs on the UI thread, where the result rows can be inflated and attached directly.
			SearchUI();

			if ((null != mProgressDialog)) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	}

	// *****Search List Row Holder Class***********//
	private class SearchRow {
		/**
		 * Holds the views of one inflated result row while SearchUI fills it.
		 */
		public LinearLayout layout_search = null;
		public TextView txt_title = null;
		public TextView txt_detail = null;
	}

	// ****Category List Row Holder Class******//
	private class CategoryRow {
		/**
		 * Holds the views of one inflated category row while CategoryUI fills it.
		 */
		public RelativeLayout layout_catg = null;
		public VerticalTextView txt_catgName = null;
		public ImageView img_catg = null;
	}
}
