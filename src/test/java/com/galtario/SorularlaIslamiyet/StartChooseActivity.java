package com.galtario.SorularlaIslamiyet;

import static android.os.Looper.getMainLooper;
import static com.galtario.SorularlaIslamiyet.ui.QaHostRule.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtario.SorularlaIslamiyet.util.Const;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandInServer;

/**
 * The start of the ChooseActivity flow under Robolectric (README), with the stand-in QA database host:
 * launches ChooseActivity as the launcher would, waits out its 2 s splash, opens the screen it starts
 * and prints what that screen shows; on a first start it goes on with the chosen language through
 * QADB's download to the category screen. Not run by `mvn test` (pom.xml excludes Start*); run it with
 * `mvn test -Dtest=StartChooseActivity`. Where Robolectric's native graphics work (Linux x86_64)
 * it also writes target/start-choose-activity.png.
 */
@RunWith(StartChooseActivity.Runner.class)
public class StartChooseActivity {

	static final boolean NATIVE_GRAPHICS = System.getProperty("os.name").startsWith("Linux")
			&& System.getProperty("os.arch").matches("amd64|x86_64");

	public static class Runner extends RobolectricTestRunner {
		static {
			if (NATIVE_GRAPHICS)
				System.setProperty("robolectric.graphicsMode", "NATIVE");
		}

		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}
	}

	@Test
	public void start() throws Exception {
		// the QA database host is the stand-in server (stubs/standin) on loopback
		String base = StandInServer.start();
		Const.API_DBHOST_XML = base + "/qadb/Databases.xml";
		Const.API_DBHOST_NS = base + "/qadb/";
		// AsyncTask work runs on a thread with a Looper: Robolectric's View.setAnimation (the category tabs) needs one
		HandlerThread background = new HandlerThread("AsyncTask");
		background.start();
		ShadowPausedAsyncTask.overrideExecutor(new Handler(background.getLooper())::post);
		Activity screen = show(next(Robolectric.buildActivity(ChooseActivity.class).setup().get()));
		View chooser = screen.findViewById(R.id.lang_combo);
		if (chooser != null) {
			chooser.performClick();
			shadowOf(getMainLooper()).idle();
			System.out.println("== " + screen.getClass().getSimpleName() + ", after a tap on the chosen language");
			print(screen.getWindow().getDecorView());
			// continue with it: QADB asks, and "yes" downloads its database and opens its categories
			screen.findViewById(R.id.btn_language).performClick();
			screen = show(next(screen));
			screen.findViewById(R.id.btn_indir).performClick();
			screen = show(next(screen));
		}
		screenshot(screen, "target/start-choose-activity.png");
		background.quit();
		StandInServer.stop();
	}

	/** The screen that activity starts, once it has (ChooseActivity's timer and QADB's download run in real time). */
	private static Intent next(Activity activity) {
		return waitFor(() -> shadowOf(activity).getNextStartedActivity());
	}

	/** Opens that screen, lets its background work finish and prints what it shows. */
	private static Activity show(Intent next) throws Exception {
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
		return screen;
	}

	/** Where Robolectric's native graphics work, writes the screen as a PNG file. */
	static void screenshot(Activity screen, String file) throws Exception {
		if (!NATIVE_GRAPHICS)
			return;
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
	}

	/** Prints the text of every shown TextView (buttons included), top to bottom. */
	static void print(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
