/*
 * Shows one article as HTML in a WebView, with font-size buttons and a search that highlights a
 * word in the page. On a landscape tablet, onCreate opens SearchDetailLand and finishes instead.
 * Otherwise it builds the screen and starts one of two background tasks, chosen by the IS_BACK
 * extra: GenerateUI loads the article whose id is in ART_ID and then fills the category header,
 * while BindUI, used when IS_BACK equals 0, loads the article and shows the search label. Both
 * tasks share the activity's articleList, articleBean, articleBean1, data and mProgressDialog
 * fields. A search first asks ArticleBll for matches and only then highlights the term through
 * Search.
 */
package com.galtario.SorularlaIslamiyet.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.bean.ArticleBean;
import com.galtario.SorularlaIslamiyet.bll.ArticleBll;
import com.galtario.SorularlaIslamiyet.util.Pref;
import com.galtario.SorularlaIslamiyet.util.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ArticalDetail extends Activity {
	/**
	 * True unless the IS_BACK extra equals 0; it picks GenerateUI or BindUI and decides which
	 * ISBACK_FLAG value is stored.
	 */
	private boolean isBack;
	private EditText txt_searchWord;
	private TextView txt_name;
	int i;
	private WebView webview;
	private ImageView img_increase=null,img_descrease=null,img_back=null,img_Setting=null;
	ArticleBean articleBean=new ArticleBean();
	ArticleBean articleBean1=new ArticleBean();

	ArrayList<ArticleBean> articleList=null;

	private ImageView img_search;
	/**
	 * The article id as text, read from ART_ID with "0" as default; GenerateUI passes it to
	 * Integer.parseInt, so a non-numeric value throws on the background thread.
	 */
	String data;
	/**
	 * Set by each task's onPreExecute, then dismissed and nulled in onPostExecute or onPause; null
	 * means no dialog is showing.
	 */
	private ProgressDialog mProgressDialog;
	String word;
	private InputMethodManager objInputMethodManager;
	String catgName;
	String subcatgname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Phones are locked to portrait, so only a tablet can reach the landscape branch below.
		if(!Utils.isTablet(ArticalDetail.this)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
		}

		// On a landscape tablet this activity hands over to SearchDetailLand and finishes even if
		// starting it fails, so none of the view setup runs.
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && Utils.isTablet(ArticalDetail.this)){
			try{	
				startActivity(new Intent(ArticalDetail.this, SearchDetailLand.class));
			} catch (Exception e) {}
			if(mProgressDialog!=null){
				mProgressDialog.dismiss();
				mProgressDialog=null;
			}
			finish();
		}else{
			setContentView(R.layout.artical_detail);

			objInputMethodManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			txt_name=(TextView) findViewById(R.id.article_textview_detail);
			webview = (WebView)findViewById(R.id.Webview_articaldetail);

			img_increase=(ImageView) findViewById(R.id.img_increase);
			img_descrease=(ImageView) findViewById(R.id.img_decrease);
			img_Setting=(ImageView) findViewById(R.id.img_Setting);
			img_search=(ImageView) findViewById(R.id.img_Search);
			img_back=(ImageView) findViewById(R.id.img_back);

			txt_searchWord=(EditText) findViewById(R.id.tv_search_word);
			articleList=new ArrayList<ArticleBean>();

			isBack=true;

			// A missing ISSEARCH extra gives null; the catch keeps onCreate going whatever setText
			// does with it.
			try{
				txt_searchWord.setText(getIntent().getStringExtra("ISSEARCH"));
			}catch (Exception e) {
			}
			try{
				// An absent extra gives null, so equals throws and the catch leaves isBack true;
				// only a boxed Integer 0 matches, so a Long 0L or the String "0" keeps isBack
				// true.
				if(getIntent().getSerializableExtra("IS_BACK").equals(0)){
					isBack=false;
				}	
			}catch (Exception e) {
			}	
			if(isBack){
				Pref.setValue(ArticalDetail.this,"ISBACK_FLAG","1");
				data=Pref.getValue(ArticalDetail.this, "ART_ID", "0");
				new GenerateUI(ArticalDetail.this).execute();		
			}else{
				Pref.setValue(ArticalDetail.this, "SearchWord", txt_searchWord.getText().toString());
				Pref.setValue(ArticalDetail.this,"ISBACK_FLAG","0");
				mProgressDialog=null;
				new BindUI(ArticalDetail.this).execute();

			}
			webview.getSettings().setJavaScriptEnabled(true); 
			// An alpha of 00 makes the page background fully transparent, so the layout behind it
			// shows through.
			webview.setBackgroundColor(Color.parseColor("#00000000"));

			// The stored FONTSIZE is the WebView size the +/- buttons last saved, 14 by default.
			webview.getSettings().setDefaultFontSize((int)(Float.valueOf(Pref.getValue(ArticalDetail.this, "FONTSIZE", "14.0")).floatValue()));

			webview.setWebViewClient(new WebViewClient() {
				public void onPageFinished(WebView view, String url) {
				}
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String urls)
				{
					// Every tapped link is handed to an outside app through ACTION_VIEW, and
					// returning true keeps the WebView on the article; with no app to handle it,
					// the tap only logs a stack trace.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(urls));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}

					return true;
				}

			});
			webview.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false lets the WebView still scroll and handle taps after the
					// keyboard is hidden.
					objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					return false;
				}
			});

			txt_searchWord.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Every keystroke saves the field under SearchWord; emptying the field also
					// hides the keyboard and removes the page highlights.
					Pref.setValue(ArticalDetail.this, "SearchWord", txt_searchWord.getText().toString());
					if(txt_searchWord.getText().toString().length() == 0){
						objInputMethodManager.hideSoftInputFromWindow(txt_searchWord.getWindowToken(), 0);
						webview.clearMatches();
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {	
				}

				@Override
				public void afterTextChanged(Editable s) {			
				}
			});
			txt_searchWord.setOnEditorActionListener(new OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Only the keyboard's search action runs a search, and returning false at the
					// end leaves any default handling in place.
					if ((actionId == EditorInfo.IME_ACTION_SEARCH)) {
						objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

						// Blank or whitespace-only input does nothing.
						if(txt_searchWord.getText().toString().trim()!= null && !txt_searchWord.getText().toString().trim().equals("")){
							// The number of database results becomes the number of findNext steps
							// in Search; with no results a warning dialog appears and the page is
							// left as it is.
							articleList = new ArticleBll(ArticalDetail.this).searchWord(txt_searchWord.getText().toString().trim());
							if(articleList!=null && articleList.size()>0){
								Search(ArticalDetail.this,txt_searchWord.getText().toString().trim(),articleList.size(),webview);
							}else{
								Utils.showAlertDialogBox(ArticalDetail.this, Utils.getResourcesString(ArticalDetail.this,"warning"), 
										Utils.getResourcesString(ArticalDetail.this,"noresult"),Utils.getResourcesString(ArticalDetail.this, "cancel")).show();
							}
						}
					}
					return false;
				}
			});


			img_Setting.setOnClickListener(new OnClickListener() {		//setting  menu click
				@Override
				public void onClick(View v) {
					objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					startActivity(new Intent(ArticalDetail.this, Setting.class));
				}
			});
			img_descrease.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					// Steps down by 2 and stops at 10, then saves the new size; from 14 it goes to
					// 12 and then 10, and a further press does nothing because 10 is not above 10.
					int size=webview.getSettings().getDefaultFontSize();
					if(size>10){
						webview.getSettings().setDefaultFontSize(size-2);
						Pref.setValue(ArticalDetail.this, "FONTSIZE",String.valueOf(webview.getSettings().getDefaultFontSize()));
					}
				}
			});
			img_increase.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					int size=webview.getSettings().getDefaultFontSize();
					// Steps up by 2 and stops at 18; from 14 it goes to 16 and then 18, and that
					// size is saved for the next onCreate.
					if(size<18){
						webview.getSettings().setDefaultFontSize(size+2);
						Pref.setValue(ArticalDetail.this,"FONTSIZE",String.valueOf(webview.getSettings().getDefaultFontSize()));
					}
				}
			});
			img_search.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					// Same flow as the keyboard search action: the database is checked first, then
					// the page is highlighted.
					if(txt_searchWord.getText().toString().trim()!= null && !txt_searchWord.getText().toString().trim().equals("")){
						articleList = new ArticleBll(ArticalDetail.this).searchWord(txt_searchWord.getText().toString().trim());
						if(articleList!=null && articleList.size()>0){
							Search(ArticalDetail.this,txt_searchWord.getText().toString().trim(),articleList.size(),webview);
						}else{
							Utils.showAlertDialogBox(ArticalDetail.this, Utils.getResourcesString(ArticalDetail.this,"warning"), Utils.getResourcesString(ArticalDetail.this,"noresult"),
									Utils.getResourcesString(ArticalDetail.this, "cancel")).show();
						}
					}
				}
			});
			img_back.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					// Back only closes this activity; the shared preferences written earlier stay
					// as they are.
					finish();
				}
			});
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The dialog is dismissed before the window pauses, and nulling it makes a later
		// onPostExecute skip its own dismiss.
		if(mProgressDialog!=null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}	
		mProgressDialog=null;	
	}
	/**
	 * findAll gives the number of matches in the loaded page, with double quotes stripped, so
	 * "\"iman\"" searches for iman. At zero it shows a warning; otherwise it moves the selection
	 * forward cnt_Value times, once per database result, not once per page match.
	 */
	public void Search(Context con,String str,int cnt_Value,WebView webview){
		//hit count
		int Count = webview.findAll(str.replace("\"", ""));
		System.out.println("Found:::"+Count);
		if(Count<=0){	
			Utils.showAlertDialogBox(con, Utils.getResourcesString(con,"warning"), Utils.getResourcesString(con,"noresult"), Utils.getResourcesString(con, "cancel")).show();	
		}else{
			for(int i=0;i<cnt_Value;i++){
				try {
					webview.findNext(true);
					// look up the hidden setFindIsUp method to keep the find highlight visible
					for (Method m : WebView.class.getDeclaredMethods()) {
						if (m.getName().equals("setFindIsUp")) {
							m.setAccessible(true);
							m.invoke(webview, true);
							break;
						}
					}
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
				}
			}
		}
	}
	

	/**
	 * Loader for the search path: it reads the article id, loads the article into the WebView and
	 * sets the header to the search label.
	 */
	public class BindUI extends AsyncTask<Void, Integer, Integer> {
		private Activity caller;

		public BindUI(Activity context) {
			caller = context;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(caller);				

			mProgressDialog.setMessage("Please Wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();

		}

		@Override
		protected Integer doInBackground(Void... params) {
			word=Pref.getValue(caller, "Search_Word", "");
			// The article id comes from ART_ID, with the current data value as fallback, and is
			// parsed as an integer on the next line.
			data=Pref.getValue(caller, "ART_ID", data);
			articleList = new ArticleBll(caller).selectData(Integer.parseInt(Pref.getValue(caller, "ART_ID", data)));
			if(articleList!=null && articleList.size()>0){
				articleBean=articleList.get(0);	
				articleBean1 = articleList.get(0);

				// The title is wrapped in a dark-red bold font tag, and the body follows after one
				// space.
				String str = "<font color='#861810' size='4'>" + "<strong>" +articleBean.title +"</strong></font>";
				System.out.println("===========Load data ===========");
				// A WebView is only used on the UI thread, so the load is posted there.
				webview.post(new Runnable() { public void run() {
				webview.loadDataWithBaseURL(null,str+" "+ articleBean1.body, "text/html", "UTF-8", null);
				}});
			}			
			return 0;
		}	

		@Override
		protected void onPostExecute(Integer result) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog=null;
			}
			// On this path the header shows the search label rather than the category and
			// subcategory names.
			txt_name.setText(Utils.getResourcesString(caller,"search"));
		}
	}
	/**
	 * Loader for the normal path: it loads the article on a background thread, and onPostExecute
	 * fills the header and renders the page on the UI thread.
	 */
	public class GenerateUI extends AsyncTask<Void, Integer, Integer> {
		private Activity caller;

		public GenerateUI(Activity context) {
			caller = context;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(caller);				

			mProgressDialog.setMessage("Please Wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();

		}

		@Override
		protected Integer doInBackground(Void... params) {	
			// Only the database query runs here; all view work waits for onPostExecute.
			articleList = new ArticleBll(ArticalDetail.this).selectData(Integer.parseInt(data));
			if(articleList!=null && articleList.size()>0){
				articleBean=articleList.get(0);
				articleBean1 = articleList.get(0);
			}
			return 0;
		}	

		@Override
		protected void onPostExecute(Integer result) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog=null;
			}
			// The header is filled only when both CAT_NAME and SUBCAT_NAME return non-null;
			// otherwise it shows a single space.
			if(Pref.getValue(ArticalDetail.this, "CAT_NAME",catgName)!=null && Pref.getValue(ArticalDetail.this, "SUBCAT_NAME",subcatgname)!=null &&(Pref.getValue(ArticalDetail.this, "CAT_NAME",catgName)!=null || Pref.getValue(ArticalDetail.this, "SUBCAT_NAME",subcatgname)!=null)){
				// Names longer than 15 characters are cut to their first 11 plus "...", so a
				// 20-character name becomes 14 characters; a name of exactly 15 stays whole.
				if(Pref.getValue(ArticalDetail.this, "CAT_NAME",catgName).length()>15){
					catgName=Pref.getValue(ArticalDetail.this, "CAT_NAME",catgName).substring(0, 11).concat("...");
				}else{
					catgName=Pref.getValue(ArticalDetail.this, "CAT_NAME",catgName);
				}
				if(Pref.getValue(ArticalDetail.this, "SUBCAT_NAME",subcatgname).length()>15){
					subcatgname=Pref.getValue(ArticalDetail.this, "SUBCAT_NAME",subcatgname).substring(0, 11).concat("...");
				}else{
					subcatgname=Pref.getValue(ArticalDetail.this, "SUBCAT_NAME",subcatgname);
				}
				txt_name.setText(catgName+"|"+subcatgname);	
			}else{
				txt_name.setText(" ");
			}


			// articleBean and articleBean1 both hold the first row returned; when no row came
			// back, they are still the beans created with the activity.
			String str = "<font color='#861810' size='4'>" + "<strong>" +articleBean.title +"</strong></font>";

			webview.loadDataWithBaseURL(null,str+" "+articleBean1.body, "text/html", "UTF-8", null);
		}
	}
}
