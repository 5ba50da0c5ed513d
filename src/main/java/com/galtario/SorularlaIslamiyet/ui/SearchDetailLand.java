/*
 * Shows one article, its title and HTML body, in landscape, with a search field, font-size buttons
 * and a settings link; in portrait it forwards to ArticalDetail and finishes. The article comes
 * from preference "ART_ID", the header and search text depend on "ISBACK_FLAG", and the text size
 * comes from "FONTSIZE", which the size buttons update. A search first checks for hits on the UI
 * thread, then BindUI repeats it in the background and opens SearchLand with the word.
 */
package com.galtario.SorularlaIslamiyet.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.bean.ArticleBean;
import com.galtario.SorularlaIslamiyet.bll.ArticleBll;
import com.galtario.SorularlaIslamiyet.util.Pref;
import com.galtario.SorularlaIslamiyet.util.Utils;

import java.util.ArrayList;

public class SearchDetailLand extends Activity {
    private ImageView img_Search;
    
    ArrayList<ArticleBean> articleList = null;
    
    private  EditText txt_searchWord;
    private TextView txt_SearchResult;
    private TextView txt_SearchTitle,txt_SearchBody;
    ArticleBean articleBean1 = new ArticleBean();
    ArticleBean articleBean = new ArticleBean();
    private ImageView img_setting,img_Back;
    private InputMethodManager objInputMethodManager;
    private ImageView img_increase,img_decrease;
    private ProgressDialog mProgressDialog;
    
    /**
     * Text size in pixels, read from the title at the start of each size-button tap.
     */
    float size;
    /**
     * Article ID from the intent, set only when "ISBACK_FLAG" is "0".
     */
    String data;
    
