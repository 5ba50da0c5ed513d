/*
 * Robolectric test of the first-start path: with preferences cleared, Splash starts the
 * GiristeYardim intro, and finishing the intro starts CerceveActivity. A second Splash start after
 * that, with the preferences kept, starts CerceveActivity after a delay instead of the intro.
 */
package com.galtario.SorularlaIslamiyet.aktiviteler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.common.core.util.AppPreferences;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /** The first start shows the three-slide intro, whose Done opens the frame; later starts open the frame after 500 ms. */
    @Test
    public void introOnceThenFrame() throws Exception {
        // Clearing the shared preferences makes this a first start, whatever earlier tests stored.
        AppPreferences.getInstance().editor.clear().commit();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GiristeYardim.class.getName(), next.getComponent().getClassName());

        GiristeYardim intro = Robolectric.buildActivity(GiristeYardim.class, next).setup().get();
        // The intro has three slides, and its skip button is hidden.
        assertEquals(3, intro.getPager().getAdapter().getCount());
        assertEquals(View.INVISIBLE, intro.findViewById(com.github.paolorotolo.appintro.R.id.skip).getVisibility());
        // Done is tapped on the last slide, index 2 of 3.
        intro.getPager().setCurrentItem(2);
        // Idling runs the work the page change queued on the main looper before Done is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        assertEquals(CerceveActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // The preferences are not cleared this time, so the intro does not come back.
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Nothing has started at 400 ms, and something has started by 500 ms, so the delay lies in
        // (400, 500] ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(CerceveActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
