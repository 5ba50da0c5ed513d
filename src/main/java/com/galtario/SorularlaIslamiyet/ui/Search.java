/*
 * Shows the hits of a word search as a list of title and body rows, with a category panel under
 * them when the layout has one. The word travels through shared preferences: the launching intent
 * or the edit field writes "Search_Word", BindUI searches it in the background, then SearchUI runs
 * the same search again to inflate one row per hit, and CategoryBindUI may fill the panel. The
 * progress dialog is a field shared by BindUI, CategoryBindUI and onPause, and whichever step ends
 * the chain dismisses it. Tapping a row's title opens ArticalDetail for that article.
 */
package com.galtario.SorularlaIslamiyet.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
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
import android.widget.TextView;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.bean.ArticleBean;
import com.galtario.SorularlaIslamiyet.bll.ArticleBll;
import com.galtario.SorularlaIslamiyet.util.Log;
import com.galtario.SorularlaIslamiyet.util.Pref;
import com.galtario.SorularlaIslamiyet.util.Utils;

import java.util.ArrayList;

public class Search extends Activity {
    private EditText txt_searchWord;
    private TextView txt_SearchResult;

    private LinearLayout layout_Search;
    private LinearLayout layout_Categories;
    private RelativeLayout  layout_img;

    private ImageView img_Search;
    private ImageView img_Back;
    private ImageView img_catBack;
    private ImageView img_catBase;

    /**
     * Written by BindUI's background search and by the two search handlers; SearchUI builds its
     * rows from its own local list, not from this field.
     */
    ArrayList<ArticleBean> articleList = null;

    private RelativeLayout layout_panel;

    ArticleBean articleBean1 = new ArticleBean();
    /**
     * Holds the hit of the row SearchUI is building and is overwritten on every iteration, so row
     * listeners must not read it.
     */
    ArticleBean articleBean = new ArticleBean();

    private InputMethodManager objInputMethodManager;

    private ProgressDialog progressDialog;

    /**
     * True only when the layout has the category panel; BindUI clears it after its first run, so
     * the panel is bound at most once per activity instance however many searches follow.
     */
    private boolean isCatBind;

    String word;
    /**
     * Fallback value for preference "ID" when CategoryBindUI looks up the category to show.
     */
    int catgID;

