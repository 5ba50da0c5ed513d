/*
 * Shows one article in a landscape screen that has category and subcategory panels built by
 * ArticleLand, a WebView for the article HTML, font size buttons and a search box. In portrait,
 * onCreate hands off to Category and finishes. Otherwise it wires the views and builds the panels
 * from the ids stored in Pref. It then either repeats the saved search, when the IS_BACK extra is
 * non-zero, or runs BindDataUI to load the article stored under ART_ID. The inner tasks and the
 * click handlers all write the shared fields articleList, articleBean, articleBean1 and
 * mProgressDialog.
 */
package com.galtario.SorularlaIslamiyet.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.bean.ArticleBean;
import com.galtario.SorularlaIslamiyet.bll.ArticleBll;
import com.galtario.SorularlaIslamiyet.util.Pref;
import com.galtario.SorularlaIslamiyet.util.Utils;

import java.util.ArrayList;

/**
 * Works only in landscape and reads Pref keys ID, SUB_ID, ART_ID, CAT_NAME, SUBCAT_NAME and
 * Seach_Word, which must be written before this activity starts.
 */
public class ArticalDetailLand extends Activity{
	
	/**
	 * catgId is never assigned in this class, so it stays 0 and serves only as the fallback for
	 * the ID lookup; subCatgId is filled from SUB_ID in onCreate.
	 */
	int catgId,subCatgId;
	/**
	 * Passed as fallbacks for CAT_NAME and SUBCAT_NAME; they are never assigned, so the fallback
	 * is null.
	 */
	String catgname,subcatgname;
	/**
	 * Fallback for the ART_ID lookup; it is never assigned, so BindDataUI has no numeric default
	 * to parse.
	 */
	String data;
	//Layout
	private LinearLayout layout_category=null,layout_subcategory=null ;
	private RelativeLayout layout_images=null ,layout_panel=null;
	private ImageView layout_lamp =null;
	private LinearLayout layout_articletopic=null;
	private LinearLayout layout_top=null;
	private RelativeLayout layout_webview=null;
	private TextView txt_name;
	
