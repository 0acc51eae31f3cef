/*
 * Lists .3gp and .mp4 files from a folder under external storage in a three-column grid through
 * VideoAdapter, and handles its open and save callbacks. The folder is a status folder by default
 * or comes from a "folder" argument, and any arguments also hide the save buttons. Opening starts
 * a viewer activity with the File as an extra. Saving calls MediaSaver and shows a toast.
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
import com.zenretro.whatsweb.clone.adapter.VideoAdapter;
import com.zenretro.whatsweb.clone.util.MediaSaver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideosFragment extends Fragment implements PhotoAdapter.PhotoActionListener {

	/**
	 * Returns the display width divided by the 3 columns, e.g. 1080 / 3 = 360 pixels, used as each
	 * cell's height.
	 */
	private int getColumnWidth() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics.widthPixels /3;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_rsvideos, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		String folder = "WhatsApp/Media/.Statuses";
		if (getArguments() != null) {
			// Any arguments bundle replaces the default path, even one without a "folder" key.
			folder = getArguments().getString("folder");
		}
		// A null result from listFiles, for a missing or unreadable directory, skips the adapter
		// setup, so the list stays empty.
		File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
		List<File> videoFiles = new ArrayList<>();
		if (files != null) {
			for (File file : files) {
				// Keeps only names ending exactly in .3gp or .mp4. The match is case-sensitive, so
				// a name ending in .MP4 is skipped.
				if (file.getName().endsWith(".3gp") || file.getName().endsWith(".mp4")) {
					videoFiles.add(file);
				}
			}
			RecyclerView list = view.findViewById(R.id.list);
			list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
			VideoAdapter videoAdapter = new VideoAdapter(videoFiles, this, this.getColumnWidth());
			// Saving is only offered when browsing the default status folder
			videoAdapter.setHideSaveButton(getArguments() != null);
			list.setAdapter(videoAdapter);
		}
	}

	public void onSave(File file) {
		int text;
		// The success flag from MediaSaver.save picks between the saved and error messages.
		if (MediaSaver.save(file)) {
			text = R.string.lbl_saved;
		} else {
			text = R.string.lbl_error;
		}
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	public void onOpen(File file) {
		Intent intent;
		// Only video names reach this list, so in practice each tap takes the else branch to the
		// video viewer. The File is passed under "file".
		if (file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".png")) {
			intent = new Intent(getActivity(), SeePhotoActivity.class);
		} else {
			intent = new Intent(getActivity(), SeeVideoActivity.class);
		}
		intent.putExtra("file", file);
		startActivity(intent);
	}
}
