package com.galtario.SorularlaIslamiyet;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of the ChooseActivity flow under Robolectric (README): launches ChooseActivity as the
 * launcher would, waits out its 2 s splash, opens the screen it starts and prints what that screen
 * shows. Not run by `mvn test` (pom.xml excludes Start*); run it with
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
		Activity splash = Robolectric.buildActivity(ChooseActivity.class).setup().get();
		Intent next = null;
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
		View chooser = screen.findViewById(R.id.lang_combo);
		if (chooser != null) {
			chooser.performClick();
			shadowOf(getMainLooper()).idle();
			System.out.println("== " + screen.getClass().getSimpleName() + ", after a tap on the chosen language");
			print(screen.getWindow().getDecorView());
		}
		if (NATIVE_GRAPHICS) {
			View root = screen.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/start-choose-activity.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: target/start-choose-activity.png");
		}
	}

	/** Prints the text of every shown TextView (buttons included), top to bottom. */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
