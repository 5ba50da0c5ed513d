/*
 * Shows one question or article record in a WebView built from an asset HTML template, with its
 * view count, category links and, for question-type records, a list of similar questions. onCreate
 * finds the record locally or fetches it, and every path that gets one stores it in node and then
 * calls loadContent, which fills the page and side views. The page stays hidden behind a loading
 * indicator until PageClient sees it finish, injects the stylesheet and reveals it. Similar
 * questions come from a per-record JSON cache file or from a fetch, and both end in showSimilar.
 */
package com.galtario.SorularlaIslamiyet.aktiviteler;

import app.client.core.helpers.HtmlBuilder;
import app.client.core.adapters.ListAdapter;
import app.common.core.ui.BaseActivity;
import app.client.core.listeners.FabClickListener;
import app.client.core.listeners.PdfWebViewClient;
import app.client.core.listeners.ScrollListener;
import app.client.core.listeners.SimilarItemListener;
import app.client.core.listeners.SimilarSectionClickListener;
import app.common.core.model.ListItem;
import app.core.common.types.QuestionType;
import app.common.core.util.AppConfig;
import app.client.core.helpers.AppUtils;
import app.client.core.helpers.ContentLoader;
import app.client.core.helpers.LinkHandler;
import app.client.core.helpers.LoadingHelper;
import app.common.core.util.SiteInfo;

