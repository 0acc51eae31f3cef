/*
 * Shows one image file full screen under a toolbar with an up arrow. The caller passes the File as
 * a Serializable extra named "file", and Glide loads it into the ImageView.
 */
package com.zenretro.whatsweb.clone.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zenretro.whatsweb.clone.R;

import java.io.File;

public class SeePhotoActivity extends AppCompatActivity {

    // Toolbar up navigation
    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like the system back button.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_photo);

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.lbl_photo);

        ImageView image = findViewById(R.id.image);
        // Callers must put the File under the "file" key; any other type under that key fails at
        // this cast.
        File file = (File) getIntent().getSerializableExtra("file");
        Glide.with(this).load(file).into(image);
    }
}
