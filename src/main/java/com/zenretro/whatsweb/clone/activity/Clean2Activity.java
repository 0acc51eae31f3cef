/*
 * Shows how many media files sit in eight fixed folders under external storage, with their total
 * size, and deletes them on request. When the screen is created, countAll starts one background
 * scan per label through countFiles, and each scan posts its result back to its TextView on the UI
 * thread. A click handler ignores taps while its label reads the calculating text; otherwise
 * confirmDelete asks first and then deleteFiles removes files on the UI thread. After deleteFiles
 * removes at least one file, it sets the label to calculating and starts a fresh countFiles for
 * the same folders. The volatile destroyed flag, set in onDestroy, makes running scans stop early
 * and skip their UI update.
 */
package com.zenretro.whatsweb.clone.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenretro.whatsweb.clone.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.Arrays;

public class Clean2Activity extends AppCompatActivity {

    /**
     * Matching is a case-sensitive endsWith on the file name, so "clip.MP4" does not match ".mp4".
     */
    private static final String[] VIDEO_EXTENSIONS = new String[]{".3gp", ".mp4"};
    private static final String[] IMAGE_EXTENSIONS = new String[]{".jpg", ".jpeg", ".png"};
    private static final String[] AUDIO_EXTENSIONS = new String[]{".opus"};

    private TextView wallpapersLabel;
    private TextView imagesLabel;
    private TextView videosLabel;
    private TextView audiosLabel;
    private TextView voicesLabel;
    private TextView documentsLabel;
    private TextView gifsLabel;
    private TextView profilePhotosLabel;

    /**
     * Written on the UI thread in onDestroy and read by every scan thread; volatile makes the
     * change visible to them without locking.
     */
    private volatile boolean destroyed = false;

    /**
     * Uses integer division at each step, so values are truncated rather than rounded: 1,572,864
     * bytes gives 1536 KB and prints "1 MB", and anything under 1024 bytes prints "0 KB".
     */
    private String formatSize(long sizeBytes) {
        long sizeKbs = sizeBytes / 1024;
        if (sizeKbs >= 1024) {
            return (sizeKbs / 1024) + " MB";
        } else {
            return sizeKbs + " KB";
        }
    }

