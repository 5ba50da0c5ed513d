package com.galtario.SorularlaIslamiyet;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import app.common.core.util.AppConfig;

import android.app.Activity;
import android.content.Intent;

import com.galtario.SorularlaIslamiyet.aktiviteler.CerceveActivity;
import com.galtario.SorularlaIslamiyet.aktiviteler.GiristeYardim;
import com.galtario.SorularlaIslamiyet.aktiviteler.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.StandInServer;

/**
 * The start of the Splash flow under Robolectric (README): runs the stand-in server, points the app
 * at it, launches Splash as the launcher would, prints the intro it opens on a first start, taps
 * through to its Done, and prints the frame with its home screen once the site has answered. Not
 * run by `mvn test` (pom.xml excludes Start*); run it with `mvn test -Dtest=StartSplash`. Where
 * Robolectric's native graphics work (Linux x86_64) it also writes target/start-splash.png.
 */
@RunWith(StartChooseActivity.Runner.class)
public class StartSplash {

	@Test
	public void start() throws Exception {
		AppConfig.siteHost = StandInServer.start();
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		GiristeYardim intro = Robolectric.buildActivity(GiristeYardim.class, next).setup().get();
		System.out.println("== " + intro.getClass().getSimpleName());
		StartChooseActivity.print(intro.getWindow().getDecorView());
		intro.getPager().setCurrentItem(2);
		shadowOf(getMainLooper()).idle();
		intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();

		CerceveActivity frame = Robolectric.buildActivity(CerceveActivity.class, shadowOf(intro).getNextStartedActivity())
				.setup().windowFocusChanged(true).get();
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		System.out.println("== " + frame.getClass().getSimpleName() + ": " + frame.getSupportActionBar().getTitle());
		StartChooseActivity.print(frame.findViewById(R.id.nav_host_fragment));
		System.out.println("== its drawer");
		for (int i = 0; i < frame.navigationView.getMenu().size(); i++)
			System.out.println("  " + frame.navigationView.getMenu().getItem(i).getTitle());
		StartChooseActivity.screenshot(frame, "target/start-splash.png");
	}
}
