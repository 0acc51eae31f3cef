/*
 * Runs the start screen. onCreate restores the stored display mode into a switch, loads a banner
 * and an interstitial ad, checks Firebase Remote Config for a replacement app or a newer version,
 * and routes every tile tap through onClick. Tiles that need external storage check
 * WRITE_EXTERNAL_STORAGE first and, if it is missing, request it with a code that
 * onRequestPermissionsResult maps back to the same destination. Most navigating taps show the
 * interstitial when one is ready and then queue another. The mode lives in SharedPreferences
 * behind storeMode, and each switch toggle rewrites it.
 */
package com.zenretro.whatsweb.clone;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import com.zenretro.whatsweb.clone.activity.Clean2Activity;
import com.zenretro.whatsweb.clone.activity.StatusesActivity;
import com.zenretro.whatsweb.clone.activity.other.ThereIsNewApp;
import com.zenretro.whatsweb.clone.base.BaseFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class InitActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created in onCreate just before the first load. The null checks in loadInterstitialAd and
     * showInterstitialAd cover any call made before then.
     */
    private InterstitialAd interstitialAd;
    /**
     * Holds the value read by the most recent storeMode call.
     */
    public String savedMode;
    /**
     * The mode last chosen with the switch, either "web" or "dark web".
     */
    public String selectedMode;
    /**
     * The mode read once at startup and used to set the initial switch state and background color.
     */
    public String mode;
    /**
     * The message tile, whose background color reflects the current mode.
     */
    public LinearLayout messageLayout;


    /**
     * Finishes after starting the new-app screen, so pressing Back there does not return to this
     * one.
     */
    private void openNewAppScreen(String urlNewApp) {
        Intent i = new Intent(this, ThereIsNewApp.class);
        i.putExtra("newAppLink", urlNewApp);
        startActivity(i);
        finish();

    }

    /**
     * The code comes back in onRequestPermissionsResult, where 125 and 126 select which screen to
     * open.
     */
    private void requestStoragePermission(int code) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, code);
    }

    /**
     * Builds a fresh request on each call. Nothing loads while interstitialAd is still null.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id)).build();
        if (interstitialAd != null) {
            interstitialAd.loadAd(adRequest);
        }
    }

    //Remote Config
    private void fetchRemoteConfig() {
        final BaseFragment loadingDialog = new BaseFragment();
        // The callback calls loadingDialog.dismiss() first, in both the success and failure paths.
        loadingDialog.show(getSupportFragmentManager(), "DialogLoad");
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();

        // With a one-second minimum interval, cached values are treated as stale almost at once,
        // so each launch can fetch fresh config.
        configSettings.setMinimumFetchIntervalInSeconds(1L);
        mFirebaseRemoteConfig.setConfigSettings(configSettings.build());
        // Passing this activity ties the listener to its lifecycle. The callback runs later on the
        // main thread, after onCreate has finished.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                loadingDialog.dismiss();
                if (task.isSuccessful()) {
                    String version_app = FirebaseRemoteConfig.getInstance().getString("version_aplicacion");
                    String new_app = FirebaseRemoteConfig.getInstance().getString("there_is_new_app");
                    // A non-empty there_is_new_app value takes priority over the version check and
                    // is passed on as the link to open. An unset key reads as an empty string and
                    // falls through to the version check.
                    if (!new_app.isEmpty()) {
                        //ver ThereisNewApp
                        openNewAppScreen(new_app);
                    } else {
                        int version;
                        try {
                            version = Integer.valueOf(version_app);
                        } catch (NumberFormatException e) {
                            // An unset, empty or non-numeric version keeps the user here.
                            version = 0;
                        }
                        // Only a remote version strictly greater than 32 sends the user to
                        // the update screen with this app's store link. Equal or lower values stay here.
                        if (32 < version) {
                            openMustUpdate();
                        }

                    }
                } else {
                    // A failed fetch shows an error toast and closes the start screen.
                    Toast.makeText(InitActivity.this, R.string.sww, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }


    /**
     * Sends the user to the update screen with this app's own store link, then finishes this
     * screen.
     */
    private void openMustUpdate() {
        startActivity(new Intent(this, ThereIsNewApp.class).putExtra("newAppLink", "market://details?id=" + getPackageName()));
        finish();
    }

    /**
     * Returns the value stored before this call, with "web" as the default, even when a new one is
     * written. For example, stored "web" and storeMode(true, "dark web") returns "web". When
     * persist is false, newMode is ignored.
     */
    public String storeMode(boolean persist, String newMode) {
        SharedPreferences modeApp = getSharedPreferences("MYAPP", Context.MODE_PRIVATE);
        savedMode = modeApp.getString("Modalidad", "web");
        if (persist) {
            SharedPreferences.Editor edit = modeApp.edit();
            if (savedMode != newMode) {
                edit.putString("Modalidad", newMode);
                edit.apply();
            }
        }
        return savedMode;
    }

    public  void openHelp() {
        startActivity(new Intent(this, HelpActivity.class));
    }

    /**
     * Builds the rating dialog fresh on each call. Close dismisses it, while Get leaves it open
     * and starts either the help screen or the store.
     */
    public void showRateDialog() {
        final Dialog rateDialog = new Dialog(this);
        rateDialog.setContentView(R.layout.rateit_dialog);

        Button btnClose = rateDialog.findViewById(R.id.btncerrar);
        Button btnGet = rateDialog.findViewById(R.id.btnGet);
        final RatingBar ratingBar = rateDialog.findViewById(R.id.ratingBar1);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateDialog.dismiss();
            }
        });
        btnGet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ratings below four stars open help instead of the store, so 3.5 opens help and
                // 4.0 opens the listing, through the market: URI first and the web URL as
                // fallback.
                if (ratingBar.getRating() < 4.0) {
                    openHelp();
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }
            }
        });
        rateDialog.show();
    }


    @Override
    public void onBackPressed() {

        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The default request code. The statuses tile sets it to 125 and the cleaner tile adds 2
        // to reach 126, which are the two codes onRequestPermissionsResult handles.
        int code = 124;
        switch (v.getId()) {
            // The tutorial and help tiles both open HelpActivity after the interstitial. The ayuda
            // tile opens the same screen with no ad.
            case R.id.tutorial:
            case R.id.help:
                showInterstitialAd();
                intent = new Intent(this, HelpActivity.class);
                break;
            case R.id.ayuda:
                openHelp();
                return;
            case R.id.message:
                showInterstitialAd();
                intent = new Intent();
                intent.setClass(this, WebviewActivity.class);
                break;
            case R.id.rating:
                showRateDialog();
                return;
            case R.id.direct:
                showInterstitialAd();
                intent = new Intent(this, directActivity.class);
                break;
            case R.id.setting:
                showInterstitialAd();
                intent = new Intent(this, AboutActivity.class);
                break;
            case R.id.apps:
                // Opens the store search for the developer name without an interstitial.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://search?q=pub:" + getString(R.string.developer_name)));
                break;
            case R.id.politicas:
                showPrivacyPolicy();
                return;
            case R.id.statuses:
                code = 125;
                // With permission already granted, the screen opens right after the ad. Otherwise
                // only the request is made, and onRequestPermissionsResult opens the screen for
                // code 125 without an ad.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    showInterstitialAd();
                    intent = new Intent(this, StatusesActivity.class);
                } else {
                    requestStoragePermission(code);
                    return;
                }
                break;
            case R.id.cleaner:
                code += 2;
                // Same flow as the statuses tile, using code 126 and Clean2Activity.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    showInterstitialAd();
                    intent = new Intent(this, Clean2Activity.class);
                } else {
                    requestStoragePermission(code);
                    return;
                }
                break;
            default:
                // Unhandled view IDs do nothing.
                return;
        }
        // Every case that breaks out of the switch has assigned intent. The others return early.
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.init_activity);
        Switch modeSwitch = findViewById(R.id.switchDm);
        // Reads without writing, because persist is false and the empty newMode is ignored.
        mode = storeMode(false, "");
        messageLayout = findViewById(R.id.message);
        // Any stored value other than "web" turns the switch on.
        if (!"web".equals(mode)) {
            modeSwitch.setChecked(true);
        } else {
            modeSwitch.setChecked(false);
        }
        // The white background goes with "web" and the blancocrema background with any other mode,
        // matching the two switch branches below.
        messageLayout.setBackgroundColor(getResources().getColor("web".equals(mode) ? R.color.white : R.color.blancocrema));
        modeSwitch.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        // Each toggle writes the new mode immediately, and the switch is restored from that stored
        // value the next time onCreate runs.
        modeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedMode = "dark web";
                    messageLayout.setBackgroundColor(getResources().getColor(R.color.blancocrema));
                    storeMode(true, selectedMode);
                } else {
                    selectedMode = "web";
                    storeMode(true, selectedMode);
                    messageLayout.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });
        // The translucent status bar flag is available from API 19 (KITKAT) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Initializes the ads SDK with the app ID before any ad request in this activity is made.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        final AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.test_device_id)).build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        // Its callback may open another screen and finish this one, but only after the rest of
        // onCreate has run.
        fetchRemoteConfig();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_interstitial));
        // Starts loading the first interstitial so it can be ready by the first tile tap.
        loadInterstitialAd();

        // Each listener is attached only if the view exists in this layout, so a layout without a
        // given tile just skips it.
        if (findViewById(R.id.ayuda) != null) findViewById(R.id.ayuda).setOnClickListener(this);
        if (findViewById(R.id.message) != null)
            findViewById(R.id.message).setOnClickListener(this);
        if (findViewById(R.id.rating) != null) findViewById(R.id.rating).setOnClickListener(this);
        if (findViewById(R.id.apps) != null) findViewById(R.id.apps).setOnClickListener(this);
        if (findViewById(R.id.help) != null) findViewById(R.id.help).setOnClickListener(this);
        if (findViewById(R.id.setting) != null) findViewById(R.id.setting).setOnClickListener(this);
        if (findViewById(R.id.politicas) != null) findViewById(R.id.politicas).setOnClickListener(this);
        if (findViewById(R.id.statuses) != null) findViewById(R.id.statuses).setOnClickListener(this);
        if (findViewById(R.id.cleaner) != null) findViewById(R.id.cleaner).setOnClickListener(this);
        if (findViewById(R.id.tutorial) != null) findViewById(R.id.tutorial).setOnClickListener(this);
        if (findViewById(R.id.direct) != null) findViewById(R.id.direct).setOnClickListener(this);

        ImageView imageView = findViewById(R.id.imageBg);
        // Glide loads the drawable into the background image and ties the request to this
        // activity's lifecycle.
        Glide.with(this).load(R.drawable.button12).into(imageView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 125:
                // An empty grantResults array or a denied first result leads nowhere. A grant
                // opens the matching screen directly, with no interstitial on this path.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, StatusesActivity.class);
                    startActivity(intent);

                }
                break;

            case 126:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, Clean2Activity.class);
                    startActivity(intent);
                }
                break;
            default:

                break;
        }
    }

    // Shows the privacy policy in a dialog
    public void showPrivacyPolicy() {
        // The bundled asset page loads in a WebView that sits above a text view showing the app
        // name, the same text used as the dialog title.
        WebView wv = new WebView(this);
        wv.loadUrl("file:///android_asset/privacy_policy.html");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(wv);
        TextView textView = new TextView(this);
        textView.setText(getResources().getString(R.string.app_name));
        layout.addView(textView);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(textView.getText());
        alert.setIcon(R.mipmap.ic_launcher);
        // A null listener means Close only dismisses the dialog.
        alert.setNegativeButton("Close", null);
        AlertDialog dialog = alert.create();
        dialog.setView(layout);
        dialog.show();
    }

    /**
     * Shows the ad only if one is loaded, then always issues a new load request, so a tap while an
     * ad is still loading shows nothing and requests another.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        loadInterstitialAd();
    }

}
