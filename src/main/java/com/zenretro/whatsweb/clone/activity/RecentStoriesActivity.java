/*
 * Screen that shows an ad banner, a toolbar with an up arrow, and a tab strip tied to a ViewPager
 * whose pages come from TabPagerAdapter.
 */
package com.zenretro.whatsweb.clone.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zenretro.whatsweb.clone.R;
import com.zenretro.whatsweb.clone.adapter.TabPagerAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;

public class RecentStoriesActivity extends AppCompatActivity {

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
        setContentView(R.layout.activity_recent_stories);

        // The ad SDK is initialised with the app id from resources before the banner loads.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setTitle(R.string.lbl_recent_stories);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // The adapter gets the activity's own FragmentManager, so the pages are fragments owned by
        // this activity.
        viewPager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager()));
        // Binds the tabs to the pager, so tabs are created from the adapter's pages and selection
        // stays in step both ways.
        tabLayout.setupWithViewPager(viewPager);
    }
}
