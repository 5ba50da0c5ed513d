/*
 * Shows a two-level category browser: a column of top-level categories, and a list of
 * subcategories for the one that is selected. Picking a subcategory saves the chosen ids and names
 * in preferences and opens the article screen. On first build, a background task creates the
 * category rows and hands them to the UI thread. When an article screen returns a category id, the
 * lists are rebuilt around that id. The screen also runs a keyword search, toggles a header panel,
 * opens the about and settings screens, and starts a database download when the stored date
 * differs from today.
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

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

public class Category extends Activity implements OnDBDownLoad
{
	/**
	 * The category row layout and the subcategory list are both passed into CategoryUI and
	 * SubCategoryUI, so every rebuild fills these same containers.
	 */
	private LinearLayout layout_Categories = null,layout_subCategories = null,layout_subCatgTitle = null;
	private RelativeLayout layout_logo = null,layout_panel = null;
	private ImageView img_CatgBase = null,img_back = null,img_search = null,img_About = null,img_Setting = null;
	private ScrollView scroll_subCatg = null;
	ArticleBean articleBean = new ArticleBean();
	ArticleBean articleBean1 = new ArticleBean();
	/**
	 * Reused for each row built, so it only ever holds the views of the most recently inflated
	 * row.
	 */
	CategoryRow catgRow = null;
	SubCategoryRow subCatgRow = null;
	CategoryBean catgBean = new CategoryBean();
	/**
	 * catgId is the currently selected top-level category and is read when a subcategory is
	 * clicked. isBack is the header toggle state: 1 means the next back tap shows the header, 0
	 * means it hides it.
	 */
	private int catgId,isBack = 1;
	private InputMethodManager objInputMethodManager ;
	private ProgressDialog progress;
	private EditText txt_searchWord;
	ArrayList<ArticleBean> articleList = null;
	private TextView subCategory_title ;
	/**
	 * Names of the last chosen subcategory and the selected category, copied into preferences when
	 * a subcategory is picked.
	 */
	String subCatgName,catgName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Phones are locked to portrait; tablets may rotate, and a tablet in landscape is sent to
		// a different activity just below.
		if(!Utils.isTablet(Category.this))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

	     int height = metrics.heightPixels;
	     int width = metrics.widthPixels;
	     System.out.println(" Height::: "+height);
	     System.out.println(" Width::: "+width);
	     // A landscape tablet opens ArticleLand with clear-top and finishes this activity, so none
	     // of the views below are created. Only a portrait configuration builds this screen.
	     if(Category.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && Utils.isTablet(Category.this))
	     {
	    	 Intent i = new Intent(Category.this,ArticleLand.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	 startActivity(i);
	    	 if(progress != null)
				  progress.dismiss();
	    	 progress = null;
	    	 finish();
	     }
	     else if(Category.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
	     {
	     setContentView(R.layout.categories);
	     objInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
	     
	     layout_Categories = (LinearLayout) findViewById(R.id.layout_Categories);
	     layout_panel = (RelativeLayout) findViewById(R.id.layout_category_panel);
	     layout_subCategories = (LinearLayout) findViewById(R.id.layout_subCatg);
	     layout_subCatgTitle = (LinearLayout) findViewById(R.id.layout_subCatgTitle);
	     layout_logo = (RelativeLayout) findViewById(R.id.layout_logowithtext);
	     img_CatgBase = (ImageView) findViewById(R.id.img_CategoryBase);
	     img_search = (ImageView) findViewById(R.id.img_Search);
	     img_back = (ImageView) findViewById(R.id.img_catgback);
	     img_About = (ImageView) findViewById(R.id.img_About);
	     img_Setting = (ImageView) findViewById(R.id.img_Setting);
	     txt_searchWord = (EditText) findViewById(R.id.tv_search_word);
	     scroll_subCatg = (ScrollView) findViewById(R.id.scroll_Catg);
	     subCategory_title = (TextView) findViewById(R.id.tv_cat_title);
	     
	     articleList = new ArrayList<ArticleBean>();
	     
	     subCategory_title.setText(Utils.getResourcesString(Category.this, "subcategory"));
		 	
	     layout_Categories.setVisibility(View.VISIBLE);
	     layout_subCategories.setVisibility(View.VISIBLE);
	     img_CatgBase.setVisibility(View.VISIBLE);
	     System.out.println(" Last Modification Date 1:::: "+Pref.getValue(Category.this, Const.LastModifiedDate, ""));
	     System.out.println(" Current Date "+Utils.millisToDate(System.currentTimeMillis(), "yyyy-MM-dd"));
	     /* Work on DB Download */
	     if(!Utils.millisToDate(System.currentTimeMillis(), "yyyy-MM-dd").equals(Pref.getValue(Category.this, Const.LastModifiedDate, "")))
	     {
	    	
	    	 System.out.println("********** if********************** ");
	    	 System.out.println(" ******* STEP : 1 Read XML ******");
	    	 QADB downLoad = new QADB();
	    	 // The URL, id and XML values all come from preferences. A missing id defaults to "0"
	    	 // so that parseInt does not fail. Once this activity is registered as the listener,
	    	 // results arrive in OnDBDownLoadDone.
	    	 downLoad.download(Category.this,Pref.getValue(Category.this, Const.QADB, null),Integer.parseInt(Pref.getValue(Category.this, Const.QADBID, "0")),Pref.getValue(Category.this, Const.QADBXML, null),4,false);
	    	 System.out.println("******************************** ");
	    	 downLoad.setListner(this);
	    	 System.out.println("******************************** ");
	     }
	     
	     // Category rows are built off the UI thread, and the task's progress dialog covers the
	     // wait.
	     new CategoryBindUI(Category.this).execute();
	     // Tapping the panel or the logo area only dismisses the soft keyboard.
	     layout_panel.setOnClickListener(new OnClickListener() 
	     {
	    	 @Override
	    	 public void onClick(View v) 
	    	 {
	    		 objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			 } 
	     });
	     
	     layout_logo.setOnClickListener(new OnClickListener() 
	     {
	    	 @Override
	    	 public void onClick(View v) 
	    	 {
	    		 objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			 } 
	     });
	     
	     txt_searchWord.setOnEditorActionListener(new OnEditorActionListener() 
	     { 
	    	 @Override 
	    	 public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	    	 {
	    		 // This does the same as tapping the search icon, but only for the keyboard's
	    		 // search action. The trimmed text is searched here first, so Search is opened
	    		 // only when at least one article matches. The untrimmed text is what gets passed
	    		 // on.
	    		 if(actionId == EditorInfo.IME_ACTION_SEARCH)
	    		 {
	    			
	    			 objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	    			 if(txt_searchWord.getText().toString() != null && !txt_searchWord.getText().toString().equals(""))
	    			 {
	    				 articleList = new ArticleBll(Category.this).searchWord(txt_searchWord.getText().toString().trim());
	    				 if(articleList != null && articleList.size()>0)
	    				 {
	    					 Intent i = new Intent(Category.this,Search.class);
	    					 i.putExtra("Search_Word", txt_searchWord.getText().toString());
	    					 startActivity(i);
	    				 }
	    				 else
	    				 {
	    					 Utils.showAlertDialogBox(Category.this, Utils.getResourcesString(Category.this, "warning"),Utils.getResourcesString(Category.this, "noresult") , Utils.getResourcesString(Category.this, "cancel")).show();
	    				 }
	    			 }
	    		 }
	    			// Returning false tells the editor the action was not consumed, whether or not
	    			// a search ran.
	    			return false;
	    	 }
	     });
	     
	     img_search.setOnClickListener(new OnClickListener()
	     {
			@Override
			public void onClick(View v) 
			{
				objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				
				 // Empty input does nothing. Non-empty input with no matching article shows a "no
				 // result" alert instead of opening Search.
				 if(txt_searchWord.getText().toString() != null && !txt_searchWord.getText().toString().equals(""))
    			 {
    				 articleList = new ArticleBll(Category.this).searchWord(txt_searchWord.getText().toString().trim());
    				 if(articleList != null && articleList.size() > 0)
    				 {
    					 Intent i = new Intent(Category.this,Search.class);
    					 i.putExtra("Search_Word", txt_searchWord.getText().toString());
    					 startActivity(i);
    				 }
    				 else
    				 {
    					 Utils.showAlertDialogBox(Category.this, Utils.getResourcesString(Category.this, "warning"),Utils.getResourcesString(Category.this, "noresult") , Utils.getResourcesString(Category.this, "cancel")).show();
    				 }
    			 }
			}
	     });
	     
	     img_back.setOnClickListener(new OnClickListener() 
	     {
	    	 @Override
	    	 public void onClick(View v) 
	    	 {
	    		 objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	    		 // Each tap flips the header between shown and hidden. Because isBack starts at 1,
	    		 // the first tap makes the logo, base image and panel visible.
	    		 if(isBack == 0)
	    		 {
	    			 layout_logo.setVisibility(View.GONE);
	    			 img_CatgBase.setVisibility(View.GONE);
	    			 layout_panel.setVisibility(View.GONE);
	    			 isBack = 1;
	    		 }
	    		 else if(isBack == 1)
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
	    		 objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	    		 Intent i = new Intent(Category.this,About.class);
	    		 startActivity(i);
	    	 }
	     });
	     
	     img_Setting.setOnClickListener(new OnClickListener() 
	     {
	    	 @Override
	    	 public void onClick(View v)  
	    	 {
	    		 objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	    		 Intent i = new Intent(Category.this,Setting.class);
	    		 startActivity(i);
	    	 }
	     });
		}
	}
	
	@Override
    protected void onResume()
    {  
      super.onResume();
      // The dialog is kept in the shared Const.DownLoading so other code can reach it. onPause
      // dismisses and nulls it, which is why a fresh one is created on each resume while a
      // download is running.
      if(Const.IsDownLoading)
      {
      Const.DownLoading = new ProgressDialog(Category.this);
      Const.DownLoading.setMessage("Please wait\nDatabase is being downloaded...");
      Const.DownLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
      Const.DownLoading.setCancelable(false);
	  Const.DownLoading.show();
      }
    }
	
	@Override
    protected void onPause()
    {  
    	super.onPause();
    	// Both dialogs are dismissed and nulled before the activity leaves the foreground. The
    	// task's dialog is not recreated on resume; only the download one is.
    	if(progress!= null && progress.isShowing())
			  progress.dismiss();
		progress = null;
		if(Const.DownLoading != null && Const.DownLoading.isShowing())
			  Const.DownLoading.dismiss();
		Const.DownLoading = null;
	}

	/**
	 * Builds one row per top-level category (parent id 0) and highlights the row whose id equals
	 * catId. For that row, when flag is 0, it also builds the subcategories. With IsArrayList
	 * true, the rows are collected and returned. Otherwise each row is posted onto rootView and
	 * null is returned. On a click, flag 1 returns the category id as the activity result and
	 * finishes, flag 3 just finishes, and any other flag rebuilds the subcategories. This class
	 * always passes 0.
	 */
	public ArrayList<View> CategoryUI(Context context,LinearLayout rootView,LinearLayout nodeView,LinearLayout titlelayout,ScrollView scroll_subCatg,int catId,int flag,TextView sb_CatTitle,boolean IsArrayList)
	{
		ArrayList<View> objViewList = new ArrayList<View>();
		ArrayList<CategoryBean> catgList = new ArrayList<CategoryBean>();
		try
		{
			catgList = new CategoryBll(context).select(0);
			if(catgList != null && catgList.size() > 0)
			{
				int tag = 0;
				// A stored ID of "0" means no category has been chosen yet, so the first category
				// becomes the selection.
				if(Pref.getValue(context, "ID", "0").equals("0"))
				{
					catId = catgList.get(0).CategoryID;
				}
				for (int i = 0; i < catgList.size(); i++)
				{
					catgRow 	= new CategoryRow();
					CategoryBean catgBean = catgList.get(i);
					
					final View inflateView = LayoutInflater.from(context).inflate(R.layout.category_raw, null, true);
					catgRow.layout_catg = (RelativeLayout) inflateView.findViewById(R.id.layout_category);
					catgRow.img_catg = (ImageView) inflateView.findViewById(R.id.img_Catgory);
					catgRow.txt_catgName = (VerticalTextView) inflateView.findViewById(R.id.txt_catgName);
					catgRow.txt_catgName.setGravity(Gravity.CENTER);
					// The last row gets distinct plain and selected backgrounds and a rotate
					// animation. Its tag marker is 1, and every other row gets 2, so a click can
					// pick the matching selected background.
					if(i == catgList.size()-1)
					{
						tag = 1;
						catgRow.img_catg.setBackgroundResource(R.drawable.last_category_background);
						// Matching the selection records its id and name and saves the id to
						// preferences. That way a later subcategory click and the next build both
						// see the same category.
						if(catgBean.CategoryID == catId)
						{
							catgRow.img_catg.setBackgroundResource(R.drawable.last_selected_category_background);
							catgId = catgBean.CategoryID;
							Pref.setValue(context, "ID", String.valueOf(catgId));
							catgName = catgBean.CatgName;
							if(flag == 0)
							SubCategoryUI(context,catgId,nodeView,scroll_subCatg,IsArrayList);
						}
						
						RotateAnimation ranim = (RotateAnimation)AnimationUtils.loadAnimation(context, R.anim.rounded_anim);
						ranim.setFillAfter(true);
				        catgRow.txt_catgName.setAnimation(ranim);
					}
					else
					{
						tag = 2;
						catgRow.img_catg.setBackgroundResource(R.drawable.category_background);
						if(catgBean.CategoryID == catId)
						{
							catgRow.img_catg.setBackgroundResource(R.drawable.selected_category_background);
							catgId = catgBean.CategoryID;
							Pref.setValue(context, "ID", String.valueOf(catgId));
							catgName = catgBean.CatgName;
							if(flag == 0)
							SubCategoryUI(context,catgId,nodeView,scroll_subCatg,IsArrayList);
						}
					}
					catgRow.txt_catgName.setGravity(Gravity.CENTER);
					
					int len = catgBean.CatgName.length();
					// Names longer than 9 characters show their first 8 followed by "...". For
					// example, a 12-character name appears as 11 characters, and a 9-character
					// name is shown whole.
					if(len > 9)
					{
						String name = catgBean.CatgName.substring(0, 8).concat("...");
						catgRow.txt_catgName.setText(name);
					}
					else
					{
						catgRow.txt_catgName.setText(catgBean.CatgName);
					}
					
					// tag format: position marker (1 = last row, 2 = other), category id, category name
					catgRow.layout_catg.setTag(tag+","+catgBean.CategoryID+","+catgBean.CatgName);
					catgRow.layout_catg.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View view) 
						{
							if(flag != 3)
							{
								// Resets every row to its unselected background. The last child
								// gets the last-row variant, mirroring the backgrounds set at
								// build time.
								for(int j = 0 ;j < rootView.getChildCount();j++)
								{
									LinearLayout layout = (LinearLayout) rootView.getChildAt(j);
									if(j == rootView.getChildCount()-1)
									{
										ImageView img = (ImageView) layout.findViewById(R.id.img_Catgory);
										img.setBackgroundResource(R.drawable.last_category_background);
									}
									else
									{
										ImageView img = (ImageView) layout.findViewById(R.id.img_Catgory);
										img.setBackgroundResource(R.drawable.category_background);
									}
								}
								
								// The tag is split into three parts, so values[2] keeps the whole
								// name, commas and all.
								String[] values = view.getTag().toString().split(",", 3);
								
								if(values[0].equals("1"))
								{
									ImageView img = (ImageView) view.findViewById(R.id.img_Catgory);
									img.setBackgroundResource(R.drawable.last_selected_category_background);
								}
								else if(values[0].equals("2"))
								{
									ImageView img = (ImageView) view.findViewById(R.id.img_Catgory);
									img.setBackgroundResource(R.drawable.selected_category_background);
								}
								
								// The clicked category replaces the selection. The old subcategory
								// views are removed before new ones are added, so the lists never
								// mix.
								titlelayout.setVisibility(View.GONE);
								nodeView.setVisibility(View.VISIBLE);
								catgId = Integer.parseInt(values[1]);
								catgName = values[2];
								nodeView.removeAllViews();
								Pref.setValue(context, "ID", String.valueOf(catgId));
								
								if(flag == 1)
								{
									Intent intent = new Intent();
									intent.putExtra("CATID", String.valueOf(catgId));
									((Activity)context).setResult(RESULT_OK, intent);
									((Activity)context).finish();
								}
								else
								SubCategoryUI(context, catgId,nodeView,scroll_subCatg,IsArrayList);
							}
							else
							{
								((Activity)context).finish();
							}
						}
					});
					
			        // Rows are always added through rootView's message queue, so adding them is
			        // safe even when this runs on the background thread. With IsArrayList true,
			        // the caller adds them instead.
			        if(!IsArrayList)
					{
			        	rootView.post(new Runnable()
						{
							@Override
							public void run() 
							{
								rootView.addView(inflateView);
							}
						});
					}
					else
					{
						objViewList.add(inflateView);
					}
				}
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.error(""+getClass(), e);
		}
		// Callers that did not ask for a list get null, even though rows were posted.
		if(!IsArrayList)
			objViewList = null;
		return objViewList;
	}
	/**
	 * Fills layout_subCategories with one button per subcategory of CatID. When nothing is
	 * returned, nothing is added. IsArrayList is true only on the background-thread build, so in
	 * that case each addView is posted to the UI thread. On the UI-thread rebuild the views are
	 * added directly.
	 */
	public void SubCategoryUI(final Context context,int CatID,final LinearLayout layout_subCategories,final ScrollView scroll_subCatg,boolean IsArrayList)
	{
		ArrayList<CategoryBean> subCatgList = new ArrayList<CategoryBean>();
		try 
		{
			subCatgList = new CategoryBll(context).selectSubCategory(CatID);
			if(subCatgList != null && subCatgList.size() > 0)
			{
				System.out.println("Sub Category Array Size::::"+subCatgList.size());
				for (int i = 0; i < subCatgList.size(); i++)
				{
					subCatgRow = new SubCategoryRow();
					// catgBean is shared and overwritten on each loop pass. The click handler
					// therefore reads the id and name from the button's tag, not from this field.
					catgBean = subCatgList.get(i);
					final View view = LayoutInflater.from(context).inflate(R.layout.subcategory_raw, null, true);
					subCatgRow.txt_subCatgName = (Button) view.findViewById(R.id.txt_subCatgName);
					subCatgRow.txt_subCatgName.setText(catgBean.CatgName);
					subCatgRow.layout_subCatg = (LinearLayout) view.findViewById(R.id.layout_subCatgName);
					subCatgRow.txt_subCatgName.setTag(catgBean.CategoryID+","+catgBean.CatgName);
					subCatgRow.txt_subCatgName.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							// The button tag is "id,name", and name keeps any comma in it.
							// "ART_ID" gets the same value as "SUB_ID".
							String[] tags = v.getTag().toString().split(",", 2);
							int SubcatID = Integer.parseInt(tags[0]);
							subCatgName = tags[1];
							// The parent category id comes from catgId at click time, which is the
							// category whose subcategories are currently shown.
							Pref.setValue(context, "ID", String.valueOf(catgId));
							Pref.setValue(context, "SUB_ID", String.valueOf(SubcatID));
							Pref.setValue(context, "ART_ID", tags[0]);
							Pref.setValue(context, "CAT_NAME", catgName);
							Pref.setValue(context, "SUBCAT_NAME", subCatgName);
						// Clear-top plus request code 1 means the article screen's result comes
						// back to onActivityResult below.
						Intent i = new Intent(context, Artical.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						System.out.println("$$$$$$$$$$$$$$$$$$$$$ [ txt_subCatgName.setOnClick ] $$$$$$$$$$$$$$$$$$$$ :: "+Utils.millisToDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss.SSSZ"));
						((Activity)context).startActivityForResult(i,1);
						}
					});
					if(!IsArrayList)
					{
						layout_subCategories.addView(view);
					}
					else
					{
						layout_subCategories.post(new Runnable()
						{
							@Override
							public void run() 
							{
								layout_subCategories.addView(view);
							}
						});}
					}	
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			Log.error(""+getClass(), e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// A successful return from the article screen rebuilds both lists on the UI thread around
		// the category id it sends back. The returned intent must carry a numeric CATID, or
		// parseInt throws.
		if (requestCode == 1) 
	     {
	         if(resultCode == RESULT_OK)
	         {
	        	 layout_Categories.removeAllViews();
		    	 layout_subCategories.setVisibility(View.VISIBLE);
				 layout_subCategories.removeAllViews();
	        	 // IsArrayList false keeps the rows posted and the subcategories added directly,
	        	 // which fits this UI-thread call.
	        	 CategoryUI(Category.this,layout_Categories,layout_subCategories,layout_subCatgTitle, scroll_subCatg,Integer.parseInt(data.getStringExtra("CATID")),0,subCategory_title,false);
	         }
	     }
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
    public void OnDBDownLoadDone(int tag,int errorNo) 
    {
		// Only error codes -1 and -2 lead to the update prompt; any other result is ignored. The
		// prompt reuses the stored database values with tag 3.
		if(errorNo == -1 || errorNo == -2)
		{
			System.out.println(" ******* STEP : 4 Alert for Update ******");
			Utils.showAlertDialog(Category.this,Utils.getResourcesString(Category.this, "warning"),Pref.getValue(Category.this, Const.QADB, null), Integer.parseInt(Pref.getValue(Category.this, Const.QADBID, "0")), Pref.getValue(Category.this, Const.QADBXML, null),"Updated version available. do you want to update it?",3,Category.this);
		}
    }
	

	@Override
	  protected void onDestroy() 
	  {
	        super.onDestroy();
	        System.out.println("$$$$$$$$$$$$$$$$$$$$$ [ txt_subCatgName onDestroy ] $$$$$$$$$$$$$$$$$$$$ :: "+Utils.millisToDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss.SSSZ"));
	 }

	 
	 /**
	  * Runs CategoryUI on a worker thread with the stored category id, then hands each built row
	  * to the UI thread. The progress dialog lives in the activity's progress field, shared with
	  * onCreate and onPause.
	  */
	 public class CategoryBindUI extends AsyncTask<Void, Integer, Integer>
		{
			private Activity context;
			private ArrayList<View> objViewList;
			
			public CategoryBindUI(Activity context)
			{
				// Clears any earlier dialog reference so that only the one created in onPreExecute
				// is tracked.
				progress = null;
				this.context = context;		
			}
			@Override
			protected void onPreExecute()
			{
				progress = new ProgressDialog(context);
				progress.setMessage("Please Wait...");
				progress.setCancelable(false);
				if(progress != null)
					progress.show();
			}
			@Override
			protected Integer doInBackground(Void... params) 
			{
				// IsArrayList true makes CategoryUI return rows instead of attaching them. For the
				// selected category, the subcategory buttons are posted to the UI thread from
				// inside that call.
				objViewList = CategoryUI(context,layout_Categories,layout_subCategories,layout_subCatgTitle,scroll_subCatg,Integer.parseInt(Pref.getValue(context, "ID", "0")),0,subCategory_title,true);
				return 0;
			}
			
			@Override
			protected void onPostExecute(Integer result)
			{
				super.onPostExecute(result);
				// A null list means nothing was built, for example after an exception; the dialog
				// is still dismissed.
				if(objViewList != null)
				{
				for (final View view  : objViewList)
				{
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
				if(progress!= null)
				  progress.dismiss();
				progress = null;
			}
		}
	 
	 /**
	  * Holds the views of one inflated category row while it is being set up.
	  */
	 private class CategoryRow
		{
			public RelativeLayout layout_catg = null;
			public VerticalTextView txt_catgName = null;
			public ImageView img_catg = null;
		}
		
		/**
		 * Holds the views of one inflated subcategory row while it is being set up.
		 */
		private class SubCategoryRow
		{
			public LinearLayout layout_subCatg = null;
			public Button txt_subCatgName = null;
		}
}