    // Counts matching files in the given folders and one level of subfolders on a background thread
    private void countFiles(final TextView view, final String[] extensions, final String... folders) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long size = 0L;
                int files = 0;
                for (String path : folders) {
                    // Each folder path is relative to the external storage root; a folder that is
                    // missing or is a plain file adds nothing.
                    File dir = new File(Environment.getExternalStorageDirectory(), path);
                    if (dir.exists() && dir.isDirectory()) {
                        // listFiles returns null when the directory cannot be read, and the null
                        // check treats that folder as empty.
                        File[] entries = dir.listFiles();
                        if (entries != null) {
                            for (File file : entries) {
                                // Checked per entry so a long scan stops soon after the activity
                                // is destroyed; the loops still run out over the remaining
                                // folders, but each one breaks at its first entry.
                                if (destroyed) break;
                                if (file.isFile()) {
                                    // A null extensions array means every file counts, which is
                                    // how the documents folder is measured.
                                    if (extensions == null || matchesExtension(file, extensions)) {
                                        files++;
                                        size += file.length();
                                    }
                                } else if (file.isDirectory() && !Arrays.asList(folders).contains(path + "/" + file.getName())) {
                                    // A subfolder that is listed itself (".../Sent") is counted once, as a folder.
                                    File[] subEntries = file.listFiles();
                                    // Only one level down is scanned, so files in deeper
                                    // subfolders are not counted.
                                    if (subEntries != null) {
                                        for (File subEntry : subEntries) {
                                            if (destroyed) break;
                                            if (subEntry.isFile()) {
                                                if (extensions == null || matchesExtension(subEntry, extensions)) {
                                                    files++;
                                                    size += subEntry.length();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // No result is posted once the activity is gone, so a destroyed screen is never
                // touched.
                if (destroyed) {
                    return;
                }
                // Copies the totals into final locals so the anonymous Runnable below can capture
                // them.
                int finalFiles = files;
                final long finalSize = size;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String label = getString(R.string.lbl_files);
                        view.setText(finalFiles + " " + label + " - " + formatSize(finalSize));
                    }
                });
            }
        }).start();
    }

    private boolean matchesExtension(File file, String[] extensions) {
        for (String extension : extensions) {
            if (file.getName().endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    private void deleteFiles(final TextView view, String[] exts, String[] folders) {
        int numDeleted = 0;
        int numFails = 0;
        for (String path : folders) {
            // Only the direct entries of each listed folder are handled; files in a subfolder are
            // reached only when that subfolder is listed itself, as the Sent folders are.
            File[] files = new File(Environment.getExternalStorageDirectory(), path).listFiles();
            if (files != null) {
                for (File file : files) {
                    // With no extension filter every entry is tried, directories included;
                    // deleting a non-empty directory returns false and counts as a failure.
                    if (exts == null) {
                        if (file.delete()) {
                            numDeleted++;
                        } else {
                            numFails++;
                        }
                    } else if (matchesExtension(file, exts)) {
                        if (file.delete()) {
                            numDeleted++;
                        } else {
                            numFails++;
                        }
                    }
                }
            }
        }

        int msgId;
        // The label is counted again only when at least one delete succeeded. When nothing was
        // deleted, the label stays as it was and a not-found message is shown.
        if (numDeleted > 0) {
            view.setText(R.string.lbl_calculating);
            countFiles(view, exts, folders);
            // A partial result still reports success with a warning, so the toast tells apart all
            // deleted and some left behind.
            msgId = numFails > 0 ? R.string.msg_some_files_didnt_get_deleted : R.string.msg_files_deleted;
        } else {
            msgId = R.string.msg_no_files_found_to_be_deleted;
        }
        Toast.makeText(this, msgId, Toast.LENGTH_LONG).show();
    }

    /**
     * The cancel button has no listener, so cancelling only closes the dialog and nothing is
     * deleted.
     */
    private void confirmDelete(final TextView view, final String[] extensions, final String[] folders) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_apps);
        builder.setTitle(R.string.lbl_atention);
        builder.setMessage(R.string.lbl_atention_desc);
        builder.setNegativeButton(R.string.lbl_cancel, null);
        builder.setPositiveButton(R.string.lbl_clean_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteFiles(view, extensions, folders);
            }
        });
        builder.create().show();
    }

    private void countAll() {
        // Each Sent folder is listed beside its parent, so the parent's one-level descent skips it
        // and it is scanned once on its own.
        countFiles(imagesLabel, IMAGE_EXTENSIONS, "WhatsApp/Media/WhatsApp Images", "WhatsApp/Media/WhatsApp Images/Sent");
        countFiles(videosLabel, VIDEO_EXTENSIONS, "WhatsApp/Media/WhatsApp Video", "WhatsApp/Media/WhatsApp Video/Sent");
        countFiles(audiosLabel, AUDIO_EXTENSIONS, "WhatsApp/Media/WhatsApp Audio", "WhatsApp/Media/WhatsApp Audio/Sent");
        // Voice notes and wallpapers are scanned alone, so only their direct files and one level
        // of subfolders count.
        countFiles(voicesLabel, AUDIO_EXTENSIONS, "WhatsApp/Media/WhatsApp Voice Notes");
        countFiles(documentsLabel, null, "WhatsApp/Media/WhatsApp Documents", "WhatsApp/Media/WhatsApp Documents/Sent");
        countFiles(gifsLabel, VIDEO_EXTENSIONS, "WhatsApp/Media/WhatsApp Animated Gifs", "WhatsApp/Media/WhatsApp Animated Gifs/Sent");
        countFiles(profilePhotosLabel, IMAGE_EXTENSIONS, "WhatsApp/Media/WhatsApp Profile Photos");
        countFiles(wallpapersLabel, IMAGE_EXTENSIONS, "WhatsApp/Media/WallPaper");
    }

    // Toolbar up navigation
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void onAudiosClick(View view) {
        // While a recount after a delete is running the label reads the calculating text, and the
        // click is ignored so no second delete starts mid-count.
        if (!audiosLabel.getText().toString().equals(getString(R.string.lbl_calculating))) {
            confirmDelete(audiosLabel, AUDIO_EXTENSIONS, new String[]{"WhatsApp/Media/WhatsApp Audio", "WhatsApp/Media/WhatsApp Audio/Sent"});
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ends this screen after the default back handling runs.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean2);

        // The ad SDK is initialised with the app id from resources before the banner request is
        // built and loaded.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AdView adView = findViewById(R.id.adViewCleaner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        imagesLabel = findViewById(R.id.lblImages);
        videosLabel = findViewById(R.id.lblVideos);
        audiosLabel = findViewById(R.id.lblAudios);
        voicesLabel = findViewById(R.id.lblVoices);
        documentsLabel = findViewById(R.id.lblDocuments);
        gifsLabel = findViewById(R.id.lblGifs);
        profilePhotosLabel = findViewById(R.id.lblProfilePhotos);
        wallpapersLabel = findViewById(R.id.lblWallpapers);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.lbl_cleaner);

        // Runs last, after every label field has been assigned, because countFiles posts its
        // result to those views.
        countAll();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so scan threads still running see it and stop.
        destroyed = true;
        super.onDestroy();
    }

