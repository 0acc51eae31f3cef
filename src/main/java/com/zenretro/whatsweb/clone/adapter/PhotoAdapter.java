/*
 * Binds a list of image files into grid cells of a fixed height, loading each with Glide. Taps on
 * a cell and on its save button go to a PhotoActionListener, which the hosting fragment implements
 * to open or save the file. A hide flag, set after construction, decides at each bind whether the
 * save button is shown and wired.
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

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

  private boolean hideSaveButton;
  private int itemHeight;
  /**
   * Held by reference as passed in; the adapter keeps no copy of its own.
   */
  private final List<File> files;
  private final PhotoActionListener listener;

  @Override
  public int getItemCount() {
    return this.files.size();
  }

  public PhotoAdapter(List<File> files, PhotoActionListener listener, int itemHeight) {
    this.files = files;
    this.listener = listener;
    this.itemHeight = itemHeight;
  }

  public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imageview, parent, false);
    // Overrides the inflated height with the value given at construction. The fragments pass a
    // third of the screen width, so cells in their 3-column grid come out square.
    convertView.getLayoutParams().height = this.itemHeight;
    return new PhotoHolder(convertView);
  }

  public void onBindViewHolder(PhotoHolder holder, int position) {
    holder.bind(this.files.get(position));
  }

  /**
   * Implemented by the fragments that host the grid; VideoAdapter uses this same interface.
   */
  public interface PhotoActionListener {
    void onSave(File file);

    void onOpen(File file);
  }

  public class PhotoHolder extends RecyclerView.ViewHolder {
    private final ImageView imageView;
    private final ImageButton saveButton;
    private final View root;

    public PhotoHolder(View itemView) {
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
      // Holders are recycled, so each branch sets both the listener and the visibility. A reused
      // cell then never keeps the state from its previous bind.
      if (PhotoAdapter.this.hideSaveButton) {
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
   * Read only inside bind, so it affects cells bound after the call; the fragments set it before
   * attaching the adapter.
   */
  public void setHideSaveButton(boolean hideSaveButton) {
    this.hideSaveButton = hideSaveButton;
  }
}
