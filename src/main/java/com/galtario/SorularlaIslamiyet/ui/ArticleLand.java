/*
 * Shows the app's landscape browsing screen, with top-level categories in a side strip, the
 * subcategories of the chosen category, and that subcategory's article titles laid out three per
 * row. In portrait, onCreate only hands over to Category and finishes. In landscape, BindUI runs
 * CategoryUI in the background, and CategoryUI chains into SubCategoryUI and then ArticleTopicUI
 * for whichever row matches the current selection. The selection lives in both the activity's
 * fields and the Pref keys "ID", "SUB_ID", "CAT_NAME" and "SUBCAT_NAME", and each level reads its
 * id back from Pref before calling the next. Search results and article details are opened for a
 * result; a returned CATID rebuilds the category strip.
 */
package com.galtario.SorularlaIslamiyet.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.bean.ArticleBean;
import com.galtario.SorularlaIslamiyet.bean.CategoryBean;
import com.galtario.SorularlaIslamiyet.bll.ArticleBll;
import com.galtario.SorularlaIslamiyet.bll.CategoryBll;
import com.galtario.SorularlaIslamiyet.interfaces.OnDBDownLoad;
import com.galtario.SorularlaIslamiyet.uc.VerticalTextView;
import com.galtario.SorularlaIslamiyet.util.Const;
import com.galtario.SorularlaIslamiyet.util.Log;
import com.galtario.SorularlaIslamiyet.util.Pref;
import com.galtario.SorularlaIslamiyet.util.Utils;

import java.util.ArrayList;

public class ArticleLand extends Activity implements OnDBDownLoad {
	private LinearLayout layout_category = null;
	private LinearLayout layout_subcategory = null;
	private ImageView layout_lamp = null;
	private ImageView img_logo = null;
	private LinearLayout layout_articletopic = null;
	private ImageView img_About = null;
	private LinearLayout layout_top = null;
	private ImageView img_catgBase = null;
	private ImageView img_Setting = null;
	private ImageView img_search = null;
	/**
	 * Holders for the row currently being built. Each build loop replaces them with a new instance
	 * per row, so after a loop they point at the last inflated row only.
	 */
	CategoryRow catgRow = null;
	SubCategoryRow subCatgRow = null;
	ArticleRow articleRow = null;
	/**
	 * SubCategoryUI uses this as its current subcategory while it loops. CategoryUI declares a
	 * local of the same name, which hides this field there.
	 */
	CategoryBean catgBean = new CategoryBean();
	/**
	 * Selected top-level category id, kept in step with Pref key "ID". ArticleTopicUI has a
	 * parameter of the same name, so it reaches this field as ArticleLand.this.CategoryId.
	 */
	int CategoryId;
	String catgName;
	/**
	 * Selected subcategory id and name, kept in step with Pref keys "SUB_ID" and "SUBCAT_NAME".
	 * Article clicks pass them on to the detail screen.
	 */
	int subCatId;
	String subCatgName;
	/**
	 * Position of the highlighted row within the subcategory list, as opposed to its id.
	 */
	int seletedSubId;
	/**
	 * Moves to each article in turn as ArticleTopicUI fills rows. Click handlers read the row's
	 * tag instead, because this field has already moved on by the time a click happens.
	 */
	ArticleBean articleBean = new ArticleBean();

	/**
	 * True when the launching intent carries IS_SUB_CAT "1". CategoryUI then restores the saved
	 * SUB_ID instead of passing 0, and SubCategoryUI skips its default first-row selection.
	 */
	private boolean isSubCat;

	private RelativeLayout layout_panel;

	private EditText txt_searchWord;
	private InputMethodManager objInputMethodManager;

	private ProgressDialog mProgressDialog;
	private ImageView img_back = null;
	/**
	 * Toggle for the back icon, starting at 1. The first tap shows the category strip, lamp, base
	 * image and top bar and sets it to 0; the next tap hides them again and sets it back to 1.
	 */
	private int isBack = 1;

	String word;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics disPlayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay()
				.getMetrics(disPlayMetrics);
		int height = disPlayMetrics.heightPixels;
		int width = disPlayMetrics.widthPixels;

		System.out.println(" Height::: " + height);
		System.out.println(" Width::: " + width);

		isSubCat = false;

		mProgressDialog = null;

		try {
			// getStringExtra returns null when the extra is absent. The equals call then throws,
			// and the empty catch leaves isSubCat false.
			if (this.getIntent().getStringExtra("IS_SUB_CAT").equals("1")) {
				isSubCat = true;
			}
		} catch (Exception e) {

		}

