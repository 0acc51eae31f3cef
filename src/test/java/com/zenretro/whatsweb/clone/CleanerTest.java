package com.zenretro.whatsweb.clone;

import static com.zenretro.whatsweb.clone.MainScreenTest.click;
import static com.zenretro.whatsweb.clone.MainScreenTest.launch;
import static com.zenretro.whatsweb.clone.StatusSaverTest.grantStorage;
import static com.zenretro.whatsweb.clone.StatusSaverTest.make;
import static com.zenretro.whatsweb.clone.MainScreenTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenretro.whatsweb.clone.activity.Clean2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The cleaner counts the eight media kinds and deletes one kind's files on request. */
@RunWith(RobolectricTestRunner.class)
public class CleanerTest {

    private static final String MEDIA = "WhatsApp/Media/";
    private static final int[] LABELS = {R.id.lblImages, R.id.lblVideos, R.id.lblAudios, R.id.lblVoices,
            R.id.lblDocuments, R.id.lblGifs, R.id.lblProfilePhotos, R.id.lblWallpapers};

    private static Clean2Activity openCleaner() {
        grantStorage();
        return start(Clean2Activity.class, click(launch(), R.id.cleaner));
    }

    private static String label(Clean2Activity cleaner, int id) {
        return ((TextView) cleaner.findViewById(id)).getText().toString();
    }

    /** Lets the counting threads finish and post their labels. */
    private static void awaitCounts(Clean2Activity cleaner) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            boolean done = true;
            for (int id : LABELS) done &= !label(cleaner, id).equals(cleaner.getString(R.string.lbl_calculating));
            if (done) return;
            Thread.sleep(25);
        }
    }

    /** Taps the row of this label, which asks to confirm; answers with the given button. */
    private static void clean(Clean2Activity cleaner, int label, int button) {
        ((View) cleaner.findViewById(label).getParent()).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(cleaner.getString(R.string.lbl_atention_desc), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cleanerCountsEachKindAndDeletesAKindOnceConfirmed() throws Exception {
        String[] kinds = {"WhatsApp Images/Sent/i.jpg", "WhatsApp Video/v.mp4", "WhatsApp Audio/a.opus",
                "WhatsApp Voice Notes/202401/n.opus", "WhatsApp Documents/d.pdf", "WhatsApp Animated Gifs/g.mp4",
                "WhatsApp Profile Photos/p.png", "WallPaper/w.jpeg"};
        for (String path : kinds) make(MEDIA + path, new byte[2048]);
        File image = make(MEDIA + "WhatsApp Images/j.png", new byte[1024]);
        File notImage = make(MEDIA + "WhatsApp Images/k.JPG", new byte[1024]);
        make(MEDIA + "WhatsApp Audio/x.mp3", new byte[1024]);

        Clean2Activity cleaner = openCleaner();
        awaitCounts(cleaner);
        assertEquals("2 files - 3 KB", label(cleaner, R.id.lblImages));
        for (int i = 1; i < LABELS.length; i++) assertEquals("1 files - 2 KB", label(cleaner, LABELS[i]));

        TextView images = cleaner.findViewById(R.id.lblImages);
        String counted = images.getText().toString();
        images.setText(R.string.lbl_calculating); // as while its scan runs: a tap does nothing
        int dialogs = ShadowDialog.getShownDialogs().size();
        ((View) images.getParent()).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        images.setText(counted);

        clean(cleaner, R.id.lblImages, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(image.exists());
        clean(cleaner, R.id.lblImages, DialogInterface.BUTTON_POSITIVE);
        awaitCounts(cleaner); // the cleaned kind is counted again
        assertFalse(image.exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), MEDIA + kinds[0]).exists());
        assertTrue(notImage.exists());
        assertEquals("0 files - 0 KB", label(cleaner, R.id.lblImages));
        assertEquals(cleaner.getString(R.string.msg_files_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sizesAreTruncatedAndDeleteReportsFailuresAndNothingFound() throws Exception {
        make(MEDIA + "WhatsApp Video/big.mp4", new byte[1572864]);
        make(MEDIA + "WhatsApp Documents/d.pdf", new byte[1000]);
        make(MEDIA + "WhatsApp Documents/folder/e.pdf", new byte[10]);
        Clean2Activity cleaner = openCleaner();
        awaitCounts(cleaner);
        assertEquals("1 files - 1 MB", label(cleaner, R.id.lblVideos));
        assertEquals("2 files - 0 KB", label(cleaner, R.id.lblDocuments));

        clean(cleaner, R.id.lblDocuments, DialogInterface.BUTTON_POSITIVE);
        awaitCounts(cleaner);
        assertEquals(cleaner.getString(R.string.msg_some_files_didnt_get_deleted), ShadowToast.getTextOfLatestToast());
        clean(cleaner, R.id.lblWallpapers, DialogInterface.BUTTON_POSITIVE);
        assertEquals(cleaner.getString(R.string.msg_no_files_found_to_be_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals("0 files - 0 KB", label(cleaner, R.id.lblWallpapers));
    }
}
