/*
 * Robolectric test for NodeSesActivity, the audio screen opened with a "nid" extra. The test keeps
 * the ActivityController so that it can drive stop and restart by hand. After the node loads, the
 * activity builds a player for the node's audio URL and attaches it to playerView. Stopping the
 * activity releases the player and keeps its position in the position field. Restarting it builds
 * a new player that seeks back to that position.
 */
package com.galtario.SorularlaIslamiyet.aktiviteler;

import static com.galtario.SorularlaIslamiyet.aktiviteler.ContentScreens.intent;
import static com.galtario.SorularlaIslamiyet.aktiviteler.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.common.core.util.AppConfig;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NodeSesActivityTest {
    @Before
    public void setUp() throws Exception {
        ContentScreens.site();
    }

    /** The node's body URL is prepared in the player shown in the view; stop releases it, coming back resumes where it was. */
    @Test
    public void playsTheBodyAndResumes() throws Exception {
        ActivityController<NodeSesActivity> controller = Robolectric.buildActivity(NodeSesActivity.class, intent(NodeSesActivity.class).putExtra("nid", 4001)).setup();
        final NodeSesActivity activity = controller.get();
        // The player exists only after the node has loaded in the background, so the test waits
        // for it instead of asserting right away.
        waitFor(() -> activity.player != null);
        assertEquals("Kuran okumanın adabı", activity.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.playerView.getVisibility());
        assertSame(activity.player, activity.playerView.getPlayer());
        // The expected media URI is the current site's URL followed by "/ses/4001.mp3".
        String body = AppConfig.getInstance().currentSite.getUrl() + "/ses/4001.mp3";
        assertEquals(body, activity.player.getCurrentMediaItem().playbackProperties.uri.toString());

        // The test seeks to 3000 ms in window 0, the position that stop is expected to save.
        activity.player.seekTo(0, 3000);
        // After pause and stop, the player field is null and position holds 3000.
        controller.pause().stop();
        assertNull(activity.player);
        assertEquals(3000, activity.position);

        // restart and resume build a fresh player with the same media item, resumed at the saved
        // 3000 ms.
        controller.restart().resume();
        assertNotNull(activity.player);
        assertEquals(3000, activity.player.getCurrentPosition());
        assertEquals(body, activity.player.getCurrentMediaItem().playbackProperties.uri.toString());
    }
}
