/*
 * Robolectric tests of the video screen: each test starts NodeVideoActivity with an int "nid"
 * extra, waits until the screen has filled its node field, then reads the title view and the id
 * handed to the player view. The first test uses node 3002; the second saves its own video records
 * under nids 9000 to 9002 to check how the YouTube id is taken out of three kinds of body.
 */
package com.galtario.SorularlaIslamiyet.aktiviteler;

import static com.galtario.SorularlaIslamiyet.aktiviteler.ContentScreens.intent;
import static com.galtario.SorularlaIslamiyet.aktiviteler.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NodeVideoActivityTest {
    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from the same content.
        ContentScreens.site();
    }

    static NodeVideoActivity start(int nid) throws Exception {
        // setup() takes the activity through create, start and resume before the node is read.
        final NodeVideoActivity activity = Robolectric.buildActivity(NodeVideoActivity.class, intent(NodeVideoActivity.class).putExtra("nid", nid)).setup().get();
        // The node arrives after the activity is built, so reading tvTitle or videoId before this
        // wait could see an empty screen; the helper polls until the condition holds.
        waitFor(() -> activity.node != null);
        return activity;
    }

    /** The fetched video's title shows, its YouTube id is cued, the finish button closes the screen. */
    @Test
    public void cuesTheVideo() throws Exception {
        NodeVideoActivity activity = start(3002);
        assertEquals("Namazın rekatları", activity.tvTitle.getText().toString());
        assertEquals("Gh56Ij78Kl9", activity.youTubePlayerView.videoId);
        activity.findViewById(R.id.btnFinish).performClick();
        assertTrue(activity.isFinishing());
        ShadowLooper.idleMainLooper(); // lets ButterKnife take clicks again in later tests
    }

    /** The id after watch?v= up to &, after embed/, or "error" without one. */
    @Test
    public void youTubeIdPattern() throws Exception {
        // Worked cases: the first id runs from "watch?v=" to "&t=5", the second from "embed/" to
        // "?rel=0", and the third body has neither marker, so the expected id is "error".
        String[] bodies = {"https://www.youtube.com/watch?v=Ab12Cd34Ef5&t=5", "<iframe src=\"https://www.youtube.com/embed/Mn90Op12Qr3?rel=0\">", "https://example.org/video.mp4"};
        String[] ids = {"Ab12Cd34Ef5", "Mn90Op12Qr3", "error"};
        for (int i = 0; i < bodies.length; i++) {
            NodeRecord record = new NodeRecord();
            record.nid = 9000 + i;
            record.type = "video";
            record.title = "Video";
            record.body = bodies[i];
            // The record is saved before the screen starts, so a start with the same nid finds
            // this body.
            record.saveOrUpdate();
            assertEquals(ids[i], start(9000 + i).youTubePlayerView.videoId);
        }
    }
}
