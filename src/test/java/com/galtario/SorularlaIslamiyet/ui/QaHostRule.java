package com.galtario.SorularlaIslamiyet.ui;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.util.Const;
import com.galtario.SorularlaIslamiyet.util.Pref;
import com.galtario.SorularlaIslamiyet.util.Utils;

import java.io.File;
import java.util.function.Supplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandInServer;

/**
 * Test helper of the ChooseActivity flow: points Const at the stand-in QA database host for a test
 * (a fresh host, an empty QADB folder, the languages of the first start) and waits for the screens'
 * background tasks. Those run on a thread with a Looper: Robolectric's View.setAnimation, which the
 * category tabs call in the background, needs one (a device doesn't).
 */
public class QaHostRule extends ExternalResource {

	Context app;
	private HandlerThread background;

	@Override
	protected void before() throws Throwable {
		String base = StandInServer.start();
		Const.API_DBHOST_XML = base + "/qadb/Databases.xml";
		Const.API_DBHOST_NS = base + "/qadb/";
		Const.ResourcesString = null;
		Const.alertDialog = null;
		Const.IsDownLoading = false;
		Const.IsInterrupt = false;
		File[] old = new File(Const.QADB_DIR).listFiles();
		for (int i = 0; old != null && i < old.length; i++)
			old[i].delete();
		app = RuntimeEnvironment.getApplication();
		Utils.systemUpgrade(app);
		background = new HandlerThread("AsyncTask");
		background.start();
		ShadowPausedAsyncTask.overrideExecutor(new Handler(background.getLooper())::post);
	}

	@Override
	protected void after() {
		background.quit();
		StandInServer.stop();
	}

	/** The QADB screen as Language opens it for that language. */
	static QADB qadb(String name, int id, String xml) {
		return open(QADB.class, new Intent().putExtra("Lang_ID", "" + id).putExtra("Language_Name", name)
				.putExtra("XML_Name", xml));
	}

	/** Downloads English as Language and QADB's "yes" do, with today's update check done. */
	void installEnglish() {
		Pref.setValue(app, "XML_STRING", "xml/strings_en.xml");
		QADB qadb = qadb("English.db", 7, "xml/strings_en.xml");
		qadb.findViewById(R.id.btn_indir).performClick();
		waitFor(() -> shadowOf(qadb).getNextStartedActivity());
		Pref.setValue(app, Const.LastModifiedDate, Utils.millisToDate(System.currentTimeMillis(), "yyyy-MM-dd"));
		Const.ResourcesString = null;
	}

	static <A extends Activity> A open(Class<A> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Idles the main looper until the value is there (not null, not false), at most 10 s. */
	public static <T> T waitFor(Supplier<T> value) {
		for (int i = 0; i < 400; i++) {
			shadowOf(getMainLooper()).idle();
			T t = value.get();
			if (t != null && !Boolean.FALSE.equals(t))
				return t;
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out");
	}

	/** The text of the view id in a list's row. */
	static String text(ViewGroup list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	/** The page a WebView shows, once it has one. */
	static String page(WebView view) {
		return waitFor(() -> shadowOf(view).getLastLoadDataWithBaseURL()).data;
	}
}
