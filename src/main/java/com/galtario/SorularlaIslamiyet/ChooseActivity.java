package com.galtario.SorularlaIslamiyet;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.galtario.SorularlaIslamiyet.ui.ArticleLand;
import com.galtario.SorularlaIslamiyet.ui.Category;
import com.galtario.SorularlaIslamiyet.ui.Language;
import com.galtario.SorularlaIslamiyet.util.Const;
import com.galtario.SorularlaIslamiyet.util.Log;
import com.galtario.SorularlaIslamiyet.util.Pref;
import com.galtario.SorularlaIslamiyet.util.Storage;
import com.galtario.SorularlaIslamiyet.util.Utils;

import java.io.IOException;

/**
 * Main entry point for <code>Sorularla Islamiyet</code>
 * 
 * This will initialize the application in the following order: <br>
 * 1) Set default orientation <br>
 * 2) request window without title <br>
 * 3) Launch Splash screen <br>
 * 4) set layout with FULL SCREEN <br>
 * 5) upgrade system if needed <br>
 * 6) verify QA database path <br>
 * 7) call WaitProc thread
 * 
 */
public class ChooseActivity extends Activity {

	/**
	 * Called when the activity is first created. <br>
	 * See the class level definition for more details
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set the context for our application
		Const.CONTEXT = getApplicationContext();

		// requesting to turn the title OFF
		// and screen orientation to portrait according to device type
		if (!Utils.isTablet(this))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// requestWindowFeature must run before setContentView below, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.splash);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Upgrade runs on every launch until the "LEVEL" preference reads exactly "1"; a missing
		// value defaults to "0".
		if(!(Pref.getValue(this, "LEVEL", "0").equals("1")))
		{
			Utils.systemUpgrade(this);
		}

		// verify existence of QA database
		try {
			// A failed path check is only printed; startup still continues to the timer and
			// routing.
			Storage.veirfyQADBPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		new WaitProc().start();
	}

	/**
	 * This class will handle the timer thread
	 * 
	 */
	private class WaitProc extends Thread {

		/**
		 * This will override the default behavior of run method <br>
		 * It will make thread to sleep for 2 seconds and than send empty
		 * message to handler to call handleMessage
		 */
		@Override
		public void run() {
			try {
				// Keeps the splash layout on screen for 2 seconds before routing; the sleep runs
				// off the UI thread so the splash stays responsive.
				Thread.sleep(2000);
				handler.sendEmptyMessage(0);
			} catch (InterruptedException e) {
				Log.error("" + getClass(), e);
			}
		}

		/**
		 * This Handler is created on the WaitProc thread's constructor call, which runs on the UI
		 * thread inside onCreate, so it binds to the main looper and handleMessage may start
		 * activities.
		 */
		private Handler handler = new Handler() {

			/**
			 * handleMessage will handle messages for this class <br>
			 * See the class definition for more details <br>
			 * This message will start following {@link Activity} Class based
			 * upon given condition <br>
			 * If no QA DB is set open {@link Language} activity else if device
			 * type is tablet open {@link ArticleLand} otherwise open
			 * {@link com.galtario.SorularlaIslamiyet.ui.Category} activity
			 */
			@Override
			public void handleMessage(Message msg) {
				Const.ResourcesString = null;
				// A null QADB preference means no database was chosen yet, so the user is sent to
				// pick a language first.
				if (Pref.getValue(ChooseActivity.this, Const.QADB, null) == null) {

					// there is NO associated database so open Language activity
					// to choose and download one
					startActivity(new Intent(ChooseActivity.this,
							Language.class));
				} else {
					if (Utils.isTablet(ChooseActivity.this)) {

						// this is TABLET device, so open ArticleLand activity
						startActivity(new Intent(ChooseActivity.this,
								ArticleLand.class));
					} else {
						startActivity(new Intent(ChooseActivity.this,
								Category.class));
					}
				}
				// Finishing removes the splash from the back stack, so Back from the next screen
				// does not return here.
				finish();
			}
		};
	}
}
