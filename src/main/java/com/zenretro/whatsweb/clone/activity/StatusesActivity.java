/*
 * Menu screen with an ad banner and a toolbar with an up arrow, offering two buttons that open
 * RecentStoriesActivity and SavedStoriesActivity.
 */
package com.zenretro.whatsweb.clone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenretro.whatsweb.clone.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class StatusesActivity extends AppCompatActivity {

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
        setContentView(R.layout.activity_statuses);

        // The ad SDK is initialised with the app id from resources before the banner loads.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.lbl_status_saver);
    }

    /**
     * Public with a single View parameter, the form a layout onClick attribute needs; it opens the
     * recent stories screen on top of this one.
     */
    public void onRecentStoriesClick(View view) {
        startActivity(new Intent(this, RecentStoriesActivity.class));
    }

    /**
     * Opens the saved stories screen on top of this one, leaving this menu on the back stack.
     */
    public void onSavedStoriesClick(View view) {
        startActivity(new Intent(this, SavedStoriesActivity.class));
    }
}