    public void onDocumentsClick(View view) {
        if (!documentsLabel.getText().toString().equals(getString(R.string.lbl_calculating))) {
            // Passes a null filter, so everything directly inside the documents folders is
            // deleted, matching how they are counted.
            confirmDelete(documentsLabel, null, new String[]{"WhatsApp/Media/WhatsApp Documents", "WhatsApp/Media/WhatsApp Documents/Sent"});
        }
    }

    public void onGifsClick(View view) {
        if (!gifsLabel.getText().toString().equals(getString(R.string.lbl_calculating))) {
            // The animated GIF folders use the video extensions, for counting as well as deletion.
            confirmDelete(gifsLabel, VIDEO_EXTENSIONS, new String[]{"WhatsApp/Media/WhatsApp Animated Gifs", "WhatsApp/Media/WhatsApp Animated Gifs/Sent"});
        }
    }

    public void onImagesClick(View view) {
        if (!imagesLabel.getText().toString().equals(getString(R.string.lbl_calculating))) {
            confirmDelete(imagesLabel, IMAGE_EXTENSIONS, new String[]{"WhatsApp/Media/WhatsApp Images", "WhatsApp/Media/WhatsApp Images/Sent"});
        }
    }

    public void onProfilePhotosClick(View view) {
        if (!profilePhotosLabel.getText().toString().equals(getString(R.string.lbl_calculating))) {
            // Profile photos and wallpapers have no Sent folder, so only their single folder is
            // passed.
            confirmDelete(profilePhotosLabel, IMAGE_EXTENSIONS, new String[]{"WhatsApp/Media/WhatsApp Profile Photos"});
        }
    }

    public void onVideosClick(View view) {
        if (!videosLabel.getText().toString().equals(getString(R.string.lbl_calculating))) {
            confirmDelete(videosLabel, VIDEO_EXTENSIONS, new String[]{"WhatsApp/Media/WhatsApp Video", "WhatsApp/Media/WhatsApp Video/Sent"});
        }
    }

    public void onVoicesClick(View view) {
        if (!voicesLabel.getText().toString().equals(getString(R.string.lbl_calculating))) {
            confirmDelete(voicesLabel, AUDIO_EXTENSIONS, new String[]{"WhatsApp/Media/WhatsApp Voice Notes"});
        }
    }

    public void onWallpapersClick(View view) {
        if (!wallpapersLabel.getText().toString().equals(getString(R.string.lbl_calculating))) {
            confirmDelete(wallpapersLabel, IMAGE_EXTENSIONS, new String[]{"WhatsApp/Media/WallPaper"});
        }
    }
}
