package com.zenretro.whatsweb.clone;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The web chat client. In the "dark web" mode stored by InitActivity the page gets its dark theme.
 */
public class WebviewActivity extends AppCompatActivity {

    // The site serves desktop browsers only.
    private static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(DESKTOP_USER_AGENT);
        final boolean dark = "dark web".equals(getSharedPreferences("MYAPP", Context.MODE_PRIVATE).getString("Modalidad", "web"));
        // Links stay in this view; each finished page gets the dark theme in dark mode.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (dark) {
                    view.evaluateJavascript("document.body.classList.add('dark')", null);
                }
            }
        });
        webView.loadUrl("https://web.whatsapp.com/");
    }
}