		// This screen only lays itself out in landscape. In portrait it opens Category with
		// CLEAR_TOP, which removes any activities stacked above an existing Category instance, and
		// then finishes, so no layout or listener below is set up.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			
			// For Not To make One another activity in Stack 
			Intent intent=new Intent(this, Category.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			finish();

		} else {

			System.out
					.println("********************* Artical Land *********************");
			setContentView(R.layout.artical_land);

			// Starts from the last saved category. If nothing has been saved, "0" is used, which
			// CategoryUI later replaces with the first category's id.
			CategoryId = Integer.parseInt(Pref.getValue(this, "ID", "0"));

			objInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			img_back = (ImageView) findViewById(R.id.img_landback);
			img_logo = (ImageView) findViewById(R.id.img_logo);
			img_About = (ImageView) findViewById(R.id.img_About);
			img_Setting = (ImageView) findViewById(R.id.img_Setting);
			img_search = (ImageView) findViewById(R.id.img_landSearch);
			img_catgBase = (ImageView) findViewById(R.id.img_CategoryBase);

			txt_searchWord = (EditText) findViewById(R.id.tv_search_word);

			layout_category = (LinearLayout) findViewById(R.id.layout_landCategories);
			layout_panel = (RelativeLayout) findViewById(R.id.layout_category_panel);
			layout_top = (LinearLayout) findViewById(R.id.layout_top_button);
			layout_lamp = (ImageView) findViewById(R.id.img_lamp);
			layout_subcategory = (LinearLayout) findViewById(R.id.layout_subcategory);
			layout_articletopic = (LinearLayout) findViewById(R.id.layout_landarticaldetail);

			TextView txt_subcategory = (TextView) findViewById(R.id.txt_subCategory);
			txt_subcategory.setText(Utils.getResourcesString(this,
					"subcategory"));

			// **********Update DB**********
			// Check Date and Update DB...
			String todayDate = Utils.millisToDate(System.currentTimeMillis(),
					"yyyy-MM-dd");
			String lDate = Pref.getValue(this, Const.LastModifiedDate, "");
			// The dates are compared as yyyy-MM-dd strings, so the download check runs at most
			// once per calendar day. An empty stored date, as on first run, never matches and
			// always triggers it.
			if (!todayDate.equals(lDate)) {
				System.out.println("********** if********************** ");
				System.out.println(" ******* STEP : 1 Read XML ******");
				// Starts a download using the database name, id and XML values stored in Pref,
				// then registers this activity so that OnDBDownLoadDone receives the outcome.
				QADB qadb = new QADB();
				qadb.download(this,
						Pref.getValue(this, Const.QADB, null),
						Integer.parseInt(Pref.getValue(this, Const.QADBID, "0")),
								Pref.getValue(this, Const.QADBXML, null), 4, false);

				System.out.println("******************************** ");
				qadb.setListner(this);

				System.out.println("******************************** ");
				// Today's date is recorded as soon as the download is started, whatever its
				// outcome, so the same day will not start another one.
				Pref.setValue(Const.DownLoadContext, Const.LastModifiedDate,
						Utils.millisToDate(System.currentTimeMillis(),
								"yyyy-MM-dd"));

			}

			word = txt_searchWord.getText().toString();

			mProgressDialog = null;

			// Builds the category strip off the UI thread behind a progress dialog. See BindUI.
			new BindUI(this).execute();

			// Tapping the panel, the top bar or the logo only hides the soft keyboard, which lets
			// the user dismiss it by touching outside the search field.
			layout_panel.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {
					objInputMethodManager.hideSoftInputFromWindow(
							arg0.getWindowToken(), 0);
				}
			});

			layout_top.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {
					objInputMethodManager.hideSoftInputFromWindow(
							arg0.getWindowToken(), 0);
				}
			});

			img_logo.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {
					objInputMethodManager.hideSoftInputFromWindow(
							arg0.getWindowToken(), 0);
				}
			});

			txt_searchWord
					.setOnEditorActionListener(new EditText.OnEditorActionListener() {

						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							// Reacts only to the keyboard's search action. Text that is empty once
							// trimmed does nothing, but the untrimmed text is what gets searched
							// and passed on.
							if (actionId == EditorInfo.IME_ACTION_SEARCH) {
								objInputMethodManager
										.hideSoftInputFromWindow(
												v.getWindowToken(),
												0);
								if (txt_searchWord.getText().toString().trim() != null
										&& !txt_searchWord.getText().toString()
												.trim().equals("")) {

									ArrayList<ArticleBean> articleList = new ArrayList<ArticleBean>();
									ArticleBll articleBll = new ArticleBll(
											ArticleLand.this);
									// Searching here first means SearchLand is opened only when at
									// least one article matches; otherwise a "no result" alert is
									// shown and nothing else happens.
									articleList = articleBll
											.searchWord(txt_searchWord.getText()
													.toString());
									// call search activity
									if (articleList != null
											&& articleList.size() > 0) {
										Intent search = new Intent(
												ArticleLand.this,
												SearchLand.class);
										// The category passed along falls back to the in-memory
										// CategoryId when Pref holds no "ID". Request code 2
										// routes the returned CATID through onActivityResult.
										search.putExtra("Category_ID", Pref
												.getValue(
														ArticleLand.this,
														"ID",
														String.valueOf(CategoryId)));
										search.putExtra(
												"Search_Word",
												txt_searchWord
														.getText().toString());

										startActivityForResult(search, 2);
									} else {
										Utils.showAlertDialogBox(
												ArticleLand.this,
												Utils.getResourcesString(
														ArticleLand.this,
														"warning"),
												Utils.getResourcesString(
														ArticleLand.this,
														"noresult"),
												Utils.getResourcesString(
														ArticleLand.this,
														"cancel")).show();
									}

								}
							}
							// Returning false leaves the event unconsumed, so the editor still
							// applies its default handling after this runs.
							return false;
						}
					});

			// Same search flow as the keyboard action, triggered from the search icon.
			img_search.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					objInputMethodManager.hideSoftInputFromWindow(
							v.getWindowToken(), 0);
					if (txt_searchWord.getText().toString().trim() != null
							&& !txt_searchWord.getText().toString().trim()
									.equals("")) {

						ArrayList<ArticleBean> articleList = new ArrayList<ArticleBean>();
						ArticleBll articleBll = new ArticleBll(
								ArticleLand.this);
						articleList = articleBll.searchWord(txt_searchWord
								.getText().toString());
						// call search activity
						if (articleList != null && articleList.size() > 0) {
							Intent search = new Intent(ArticleLand.this,
									SearchLand.class);
							search.putExtra("Category_ID", Pref.getValue(
									ArticleLand.this, "ID",
									String.valueOf(CategoryId)));
							search.putExtra("Search_Word", txt_searchWord
									.getText().toString());

							startActivityForResult(search, 2);
						} else {
							Utils.showAlertDialogBox(
									ArticleLand.this,
									Utils.getResourcesString(ArticleLand.this,
											"warning"),
									Utils.getResourcesString(ArticleLand.this,
											"noresult"),
									Utils.getResourcesString(ArticleLand.this,
											"cancel")).show();
						}

					}

				}

			});

			img_back.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					// Any value other than 0 or 1 would leave this click doing nothing. Only these
					// two are ever assigned.
					if (isBack == 0) {
						layout_category.setVisibility(View.GONE);
						layout_lamp.setVisibility(View.GONE);
						img_catgBase.setVisibility(View.GONE);
						layout_top.setVisibility(View.GONE);
						isBack = 1;
					} else if (isBack == 1) {
						layout_category.setVisibility(View.VISIBLE);
						layout_lamp.setVisibility(View.VISIBLE);
						img_catgBase.setVisibility(View.VISIBLE);
						layout_top.setVisibility(View.VISIBLE);
						isBack = 0;
					}

				}
			});

			img_About.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					Intent intent = new Intent(ArticleLand.this, About.class);
					startActivity(intent);

				}
			});

			img_Setting.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					startActivity(new Intent(ArticleLand.this,
							Setting_land.class));

				}
			});

		} // if Landscape

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Const.IsDownLoading and Const.DownLoading are shared statics, so a download started from
		// any screen shows its spinner here. A new dialog is made on each resume because onPause
		// discards the previous one.
		if (Const.IsDownLoading) {
			Const.DownLoading = new ProgressDialog(this);
			Const.DownLoading.setMessage("Please wait\nDatabase is being downloaded...");
			Const.DownLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			Const.DownLoading.setCancelable(false);
			Const.DownLoading.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Both dialogs belong to this activity's window, so they are dismissed and dropped when it
		// leaves the foreground. onResume recreates the download dialog if the download is still
		// running.
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}

		mProgressDialog = null;

		if (Const.DownLoading != null) {
			if (Const.DownLoading.isShowing()) {
				Const.DownLoading.dismiss();
			}
		}

		Const.DownLoading = null;

	}

	/**
	 * Builds one row per top-level category (CategoryBll.select(0)) and selects the row whose id
	 * equals catgId, which also builds that category's subcategories and articles. When
	 * IsArrayList is true, the inflated rows are returned for the caller to add; when false, each
	 * is posted to layout_category and null is returned. The two RelativeLayout arguments may be
	 * null, and titleflag 1 turns a click into a result for the calling activity. On an exception
	 * the error is logged and any rows built so far are kept.
	 */
	public ArrayList<View> CategoryUI(final Context context,
			final LinearLayout layout_category,
			final LinearLayout layout_subcategory,
			final RelativeLayout layout_webview,
			final RelativeLayout layout_images,
			final LinearLayout layout_articletopic, int catgId,
			final int titleflag, boolean IsArrayList) 
	{

		ArrayList<View> objViewList = new ArrayList<View>();
		ArrayList<CategoryBean> catgList = new ArrayList<CategoryBean>();
		try {
			CategoryBll catgBll = new CategoryBll(context);
			catgList = catgBll.select(0);

			if (catgList != null && catgList.size() > 0) {
				// Nothing saved yet: the first category is selected. Otherwise the catgId argument
				// is used as given, and if no row matches it, no category is selected.
				if (Pref.getValue(context, "ID", "0").equals("0")) {
					catgId = catgList.get(0).CategoryID;
				}
				for (int i = 0; i < catgList.size(); i++) {
					CategoryBean catgBean;
					catgRow = new CategoryRow();
					catgBean = catgList.get(i);

					final View inflateView = LayoutInflater.from(context).inflate(
							R.layout.category_raw, null, true);

					catgRow.layout_catg = (RelativeLayout) inflateView
							.findViewById(R.id.layout_category);
					catgRow.img_catg = (ImageView) inflateView
							.findViewById(R.id.img_Catgory);
					catgRow.txt_catgName = (VerticalTextView) inflateView
							.findViewById(R.id.txt_catgName);
					catgRow.txt_catgName.setGravity(Gravity.CENTER);

					int flag = 0;// 1 for last category and 2 for the others
					// The last row gets its own background and a rotate animation on its label.
					// Selection then picks the matching "last" or ordinary highlighted background.
					if (i == catgList.size() - 1) {
						flag = 1;
						catgRow.img_catg
								.setBackgroundResource(R.drawable.last_category_background);

						RotateAnimation ranim = (RotateAnimation) AnimationUtils
								.loadAnimation(context, R.anim.rounded_anim);
						ranim.setFillAfter(true);
						catgRow.txt_catgName.setAnimation(ranim);

						if (catgBean.CategoryID == catgId) {
							catgRow.img_catg
									.setBackgroundResource(R.drawable.last_selected_category_background);
							// The match is written to both the fields and Pref before
							// SubCategoryUI is called, because SubCategoryUI is handed the id read
							// back from Pref.
							CategoryId = catgBean.CategoryID;
							catgName = catgBean.CatgName;

							Pref.setValue(context, "ID",
									String.valueOf(CategoryId));
							Pref.setValue(context, "CAT_NAME", catgName);
							// With isSubCat set, the saved subcategory is reselected. Otherwise 0
							// tells SubCategoryUI to take the first subcategory.
							SubCategoryUI(context, Integer.parseInt(Pref
									.getValue(context, "ID",
											String.valueOf(CategoryId))),
									layout_subcategory, layout_webview,
									layout_images, layout_articletopic,
									isSubCat ? Integer.parseInt(Pref.getValue(
											this, "SUB_ID",
											String.valueOf(subCatId))) : 0,
									titleflag);

						}

					} else {
						flag = 2;
						catgRow.img_catg
								.setBackgroundResource(R.drawable.category_background);
						if (catgBean.CategoryID == catgId) {
							catgRow.img_catg
									.setBackgroundResource(R.drawable.selected_category_background);
							CategoryId = catgBean.CategoryID;
							catgName = catgBean.CatgName;

							Pref.setValue(context, "ID",
									String.valueOf(CategoryId));
							Pref.setValue(context, "CAT_NAME", catgName);
							SubCategoryUI(context, Integer.parseInt(Pref
									.getValue(context, "ID",
											String.valueOf(CategoryId))),
									layout_subcategory, layout_webview,
									layout_images, layout_articletopic,
									isSubCat ? Integer.parseInt(Pref.getValue(
											this, "SUB_ID",
											String.valueOf(subCatId))) : 0,
									titleflag);

						}
					}

					// Names longer than 11 characters are cut to their first 10 plus "...". For
					// example, "Abcdefghijkl" (12 characters) shows as "Abcdefghij...", while an
					// 11-character name is shown in full.
					int txtlength = catgBean.CatgName.length();
					if (txtlength > 11) {
						String catgrytext = catgBean.CatgName
								.substring(0, 10).concat("...");
						catgRow.txt_catgName.setText(catgrytext);
					} else {
						catgRow.txt_catgName.setText(catgBean.CatgName);
					}

					// The tag is split into three parts when clicked, so a category name
					// containing a comma is kept whole.
					catgRow.layout_catg.setTag(flag + "," + catgBean.CategoryID
							+ "," + catgBean.CatgName);
					catgRow.layout_catg
							.setOnClickListener(new View.OnClickListener() {

								public void onClick(View v) {

									InputMethodManager objInputMethodManager = (InputMethodManager) context
											.getSystemService(Context.INPUT_METHOD_SERVICE);
									objInputMethodManager
											.hideSoftInputFromWindow(
													v.getWindowToken(), 0);
									// Clears any previous highlight by resetting every row to its
									// unselected background before the clicked one is highlighted.
									for (int i = 0; i < layout_category
											.getChildCount(); i++) {
										LinearLayout layout = (LinearLayout) layout_category
												.getChildAt(i);
										if (i == layout_category
												.getChildCount() - 1) {
											((ImageView) layout
													.findViewById(R.id.img_Catgory))
													.setBackgroundResource(R.drawable.last_category_background);
										} else {
											((ImageView) layout
													.findViewById(R.id.img_Catgory))
													.setBackgroundResource(R.drawable.category_background);
										}

									}

									String[] tag = v.getTag().toString()
											.split(",", 3);
									// tag[0] is the flag stored when the row was built: "1" means
									// the last row and "2" any other. It picks which selected
									// background to use.
									if (tag[0].equals("1")) {
										((ImageView) v
												.findViewById(R.id.img_Catgory))
												.setBackgroundResource(R.drawable.last_selected_category_background);
									} else if (tag[0].equals("2")) {
										((ImageView) v
												.findViewById(R.id.img_Catgory))
												.setBackgroundResource(R.drawable.selected_category_background);
									}
									CategoryId = Integer.parseInt(tag[1]);
									catgName = tag[2];

									Pref.setValue(context, "ID",
											String.valueOf(CategoryId));
									Pref.setValue(context, "CAT_NAME",
											catgName);

									// Old article rows are removed right away so they do not stay
									// visible while the new subcategory list is built.
									layout_articletopic.removeAllViews();

									// With titleflag 1, picking a category only reports it: the id
									// goes back as CATID with RESULT_OK and the hosting activity
									// finishes. Otherwise the strip stays open and the
									// subcategories are rebuilt, starting again from the first
									// one.
									if (titleflag == 1) {
										Intent intent = new Intent();
										intent.putExtra("CATID",
												String.valueOf(CategoryId));
										Pref.setValue(context, "ID",
												String.valueOf(CategoryId));
										((Activity) context).setResult(
												RESULT_OK, intent);
										((Activity) context).finish();

									} else {
										System.out
												.println("-------------- Click On Category -----------");
										SubCategoryUI(context, Integer.parseInt(Pref.getValue(context, "ID",
												String.valueOf(CategoryId))),
												layout_subcategory, layout_webview,
												layout_images, layout_articletopic, 0,
												titleflag);


									}
								}
							});

					// The row is either posted to the container's queue so the addView runs on the
					// UI thread, or collected so that BindUI can add it in onPostExecute.
					if (!IsArrayList) {
						layout_category.post(new Runnable() {

							public void run() {
								layout_category.addView(inflateView);
							}
						});
					} else {
						objViewList.add(inflateView);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();

			Log.error(getClass() + "", e);
		}

		// Callers that asked for direct insertion get null rather than an empty list.
		if (!IsArrayList) {
			objViewList = null;
		}

		return objViewList;
	}

	/**
	 * Rebuilds the subcategory buttons for CategoryId and opens the articles of the one chosen by
	 * CatId. CatId 0 means the first subcategory. Clearing and adding views are posted to the
	 * container, so they run on the UI thread in the order they were queued.
	 */
	public void SubCategoryUI(Context context, int CategoryId,
			LinearLayout layout_subcategory, RelativeLayout layout_webview,
			RelativeLayout layout_images, LinearLayout layout_articletopic,
			int CatId, int titleFlag) 
	{

		ArrayList<CategoryBean> subcatgList = new ArrayList<CategoryBean>();

		layout_articletopic.setVisibility(View.VISIBLE);
		final LinearLayout layout_subcat = layout_subcategory;
		layout_subcat.post(new Runnable() {

			public void run() {
				layout_subcat.removeAllViews();
			}
		});

		try {
			CategoryBll catgBll = new CategoryBll(context);
			subcatgList = catgBll.selectSubCategory(CategoryId);
			if (subcatgList != null && subcatgList.size() > 0) {
				// If CatId is not 0 and matches no subcategory, no row is highlighted by the block
				// below, and no articles load unless the first-row default applies.
				if (CatId == 0) {
					CatId = subcatgList.get(0).CategoryID;
				}
				for (int i = 0; i < subcatgList.size(); i++) {
					subCatgRow = new SubCategoryRow();
					catgBean = subcatgList.get(i);
					final View view = LayoutInflater.from(context).inflate(
							R.layout.subcategory_raw, null, true);
					subCatgRow.txt_subCatgName = (Button) view
							.findViewById(R.id.txt_subCatgName);
					subCatgRow.layout_subCatg = (LinearLayout) view
							.findViewById(R.id.layout_subCatgName);

					System.out.println(" Subcategory ID::: "
							+ catgBean.CategoryID);

					subCatgRow.layout_subCatg
							.setBackgroundResource(R.drawable.container_rect);

					// Highlights the requested subcategory, saves it to the fields and Pref, and
					// shows its articles. When the two layouts are supplied, the web view replaces
					// the article list and the image area is shown.
					if (catgBean.CategoryID == CatId) {
						subCatgRow.layout_subCatg
								.setBackgroundResource(R.drawable.pressed_button);
						subCatgRow.txt_subCatgName.setSelected(true);
						subCatId = catgBean.CategoryID;
						Pref.setValue(context, "SUB_ID",
								String.valueOf(subCatId));
						subCatgName = catgBean.CatgName;
						Pref.setValue(context, "SUBCAT_NAME", subCatgName);
						seletedSubId = i;
						final LinearLayout finalLayoutArtical = layout_articletopic;
						finalLayoutArtical.post(new Runnable() {
							public void run() {
								finalLayoutArtical.removeAllViews();
							}
						});

						if (layout_webview != null) {
							layout_articletopic.setVisibility(View.GONE);
							layout_webview.setVisibility(View.VISIBLE);
						}
						if (layout_images != null) {
							layout_images.setVisibility(View.VISIBLE);
						}

						ArticleTopicUI(context, Integer.parseInt(Pref
								.getValue(context, "SUB_ID",
										String.valueOf(subCatId))),
								layout_webview, layout_images,
								layout_articletopic, titleFlag);
					}
					// Default first-row selection when isSubCat is false. Every caller in this
					// class then passes 0 as CatId, so this picks the same row as the block above,
					// and ArticleTopicUI runs twice. Each call's posted removeAllViews runs before
					// its own posted rows, so the second set replaces the first.
					if (((titleFlag == 0) && (i == 0))
							|| ((titleFlag == 1) && (i > subcatgList.size()))) {
						if (!isSubCat) {
							subCatgRow.layout_subCatg
									.setBackgroundResource(R.drawable.pressed_button);
							subCatgRow.txt_subCatgName.setSelected(true);
							subCatId = catgBean.CategoryID;
							Pref.setValue(context, "SUB_ID",
									String.valueOf(subCatId));
							subCatgName = catgBean.CatgName;
							Pref.setValue(context, "SUBCAT_NAME",
									subCatgName);
							seletedSubId = i;
							ArticleTopicUI(context, Integer.parseInt(Pref
									.getValue(context, "SUB_ID",
											String.valueOf(subCatId))),
									layout_webview, layout_images,
									layout_articletopic, titleFlag);
						}
					}
					subCatgRow.txt_subCatgName.setText(catgBean.CatgName);
					// Stored as "id,name" and split with a limit of 2, so a subcategory name that
					// contains commas comes back whole on click.
					subCatgRow.txt_subCatgName.setTag(catgBean.CategoryID + ","
							+ catgBean.CatgName);
					subCatgRow.txt_subCatgName
							.setOnClickListener(new View.OnClickListener() {

								public void onClick(View v) {
									String[] tag = v.getTag().toString()
											.split(",", 2);
									subCatId = Integer.parseInt(tag[0]);
									subCatgName = tag[1];
									Pref.setValue(context, "SUB_ID",
											String.valueOf(subCatId));
									Pref.setValue(context, "SUBCAT_NAME",
											subCatgName);
									// Clears the selected look from every button before the tapped
									// one is marked.
									for (int i = 0; i < layout_subcat
											.getChildCount(); i++) {
										layout_subcat.getChildAt(i)
												.findViewById(
														R.id.layout_subCatgName)
												.setBackgroundResource(
														R.drawable.container_rect);
										((Button) layout_subcat.getChildAt(i)
												.findViewById(
														R.id.txt_subCatgName))
												.setSelected(false);
									}

									// With titleFlag 1, a click switches from the web view and
									// images back to the article list, and both layouts are then
									// expected to be present.
									if (titleFlag == 1) {
										layout_articletopic.removeAllViews();
										layout_articletopic
												.setVisibility(View.VISIBLE);
										layout_webview.setVisibility(View.GONE);
										layout_images.setVisibility(View.GONE);
									}
									((View) v.getParent())
											.setBackgroundResource(R.drawable.pressed_button);
									((Button) v).setSelected(true);
									ArticleTopicUI(
											context,
											Integer.parseInt(Pref.getValue(
													context, "SUB_ID",
													String.valueOf(subCatId))),
											layout_webview, layout_images,
											layout_articletopic, titleFlag);
								}
							});

					layout_subcat.post(new Runnable() {

						public void run() {
							layout_subcat.addView(view);
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.error(getClass() + "", e);
		}

	}

	/**
	 * Lists the articles of the subcategory whose id arrives as CategoryId. That parameter hides
	 * the field of the same name, which is why the outer id is written as
	 * ArticleLand.this.CategoryId. Each row layout holds up to three articles. Every filled slot
	 * opens ArticalDetailLand with request code 1 after saving the current ids and names to Pref.
	 */
	public void ArticleTopicUI(final Context context, int CategoryId,
			final RelativeLayout layout_webview,
			final RelativeLayout layout_images,
			LinearLayout layout_articletopic, final int titleflag) 
	{
		ArrayList<ArticleBean> articleList = new ArrayList<ArticleBean>();

		final LinearLayout linearLayoutArtical = layout_articletopic;
		linearLayoutArtical.post(new Runnable() {
			public void run() {
				linearLayoutArtical.removeAllViews();
			}

		});

		try {
			ArticleBll articleBll = new ArticleBll(context);
			articleList = articleBll.select(CategoryId);
			if (articleList != null && articleList.size() > 0) {
				// each row shows up to three articles
				for (int i = 0; i < articleList.size(); i++) {
					articleRow = new ArticleRow();
					articleBean = articleList.get(i);
					View view = LayoutInflater.from(context).inflate(
							R.layout.articletopic_raw_land, null, true);

					articleRow.layout_articleTopic = (LinearLayout) view
							.findViewById(R.id.layout_toparticle);
					articleRow.layout_articleTopic1 = (RelativeLayout) view
							.findViewById(R.id.layout_topic1);
					articleRow.txt_topic1 = (TextView) view
							.findViewById(R.id.txtTopic1);
					articleRow.img_articleTopic1 = (ImageView) view
							.findViewById(R.id.img_topic1);

					articleRow.layout_articleTopic2 = (RelativeLayout) view
							.findViewById(R.id.layout_topic2);
					articleRow.txt_topic2 = (TextView) view
							.findViewById(R.id.txtTopic2);
					articleRow.img_articleTopic2 = (ImageView) view
							.findViewById(R.id.img_topic2);

					articleRow.layout_articleTopic3 = (RelativeLayout) view
							.findViewById(R.id.layout_topic3);
					articleRow.txt_topic3 = (TextView) view
							.findViewById(R.id.txtTopic3);
					articleRow.img_articleTopic3 = (ImageView) view
							.findViewById(R.id.img_topic3);

					articleRow.txt_topic1.setText(articleBean.title);
					// Tagged "id,title". The click handler splits on every comma but reads only
					// tag[0], the article id, so commas in a title do not matter.
					articleRow.layout_articleTopic1.setTag(articleBean.articleID
							+ "," + articleBean.title);
					articleRow.layout_articleTopic1
							.setOnClickListener(new View.OnClickListener() {

								public void onClick(View paramView) {
									String[] tag = paramView.getTag()
											.toString().split(",");

									Intent intent = new Intent(context,
											ArticalDetailLand.class).putExtra(
											"isBack", 0);
									intent.putExtra("Artical_ID", tag[0]);
									intent.putExtra("Category ID",
											ArticleLand.this.CategoryId);
									// Inside this method, CategoryId is the subcategory id
									// parameter, so it is sent as "SubCategory ID" and saved as
									// "SUB_ID".
									intent.putExtra("SubCategory ID", CategoryId);
									intent.putExtra("Category Name",
											(catgName));
									intent.putExtra("SubCategory Name",
											subCatgName);

									Pref.setValue(context, "ID",
											String.valueOf(ArticleLand.this.CategoryId));
									Pref.setValue(context, "SUB_ID",
											String.valueOf(CategoryId));
									Pref.setValue(context, "ART_ID",
											tag[0]);
									Pref.setValue(context, "CAT_NAME",
											catgName);
									Pref.setValue(context, "SUBCAT_NAME",
											subCatgName);

									((Activity) context).startActivityForResult(
											intent, 1);
								}
							});
					i++;
					// The second and third slots are only filled, made visible and given a click
					// listener when an article remains for them. The last row may have one or two
					// empty slots.
					if (i < articleList.size()) {
						articleBean = articleList.get(i);
						articleRow.img_articleTopic2
								.setVisibility(View.VISIBLE);
						articleRow.txt_topic2.setText(articleBean.title);
						articleRow.layout_articleTopic2
								.setTag(articleBean.articleID + ","
										+ articleBean.title);
						articleRow.layout_articleTopic2
								.setOnClickListener(new View.OnClickListener() {

									public void onClick(View paramView) {
										String[] tag = paramView.getTag()
												.toString().split(",");

										Intent intent = new Intent(context,
												ArticalDetailLand.class)
												.putExtra("isBack", 0);
										intent.putExtra("Artical_ID", tag[0]);
										intent.putExtra("Category ID",
												ArticleLand.this.CategoryId);
										intent.putExtra("SubCategory ID",
												CategoryId);
										intent.putExtra("Category Name",
												(catgName));
										intent.putExtra("SubCategory Name",
												subCatgName);

										Pref.setValue(context, "ID",
												String.valueOf(ArticleLand.this.CategoryId));
										Pref.setValue(context, "SUB_ID",
												String.valueOf(CategoryId));
										Pref.setValue(context, "ART_ID",
												tag[0]);

										Pref.setValue(context, "CAT_NAME",
												catgName);
										Pref.setValue(context,
												"SUBCAT_NAME", subCatgName);

										((Activity) context)
												.startActivityForResult(intent,
														1);
									}
								});
					}
					i++;

					if (i < articleList.size()) {
						articleBean = articleList.get(i);
						articleRow.img_articleTopic3
								.setVisibility(View.VISIBLE);
						articleRow.txt_topic3.setText(articleBean.title);
						articleRow.layout_articleTopic3
								.setTag(articleBean.articleID + ","
										+ articleBean.title);
						articleRow.layout_articleTopic3
								.setOnClickListener(new View.OnClickListener() {

									public void onClick(View paramView) {
										String[] tag = paramView.getTag()
												.toString().split(",");

										Intent intent = new Intent(context,
												ArticalDetailLand.class)
												.putExtra("isBack", 0);
										intent.putExtra("Artical_ID", tag[0]);

										intent.putExtra("Category ID",
												ArticleLand.this.CategoryId);
										intent.putExtra("SubCategory ID",
												CategoryId);
										intent.putExtra("Category Name",
												(catgName));
										intent.putExtra("SubCategory Name",
												subCatgName);

										Pref.setValue(context, "ID",
												String.valueOf(ArticleLand.this.CategoryId));
										Pref.setValue(context, "SUB_ID",
												String.valueOf(CategoryId));
										Pref.setValue(context, "ART_ID",
												tag[0]);

										Pref.setValue(context, "CAT_NAME",
												catgName);
										Pref.setValue(context,
												"SUBCAT_NAME", subCatgName);

										((Activity) context)
												.startActivityForResult(intent,
														1);

									}
								});
					}

					// Posted after the removeAllViews queued at the start of this method, so the
					// new rows replace the old ones instead of being appended to them.
					linearLayoutArtical.post(new Runnable() {

						public void run() {
							linearLayoutArtical.addView(view);
						}
					});

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.error(getClass() + "", e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Article detail (1) and search (2) both report a category through CATID. The strip is
		// then rebuilt synchronously with that category selected. A RESULT_OK reply must carry a
		// numeric CATID, or Integer.parseInt throws.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			layout_category.removeAllViews();
			CategoryUI(this, layout_category, layout_subcategory, null, null,
					layout_articletopic, Integer.parseInt(data
							.getStringExtra("CATID")), 0, false);
		}else if (requestCode == 2 && resultCode == RESULT_OK) {
			layout_category.removeAllViews();
			CategoryUI(this, layout_category, layout_subcategory, null, null,
					layout_articletopic, Integer.parseInt(data
							.getStringExtra("CATID")), 0, false);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the category rows in doInBackground and attaches them in onPostExecute, showing a
	 * non-cancelable "Please Wait..." dialog in between. Only the views returned by CategoryUI are
	 * added here; the subcategory and article rows queue their own additions through post.
	 */
	public class BindUI extends AsyncTask<Void, Integer, Integer> {

		private Context caller;
		private ArrayList<View> objViewList;

		public BindUI(Context context) {
			mProgressDialog = null;
			this.caller = context;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(caller);
			mProgressDialog.setMessage("Please Wait...");
			mProgressDialog.setCancelable(false);

			if (mProgressDialog != null) {
				mProgressDialog.show();
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// IsArrayList true makes CategoryUI return the rows instead of posting them. The
			// nested default means a missing "ID" ends up as "0", which selects the first
			// category.
			objViewList = CategoryUI(
					caller,
					layout_category,
					layout_subcategory,
					null,
					null,
					layout_articletopic,
					Integer.parseInt(Pref.getValue(ArticleLand.this, "ID",
							Pref.getValue(ArticleLand.this, "ID", "0"))),
					0, true);

			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (objViewList != null) {
				for (final View view : objViewList) {

					layout_category.post(new Runnable() {

						public void run() {
							layout_category.addView(view);
						}
					});

				}
			}

			// onPause may already have dismissed and cleared the dialog, so it is dismissed only
			// if it is still held.
			if (mProgressDialog != null && caller != null) {
				mProgressDialog.dismiss();

			}
			mProgressDialog = null;
		}

	}

	/**
	 * View holders for one inflated category, subcategory or article row. A fresh instance is made
	 * for each row, and the views are looked up once when the row is built.
	 */
	private class CategoryRow {
		public RelativeLayout layout_catg = null;
		public VerticalTextView txt_catgName = null;
		public ImageView img_catg = null;
	}

	private class SubCategoryRow {
		public LinearLayout layout_subCatg = null;
		public Button txt_subCatgName = null;

	}

	private class ArticleRow {
		public LinearLayout layout_articleTopic = null;
		public RelativeLayout layout_articleTopic1 = null;
		public RelativeLayout layout_articleTopic2 = null;
		public RelativeLayout layout_articleTopic3 = null;
		public TextView txt_topic1 = null;
		public TextView txt_topic2 = null;
		public TextView txt_topic3 = null;
		public ImageView img_articleTopic1 = null;
		public ImageView img_articleTopic2 = null;
		public ImageView img_articleTopic3 = null;
	}

	/**
	 * Only errorno -1 shows the update prompt, using the database name, id and XML saved in Pref
	 * with dialog type 3 and this activity as listener. Any other errorno, and the tag argument,
	 * are ignored here.
	 */
	public void OnDBDownLoadDone(int tag, int errorno) {
		if (errorno == -1) {
			Utils
					.showAlertDialog(this, Utils.getResourcesString(this,
							"warning"), Pref.getValue(this, Const.QADB, null),
							Integer.parseInt(Pref
									.getValue(this, Const.QADBID, "0")),
							Pref.getValue(this, Const.QADBXML, null),
							"Updated version available. do you want to update it?",
							3, this);
			
		}

	}

}
