package com.zenretro.whatsweb.clone.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenretro.whatsweb.clone.R;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import e.a.a.b.i0;
import e.a.a.b.k_2;
import e.a.a.b.o0.f_2;
import e.a.a.b.r0.o;
import e.a.a.b.u0.q;

import java.io.File;

public class SeeVideoActivity extends AppCompatActivity {

    /**
     * Kept in a field so onDestroy can reach the same instance created in onCreate.
     */
    private i0 player;

    // Toolbar up navigation
    @Override
    public boolean m() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_video);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (k() != null) {
            k().e(true);
            k().d(true);
        }
        setTitle(R.string.lbl_video);

        // Callers must put a java.io.File under the "file" extra key. Any other Serializable type
        // fails this cast.
        File file = (File) getIntent().getSerializableExtra("file");

        SimpleExoPlayerView playerView = findViewById(R.id.playerView);

        player = k_2.a(this);
        playerView.setPlayer(player);

        player.b(true);

        o.b builder = new o.b(new q(this, "App"));
        builder.a(new f_2());
        // The media source is built from a file URI of the extra, so a missing "file" extra fails
        // here.
        o mediaSource = builder.a(Uri.fromFile(file));
        player.a(mediaSource);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.a();
    }
}
