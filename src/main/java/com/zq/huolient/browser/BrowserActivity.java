/*
 * Shows one web page in a WebView under a toolbar whose title follows the page. onCreate sets up
 * the toolbar and the WebView with JavaScript and DOM storage enabled, then loads the intent's
 * data URI. onBackPressed walks back through the WebView's history before leaving the screen, and
 * onDestroy destroys the WebView.
 */
package com.zq.huolient.browser;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zq.huolient.R;
import com.zq.huolient.globalstatic.BaseActivity;

/**
 * In-app browser: opens the URL passed as the intent's data; the toolbar shows the page title.
 */
public class BrowserActivity extends BaseActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        setWhiteStatusBar();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.mipmap.personal_back);
        setBackNavigation();
        // The title starts empty and is filled once the page reports its own through
        // onReceivedTitle.
        setToolbarTitle("");

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links stay inside this screen.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called again on each page the user navigates to, so the title always matches the
                // current page.
                setToolbarTitle(title);
            }
        });

        // Without intent data nothing is loaded and the screen stays blank.
        Uri uri = getIntent().getData();
        if (uri != null) {
            webView.loadUrl(uri.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press arriving before onCreate has set the WebView.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // destroy runs before super.onDestroy, while the activity is still alive.
            webView.destroy();
        }
        super.onDestroy();
    }
}
