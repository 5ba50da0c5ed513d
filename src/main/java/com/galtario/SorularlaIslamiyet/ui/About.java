/*
 * Shows the about-us HTML from ArticleBll in a transparent WebView, wrapped in a font tag whose
 * size the two zoom buttons change between 2 and 6. Each click fetches the HTML again from a new
 * ArticleBll and reloads the page. The back button opens one screen on tablets and another on
 * phones, then closes this one.
 */
package com.galtario.SorularlaIslamiyet.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.bll.ArticleBll;
import com.galtario.SorularlaIslamiyet.util.Utils;

/**
 * Shows the about text with an adjustable font size
 *
 */
public class About extends Activity {

	private WebView view_about;
	private ImageView img_increase=null;
	private ImageView img_decrease=null;
	
	String htmlStr;
	private ImageView img_back=null;
	/**
	 * Starts at 4. Decrease runs only while size>=3 and increase only while size<=5, so from 4 the
	 * size steps down to 2 or up to 6 and stops there.
	 */
	int size=4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Phones are locked to portrait, while tablets keep their rotation.
		if(!Utils.isTablet(this))
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.about);
		view_about = (WebView)findViewById(R.id.Webview_About);
		img_increase=(ImageView)findViewById(R.id.increase);
		img_decrease=(ImageView)findViewById(R.id.decrease);
		img_back=(ImageView)findViewById(R.id.img_back);
	
		htmlStr = "<Font Size=\"" + size + "\">" + new ArticleBll(About.this).aboutUS() + "</Font>";
		view_about.getSettings().setJavaScriptEnabled(true);
		view_about.setBackgroundColor(Color.parseColor("#00000000"));
		view_about.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);
		img_decrease.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				if(size>=3)
				{
					size--;
					htmlStr = "<font size=\"" + size + "\">" + new ArticleBll(About.this).aboutUS() + "</font>";
					view_about.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);
				}
			}
		});
		
		img_increase.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				if(size<=5) {
					size++;
					htmlStr = "<font size=\"" + size + "\">" + new ArticleBll(About.this).aboutUS() + "</font>";
					view_about.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);
				}
			}
		});
		img_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(Utils.isTablet(About.this))
					startActivity(new Intent(About.this, ArticleLand.class));
				else
					startActivity(new Intent(About.this, Category.class));
				// finish removes About from the back stack, so pressing back on the next screen
				// does not return here.
				finish();
			}
		});
	}
	
}
