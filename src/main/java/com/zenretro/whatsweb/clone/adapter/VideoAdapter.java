/*
 * Binds a list of video files into fixed-height grid cells, using a layout that carries a video
 * icon and loading each file with Glide. It reuses PhotoAdapter's listener interface, so one
 * fragment's open and save handlers serve either adapter. A hide flag, set after construction,
 * decides at each bind whether the save button is shown and wired.
 */
package com.zenretro.whatsweb.clone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenretro.whatsweb.clone.R;

import java.io.File;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {

  private boolean hideSaveButton;
  private int itemHeight;
  private final List<File> files;
  /**
   * Typed with the interface declared in PhotoAdapter, so the same fragment class can serve as
   * listener for both adapters.
   */
  private final PhotoAdapter.PhotoActionListener listener;

  @Override
  public int getItemCount() {
    return this.files.size();
  }

  public VideoAdapter(List<File> files, PhotoAdapter.PhotoActionListener listener, int itemHeight) {
    this.files = files;
    this.listener = listener;
    this.itemHeight = itemHeight;
  }

  public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imageview_icon_video, parent, false);
    // The height is the value passed in. On a 1080-pixel-wide screen the fragment passes 1080 / 3
    // = 360, giving 360-pixel cells in a 3-column grid.
    convertView.getLayoutParams().height = this.itemHeight;
    return new VideoHolder(convertView);
  }

  public void onBindViewHolder(VideoHolder holder, int position) {
    holder.bind(this.files.get(position));
  }

  public class VideoHolder extends RecyclerView.ViewHolder {
    private final ImageView imageView;
    private final ImageButton saveButton;
    private final View root;

    public VideoHolder(View itemView) {
      super(itemView);
      this.imageView = itemView.findViewById(R.id.image);
      this.root = itemView.findViewById(R.id.root);
      this.saveButton = itemView.findViewById(R.id.btnSave);
    }

    void bind(final File file) {
      Glide.with(itemView).load(file).into(this.imageView);
      this.root.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          listener.onOpen(file);
        }
      });
      // Both branches below replace this listener: the hide branch clears it, and the show branch
      // sets it again.
      this.saveButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          listener.onSave(file);
        }
      });
      // Because holders are recycled, each branch sets both the listener and the visibility. A
      // reused cell does not keep its previous state.
      if (VideoAdapter.this.hideSaveButton) {
        this.saveButton.setOnClickListener(null);
        this.saveButton.setVisibility(View.GONE);
        return;
      }
      this.saveButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          listener.onSave(file);
        }
      });
      this.saveButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Applies only to cells bound afterwards; VideosFragment sets it before attaching the adapter.
   */
  public void setHideSaveButton(boolean hideSaveButton) {
    this.hideSaveButton = hideSaveButton;
  }
}
