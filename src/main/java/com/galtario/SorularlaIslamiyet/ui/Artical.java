/*
 * Shows an article screen that lists categories and the article titles of the subcategory stored
 * in preferences; a tablet in landscape is sent to ArticleLand instead. onCreate binds the views
 * and listeners, then starts BindUI, which shows a blocking progress dialog. In the background it
 * builds the category views through Category.CategoryUI and the article rows through
 * articleTopicUI, then posts each view to its container so it is added on the UI thread. The
 * selected IDs and names pass between screens through Pref keys such as ID, SUB_ID, CAT_NAME,
 * SUBCAT_NAME and ART_ID. A search runs ArticleBll.searchWord on the UI thread and opens Search
 * only when there are results, and mProgressDialog is shared by BindUI and onPause.
 */
package com.galtario.SorularlaIslamiyet.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.bean.ArticleBean;
import com.galtario.SorularlaIslamiyet.bll.ArticleBll;
import com.galtario.SorularlaIslamiyet.util.Log;
import com.galtario.SorularlaIslamiyet.util.Pref;
import com.galtario.SorularlaIslamiyet.util.Utils;

import java.util.ArrayList;

public class Artical extends Activity
{
	/**
	 * Holds the row being built in articleTopicUI; it is reassigned for each row, so after binding
	 * it refers only to the last row.
	 */
	ArticleRow articleRow = null;
	private EditText txt_searchWord;
	/**
	 * Created in BindUI.onPreExecute and dismissed in onPostExecute or onPause; onPause sets it to
	 * null, so a later onPostExecute skips the dismiss.
	 */
	private ProgressDialog mProgressDialog = null;
	private LinearLayout layout_Categories = null;
	private LinearLayout layout_subCategories = null;
	private RelativeLayout layout_panel = null;
	private LinearLayout layout_subCatgTitle = null;
	private ScrollView scroll_subCatg = null;
	private RelativeLayout layout_logo = null;
	Category objCat = null;
	private ImageView img_search = null;
	private ImageView img_back = null;
	private ImageView img_CatgBase = null;
	private TextView tv_subcatg = null;
	private ImageView img_About = null;
	private ImageView img_Setting = null;
	private InputMethodManager objInputMethodManager;
	/**
	 * Toggle for img_back, starting at 1: at 1 the next tap shows the logo, base image and panel,
	 * and at 0 the next tap hides them.
	 */
	private int isBack = 1;
	private String word = "";
	/**
	 * Scratch bean that articleTopicUI reuses for each article it reads from the list.
	 */
	ArticleBean articleBean = new ArticleBean();
	ArticleBean articleBean1 = new ArticleBean();
	/**
	 * Holds the latest search result; only whether it is empty decides between opening Search and
	 * the alert, and Search is given the word, not this list.
	 */
	ArrayList<ArticleBean> articleList = null;
	/**
	 * Fallbacks passed to Pref.getValue for ID and SUB_ID; as int fields they hold 0 unless set,
	 * so with no stored value the lookups use 0.
	 */
	int subCatgId, catgId;
	String catgName, subcatgName;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		System.out
				.println("$$$$$$$$$$$$$$$$$$$$$ [ Artical OnCreate ] $$$$$$$$$$$$$$$$$$$$ :: "
						+ Utils.millisToDate(System.currentTimeMillis(),
								"yyyy-MM-dd HH:mm:ss.SSSZ"));
		// Phones are locked to portrait, so only tablets can reach the landscape branch below.
		if (!Utils.isTablet(Artical.this))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// A tablet in landscape is handed to ArticleLand and finishes with no layout set here.
		// Every view field then stays null, and BindUI is never started.
		if (Artical.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				&& Utils.isTablet(Artical.this))
		{
			this.startActivity(new Intent(Artical.this,
					ArticleLand.class).putExtra("IS_SUB_CAT", "1"));
			if (mProgressDialog != null)
			{
				mProgressDialog.dismiss();
			}
			mProgressDialog = null;
			finish();
		} else
		{
			setContentView(R.layout.artical);
			objInputMethodManager = (InputMethodManager) Artical.this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			layout_Categories = (LinearLayout) findViewById(R.id.layout_Categories);
			layout_panel = (RelativeLayout) findViewById(R.id.layout_category_panel);
			layout_subCategories = (LinearLayout) findViewById(R.id.layout_subCatg);
			layout_subCatgTitle = (LinearLayout) findViewById(R.id.layout_subCatgTitle);
			layout_logo = (RelativeLayout) findViewById(R.id.layout_logowithtext);
			img_CatgBase = (ImageView) findViewById(R.id.img_CategoryBase);
			tv_subcatg = (TextView) findViewById(R.id.tv_subcat_title);
			scroll_subCatg = (ScrollView) findViewById(R.id.scroll_Catg);
			txt_searchWord = (EditText) this
					.findViewById(R.id.tv_search_word);
			img_search = (ImageView) findViewById(R.id.img_landSearch);
			img_back = (ImageView) findViewById(R.id.img_catgback);
			img_About = (ImageView) findViewById(R.id.img_About);
			img_Setting = (ImageView) findViewById(R.id.img_Setting);
			objCat = new Category();
			layout_subCategories.removeAllViews();
			layout_subCategories.setVisibility(View.GONE);
			layout_Categories.setVisibility(View.VISIBLE);
			layout_subCategories.setVisibility(View.VISIBLE);
			// Category and article binding runs asynchronously, so the rest of onCreate continues
			// while BindUI's progress dialog is showing.
			new BindUI(Artical.this).execute();
			// Tapping the panel or the logo area closes the soft keyboard opened for the search
			// field.
			layout_panel.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					objInputMethodManager.hideSoftInputFromWindow(
							v.getWindowToken(), 0);
				}
			});

			layout_logo.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					objInputMethodManager.hideSoftInputFromWindow(
							v.getWindowToken(), 0);
				}
			});
			// The title falls back to a single space when no subcategory name is stored.
			tv_subcatg.setText(Pref.getValue(Artical.this, "SUBCAT_NAME",
					" "));
			txt_searchWord
					.setOnEditorActionListener(new OnEditorActionListener()
					{

						@Override
						public boolean onEditorAction(TextView v,
								int actionId, KeyEvent event)
						{
							// Only the keyboard's search action starts a search; returning false
							// lets the editor still apply its default handling of the action.
							if (actionId == EditorInfo.IME_ACTION_SEARCH)
							{
								objInputMethodManager.hideSoftInputFromWindow(
										v.getWindowToken(), 0);
								// Empty text does nothing, while text of only spaces passes this
								// check and is searched as an empty string after trim.
								if (!(txt_searchWord.getText().toString() == null || txt_searchWord
										.getText().toString().equals("")))
								{
									// The query runs on the UI thread; Search receives the
									// untrimmed text rather than the trimmed text queried here.
									articleList = new ArticleBll(
											Artical.this)
											.searchWord(txt_searchWord
													.getText().toString()
													.trim());
									if (articleList != null
											&& articleList.size() > 0)
									{
										Intent intent = new Intent(
												Artical.this, Search.class);
										intent.putExtra("Search_Word",
												txt_searchWord.getText()
														.toString());
										Artical.this.startActivity(intent);
									} else
									{
										Utils.showAlertDialogBox(
												Artical.this,
												Utils.getResourcesString(
														Artical.this,
														"warning"),
												Utils.getResourcesString(
														Artical.this,
														"noresult"),
												Utils.getResourcesString(
														Artical.this,
														"cancel")).show();
									}
								}
							}
							return false;
						}
					});
			img_search.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View paramView)
				{
					objInputMethodManager.hideSoftInputFromWindow(
							paramView.getWindowToken(), 0);
					// Same flow as the keyboard search action: hide the keyboard, skip empty text,
					// then open Search on a non-empty result or show the warning dialog.
					if (!(txt_searchWord.getText().toString() == null || txt_searchWord
							.getText().toString().equals("")))
					{
						articleList = new ArticleBll(Artical.this)
								.searchWord(txt_searchWord.getText()
										.toString().trim());
						if (articleList != null
								&& articleList.size() > 0)
						{
							Intent intent = new Intent(Artical.this,
									Search.class);
							intent.putExtra("Search_Word", txt_searchWord.getText().toString());
							Artical.this.startActivity(intent);
						} else
						{
							Utils.showAlertDialogBox(
									Artical.this,
									Utils.getResourcesString(
											Artical.this, "warning"),
									Utils.getResourcesString(
											Artical.this, "noresult"),
									Utils.getResourcesString(
											Artical.this, "cancel"))
									.show();
						}
					}
				}
			});

			img_back.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{

					// The first tap (isBack 1) shows the three views and flips to 0; the next tap
					// hides them and flips back, so taps alternate.
					if (isBack == 0)
					{
						layout_logo.setVisibility(View.GONE);
						img_CatgBase.setVisibility(View.GONE);
						layout_panel.setVisibility(View.GONE);
						isBack = 1;
					} else if (isBack == 1)
					{
						layout_logo.setVisibility(View.VISIBLE);
						img_CatgBase.setVisibility(View.VISIBLE);
						layout_panel.setVisibility(View.VISIBLE);
						isBack = 0;
					}
				}
			});

			img_About.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Artical.this.startActivity(new Intent(
							Artical.this, About.class));
				}
			});

			img_Setting.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Artical.this.startActivity(new Intent(
							Artical.this, Setting.class));
				}
			});
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// A dialog still open when the screen is left is dismissed here, and the null field then
		// makes BindUI.onPostExecute skip its own dismiss.
		if (mProgressDialog != null && mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		}
		mProgressDialog = null;
	}

	/**
	 * Called from BindUI.doInBackground, so it runs off the UI thread: it loads the articles of
	 * catId through ArticleBll.select, inflates one row for each pair and posts each row into
	 * layout_subCatgTitle. catgName and subcatgName are captured by the click listeners and saved
	 * to Pref when a title is tapped; flag is not read.
	 */
	private void articleTopicUI(int catId, String catgName, String subcatgName,
			int flag)
	{
		// This local list shadows the articleList field, so topic loading and searching keep
		// separate lists.
		ArrayList<ArticleBean> articleList = new ArrayList<ArticleBean>();
		try
		{
			articleList = new ArticleBll(Artical.this).select(catId);
			if (articleList != null && articleList.size() > 0)
			{
				// two articles per row
				for (int i = 0; i < articleList.size(); i++)
				{
					// Example: five articles give the rows (0,1), (2,3) and (4), because the
					// loop's own i++ and the one below advance two articles per row.
					articleRow = new ArticleRow();
					articleBean = articleList.get(i);
					View view = LayoutInflater.from(Artical.this).inflate(
							R.layout.articletopic_raw, null, true);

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

					articleRow.txt_topic1.setText(articleBean.title);
					// The tag packs id and title as "id,title"; the click handler splits on commas
					// and reads only the first part, so commas in a title don't change the id.
					articleRow.layout_articleTopic1.setTag(articleBean.articleID
							+ "," + articleBean.title);
					articleRow.layout_articleTopic1
							.setOnClickListener(new OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									String[] data = v.getTag().toString()
											.split(",");
									// The id, both names and the current search text are saved to
									// Pref; the intent itself carries only IS_BACK = 1.
									Pref.setValue(Artical.this, "ART_ID",
											data[0]);
									Pref.setValue(Artical.this, "CAT_NAME",
											catgName);
									Pref.setValue(Artical.this,
											"SUBCAT_NAME", subcatgName);
									Pref.setValue(Artical.this,
											"Search_Word",
											txt_searchWord.getText()
													.toString());
									// With FLAG_ACTIVITY_CLEAR_TOP, an ArticalDetail already in
									// the task has the activities above it cleared instead of
									// gaining another instance on top.
									Intent intent = new Intent(
											Artical.this,
											ArticalDetail.class)
											.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.putExtra("IS_BACK", 1);
									System.out
											.println("$$$$$$$$$$$$$$$$$$$$$ [ Artical layout_articleTopic1 setOnClick ] $$$$$$$$$$$$$$$$$$$$ :: "
													+ Utils.millisToDate(
															System.currentTimeMillis(),
															"yyyy-MM-dd HH:mm:ss.SSSZ"));
									startActivity(intent);
								}

							});
					// This increment makes the same row take the next article; when none is left,
					// the second slot keeps its layout defaults and gets no listener.
					i++;
					if (i < articleList.size())
					{
						articleBean = articleList.get(i);
						articleRow.txt_topic2.setVisibility(View.VISIBLE);
						articleRow.img_articleTopic2
								.setVisibility(View.VISIBLE);
						articleRow.txt_topic2.setText(articleBean.title);
						articleRow.layout_articleTopic2
								.setTag(articleBean.articleID + ","
										+ articleBean.title);
						articleRow.layout_articleTopic2
								.setOnClickListener(new OnClickListener()
								{

									@Override
									public void onClick(View v)
									{
										// Same handling as the first slot, except that the tag is
										// trimmed before splitting.
										String data1[] = v.getTag()
												.toString().trim()
												.split(",");
										Pref.setValue(Artical.this,
												"ART_ID", data1[0]);
										Pref.setValue(Artical.this,
												"CAT_NAME", catgName);
										Pref.setValue(Artical.this,
												"SUBCAT_NAME", subcatgName);
										Pref.setValue(Artical.this,
												"Search_Word",
												txt_searchWord.getText()
														.toString());

										Intent intent = new Intent(
												Artical.this,
												ArticalDetail.class)
												.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.putExtra("IS_BACK", 1);
										startActivity(intent);
									}
								});
					}
					// The row is inflated on the background thread but attached only through post,
					// so the hierarchy changes on the UI thread, and rows keep list order because
					// posted runnables run in order.
					layout_subCatgTitle.post(new Runnable() {
						
						@Override
						public void run() {
							layout_subCatgTitle.addView(view);
						}
					});
				}
			}
		} catch (Exception e)
		{
			// Any exception, such as a failed cast of a found view, stops the loop; rows already
			// posted stay on screen, and the error is printed and logged.
			e.printStackTrace();
			Log.error(getClass() + "", e);
		}
	}

	/**
	 * Runs both view builders in the background behind a non-cancelable dialog, then attaches the
	 * category views on the UI thread.
	 */
	public class BindUI extends AsyncTask<Void, Integer, Integer>
	{
		/**
		 * The activity used as the context for the dialog, the preference reads and
		 * Category.CategoryUI.
		 */
		private Activity caller = null;
		/**
		 * Category views returned by CategoryUI, held until onPostExecute adds them.
		 */
		private ArrayList<View> objViewList;

		public BindUI(Activity context)
		{
			// Clearing the shared field drops any earlier dialog reference without dismissing it,
			// so each task works with the dialog it creates in onPreExecute.
			mProgressDialog = null;
			caller = context;
		}

		@Override
		protected void onPreExecute()
		{
			mProgressDialog = new ProgressDialog(caller);
			mProgressDialog.setMessage("Please Wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params)
		{
			// The stored ID, or catgId as fallback, selects the categories; Integer.parseInt
			// throws if the stored value is not numeric, and nothing here catches that.
			objViewList = objCat.CategoryUI(
					caller,
					layout_Categories,
					layout_subCategories,
					layout_subCatgTitle,
					scroll_subCatg,
					Integer.parseInt(Pref.getValue(caller, "ID",
							String.valueOf(catgId))), 1, tv_subcatg, true);

			// Article rows come from the stored SUB_ID, with CAT_NAME and SUBCAT_NAME read from
			// Pref and the fields used only as fallbacks.
			articleTopicUI(Integer.parseInt(Pref.getValue(caller, "SUB_ID",
					String.valueOf(subCatgId))), Pref.getValue(caller,
					"CAT_NAME", catgName), Pref.getValue(caller, "SUBCAT_NAME",
					subcatgName), 1);
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			// A null list from CategoryUI leaves layout_Categories as it is.
			if (objViewList != null)
			{
				for (final View view : objViewList)
				{
					// Each view is added through post, so it reaches the container after this
					// method returns, in list order.
					layout_Categories.post(new Runnable()
					{

						@Override
						public void run()
						{
							layout_Categories.addView(view);
						}
					});
				}
			}
			// mProgressDialog is null here if onPause has already dismissed it.
			if (mProgressDialog != null && caller != null)
			{
				mProgressDialog.dismiss();
			}
		}
	}

	/**
	 * Holds the views of one inflated articletopic_raw row: the row container, and the clickable
	 * layout, title and image of each of its two slots.
	 */
	private class ArticleRow
	{
		public LinearLayout layout_articleTopic = null;
		public RelativeLayout layout_articleTopic1 = null;
		public RelativeLayout layout_articleTopic2 = null;
		public TextView txt_topic1 = null;
		public TextView txt_topic2 = null;
		public ImageView img_articleTopic1 = null;
		public ImageView img_articleTopic2 = null;
	}
}
