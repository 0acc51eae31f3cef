package com.zenretro.whatsweb.clone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import com.zenretro.whatsweb.clone.activity.other.ThereIsNewApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The main screen and what its views start, run as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static final String TEMPLATE = System.getProperty("remoteconfig.file");
    private final Context app = RuntimeEnvironment.getApplication();
    private final String pkg = app.getPackageName();

    @After
    public void restoreTemplate() {
        System.setProperty("remoteconfig.file", TEMPLATE);
    }

    static InitActivity launch() {
        return Robolectric.buildActivity(InitActivity.class).setup().get();
    }

    /** Launches on a Remote Config file with this content, or on a missing file for null. */
    private static InitActivity launchWith(String config) throws Exception {
        File file = File.createTempFile("remote", ".properties");
        if (config == null) file.delete(); else Files.write(file.toPath(), config.getBytes());
        System.setProperty("remoteconfig.file", file.getPath());
        return launch();
    }

    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void resolves(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "some.app";
        info.activityInfo.name = "some.app.Viewer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void launchShowsMainScreenWhileLoadingDialogComesAndGoes() {
        InitActivity activity = launch();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        assertFalse(loading.isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DialogLoad"));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Privacy policy", ((TextView) activity.findViewById(R.id.politicas)).getText().toString());
    }

    @Test
    public void newAppLinkOpensUpdateScreenWhoseButtonOpensIt() throws Exception {
        InitActivity activity = launchWith("version_aplicacion=32\nthere_is_new_app=https://example.com/new\n");
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/new", next.getStringExtra("newAppLink"));
        ThereIsNewApp update = start(ThereIsNewApp.class, next);
        clickText(update.getWindow().getDecorView(), "Update");
        Intent view = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/new"), view.getData());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        clickText(update.getWindow().getDecorView(), "Update");
        assertEquals(app.getString(R.string.sww_single), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionOpensStoreLinkNoVersionStaysAndUnreadableConfigCloses() throws Exception {
        InitActivity activity = launchWith("version_aplicacion=33\nthere_is_new_app=\n");
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThereIsNewApp.class.getName(), next.getComponent().getClassName());
        assertEquals("market://details?id=" + pkg, next.getStringExtra("newAppLink"));

        activity = launchWith("version_aplicacion=\nthere_is_new_app=\n");
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = launchWith(null);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.sww), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modeSwitchStoresModeColoursMessageAndIsKeptForNextLaunch() {
        InitActivity activity = launch();
        Switch mode = activity.findViewById(R.id.switchDm);
        assertFalse(mode.isChecked());
        mode.performClick();
        assertEquals("dark web", app.getSharedPreferences("MYAPP", Context.MODE_PRIVATE).getString("Modalidad", null));
        assertEquals(app.getColor(R.color.blancocrema), ((ColorDrawable) activity.findViewById(R.id.message).getBackground()).getColor());
        assertTrue(((Switch) launch().findViewById(R.id.switchDm)).isChecked());

        mode.performClick();
        assertEquals("web", app.getSharedPreferences("MYAPP", Context.MODE_PRIVATE).getString("Modalidad", null));
        assertEquals(app.getColor(R.color.white), ((ColorDrawable) activity.findViewById(R.id.message).getBackground()).getColor());
        assertFalse(((Switch) launch().findViewById(R.id.switchDm)).isChecked());
    }

    @Test
    public void storeModeReturnsTheValueStoredBeforeAndWritesOnlyWhenPersisting() {
        InitActivity activity = launch();
        assertEquals("web", activity.storeMode(true, "dark web"));
        assertEquals("dark web", activity.storeMode(false, "web"));
        assertEquals("dark web", activity.storeMode(false, ""));
    }

    @Test
    public void webChatLoadsClientAsDesktopAndDarkensOnlyInDarkMode() {
        InitActivity activity = launch();
        WebView web = (WebView) ((ViewGroup) start(WebviewActivity.class, click(activity, R.id.message)).findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        assertFalse(web.getSettings().getUserAgentString().contains("Android"));
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://web.whatsapp.com/", shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        assertNull(shadow.getLastEvaluatedJavascript());

        ((Switch) activity.findViewById(R.id.switchDm)).performClick();
        web = (WebView) ((ViewGroup) start(WebviewActivity.class, click(activity, R.id.message)).findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals("document.body.classList.add('dark')", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void directChatOpensSendLinkAndNeedsANumber() {
        directActivity direct = start(directActivity.class, click(launch(), R.id.direct));
        ((EditText) direct.findViewById(R.id.text)).setText("hi & bye");
        direct.findViewById(R.id.send).performClick();
        assertNull(shadowOf(direct).getNextStartedActivity());
        assertNotNull(ShadowToast.getLatestToast());

        ((EditText) direct.findViewById(R.id.phone)).setText("34600111222");
        direct.findViewById(R.id.send).performClick();
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=34600111222&text=hi%20%26%20bye"),
                shadowOf(direct).getNextStartedActivity().getData());
    }

    @Test
    public void helpButtonsOpenFaqGroupsThatExpandToAnswers() {
        InitActivity activity = launch();
        assertEquals(HelpActivity.class.getName(), click(activity, R.id.tutorial).getComponent().getClassName());
        assertEquals(HelpActivity.class.getName(), click(activity, R.id.ayuda).getComponent().getClassName());
        HelpActivity help = start(HelpActivity.class, click(activity, R.id.help));
        assertEquals(app.getString(R.string.faqs), help.getSupportActionBar().getTitle());
        ExpandableListView list = help.findViewById(R.id.lvExp);
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertEquals(3, list.getCount());
        list.expandGroup(2);
        assertEquals(4, list.getCount());
        TextView answer = (TextView) list.getExpandableListAdapter().getChildView(2, 0, true, null, list);
        assertEquals(app.getString(R.string.Weneedstorage), answer.getText().toString());
    }

    @Test
    public void rateOpensHelpUnderFourStarsElseStoreOrWebListing() {
        InitActivity activity = launch();
        activity.findViewById(R.id.rating).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        RatingBar stars = rate.findViewById(R.id.ratingBar1);
        stars.setRating(3);
        rate.findViewById(R.id.btnGet).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        stars.setRating(4);
        rate.findViewById(R.id.btnGet).performClick();
        assertEquals(Uri.parse("market://details?id=" + pkg), shadowOf(activity).getNextStartedActivity().getData());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        resolves("http://play.google.com/store/apps/details?id=" + pkg);
        rate.findViewById(R.id.btnGet).performClick();
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=" + pkg), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void moreAppsSearchesTheDeveloper() {
        assertEquals(Uri.parse("market://search?q=pub:" + app.getString(R.string.developer_name)), click(launch(), R.id.apps).getData());
    }

    @Test
    public void privacyPolicyDialogShowsTheBundledPolicy() throws Exception {
        InitActivity activity = launch();
        activity.findViewById(R.id.politicas).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.app_name), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf((WebView) layout.getChildAt(0)).getLastLoadedUrl());
        assertTrue(activity.getAssets().open("privacy_policy.html").read() > 0);
    }

    @Test
    public void aboutScreenOffersMoreAppsRateFeedbackShareAndUp() {
        AboutActivity about = start(AboutActivity.class, click(launch(), R.id.setting));
        about.findViewById(R.id.about_1).performClick();
        assertNull(shadowOf(about).getNextStartedActivity());
        resolves("market://search?q=pub:" + app.getString(R.string.developer_name));
        about.findViewById(R.id.about_1).performClick();
        assertEquals(Uri.parse("market://search?q=pub:" + app.getString(R.string.developer_name)), shadowOf(about).getNextStartedActivity().getData());

        about.findViewById(R.id.btn_ratenow).performClick();
        assertEquals(Uri.parse("market://details?id=" + pkg), shadowOf(about).getNextStartedActivity().getData());

        about.findViewById(R.id.btn_feedbak).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals(app.getString(R.string.developer_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(app.getString(R.string.app_name) + "32", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Device :" + AboutActivity.getDeviceName() + "\n SystemVersion:35"));

        about.findViewById(R.id.CardViewShare).performClick();
        Intent share = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + pkg));

        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void deviceNameTitleCasesTheBrandAndSkipsItWhenTheModelRepeatsIt() {
        ShadowBuild.setManufacturer("abc");
        ShadowBuild.setModel("x1");
        assertEquals("Abc x1", AboutActivity.getDeviceName());
        ShadowBuild.setModel("abc 5g phone");
        assertEquals("Abc 5G Phone", AboutActivity.getDeviceName());
    }
}