    int isBack = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait; tablets follow rotation, and a landscape tablet is handed
        // to SearchLand below.
        if(!Utils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE  &&
                Utils.isTablet(this)){
            // On a landscape tablet SearchLand takes over and this instance finishes without
            // inflating its layout, so none of the view fields are set.
            Intent objYes = new Intent(Search.this,SearchLand.class);
            startActivity(objYes);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = null;
            finish();
        }
        else {

            setContentView(R.layout.search);
            objInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            img_Search = (ImageView)findViewById(R.id.img_Search);
            img_Back = (ImageView)findViewById(R.id.img_Back);
            img_catBack = (ImageView)findViewById(R.id.img_catBack);
            img_catBase =(ImageView)findViewById(R.id.img_CategoryBase);

            txt_searchWord = (EditText)findViewById(R.id.tv_search_word);
            txt_SearchResult = (TextView)findViewById(R.id.txt_SearchResult);

            layout_Search = (LinearLayout) findViewById(R.id.layout_Search);
            layout_panel = (RelativeLayout) findViewById(R.id.layout_category_panel);
            layout_img = (RelativeLayout) findViewById(R.id.Layout_img);
            layout_Categories = (LinearLayout)findViewById(R.id.layout_SearchCategories);
            articleList = new ArrayList<ArticleBean>();

            txt_SearchResult.setText(Utils.getResourcesString(Search.this,"search"));

            // A non-blank extra wins and is written to "Search_Word" for BindUI. Otherwise the
            // field gets the last typed text from "Search_Text", while "Search_Word" keeps
            // whatever an earlier screen stored, and that stored word is what BindUI searches.
            if ( getIntent().getStringExtra("Search_Word") != null && !getIntent().getStringExtra("Search_Word").trim().equals("")){
                txt_searchWord.setText(getIntent().getStringExtra("Search_Word"));
                Pref.setValue(Search.this, "Search_Word",txt_searchWord.getText().toString());
            }

            else
                txt_searchWord.setText(Pref.getValue(Search.this,"Search_Text",""));

            // Mirrors the field into "Search_Text" so the text is restored the next time this
            // screen opens without an extra; the TextWatcher keeps it current after this.
            Pref.setValue(Search.this, "Search_Text",txt_searchWord.getText().toString());

            isCatBind = false;
            // The category panel exists only in some layouts; its presence decides whether BindUI
            // goes on to CategoryBindUI.
            if(layout_panel!=null)
                isCatBind = true;

            // Started after every view is found, because BindUI's onPostExecute fills
            // layout_Search and possibly layout_Categories.
            new BindUI(Search.this).execute();

            img_Back.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    objInputMethodManager.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
                    finish();

                }
            });

            // Tapping the image area only dismisses the soft keyboard.
            layout_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    objInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            });

            img_catBack.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View arg0) {
                    objInputMethodManager.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
                    // Goes back to the category list by starting it again and finishing this
                    // screen, rather than popping the back stack.
                    Intent objback = new Intent(Search.this,Category.class);
                    startActivity(objback);
                    finish();

                }
            });

            txt_searchWord.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Saved on every keystroke, so "Search_Text" matches the field even if the
                    // user leaves without searching.
                    Pref.setValue(Search.this, "Search_Text",txt_searchWord.getText().toString());

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            txt_searchWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {


                    // The search key stores the raw field text before any check, so even an empty
                    // or rejected query replaces the stored word.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                        // BindUI searches the word stored in the preferences
                        Pref.setValue(Search.this, "Search_Word",txt_searchWord.getText().toString());
                        objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                        // The non-empty test uses the untrimmed text, while the repeat test and
                        // the stored extra use the trimmed text; a field of " abc " passes here
                        // and is compared as "abc".
                        if (txt_searchWord.getText().toString() != null
                                && !txt_searchWord.getText().toString()
                                .equals("")) {
                            String data = "";
                            try {
                                data = getIntent().getStringExtra("Search_Word");
                            } catch (Exception e) {}
                            if (data == null) {
                                data = "";
                            }
                            // A word equal to the one this screen shows gives a warning
                            // instead of a new search. An absent extra counts as "", which can
                            // never match here because the field is non-empty.
                            if (data.equals(txt_searchWord.getText()
                                    .toString().trim())) {
                                Dialog objExitDialog = Utils
                                        .showAlertDialogBoxForSearch(
                                                Search.this,
                                                Utils.getResourcesString(
                                                        Search.this,
                                                        "warning"),
                                                "Result Already Found",
                                                Utils.getResourcesString(
                                                        Search.this,
                                                        "cancel"));

                                objExitDialog.show();
                            } else {


                                // This search runs on the UI thread only to choose between a
                                // result list and the no-result dialog; BindUI then repeats it in
                                // the background from the preference.
                                articleList = new ArticleBll(Search.this)
                                        .searchWord(txt_searchWord.getText()
                                                .toString());

                                if (articleList != null
                                        && articleList.size() > 0) {

                                    // The shown word becomes the one a repeat is checked against.
                                    getIntent().putExtra("Search_Word", txt_searchWord.getText().toString().trim());
                                    new BindUI(Search.this).execute();

                                } else {
                                    Dialog objExitDialog = Utils
                                            .showAlertDialogBox(
                                                    Search.this,
                                                    Utils.getResourcesString(
                                                            Search.this,
                                                            "warning"),
                                                    Utils.getResourcesString(
                                                            Search.this,
                                                            "noresult"),
                                                    Utils.getResourcesString(
                                                            Search.this,
                                                            "cancel"));

                                    objExitDialog.show();
                                }
                            }
                        }

                    }
                    // Returning false lets the default handling of the editor action run as well.
                    return false;
                }
            });

            // Same flow as the keyboard search action: store "Search_Word", ignore empty text,
            // warn on a repeat of the shown word, otherwise search once and rebind when there are
            // hits.
            img_Search.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {

                    Pref.setValue(Search.this, "Search_Word",txt_searchWord.getText().toString());
                    objInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    if (txt_searchWord.getText().toString() != null
                            && !txt_searchWord.getText().toString().equals("")) {
                        String data = "";
                        try {
                            data = getIntent().getStringExtra("Search_Word");
                        } catch (Exception e) {}
                        if (data == null) {
                            data = "";
                        }
                        if (data.equals(txt_searchWord.getText()
                                .toString().trim())) {
                            Dialog objExitDialog = Utils
                                    .showAlertDialogBoxForSearch(
                                            Search.this,
                                            Utils.getResourcesString(
                                                    Search.this,
                                                    "warning"),
                                            "Result Already Found",
                                            Utils.getResourcesString(
                                                    Search.this,
                                                    "cancel"));

                            objExitDialog.show();
                        } else {



                            articleList = new ArticleBll(Search.this)
                                    .searchWord(txt_searchWord.getText()
                                            .toString());

                            if (articleList != null
                                    && articleList.size() > 0) {

                                // A second tap with unchanged text now matches this extra and
                                // shows the repeat warning instead of searching again.
                                getIntent().putExtra("Search_Word", txt_searchWord.getText().toString().trim());
                                new BindUI(Search.this).execute();
                            } else {
                                Dialog objExitDialog = Utils
                                        .showAlertDialogBox(
                                                Search.this,
                                                Utils.getResourcesString(
                                                        Search.this,
                                                        "warning"),
                                                Utils.getResourcesString(Search.this,
                                                        "noresult"),
                                                Utils.getResourcesString(
                                                        Search.this,
                                                        "cancel"));

                                objExitDialog.show();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed here so the dialog does not outlive the window; nulling the field lets a later
        // onPostExecute skip its own dismiss through its null check.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Rebuilds the result list from scratch: clears layout_Search, searches the word in
     * "Search_Word" on the calling thread and inflates one search_raw row per hit. It is called
     * from BindUI.onPostExecute, so it runs on the UI thread. A null or empty result leaves the
     * list blank, and any exception is printed and logged, not thrown.
     */
    public void SearchUI() {
        // This local list hides the field of the same name, so the list BindUI stored in the field
        // is not used here.
        ArrayList<ArticleBean> articleList = new ArrayList<ArticleBean>();

        layout_Search.removeAllViews();
        try {
            articleList = new ArticleBll(this).searchWord(Pref.getValue(Search.this,"Search_Word",""));
            if (articleList != null && articleList.size() > 0) {

                for (int i = 0; i < articleList.size(); i++) {
                    SearchRow searchRow = new SearchRow();
                    articleBean = articleList.get(i);
                    final View inflateView = LayoutInflater.from(this).inflate(R.layout.search_raw, null, true);
                    searchRow.layout_search = (LinearLayout) inflateView.findViewById(R.id.layout_SearchRaw);
                    searchRow.txt_title = (TextView) inflateView.findViewById(R.id.text_SearchTitle);
                    searchRow.txt_detail = (TextView) inflateView.findViewById(R.id.text_SearchBody);
                    searchRow.txt_title.setText(articleBean.title);
                    // The body is stored as HTML; Html.fromHtml turns its tags into styled text.
                    searchRow.txt_detail.setText(Html.fromHtml(articleBean.body));
                    // Each title carries its own article ID as a tag because articleBean changes
                    // on every iteration; reading the field inside the listener would give the
                    // last hit for every row.
                    searchRow.txt_title.setTag(articleBean.articleID);
                    searchRow.txt_title.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The tag holds the article ID set on this row's title. It is sent
                            // to the detail screen as "Artical_ID".
                            final String artID = v.getTag().toString();
                            // Intent to call article detail
                            Intent objDetail =new Intent(Search.this,
                                    ArticalDetail.class).putExtra("IS_BACK", 0);
                            objDetail.putExtra("Artical_ID", artID);
                            objDetail.putExtra("Search_Word", txt_searchWord.getText().toString());
                            // ART_ID is also kept in preferences, where SearchDetailLand reads it
                            // to load the article.
                            Pref.setValue(Search.this, "ART_ID", artID);
                            Pref.setValue(Search.this, "Search_Word",txt_searchWord.getText().toString());
                            startActivity(objDetail);
                        }
                    });

                    // Rows are added through post, so they are attached after the current message
                    // ends, in the order the loop queued them.
                    layout_Search.post(new Runnable() {
                        @Override
                        public void run() {
                            layout_Search.addView(inflateView);
                        }
                    });
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            Log.error(getClass()+"",ex);
        }
    }
    /**
     * Holds the three views of one inflated row while it is filled; it is not kept after its loop
     * iteration.
     */
    private class SearchRow {
        public LinearLayout layout_search = null;

        public TextView txt_title = null;

        public TextView txt_detail = null;
    }
    /**
     * Runs the search behind a non-cancelable progress dialog, then builds the rows and, at most
     * once, starts CategoryBindUI. When the panel is bound the dialog stays up across both tasks,
     * since only the last one dismisses it.
     */
    public class BindUI extends AsyncTask<Void, Integer, Integer> {
        private Context context;

        public BindUI(Activity context) {
            // Drops the reference to any earlier dialog; onPreExecute creates the one this run
            // shows.
            progressDialog = null;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(Search.this);
            progressDialog.setMessage("Searching...\nPlease Wait...");
            progressDialog.setCancelable(false);
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();

        }

        @Override
        protected Integer doInBackground(Void... values) {
            // Fills the articleList field; SearchUI does not read it and searches again itself.
            articleList = new ArticleBll(Search.this)
                    .searchWord(Pref.getValue(Search.this,"Search_Word",""));
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            SearchUI();
            // On the first run with a category panel the dialog is left showing for CategoryBindUI
            // to dismiss; every later run dismisses it here.
            if(isCatBind) {
                isCatBind = false;
                new CategoryBindUI(Search.this).execute();
            }
            else{
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        }
    }

    /**
     * Builds the category views for the ID in preference "ID", or catgID when absent, through
     * Category.CategoryUI in the background, then attaches them to layout_Categories and ends the
     * shared progress dialog.
     */
    public class CategoryBindUI extends AsyncTask<Void, Integer, Integer> {
        private Activity context;
        private ArrayList<View> objViewList;
        private Category objCat;

        public CategoryBindUI(Activity context) {
            this.context = context;
            // objCat is created with new only so that CategoryUI can be called on it with this
            // screen as the context.
            objCat = new Category();
        }

        @Override
        protected void onPreExecute() {}

        @Override
        protected Integer doInBackground(Void... values) {
            // Integer.parseInt throws NumberFormatException if the stored "ID" is not a whole
            // number; the 3, the nulls and true are passed to CategoryUI as they stand.
            objViewList = objCat.CategoryUI(context, layout_Categories, null, null, null, Integer.parseInt(Pref.getValue(context,"ID",String.valueOf(catgID))), 3,null,true);
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // A null list from CategoryUI adds nothing, but the dialog below is still dismissed.
            if(objViewList!=null) {
                for (final View view : objViewList) {
                    layout_Categories .post(new Runnable() {
                        @Override
                        public void run() {
                            layout_Categories.addView(view);
                        }
                    });
                }
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

}