import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtario.SorularlaIslamiyet.MyApplication;
import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.veritabani.jsonModel.BenzerSorularJson;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.CategoryRecord;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.FavoriteRecord;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class NodeSoruActivity extends BaseActivity {

	public static final int DEFAULT_NID = 0;

	@BindView(R.id.webView) public WebView webView;
	@BindView(R.id.btnCategory) public TextView btnCategory;
	@BindView(R.id.btnMostCorious) public TextView btnMostCorious;
	@BindView(R.id.lblHit) public TextView lblHit;
	@BindView(R.id.constraintContainer) public ConstraintLayout constraintContainer;
	@BindView(R.id.floating_action_button) public FloatingActionButton fab;
	@BindView(R.id.scrollview) public NestedScrollView mScrollView;
	@BindView(R.id.pbBenzerleri) public ProgressBar pbBenzerleri;
	@BindView(R.id.ivSagBenzerleri) public ImageView ivSagBenzerleri;
	@BindView(R.id.recyclerViewBenzerleri) public RecyclerView recyclerViewBenzerleri;
	@BindView(R.id.benzerSorularContainer) public LinearLayout benzerSorularContainer;
	@BindView(R.id.cardView) public CardView viewBilgiContainer;
	@BindView(R.id.viewHitContainer) public LinearLayout viewHitContainer;

	/**
	 * Created in loadContent only for question-type records; showSimilar calls setItems on it, so
	 * showSimilar must only run after that setup.
	 */
	public ListAdapter adapter;
	/**
	 * Null until a record is found; onCreateOptionsMenu checks for that, while loadContent and the
	 * other menu actions read it directly.
	 */
	public NodeRecord node;
	/**
	 * Set only when the record has a positive tid with a matching category; the most-curious
	 * button stays visible only in that case.
	 */
	public CategoryRecord category;


	/**
	 * Full page markup after the body placeholder is filled; the PDF action reuses it so the PDF
	 * matches the screen.
	 */
	public String pageHtml;


	// LIFECYCLE
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_node_soru);
		ButterKnife.bind(this);
		// Gelen parametreyi al
		int nid = getIntent().getIntExtra("nid",0);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Kept hidden until the page has finished loading and been styled, see
		// PageClient.onPageFinished.
		constraintContainer.setVisibility(View.GONE);
		// Config
		webView.setNestedScrollingEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// PageClient handles styling, the reveal and link clicks for this view.
		webView.setWebViewClient(new PageClient());
		benzerSorularContainer.setVisibility(View.GONE);

		mScrollView.setOnScrollChangeListener(new ScrollListener(this));
		fab.setOnClickListener(new FabClickListener(this));

		// Hidden again in PageClient.onPageFinished, 300 ms after the page finishes, or when the
		// fetch brings no record.
		LoadingHelper.instance.show(NodeSoruActivity.this,false);
		// A missing intent extra gives nid 0. A stored record is used only if it has a body; one
		// without a body falls through to the network fetch.
		NodeRecord record = NodeRecord.load(nid);
		if(record != null && record.getBody() != null){
			node = record;
			loadContent();
		}else{
			// Offline with no usable stored record, the screen closes.
			if(AppUtils.instance.isOnline()){
				ContentLoader.instance.load(new ContentLoader.NodeCallback() {
					@Override
					public void onLoaded(NodeRecord loaded) {
						if(loaded != null){
							node = loaded;
							loadContent();
						}else{
							// No record came back: the indicator goes and the screen closes.
							LoadingHelper.instance.hide(NodeSoruActivity.this);
							finish();
						}
					}
				},nid);
			}else{
				// finish is posted rather than called directly, so it runs after onCreate has
				// returned.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				},0);

			}
		}
	}
	public final void loadContent(){

        // Only question-type records get the similar-questions block; it starts with the list
        // hidden and the arrow icon shown, which the fetch click handler reads as not yet
        // requested.
        if(node.getType() == QuestionType.sorusor){
            benzerSorularContainer.setVisibility(View.VISIBLE);
            adapter = new ListAdapter(new ArrayList<ListItem>());
            recyclerViewBenzerleri.setHasFixedSize(true);
            recyclerViewBenzerleri.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            recyclerViewBenzerleri.setAdapter(adapter);
            recyclerViewBenzerleri.setVisibility(View.GONE);
            ivSagBenzerleri.setVisibility(View.VISIBLE);
            pbBenzerleri.setVisibility(View.GONE);
            adapter.onItemClickListener = new SimilarItemListener(this);
			adapter.onSectionClickListener = new SimilarSectionClickListener(this);

			// Önbellekteki benzer sorular
			SiteInfo siteInfo = AppConfig.getInstance().currentSite;
			// Same folder and file name that showSimilar writes to, so the cache is keyed by
			// record id: nid 42 reads 42_benzerleri.json.
			String folderPath = "/data/data/com.galtario.SorularlaIslamiyet/files/veriler/" + siteInfo.dataFolder;
			String fileName = node.nid + "_benzerleri.json";
			String tumu;
			try {
				File file = new File(folderPath, fileName);
				// A missing file or a read error both leave tumu empty, and an empty string skips
				// showSimilar.
				if(file.exists()){
					FileInputStream inputStream = new FileInputStream(file);
					byte[] buffer = new byte[inputStream.available()];
					inputStream.read(buffer);
					inputStream.close();
					tumu = new String(buffer);
				}else{
					tumu = "";
				}
			} catch (IOException e) {
				tumu = "";
			}
			if(tumu.length() > 0){
				// false so data just read from the cache is not written back to it.
				showSimilar(tumu,false);
			}

        }else{
            benzerSorularContainer.setVisibility(View.GONE);
        }

        // Rebuilds the menu now that node is set, so the favourite icon reflects this record.
        invalidateOptionsMenu();
		// Sayfa şablonu
		String template = "";
		// If the template asset cannot be read the page text stays empty and the placeholder
		// replace has nothing to fill.
		try {
			InputStream inputStream = MyApplication.appContext.getAssets().open("node-sorusor.html");
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			inputStream.close();
			template = new String(buffer);
		} catch (IOException e) {
			// Şablon okunamazsa boş kalır
		}
		pageHtml = template;
		// Parts are joined in reading order, title, optional image, optional detail, answer, into
		// one div that replaces the template's #govde# placeholder.
		String title = HtmlBuilder.start("<h1 id=\"h1baslik\">").append(node.getTitle()).append("</h1>").toString();
		// The image is added only when the record has one and AppUtils allows images.
		String imageUrl = node.getSunumResmi();
		String image = "";
		if(imageUrl != null && AppUtils.instance.canShowImages())
			image = HtmlBuilder.concat("<div id='soruiciresimcerceve'><img id='soruicisunumresmi' src='",imageUrl,"'/></div>");
		String detail = "",answer = "";
		// Question-type records get a detail block, only if aciklama is set, and an answer wrapped
		// in a greeting and the site name; other types get just the body.
		if(node.getType() == QuestionType.sorusor){
			// Body
			if(node.getAciklama() != null)
				detail = HtmlBuilder.start("<div id=\"sorudetaydiv\"><div id=\"baslikdetay\" class=\"ui dividing header\">").append(getString(R.string.sorudetayi)).append("</div><p>").append(node.getAciklama()).append("</p></div>").toString();

			answer = HtmlBuilder.end(HtmlBuilder.start("<div id=\"cevapheader\">").append(getString(R.string.cevap)).append("</div><div id=\"cevap\"><p>").append(getString(R.string.degerlikardesimiz)).append(",</p>").append(node.getBody()).
					append("<p><i>").append(getString(R.string.selamveduaile)).append("<br>"),AppConfig.getInstance().currentSite.name,"</i></p></div>");
		}else{
			// Body
			answer = HtmlBuilder.start("<div id=\"cevap\">").append(node.getBody()).append("</div>").toString();
		}
		String body = "<div id=\"okuma-alani\">" + title + image + detail + answer + "</div>";

		// Turns every dl tag, opening or closing, into a div: "<dl>" becomes "<div>" and "</dl>"
		// becomes "</div>". Any other text ending in "dl>" is rewritten too.
		body = body.replace("dl>","div>");

		// Şekillendirilmiş HTML
		pageHtml = pageHtml.replace("#govde#",body);
		// Sayfayı aç
		webView.loadDataWithBaseURL(AppConfig.getInstance().currentSite.getUrl(),pageHtml,"text/html","utf-8",null);
		// Hit
		Integer hit = node.hit;
		// Counts are rounded down to a bucket with dots as thousand separators; below 100 the
		// exact number shows. For example 750 gives "500+", 1,234,567 gives "1.000.000+", and
		// anything from 5,000,000 up gives "5.000.000+".
		String hitText;
		if(hit < 100) hitText = "" + hit;
		else if(hit < 500) hitText = "100+";
		else if(hit < 1000) hitText = "500+";
		else if(hit < 5000) hitText = "1.000+";
		else if(hit < 10000) hitText = "5.000+";
		else if(hit < 50000) hitText = "10.000+";
		else if(hit < 100000) hitText = "50.000+";
		else if(hit < 200000) hitText = "100.000+";
		else if(hit < 300000) hitText = "200.000+";
		else if(hit < 400000) hitText = "300.000+";
		else if(hit < 500000) hitText = "400.000+";
		else if(hit < 600000) hitText = "500.000+";
		else if(hit < 700000) hitText = "600.000+";
		else if(hit < 800000) hitText = "700.000+";
		else if(hit < 900000) hitText = "800.000+";
		else if(hit < 1000000) hitText = "900.000+";
		else if(hit < 1500000) hitText = "1.000.000+";
		else if(hit < 2000000) hitText = "1.500.000+";
		else if(hit < 3000000) hitText = "2.000.000+";
		else if(hit < 4000000) hitText = "3.000.000+";
		else if(hit < 5000000) hitText = "4.000.000+";
		else hitText = "5.000.000+";
		lblHit.setText(hitText);
		// Kategori
		if(node.tid != null && (node.tid > 0) && node.getType() == QuestionType.sorusor){
			// Kategori
			category = CategoryRecord.getCategoryWithTid(node.tid);
			// Category buttons appear only for question-type records with a positive tid whose
			// category exists; otherwise both are hidden.
			if(category != null){
				btnCategory.setText(category.name);
				btnMostCorious.setText(getString(R.string.konusundamerakedilenler,category.name));
			}else{
				btnMostCorious.setVisibility(View.GONE);
				btnCategory.setVisibility(View.GONE);
			}
		}else{
			btnMostCorious.setVisibility(View.GONE);
			btnCategory.setVisibility(View.GONE);
		}
		// 1000 altı hit gösterilmez
		if(node.hit < 1000){
			// Under 1000 views the count is hidden: the whole card goes if the category button is
			// also hidden, otherwise only the count row. For example hit 800 with a category keeps
			// the card with just the category buttons.
			if(btnCategory.getVisibility() == View.GONE) viewBilgiContainer.setVisibility(View.GONE);
			else viewHitContainer.setVisibility(View.GONE);
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_oku_soru, menu);
		MenuItem favori = menu.findItem(R.id.menu_favori);
		// Before a record loads node is null and the empty icon shows; loadContent and the
		// favourite toggle both call invalidateOptionsMenu to run this again.
		if(node != null && node.isFavorite())
			favori.setIcon(R.drawable.ic_favori_dolu_beyaz);
		else
			favori.setIcon(R.drawable.ic_favori_bos_beyaz);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			case R.id.menu_pdf:
				// pdf oluşturulacak klasör
				File folder = new File("/data/data/com.galtario.SorularlaIslamiyet/files/cikti");
				// The output folder is created if needed and handed to PdfWebViewClient with the
				// offscreen view.
				folder.mkdirs();
				LoadingHelper.instance.show(this,false);
				// PDF OLUŞTUR
				final WebView mWebView = new WebView(getBaseContext());
				// The offscreen view gets the same settings as the on-screen one so the page
				// renders the same way.
				mWebView.getSettings().setJavaScriptEnabled(true);
				mWebView.setFocusable(true);
				mWebView.setFocusableInTouchMode(true);
				mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
				mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				mWebView.getSettings().setDomStorageEnabled(true);
				mWebView.getSettings().setDatabaseEnabled(true);
				mWebView.getSettings().setAppCacheEnabled(true);
				mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
				// PdfWebViewClient takes over once this view loads the page.
				mWebView.setWebViewClient(new PdfWebViewClient(this, mWebView,folder));
				SiteInfo config = AppConfig.getInstance().currentSite;
				// Header with logo, site name and base URL; it begins with its own body tag
				// because it replaces the template's.
				String authorInfo = HtmlBuilder.start("<body><div id='pdfdiv'><img width='70' height='70' src=\"file:///android_asset/logo.svg\"><br><br><b>").append(config.name)
						.append("</b><br>").append(config.getUrl()).append("</div><br><br>").toString();
				// Every "<body>" in the page is swapped for the header, so the header opens the
				// body; a template without that exact tag gets no header.
				String data = pageHtml.replace("<body>",authorInfo);
				mWebView.loadDataWithBaseURL(AppConfig.getInstance().currentSite.getUrl(),data,"text/html","utf-8",null);
				break;
			case R.id.menu_paylas:
				// Shares the record's site URL.
				AppUtils.instance.share(this,node.getNodeSiteUrl());
				break;
			case R.id.menu_favori:
				// Toggles by the current state; invalidateOptionsMenu then refreshes the icon
				// through onCreateOptionsMenu.
				if(node.isFavorite()){
					FavoriteRecord.delete(node.nid);
				}else{
					FavoriteRecord.add(node);
				}
				// ActionBar Yenile
				invalidateOptionsMenu();
				break;
			// ActionBar Back
			case android.R.id.home:
				finish();
				break;
		}

		// Every item, known or not, is reported as handled.
		return true;
	}




	/**
	 * Keeps all page events inside this screen: errors are ignored, links go to LinkHandler, and
	 * the finished page is styled and then revealed.
	 */
	public class PageClient extends WebViewClient {

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Hatalar yok sayılır
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The stylesheet is added after load, since the script appends it to the head of the
			// loaded document.
			injectStyle(NodeSoruActivity.this,webView);
			super.onPageFinished(view, url);
			// The reveal waits 300 ms after the style injection rather than following it at once.
			new Handler().postDelayed(new Runnable(){
				public void run() {
					LoadingHelper.instance.hide(NodeSoruActivity.this);
					constraintContainer.setVisibility(View.VISIBLE);
				}
			}, 300);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LinkHandler.instance.handle(NodeSoruActivity.this,url);
			// Returning true stops the WebView from navigating itself; every link goes to
			// LinkHandler instead.
			return true;
		}
	}

	/**
	 * Reads style.css from the activity's assets and runs a script in view that appends it to the
	 * head as a style element. Any failure is printed and the page keeps its own styles.
	 */
	public static void injectStyle(NodeSoruActivity activity, WebView view){

		try {
			InputStream inputStream = activity.getAssets().open("style.css");

			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			inputStream.close();

			// The stylesheet is passed Base64-encoded and added to the page head
			String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
			// The CSS is Base64-encoded so quotes and line breaks in it cannot break the
			// JavaScript string literal; window.atob decodes it in the page.
			view.loadUrl("javascript:(function() {" +
					"var parent = document.getElementsByTagName('head').item(0);" +
					"var style = document.createElement('style');" +
					"style.type = 'text/css';" +
					"style.innerHTML = window.atob('" + encoded + "');" +
					"parent.appendChild(style)" +
					"})()");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Parses a similar-questions JSON response and fills the list. saveCache is true only for
	 * freshly fetched data, so the cache file is written then and not when the data came from it.
	 */
	public final void  showSimilar(String data,boolean saveCache){

		BenzerSorularJson response = new Gson().fromJson(data,BenzerSorularJson.class);
		ArrayList<ListItem> list= new ArrayList<>();
		// Only durum 1 changes the views; any other value leaves the arrow and progress bar as
		// they are.
		if(response.durum == 1){
			ivSagBenzerleri.setVisibility(View.GONE);
			pbBenzerleri.setVisibility(View.GONE);
			if(response.icerikler.size() > 0){
				// The cache is written only for a non-empty list, so an empty response is never
				// cached and a later visit can try again.
				if(saveCache){
					// Benzer soruları önbelleğe yaz
					SiteInfo siteInfo = AppConfig.getInstance().currentSite;
					String folderPath = "/data/data/com.galtario.SorularlaIslamiyet/files/veriler/" + siteInfo.dataFolder;
					String fileName = node.nid + "_benzerleri.json";
					try {
						File folder = new File(folderPath);
						folder.mkdirs();
						File file = new File(folder, fileName);
						FileOutputStream outputStream = new FileOutputStream(file);
						OutputStreamWriter writer = new OutputStreamWriter(outputStream);
						writer.write(data);
						writer.flush();
						writer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Each item is wrapped in a ListItem, and the list is made visible before the
				// adapter receives them.
				for(BenzerSorularJson.BenzerSoruJson item : response.icerikler)
					list.add(new ListItem(item));
				recyclerViewBenzerleri.setVisibility(View.VISIBLE);
				adapter.setItems(list);
			}else{
				// An empty list shows a toast through the application context and the list stays
				// hidden.
				String text = getString(R.string.dahasonratekrar);
				Toast.makeText(MyApplication.appContext,text,Toast.LENGTH_LONG).show();
			}

		}
	}
}
