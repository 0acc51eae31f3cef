/*
 * Builds the About screen: onCreate inflates the layout, configures the action bar and wires four
 * click targets, each of which fires an outgoing intent to the store, an email client or a share
 * sheet. The about, feedback and share handlers write into the shared intent field, and the
 * feedback handler gathers the device name, API level and screen size into a prefilled email. A
 * banner and a native express ad are requested at startup, and each is made visible from its
 * onAdLoaded callback. The toolbar home item finishes the activity.
 */
package com.zenretro.whatsweb.clone;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

public class AboutActivity extends AppCompatActivity {

    /**
     * Shared by the about, feedback and share listeners, and each of them assigns a fresh Intent
     * before using it, so nothing carries over from one click to the next.
     */
    Intent intent;
    CardView aboutCard;
    Button rateButton,feedbackButton;
    CardView shareCard;

    // Upper-cases the first letter that follows the start of the text or a whitespace character.
    private static String toTitleCase(String s) {
        // Null and empty input come back unchanged.
        if (TextUtils.isEmpty(s)) {
            return s;
        }

        char[] chars = s.toCharArray();
        String result = "";
        // Starts true so the first letter of the text is upper-cased. A non-letter keeps the flag
        // set, so "9abc z" traces to "9Abc Z".
        boolean capitalizeNext = true;
        for (char c : chars) {
            if (capitalizeNext && Character.isLetter(c)) {
                result = result + Character.toUpperCase(c);
                capitalizeNext = false;
            } else {
                // Whitespace re-arms the flag. Letters that follow other letters keep their
                // original case.
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                result = result + c;
            }
        }
        return result;
    }


    /**
     * Avoids printing the manufacturer twice when the model already begins with it. MANUFACTURER
     * "abc" with MODEL "abc z1" gives "Abc Z1", while MODEL "z1" gives "Abc z1", because only the
     * manufacturer is title-cased in the second branch. startsWith is case-sensitive, so "ABC"
     * with "abc z1" gives "ABC abc z1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return toTitleCase(model);
        } else {
            return toTitleCase(manufacturer) + " " + model;
        }
    }


    private void setupToolbar() {
        // getSupportActionBar() can be null, so the toolbar is configured only when it returns an object.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("About us");
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    /**
     * Looks up views from the inflated layout, so onCreate must call it after setContentView.
     */
    private void setupClickListeners() {

        aboutCard = findViewById(R.id.about_1);
        shareCard = findViewById(R.id.CardViewShare);
        feedbackButton = findViewById(R.id.btn_feedbak);
        rateButton = findViewById(R.id.btn_ratenow);

        aboutCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://search?q=pub:" + getString(R.string.developer_name)));
                // Starts the store search only when at least one activity resolves the market:
                // URI, so on a device with no handler the click does nothing instead of throwing
                // ActivityNotFoundException.
                if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() >= 1) {
                    startActivity(intent);
                }
            }
            });


        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tries the store app's market: scheme first and falls back to the web listing URL
                // when no activity handles it.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });


        feedbackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reads the default display's size in pixels, which is reported in the email body.
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int height = displaymetrics.heightPixels;
                int width = displaymetrics.widthPixels;
                PackageInfo pInfo = null;

                String version = null;
                PackageManager packageManager = getApplicationContext().getPackageManager();
                try {
                    pInfo = packageManager.getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // The version name is appended directly to the app name in the subject, with no
                // separator between them.
                version = pInfo.versionName;


                intent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type together with EXTRA_EMAIL aims the intent at email apps,
                // and the chooser lets the user pick one of them.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.developer_email)});
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + version);
                intent.putExtra(Intent.EXTRA_TEXT,
                        "\n Device :" + getDeviceName()
                                + "\n SystemVersion:" + Build.VERSION.SDK_INT
                                + "\n Display Height  :" + height + "px"
                                + "\n Display Width  :" + width + "px"
                                + "\n\n Please write your problem to us we will try our best to solve it ..\n");
                startActivity(Intent.createChooser(intent, "Send Email"));
            }
        });

        shareCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text carries a public store link built from this app's package name.
                String shareText = "Check out , the free app " + getResources().getString(R.string.app_name) + ". https://play.google.com/store/apps/details?id=" + getPackageName();
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(intent, getString(R.string.Sharetothetouch)));
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setupToolbar();
        setupClickListeners();

        final AdView adView = findViewById(R.id.adView);
        // Registers the test device ID from resources on the ad request.
        AdRequest testAdRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.test_device_id)).build();
        adView.loadAd(testAdRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Reveals the banner only after an ad has actually loaded.
                adView.setVisibility(View.VISIBLE);
            }
        });


        final NativeExpressAdView nativeAdView = findViewById(R.id.NativeadView);
        AdRequest nativeAdRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id)).build();
        nativeAdView.loadAd(nativeAdRequest);
        nativeAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                nativeAdView.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow arrives as android.R.id.home and simply closes this
            // screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
