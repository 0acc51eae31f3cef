/*
 * Shows an FAQ screen as an expandable list. loadItems builds the group titles and a map from each
 * title to its answer list, and onCreate hands both to HelpExpandableAdapter. The
 * storage-permission question appears only on API 23 and later. A banner ad is shown once it
 * loads, and both Back and the toolbar home item finish the activity.
 */
package com.zenretro.whatsweb.clone;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HelpActivity extends AppCompatActivity  {

    ExpandableListView expandableList ;

    HashMap<String, List<String>> childItems;
    List<String> groupTitles;

    HelpExpandableAdapter adapter;

    @Override
    public void onBackPressed() {
        finish();
    }

    private void loadItems(){
        // Runtime storage permissions exist from API 23 (M), so the third group and its answer are
        // added only there. Below that level the list has two groups and two map entries.
        boolean hasSDK23 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        groupTitles = new ArrayList<>();
        childItems = new HashMap<>();
        groupTitles.add(getString(R.string.Howtouse));
        groupTitles.add(getString(R.string.Whysometimes));
        if (hasSDK23){ groupTitles.add(getString(R.string.WhyStorage)); }
        List<String> children1 = new ArrayList<>();
        List<String> children2 = new ArrayList<>();
        List<String> children3 = new ArrayList<>();
        children1.add(getString(R.string.OpenWhatApp));
        children2.add(getString(R.string.Becauseitistotaly));
        if(hasSDK23) children3.add(getString(R.string.Weneedstorage));
        // Answers are keyed by the title text, so two titles with identical text would share one
        // entry, with the later put replacing the earlier.
        childItems.put(groupTitles.get(0), children1);
        childItems.put(groupTitles.get(1), children2);
        if(hasSDK23) childItems.put(groupTitles.get(2), children3);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);


        // Title and toolbar calls run only when getSupportActionBar() returns an object.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.faqs));
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        expandableList = findViewById(R.id.lvExp);


        // Must run before the adapter is built, because it creates the lists that the adapter
        // receives.
        loadItems();
        adapter = new HelpExpandableAdapter(this,groupTitles,childItems);
        expandableList.setAdapter(adapter);

        final AdView adView = findViewById(R.id.adView);
        AdRequest testAdRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.test_device_id)).build();
        adView.loadAd(testAdRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner becomes visible only from the load callback.
                adView.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
