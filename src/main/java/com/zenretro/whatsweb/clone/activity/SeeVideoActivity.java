/*
 * Plays one local video file with ExoPlayer under a toolbar with an up arrow. The File arrives as
 * a Serializable extra named "file", becomes a file Uri, and is wrapped in a progressive media
 * source that the player prepares. The player is created in onCreate and released in onDestroy, so
 * each instance of the screen owns exactly one player.
 */
package com.zenretro.whatsweb.clone.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenretro.whatsweb.clone.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.File;

public class SeeVideoActivity extends AppCompatActivity {

    /**
     * Created in onCreate and released in onDestroy; it must not be used after release.
     */
    private SimpleExoPlayer player;

    // Toolbar up navigation
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_video);

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.lbl_video);

        File file = (File) getIntent().getSerializableExtra("file");

        PlayerView playerView = findViewById(R.id.playerView);

        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);

        // Set before prepare, so playback starts as soon as the source is ready, with no play tap.
        player.setPlayWhenReady(true);

        // A progressive source reads the whole file as a single stream; "App" is the user agent
        // the data source factory is given.
        ProgressiveMediaSource.Factory mediaSourceFactory = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, "App"));
        mediaSourceFactory.setExtractorsFactory(new DefaultExtractorsFactory());
        // The File from the intent is turned into a file Uri; the caller must supply one under the
        // "file" key.
        MediaSource mediaSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(Uri.fromFile(file)));
        player.setMediaSource(mediaSource);
        player.prepare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's decoders and resources; without this they would stay held after the
        // screen is gone.
        player.release();
    }
}
