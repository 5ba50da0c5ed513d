package com.galtario.SorularlaIslamiyet.aktiviteler;

import app.common.core.ui.BaseActivity;
import app.common.core.util.NetworkUtils;
import app.client.core.helpers.ContentLoader;
import app.common.core.util.ScreenHelper;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.veritabani.modeller.NodeRecord;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * Plays the media whose address is stored in the node's body, loaded locally first and from the
 * network otherwise.
 */
public class NodeSesActivity extends BaseActivity {
    @BindView(R.id.tvTitle) public TextView tvTitle;
    @BindView(R.id.video_view) public PlayerView playerView;

    public NodeRecord node;
    public SimpleExoPlayer player;

    public boolean playWhenReady = true;
    public int windowIndex = 0;
    public long position = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node_ses);
        ButterKnife.bind(this);

        int nodeId = getIntent().getIntExtra("nid", 0);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A timeout of 0 together with no hide-on-touch keeps the controls always visible.
        playerView.setControllerShowTimeoutMs(0);
        playerView.setControllerHideOnTouch(false);
        playerView.setVisibility(View.GONE);

        ScreenHelper.INSTANCE.setScreenOn(this, false);

        NodeRecord tempNode = NodeRecord.load(nodeId);
        // A local record without a body has nothing to play, so it falls back to the network.
        if(tempNode != null && tempNode.getBody() != null){
            node = tempNode;
            startPlayback();
        }else if(NetworkUtils.INSTANCE.isOnline()){
            ContentLoader.instance.load(new ContentLoader.NodeCallback() {
                @Override
                public void onLoaded(NodeRecord n) {
                    if(n != null){
                        node = n;
                        startPlayback();
                    }
                }
            }, nodeId);
        } else {
            // Without data or a network, the activity finishes through a post rather than straight
            // from onCreate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 0);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home){
            finish();
        }

        return true;
    }


    //Oynatmaya Başla
    public final void startPlayback() {
        ScreenHelper.INSTANCE.setKeepScreenOn(this);

        tvTitle.setText(node.getTitle());
        playerView.setVisibility(View.VISIBLE);

        // On API 23 and lower the player is always rebuilt, because onPause releases it there; on
        // newer APIs an existing player is kept.
        if (Util.SDK_INT <= 23 || player == null) {
            player = ExoPlayerFactory.newSimpleInstance(this);
            playerView.setPlayer(player);

            Uri uri = Uri.parse(node.getBody());
            MediaSource mediaSource = buildMediaSource(uri);

            player.setPlayWhenReady(playWhenReady);
            // Resumes from the position saved by releasePlayer; on first start this is window 0,
            // position 0.
            player.seekTo(windowIndex, position);
            player.prepare(mediaSource, false, false);
        }
    }

    //Oynatıcıyı Sonlandır
    public final void releasePlayer() {
        if (player != null) {
            // Saves the position and play state before release, so the next startPlayback can
            // continue from the same spot.
            position = player.getCurrentPosition();
            windowIndex = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
        }
    }


    //Kaynak Al
    private MediaSource buildMediaSource(Uri uri) {
        DataSource.Factory dataSourceFactory =
                new DefaultDataSourceFactory(this, "exoplayer-codelab");
        return new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(uri);
    }

    @Override
    public void onPause() {
        super.onPause();

        // API 23 and lower release in onPause and newer APIs in onStop, so the player is released
        // exactly once per pause-and-stop cycle.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }
}
