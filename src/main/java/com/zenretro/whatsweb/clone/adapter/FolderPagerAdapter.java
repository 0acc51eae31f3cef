/*
 * Supplies a two-page pager with a photos fragment at position 0 and a videos fragment at any
 * other position. Each fragment gets a "folder" argument, so it lists that folder under external
 * storage instead of its default. Because the fragments hide their save buttons whenever any
 * arguments are present, this pager also shows no save buttons.
 */
package com.zenretro.whatsweb.clone.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenretro.whatsweb.clone.R;
import com.zenretro.whatsweb.clone.fragment.PhotosFragment;
import com.zenretro.whatsweb.clone.fragment.VideosFragment;

public class FolderPagerAdapter extends FragmentPagerAdapter {

  private final Context context;

  public FolderPagerAdapter(Context context, FragmentManager fm) {
    super(fm);
    this.context = context;
  }

  public int getCount() {
    return 2;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Position 0 is titled as photos and any other position as videos, matching getItem.
    return context.getString(position == 0 ? R.string.lbl_photos : R.string.lbl_videos);
  }

  public Fragment getItem(int position) {
    Fragment fragment;
    if (position == 0) {
      fragment = new PhotosFragment();
    } else {
      fragment = new VideosFragment();
    }
    // Point the fragment at the app's own folder instead of the status folder
    Bundle dataBundle = new Bundle();
    dataBundle.putString("folder", "WhatsClone");
    // The fragments read this key in onViewCreated, before building their lists.
    fragment.setArguments(dataBundle);
    return fragment;
  }
}
