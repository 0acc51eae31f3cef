package com.zenretro.whatsweb.clone;

import static com.zenretro.whatsweb.clone.MainScreenTest.click;
import static com.zenretro.whatsweb.clone.MainScreenTest.clickText;
import static com.zenretro.whatsweb.clone.MainScreenTest.launch;
import static com.zenretro.whatsweb.clone.MainScreenTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zenretro.whatsweb.clone.activity.Clean2Activity;
import com.zenretro.whatsweb.clone.activity.RecentStoriesActivity;
import com.zenretro.whatsweb.clone.activity.SavedStoriesActivity;
import com.zenretro.whatsweb.clone.activity.SeePhotoActivity;
import com.zenretro.whatsweb.clone.activity.SeeVideoActivity;
import com.zenretro.whatsweb.clone.activity.StatusesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The storage permission, recent and saved stories, and the media viewers. */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {

    private static final String STATUSES = "WhatsApp/Media/.Statuses/";
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static File make(String path, byte[] content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /** From the main screen through the status saver to one of its two buttons. */
    private static <T extends FragmentActivity> T openStories(Class<T> type, String button) {
        grantStorage();
        InitActivity main = launch();
        StatusesActivity statuses = start(StatusesActivity.class, click(main, R.id.statuses));
        clickText(statuses.getWindow().getDecorView(), button);
        return start(type, shadowOf(statuses).getNextStartedActivity());
    }

    /** The grid of tab 0 (photos) or 1 (videos). */
    private static RecyclerView tab(FragmentActivity stories, int position) {
        return stories.getSupportFragmentManager().getFragments().get(position).getView().findViewById(R.id.list);
    }

    private static View cell(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void storagePermissionIsAskedAndAGrantOpensTheScreen() {
        InitActivity main = launch();
        int[] codes = {R.id.statuses, 125, R.id.cleaner, 126};
        for (int i = 0; i < codes.length; i += 2) {
            main.findViewById(codes[i]).performClick();
            ShadowLooper.idleMainLooper();
            shadowOf(main).clearNextStartedActivities(); // the system's permission dialog
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            assertEquals(codes[i + 1], request.requestCode);
            assertArrayEquals(STORAGE, request.requestedPermissions);
            main.onRequestPermissionsResult(codes[i + 1], STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
            main.onRequestPermissionsResult(codes[i + 1], STORAGE, new int[0]);
            assertNull(shadowOf(main).getNextStartedActivity());
            main.onRequestPermissionsResult(codes[i + 1], STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
            assertEquals(i == 0 ? StatusesActivity.class.getName() : Clean2Activity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        grantStorage();
        assertEquals(StatusesActivity.class.getName(), click(main, R.id.statuses).getComponent().getClassName());
        assertEquals(Clean2Activity.class.getName(), click(main, R.id.cleaner).getComponent().getClassName());
    }

    @Test
    public void recentStoriesListPhotosAndVideosAndSaveCopiesIntoWhatsClone() throws Exception {
        for (String name : new String[]{"a.jpg", "b.jpeg", "c.png", "d.mp4", "e.3gp", "f.txt", "g.JPG"}) {
            make(STATUSES + name, name.getBytes());
        }
        RecentStoriesActivity recent = openStories(RecentStoriesActivity.class, "Recent stories");
        RecyclerView photos = tab(recent, 0);
        assertEquals(3, photos.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) photos.getLayoutManager()).getSpanCount());
        assertEquals(2, tab(recent, 1).getAdapter().getItemCount());

        View save = cell(photos, 0).findViewById(R.id.btnSave);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        assertEquals(recent.getString(R.string.lbl_saved), ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "WhatsClone").listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(saved[0].getName().getBytes(), Files.readAllBytes(saved[0].toPath()));

        new File(Environment.getExternalStorageDirectory(), STATUSES + "d.mp4").delete();
        new File(Environment.getExternalStorageDirectory(), STATUSES + "e.3gp").delete();
        cell(tab(recent, 1), 0).findViewById(R.id.btnSave).performClick();
        assertEquals(recent.getString(R.string.lbl_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedStoriesListWhatsCloneWithoutSaveButtons() throws Exception {
        make("WhatsClone/s.png", new byte[1]);
        make("WhatsClone/t.mp4", new byte[1]);
        make(STATUSES + "u.jpg", new byte[1]);
        SavedStoriesActivity saved = openStories(SavedStoriesActivity.class, "Saved stories");
        for (int position = 0; position < 2; position++) {
            RecyclerView list = tab(saved, position);
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals(View.GONE, cell(list, 0).findViewById(R.id.btnSave).getVisibility());
        }
    }

    @Test
    public void tappingACellOpensThePhotoOrPlaysTheVideo() throws Exception {
        File photo = make(STATUSES + "a.png", new byte[1]);
        File video = make(STATUSES + "b.mp4", new byte[1]);
        RecentStoriesActivity recent = openStories(RecentStoriesActivity.class, "Recent stories");
        cell(tab(recent, 0), 0).findViewById(R.id.root).performClick();
        Intent open = shadowOf(recent).getNextStartedActivity();
        assertEquals(photo, open.getSerializableExtra("file"));
        start(SeePhotoActivity.class, open);

        cell(tab(recent, 1), 0).findViewById(R.id.root).performClick();
        open = shadowOf(recent).getNextStartedActivity();
        assertEquals(video, open.getSerializableExtra("file"));
        ActivityController<SeeVideoActivity> viewer = Robolectric.buildActivity(SeeVideoActivity.class, open).setup();
        SimpleExoPlayer player = (SimpleExoPlayer) ((PlayerView) viewer.get().findViewById(R.id.playerView)).getPlayer();
        assertEquals(Uri.fromFile(video), player.getCurrentMediaItem().playbackProperties.uri);
        // prepared: it buffers, or has already found that one byte is no video
        assertTrue(player.getPlaybackState() != Player.STATE_IDLE || player.getPlayerError() != null);
        Thread playback = player.getPlaybackLooper().getThread();
        viewer.destroy();
        playback.join(5000);
        assertFalse(playback.isAlive()); // released
    }
}