    String word;
   
    
    private RelativeLayout  layout_btn;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Portrait hands over to ArticalDetail with the stored search word and back flag; a
    	// non-numeric "ISBACK_FLAG" makes parseInt throw here.
    	if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
    		 Intent objYes = new Intent(SearchDetailLand.this,ArticalDetail.class);
    		 objYes.putExtra("ISSEARCH", Pref.getValue(SearchDetailLand.this,"SearchWord",""));
    		 objYes.putExtra("IS_BACK", Integer.parseInt(Pref.getValue(SearchDetailLand.this,"ISBACK_FLAG","0")));
    		 startActivity(objYes);
    		 finish();
    	}
    	else {
    	
        setContentView(R.layout.searchdetail);
        objInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        
        img_Search = (ImageView)findViewById(R.id.img_Search);
        img_decrease = (ImageView)findViewById(R.id.img_decrease);
		 img_increase = (ImageView)findViewById(R.id.img_increase);
		 img_setting = (ImageView)findViewById(R.id.img_Setting);
        img_Back = (ImageView)findViewById(R.id.img_Back);
        
        txt_searchWord = (EditText)findViewById(R.id.tv_search_word);
         txt_SearchResult = (TextView)findViewById(R.id.txt_SearchResult);
        
        txt_SearchTitle = (TextView)findViewById(R.id.text_SearchTitle);
        txt_SearchBody = (TextView)findViewById(R.id.text_SearchBody);
        
        
       
        layout_btn = (RelativeLayout)findViewById(R.id.layout_webview);
       
        articleList = new ArrayList<ArticleBean>();
        
        String isBack = "";
        isBack = Pref.getValue(SearchDetailLand.this,"ISBACK_FLAG","0");
		 // Flag "0" means the article was reached from search, so the header shows the search
		 // label and the field gets the stored word; any other value shows "category|subcategory"
		 // from preferences, each defaulting to "0".
		 if(isBack.equals("0")){
		 
		 txt_SearchResult.setText(Utils.getResourcesString(SearchDetailLand.this,"search"));
		 txt_searchWord.setText(Pref.getValue(SearchDetailLand.this,"SearchWord",""));
		 
		 data = getIntent().getStringExtra("Artical_ID");
		 }
		 else{
		 
		 txt_SearchResult.setText(Pref.getValue(SearchDetailLand.this,"CAT_NAME","0") + "|" + Pref.getValue(SearchDetailLand.this,"SUBCAT_NAME","0"));
		 
		 }
		
		layout_btn.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View view) {
		objInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		
		
		}
		});
        
       
        
        
			
			 
			 
			
			
		       // FONTSIZE is in pixels, the same unit getTextSize returns in the size buttons, so
		       // the default "14" is 14 px; Float.valueOf accepts both "14" and the "12.0" form
		       // the buttons store.
		       txt_SearchTitle.setTextSize( TypedValue.COMPLEX_UNIT_PX, Float.valueOf(Pref.getValue(SearchDetailLand.this,"FONTSIZE","14")) );
			 txt_SearchBody.setTextSize( TypedValue.COMPLEX_UNIT_PX, Float.valueOf(Pref.getValue(SearchDetailLand.this,"FONTSIZE","14")) );
        
        // ART_ID must already hold a number; with the default "" Integer.parseInt throws
        // NumberFormatException and onCreate fails.
        articleList = new ArticleBll(SearchDetailLand.this).selectData(Integer.parseInt(Pref.getValue(SearchDetailLand.this,"ART_ID","")));
        
        
      
		 // Only the first row is shown; with no row, the title and body keep their layout text.
		 if (articleList != null && articleList.size() > 0) {
			 
			 
			 articleBean = articleList.get(0);
			 articleBean1 = articleList.get(0);
			 
			 txt_SearchTitle.setText(articleBean.title);
			 txt_SearchBody.setText(Html.fromHtml(articleBean1.body));
			 
		 }
        img_Back.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                objInputMethodManager.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
                
                finish();
            }
        });
        
        
        
        // Stores the raw field text as "SearchWord" even when empty, so the portrait hand-off and
        // the next opening see the latest text.
        txt_searchWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                
                
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                	
                   objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                   Pref.setValue(SearchDetailLand.this, "SearchWord",txt_searchWord.getText().toString());
                    
                    // A field of only spaces passes this test and is searched as the empty trimmed
                    // string.
                    if (txt_searchWord.getText().toString() != null
                            && !txt_searchWord.getText().toString()
                            .equals("")) {
                        
                        
                        // This checks for hits before running BindUI. BindUI repeats the trimmed
                        // query and shows its result in SearchLand.
                        articleList = new ArticleBll(SearchDetailLand.this)
                        .searchWord(txt_searchWord.getText().toString().trim());
                    
                    if (articleList != null
                            && articleList.size() > 0) {
                        
                        new BindUI(SearchDetailLand.this).execute();
                        
                    } else {
                        Dialog objExitDialog = Utils
                        .showAlertDialogBox(
                                SearchDetailLand.this,
                                Utils.getResourcesString(
                                        SearchDetailLand.this,
                                        "warning"),
                                        Utils.getResourcesString(SearchDetailLand.this,
                                        "noresult"),
                                        Utils.getResourcesString(
                                        		SearchDetailLand.this,
                                                "cancel"));
                        
                        objExitDialog.show();
                    }
                }
                }
                // Returning false lets the default handling of the editor action run as well.
                return false;
            }
        });
        
        // Same flow as the keyboard search action: store "SearchWord", ignore empty text, check
        // for hits, then start BindUI or show the no-result dialog.
        img_Search.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View view) {
            	objInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            	  Pref.setValue(SearchDetailLand.this, "SearchWord",txt_searchWord.getText().toString());
                  if (txt_searchWord.getText().toString() != null
                          && !txt_searchWord.getText().toString().equals("")) {


                    articleList = new ArticleBll(SearchDetailLand.this)
                          .searchWord(txt_searchWord.getText().toString().trim());
                  if (articleList != null
                          && articleList.size() > 0) {

                      new BindUI(SearchDetailLand.this).execute();

                  } else {
                      Dialog objExitDialog = Utils
                      .showAlertDialogBox(SearchDetailLand.this,
                              Utils.getResourcesString(
                            		  SearchDetailLand.this,
                                      "warning"),
                                      Utils.getResourcesString(SearchDetailLand.this,
                                      "noresult"),
                                      Utils.getResourcesString(
                                      		SearchDetailLand.this,
                                              "cancel"));

                      objExitDialog.show();
                  }
                  }

                
            }
        });
     
	   img_decrease.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View view) {
	objInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	
	 size = txt_SearchTitle.getTextSize();
	
	   // Steps down 2 px while the size is above 9, so from 14 it goes 12, 10, 8 and then stops;
	   // the new size is saved for the next opening.
	   if(size > 9.0f){
		   
		 size = txt_SearchTitle.getTextSize()-2f; 
	   
	   txt_SearchTitle.setTextSize( TypedValue.COMPLEX_UNIT_PX, size );
		 txt_SearchBody.setTextSize( TypedValue.COMPLEX_UNIT_PX, size );
		 Pref.setValue(SearchDetailLand.this,"FONTSIZE",String.valueOf(size));
	   }
	
	}
	});
	
	
    
	  img_increase.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View view) {
	objInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	
	 size = txt_SearchTitle.getTextSize();
	
	   // Steps up 2 px while the size is below 16: 14 gives 16 and then stops, while 15 would give
	   // 17. Title and body always get the same size, taken from the title.
	   if(size < 16.0f){
		   
		 size = txt_SearchTitle.getTextSize()+2f; 
	   
	   txt_SearchTitle.setTextSize( TypedValue.COMPLEX_UNIT_PX, size );
		 txt_SearchBody.setTextSize( TypedValue.COMPLEX_UNIT_PX, size );
		 Pref.setValue(SearchDetailLand.this,"FONTSIZE",String.valueOf(size));
	   }
	
	}
	});
    
	
	 
	 img_setting.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View arg0) {
	objInputMethodManager.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
	// Settings opens on top without finishing this screen.
	startActivity(new Intent(SearchDetailLand.this,Setting_land.class) );
	
	}
	});
	 
	  
	 
    }
    }
    
    
    
      @Override
    protected void onPause() {
        super.onPause();
        // Dismissed so a showing dialog does not outlive the window when the activity leaves the
        // foreground.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {

            mProgressDialog.dismiss();
        }
        mProgressDialog = null;

    }
    
    /**
     * Runs the field's trimmed word again in the background behind a non-cancelable dialog, then
     * opens SearchLand, which lists the hits of that word.
     */
    public class BindUI extends AsyncTask<Void, Integer, Integer> {
        private Activity caller;
        
        public BindUI(Activity context) {
            caller = context;
        }
        
        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(caller);
            mProgressDialog.setMessage("Searching...\nPlease Wait...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        
        @Override
        protected Integer doInBackground(Void... values) {
            // The result is only stored; onPostExecute passes the word, not the list, to
            // SearchLand.
            articleList = new ArticleBll(SearchDetailLand.this)
            .searchWord(txt_searchWord.getText().toString().trim());
            return 0;
        }
        
        @Override
        protected void onPostExecute(Integer result) {
            // onPause may already have dismissed and cleared the dialog
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            // This screen stays in the back stack under SearchLand, and mProgressDialog keeps
            // pointing at the dismissed dialog until onPause clears it.
            startActivity(new Intent(caller, SearchLand.class).putExtra("Search_Word", txt_searchWord.getText().toString().trim()));
        }
        
    }
    

    private class SearchRow {
        public LinearLayout layout_search = null;
        
        public TextView txt_title = null;
        
        public TextView txt_detail = null;
    }
    
    
    
}
