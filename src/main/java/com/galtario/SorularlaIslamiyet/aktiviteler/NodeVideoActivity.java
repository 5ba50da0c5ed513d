/*
 * Plays the video for one content node. The node id arrives as the "nid" int extra. The stored
 * record is used when it already has a body; otherwise the record is fetched through ContentLoader
 * when online, and the screen closes when neither is possible. Once a node is set, loadVideo shows
 * its title and initializes the YouTube player, whose success callback pulls a video id out of the
 * node body and cues it. node must be assigned before loadVideo runs, because both the title and
 * that callback read it.
 */
package com.galtario.SorularlaIslamiyet.aktiviteler;

import app.common.core.util.AppConfig;
import app.client.core.helpers.AppUtils;
import app.client.core.helpers.ContentLoader;
import app.client.core.helpers.LoadingHelper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NodeVideoActivity extends YouTubeBaseActivity {

    @BindView(R.id.youtube_player_view)
    public YouTubePlayerView youTubePlayerView;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    /**
     * Set only once a record with content is available. It is read again later by the player
     * callback, which runs after initialize has returned.
     */
    public NodeRecord node;

    @Override
    public void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so whatever AppConfig.applyLocale returns is the
        // context the whole activity is built on.
        super.attachBaseContext(AppConfig.getInstance().applyLocale(base));
    }

    public final void loadVideo() {
        tvTitle.setText(node.getTitle());
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer
                    player, boolean b) {
                // cueVideo does'nt start playing on initialization
                try {
                    // When the body is null or empty, nothing is cued and the player stays without
                    // a video.
                    if(node.getBody()!=null && node.getBody().length()>0) {
                        String link = node.getBody();
                        // The lookbehind keeps only the text after a youtu.be/, watch?v=, /videos/
                        // or embed/ prefix, and the id runs up to the first #, & or ?; for example
                        // ".../watch?v=abc123&t=5" yields "abc123".
                        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
                        Pattern compiledPattern = Pattern.compile(pattern);
                        Matcher matcher = compiledPattern.matcher(link);
                        // When nothing matches, the literal string "error" is passed as the video
                        // id.
                        player.cueVideo(matcher.find() ? matcher.group() : "error");
                    }
                }catch(Exception ex) {
                    ex.printStackTrace();
                    // Any exception while extracting or cueing the id closes the screen.
                    finish();
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult
                    youTubeInitializationResult) {
            }
        });
        LoadingHelper.instance.hide(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node_video);
        AppConfig.apply(this);
        ButterKnife.bind(this);
        // Defaults to 0 when the extra is missing.
        int nodeId = getIntent().getIntExtra("nid", 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setActionBar(toolbar);
        this.getActionBar().setDisplayHomeAsUpEnabled(true);

        NodeRecord record = NodeRecord.load(nodeId);
        // A stored record counts as usable only if it has a body, since the body carries the video
        // link.
        if(record != null && record.getBody() != null) {
            node = record;
            loadVideo();
        }
        else if (AppUtils.instance.isOnline()) {
            ContentLoader.instance.load(new ContentLoader.NodeCallback() {
                @Override
                public void onLoaded(NodeRecord response) {
                    // A null response leaves node unset, and the screen stays open without a
                    // video.
                    if (response != null) {
                        node = response;
                        loadVideo();
                    }
                }
            }, nodeId);
        }
        else {
            final Handler handler = new Handler();
            // finish is posted instead of called directly, so it runs after onCreate has returned.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id){
            //Respond to a click on the "Up" arrow button in the app bar
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // True is returned for every item, so every menu selection counts as handled here, not
        // only the Up arrow.
        return true;
    }
}
