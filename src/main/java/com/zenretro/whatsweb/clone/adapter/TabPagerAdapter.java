/*
 * Supplies a two-page pager with a photos fragment at position 0 and a videos fragment at any
 * other position. Both are created without arguments, so they list their default status folder and
 * keep their save buttons shown.
 */
package com.zenretro.whatsweb.clone.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenretro.whatsweb.clone.R;
import com.zenretro.whatsweb.clone.fragment.PhotosFragment;
import com.zenretro.whatsweb.clone.fragment.VideosFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

  private final Context context;

  public TabPagerAdapter(Context context, FragmentManager fm) {
    super(fm);
    this.context = context;
  }

  /**
   * Only positions 0 and 1 are requested, matching the two titles.
   */
  public int getCount() {
    return 2;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return context.getString(position == 0 ? R.string.lbl_photos : R.string.lbl_videos);
  }

  public Fragment getItem(int position) {
    if (position == 0) {
      return new PhotosFragment();
    }
    return new VideosFragment();
  }
}
