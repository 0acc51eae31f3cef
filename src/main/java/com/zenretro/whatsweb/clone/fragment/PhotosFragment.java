/*
 * Lists image files from a folder under external storage in a three-column grid and handles the
 * adapter's open and save callbacks. The folder is a status folder by default or comes from a
 * "folder" argument, and any arguments also hide the save buttons. Opening starts a viewer
 * activity with the File as an extra. Saving calls MediaSaver and reports the result in a toast.
 */
package com.zenretro.whatsweb.clone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenretro.whatsweb.clone.R;
import com.zenretro.whatsweb.clone.activity.SeePhotoActivity;
import com.zenretro.whatsweb.clone.activity.SeeVideoActivity;
import com.zenretro.whatsweb.clone.adapter.PhotoAdapter;
import com.zenretro.whatsweb.clone.util.MediaSaver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotosFragment extends Fragment implements PhotoAdapter.PhotoActionListener {

  /**
   * Integer division of the display width by the 3 columns gives the cell height, e.g. 1080 / 3 =
   * 360. A remainder is dropped, so 1081 also gives 360.
   */
  private int getColumnWidth() {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    return displayMetrics.widthPixels / 3;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_rsphotos, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    String folder = "WhatsApp/Media/.Statuses";
    // Any arguments bundle replaces the default path; getString returns null if the bundle has no
    // "folder" key.
    if (getArguments() != null) {
      folder = getArguments().getString("folder");
    }
    // listFiles returns null when the path is not a readable directory. In that case no adapter is
    // set and the list stays empty.
    File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
    List<File> imageFiles = new ArrayList<>();
    if (files != null) {
      for (File file : files) {
        // Keeps only names ending in .jpg, .jpeg or .png. The match is case-sensitive, so a name
        // ending in .JPG is skipped, and the order is whatever listFiles returns.
        if (file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".png")) {
          imageFiles.add(file);
        }
      }
      RecyclerView list = view.findViewById(R.id.list);
      list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
      PhotoAdapter photoAdapter = new PhotoAdapter(imageFiles, this, getColumnWidth());
      // Saving is only offered when browsing the default status folder
      photoAdapter.setHideSaveButton(getArguments() != null);
      list.setAdapter(photoAdapter);
    }
  }

  public void onSave(File file) {
    int text;
    // The boolean from MediaSaver.save alone picks the toast text.
    if (MediaSaver.save(file)) {
      text = R.string.lbl_saved;
    } else {
      text = R.string.lbl_error;
    }
    Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
  }

  public void onOpen(File file) {
    Intent intent;
    // Routes by extension: image names open the photo viewer and any other name opens the video
    // viewer. The File is passed as a Serializable extra under "file".
    if (file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".png")) {
      intent = new Intent(getActivity(), SeePhotoActivity.class);
    } else {
      intent = new Intent(getActivity(), SeeVideoActivity.class);
    }
    intent.putExtra("file", file);
    startActivity(intent);
  }
}