	//Layout for top panel
	private ImageView img_increase=null,img_logo=null,img_descrease=null,img_setting=null,img_aboutus=null,img_back=null,img_search=null,img_catgBase=null;
	private WebView webview;
	//Edittext
	private EditText txt_searchWord;
	//Bean Object
	ArticleBean articleBean = new ArticleBean();
	/**
	 * Both beans are set to the same first list item wherever a result is shown: the title comes
	 * from articleBean and the body from articleBean1.
	 */
	ArticleBean articleBean1 = new ArticleBean();
	//Landscape category/subcategory builder
	private ArticleLand articleLand=null;
	ArticalDetail articlefun=null;
	private InputMethodManager objInputMethodManager;
	//progressDialog for showing messege in background.
	private ProgressDialog mProgressDialog;
	//Article list
	ArrayList<ArticleBean> articleList = null;
	/**
	 * Panel toggle state: 1 means the next back tap shows the category panel and its decorations,
	 * 0 means it hides them.
	 */
	int isBack=1;
	/**
	 * Never assigned, so it is the null fallback when Seach_Word is read.
	 */
	String word;
	/**
	 * True when the activity was opened with a non-zero IS_BACK extra, meaning the saved search
	 * should be shown instead of the saved article.
	 */
	Boolean isPrevious=true;
	/**
	 * The ArticalDetail whose Search method renders search results into this activity's webview.
	 */
	ArticalDetail obj;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Configuration config = getResources().getConfiguration();
         // In portrait the activity starts Category and finishes, so no views are looked up and no
         // listeners are attached.
         if (config.orientation == Configuration.ORIENTATION_PORTRAIT){
             Intent i = new Intent(ArticalDetailLand.this, Category.class);
             startActivity(i); 
             finish(); 
         }else{
        	 setContentView(R.layout.articaldetail);
 			objInputMethodManager = (InputMethodManager) ArticalDetailLand.this.getSystemService(Context.INPUT_METHOD_SERVICE);
 			img_increase 	=(ImageView)findViewById(R.id.img_increase);
 			img_descrease 	=(ImageView)findViewById(R.id.img_decrease);
 			img_logo 		=(ImageView)findViewById(R.id.img_logo);
 			img_setting 	=(ImageView)findViewById(R.id.img_Setting);
 			img_aboutus 	=(ImageView)findViewById(R.id.img_About);
 			img_back		=(ImageView)findViewById(R.id.img_back);
 			img_search		=(ImageView)findViewById(R.id.img_landSearch);

 			img_catgBase	=(ImageView)findViewById(R.id.Layout_img);
 			txt_name		=(TextView)findViewById(R.id.article_textview_detail);
 			articleLand		=new ArticleLand();
 			articlefun		=new ArticalDetail();
 			txt_searchWord	=(EditText)findViewById(R.id.tv_search_word);
 			layout_category =(LinearLayout)findViewById(R.id.layout_category);
 			layout_top		=(LinearLayout)findViewById(R.id.layout_top_button);
 			layout_subcategory	=(LinearLayout)findViewById(R.id.layout_subcategory);
 			layout_images		=(RelativeLayout)findViewById(R.id.layout_images);
 			layout_lamp			=(ImageView)findViewById(R.id.img_lamp); 
 			layout_panel		=(RelativeLayout)findViewById(R.id.layout_category_panel);
 			layout_articletopic	=(LinearLayout)findViewById(R.id.layout_articaldetail);
 			layout_webview		=(RelativeLayout)findViewById(R.id.layout_webview);
 			webview				=(WebView)findViewById(R.id.Webview_articaldetail);
 			obj=new ArticalDetail();
 			// The topic list is hidden and emptied; this layout shows the article through the
 			// webview instead.
 			layout_articletopic.setVisibility(View.GONE);
 			layout_articletopic.removeAllViews();
 			// catgId is never assigned before this point, so the fallbacks are "0"; a stored
 			// non-numeric "ID" or "SUB_ID" makes parseInt throw during onCreate. SUB_ID is read
 			// first, since CategoryUI stores its first subcategory there.
 			subCatgId=Integer.parseInt(Pref.getValue(this,"SUB_ID","0"));
 			// Builds the category panel, then the subcategory panel, for the stored ID. A missing
 			// ID falls back to catgId, which is 0, and subCatgId selects which subcategory is
 			// marked.
 			articleLand.CategoryUI(ArticalDetailLand.this,layout_category,layout_subcategory,layout_webview,layout_images,layout_articletopic,Integer.parseInt(Pref.getValue(ArticalDetailLand.this,"ID",String .valueOf(catgId))),1,false);
 			articleLand.SubCategoryUI(ArticalDetailLand.this,Integer.parseInt(Pref.getValue(ArticalDetailLand.this,"ID",String.valueOf(catgId))),layout_subcategory,layout_webview,layout_images,layout_articletopic, subCatgId,1);
 			// Tapping the panel, the top bar or the logo only dismisses the soft keyboard.
 			layout_panel.setOnClickListener(new OnClickListener() {

 				@Override
 				public void onClick(View v) {
 					objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);			
 				}
 			});
 			layout_top.setOnClickListener(new OnClickListener() {
 				
 				@Override
 				public void onClick(View v) {
 					objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);			
 				}
 			});
 			img_logo.setOnClickListener(new OnClickListener() {
 				
 				@Override
 				public void onClick(View v) {
 					objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);			
 				}
 			});
 			// The transparent background lets the layout show through behind the article, and 12
 			// is the starting size that the plus and minus buttons step from.
 			webview.getSettings().setJavaScriptEnabled(true);
 			webview.setBackgroundColor(Color.parseColor("#00000000"));
 			webview.getSettings().setDefaultFontSize(12);
 			webview.setWebViewClient(new WebViewClient() {  
 			     @Override  
 			     public void onPageFinished(WebView view,String url)  {  
 			         	
 			     } 
 			     // links open in an external viewer
 			     @Override
 			     public boolean shouldOverrideUrlLoading(WebView view, String url) { 
 			       
 			         // Every link the page tries to open is sent to an external ACTION_VIEW intent
 			         // and true keeps the webview from navigating, so the article stays in place;
 			         // a URL no app handles is passed over.
 			         Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
 			         try {
 			        	 startActivity(intent);
 			         } catch (ActivityNotFoundException e) {
 			        	 e.printStackTrace();
 			         }
 			         return true;
 			     }
 			     
 			 });
 			// Hides the keyboard on any touch; returning false leaves the event to the WebView, so
 			// scrolling and link taps still work.
 			webview.setOnTouchListener(new OnTouchListener() {
 				
 				@Override
 				public boolean onTouch(View v, MotionEvent event) {
 					objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
 					return false;
 				}
 			});
 			 isPrevious=true;
 		     // check from which class call this class
 		    	try{
 			        Intent myIntent = getIntent();
 			        // A missing extra reads as 0, so a plain launch loads the article through
 			        // BindDataUI rather than repeating a search.
 			        int is_back = myIntent.getIntExtra("IS_BACK",0);	
 			       if(is_back==0)
 			    	   isPrevious=false;
 			       else
 			    	   isPrevious=true;
 				}catch(Exception ex){}		
 		      if(isPrevious){
 		    	 // Only a saved, non-empty search word is replayed. When isPrevious is true and no
 		    	 // word is saved, nothing is loaded and the webview stays blank.
 		    	 if(!((Pref.getValue(ArticalDetailLand.this,"Seach_Word",word)==null) ||(Pref.getValue(ArticalDetailLand.this,"Seach_Word",word).equals("")))){
		 	    		   // blank the dataset
		 		           articleList=new  ArrayList<ArticleBean>(); 
		 		           txt_searchWord.setText(Pref.getValue(ArticalDetailLand.this,"Seach_Word",word));
		 		           txt_name.setText(Utils.getResourcesString(ArticalDetailLand.this,"search"));
		 		           // Runs the saved search again but shows only the first hit: a bold,
		 		           // coloured title, a space, then that article's HTML body.
		 		           articleList= new ArticleBll(ArticalDetailLand.this).searchWord(txt_searchWord.getText().toString().trim());
		                   if(articleList!=null){
		                	   if(articleList.size()>0){
			                	       articleBean=articleList.get(0);
			                	       articleBean1=articleList.get(0);
				                       String name = "<font color='#861810'><strong>" + articleBean.title + "</strong></font>";
				                    	 webview.loadDataWithBaseURL(null,name+" "+articleBean1.body,"text/html","UTF-8",null);
		                              }
		                           }
		 		        }
 			        }else{
 			        	new BindDataUI(ArticalDetailLand.this).execute();
 			        }
 		     // Button action for Incrase the webview Size
 		     img_increase.setOnClickListener(new OnClickListener() {
 				
 				@Override
 				public void onClick(View view) {
 					objInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
 				    // Steps by 2 with a cap of 16, so from 12 two taps give 14 then 16 and further
 				    // taps do nothing; the minus button mirrors this down to 8.
 				    int size= webview.getSettings().getDefaultFontSize();
 				    if(size<16){
 				    webview.getSettings().setDefaultFontSize(size+2);
 				    }
 				}
 		    });
 		  // Button action for Decrease the webview Size
 		     img_descrease.setOnClickListener(new OnClickListener() {
 				
 				@Override
 				public void onClick(View view) {
 					objInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
 					int size= webview.getSettings().getDefaultFontSize();
 				    if(size>8){
 				    webview.getSettings().setDefaultFontSize(size-2);
 				    }
 				}
 		    });
 		   //Button action for calling setting scree
 		     img_setting.setOnClickListener(new OnClickListener() {
 				
 				@Override
 				public void onClick(View view) {
 					objInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
 					// The settings screen opens on top, and this activity stays in the back stack.
 					Intent i = new Intent(ArticalDetailLand.this,Setting_land.class);
 					startActivity(i);
 					
 				}
 			});
 		   //Button Action for about us screen.
 			img_aboutus.setOnClickListener(new OnClickListener() {
 				@Override
 				public void onClick(View view) {
 					objInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
 					Intent about=new Intent(ArticalDetailLand.this, About.class);
 					startActivity(about);
 				}
 			});
 			//Button action for hiding or showing the category panel
 			img_back.setOnClickListener(new OnClickListener() {
 				@Override
 				public void onClick(View v) {
 	    			objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
 					// Each tap flips isBack, so the category list, lamp, base image and top bar
 					// appear and disappear together.
 					if(isBack==0){
 						layout_category.setVisibility(View.GONE);
 						layout_lamp.setVisibility(View.GONE);
 						img_catgBase.setVisibility(View.GONE);
 						layout_top.setVisibility(View.GONE);
 	            		isBack=1;
 	            	 }else if(isBack==1){
 		            	 layout_category.setVisibility(View.VISIBLE);
 		 				layout_lamp.setVisibility(View.VISIBLE);
 		 				img_catgBase.setVisibility(View.VISIBLE);
 		 				layout_top.setVisibility(View.VISIBLE);
 		 				isBack=0;
 	            	 }
 				}
 			});
 			//Action for Enter key search.
 			 txt_searchWord.setOnEditorActionListener(new OnEditorActionListener() {
 					
 					@Override
 					public boolean onEditorAction(TextView v, int actionId,
 							KeyEvent event) {
 						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
 							 objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
 							// An empty query does nothing. The search runs here once so its result
 							// count can be handed to obj.Search, which renders into the webview;
 							// no results brings up a warning dialog instead.
 							if(!(txt_searchWord.getText().toString().trim() ==null || txt_searchWord.getText().toString().trim().equals(""))){
 								articleList= new ArticleBll(ArticalDetailLand.this).searchWord(txt_searchWord.getText().toString().trim());
 								if(articleList!=null && articleList.size()>0){
 									obj.Search(ArticalDetailLand.this, txt_searchWord.getText().toString().trim(), articleList.size(),webview);
 								}else{
 										Utils.showAlertDialogBox(ArticalDetailLand.this,Utils.getResourcesString(ArticalDetailLand.this,"warning"),Utils.getResourcesString(ArticalDetailLand.this,"noresult"),Utils.getResourcesString(ArticalDetailLand.this,"cancel")).show();
 								    }
 							 }
 						}
 						// Returning false leaves the editor's default handling of the action in
 						// place.
 						return false;
 					}
 				});
 			 //Action for button click for search
 			 img_search.setOnClickListener(new OnClickListener() {
 					
 					@Override
 					public void onClick(View view) {
 						objInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
 						// Same logic as the keyboard search action, so any change to one must be
 						// made to the other.
 						if(!(txt_searchWord.getText().toString().trim() ==null || txt_searchWord.getText().toString().trim().equals(""))){
 							articleList= new ArticleBll(ArticalDetailLand.this).searchWord(txt_searchWord.getText().toString().trim());
 							if(articleList!=null && articleList.size()>0){
 								obj.Search(ArticalDetailLand.this, txt_searchWord.getText().toString().trim(), articleList.size(),webview);
 							}else{
 									Utils.showAlertDialogBox(ArticalDetailLand.this,Utils.getResourcesString(ArticalDetailLand.this,"warning"),Utils.getResourcesString(ArticalDetailLand.this,"noresult"),Utils.getResourcesString(ArticalDetailLand.this,"cancel")).show();
 							   }
 						}
 					}
 				});
         }
		
	}
	//Loads the selected article in the background and shows it in the webview
	 public class BindDataUI extends AsyncTask<Void,Integer,Integer>{
			  
			  private Activity caller;
			  //Constructor
			  public BindDataUI(final Activity context)  {
				  this.caller = context;
			  }
			  // Preparation of the detail in this method.
			     @Override
			   protected void onPreExecute() {
			            mProgressDialog = new ProgressDialog(caller);
			            mProgressDialog.setMessage("Please Wait...");
			            mProgressDialog.setCancelable(false);
			            mProgressDialog.show();
			    }
			   
				@Override
				protected Integer doInBackground(Void... params) {
					// Load the article stored under the saved article id.
					 articleList= new ArticleBll(ArticalDetailLand.this).selectData(Integer.parseInt(Pref.getValue(ArticalDetailLand.this,"ART_ID",data)));
					return 0;
				}
	         // work perform after work completed.
		 	protected void onPostExecute(final Integer success) {
			    	// Clearing the field after dismissing makes later dismiss paths skip a dialog
			    	// that is already gone.
			    	if (mProgressDialog!= null) {
			            mProgressDialog.dismiss();
			            mProgressDialog = null;
			          }
		 	   if(articleList!=null){
					 if(articleList.size()>0){
						 	articleBean=articleList.get(0);
						 	articleBean1=articleList.get(0);
						 	// The header reads as the category name, a "|" and the subcategory
						 	// name, taken from Pref.
						 	txt_name.setText(Pref.getValue(ArticalDetailLand.this,"CAT_NAME",catgname)+"|"+Pref.getValue(ArticalDetailLand.this,"SUBCAT_NAME",subcatgname));
		            	    String name = "<font color='#861810'><strong>" + articleBean.title + "</strong></font>";
	 		                // The title and body are joined by a newline, which HTML renders as
	 		                // ordinary whitespace, so the body follows the title on the same flow.
	 		                webview.loadDataWithBaseURL(null,name+"\n"+articleBean1.body,"text/html","UTF-8",null);
					   } 
				   }
		   }
	 }
	 //Genrate Class
	 public class GenerateUI extends AsyncTask<Void,Integer,Integer>{
	 		  
	 		  private Activity caller;
	 		  //Constructor
	 		  public GenerateUI(final Activity context)  {
	 			  this.caller = context;
	 		  }
	 		  // Preparation of the detail in this method.
	 		     @Override
	 		   protected void onPreExecute() {
	 		            mProgressDialog = new ProgressDialog(caller);
	 		            mProgressDialog.setMessage("Please Wait...");
	 		            mProgressDialog.setCancelable(false);
	 		            mProgressDialog.show();
	 		    }
	 		   
	 			@Override
	 			protected Integer doInBackground(Void... params) {
	 					return 0;
	 			}
	 	         // work perform after work completed.
	 		 	protected void onPostExecute(final Integer success) {
	 			    	if (mProgressDialog!= null) {
	 			            mProgressDialog.dismiss();
	 			            mProgressDialog = null;
	 			          }
	 			    articleLand.CategoryUI(caller,layout_category,layout_subcategory,layout_webview,layout_images,layout_articletopic,Integer.parseInt(Pref.getValue(ArticalDetailLand.this,"ID",String .valueOf(catgId))),1,false);
	 			    // The SUB_ID fallback here is the current subCatgId, whereas the ID fallback
	 			    // is still catgId, which is 0.
	 			    articleLand.SubCategoryUI(caller,Integer.parseInt(Pref.getValue(ArticalDetailLand.this,"ID",String.valueOf(catgId))),layout_subcategory,layout_webview,layout_images,layout_articletopic, Integer.parseInt(Pref.getValue(ArticalDetailLand.this,"SUB_ID",String.valueOf(subCatgId))),1);
	 		   }
	 	 }
}
