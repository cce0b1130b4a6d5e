/*
 * Shows the terms page in a WebView, loading either a URL supplied by the caller or the API host
 * from the app config followed by /user/standard. The three static launchers differ only in the
 * extras they set. launchForResult asks for the OK and Cancel buttons and uses request code 1, and
 * those buttons return RESULT_OK or RESULT_CANCELED before finishing.
 */
package com.zq.huolient.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zq.huolient.R;
import com.zq.huolient.globalstatic.BaseActivity;

import app.state.AppState;
import com.gyf.barlibrary.ImmersionBar;

public class TermsActivity extends BaseActivity {

    /**
     * Filled from the intent in onCreate, so these defaults only hold until then.
     */
    public boolean showAction = false;
    public String url = null;

    public static void launchForResult(Activity activity){
        Intent intent = new Intent(activity, TermsActivity.class);
        intent.putExtra("showAction", true);
        activity.startActivityForResult(intent, 1);
    }

    public static void launch(Activity activity){
        Intent intent = new Intent(activity, TermsActivity.class);
        intent.putExtra("showAction", false);
        activity.startActivity(intent);
    }

    public static void launchWithUrl(Activity activity,String url){
        Intent intent = new Intent(activity, TermsActivity.class);
        intent.putExtra("showAction", false);
        intent.putExtra("url",url);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColorInt(Color.WHITE)
                .init();
        setContentView(R.layout.terms_activity);

        // A missing extra reads as false, so a start that bypasses the launchers shows no buttons
        // and leaves url null.
        showAction = getIntent().getBooleanExtra("showAction", false);
        url = getIntent().getStringExtra("url");

        if(showAction) {
            findViewById(R.id.action).setVisibility(View.VISIBLE);
            findViewById(R.id.ok).setOnClickListener(view -> {
                setResult(Activity.RESULT_OK);
                finish();
            });
            findViewById(R.id.cancel).setOnClickListener(view -> {
                setResult(Activity.RESULT_CANCELED);
                finish();
            });
        }

    WebView webView = (WebView) findViewById(R.id.web_view);
    webView.getSettings().setJavaScriptEnabled(true);
	// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
	// another app.
	webView.setWebViewClient(new WebViewClient());
    if (TextUtils.isEmpty(url)) {

        String host = null;
        if (AppState.getConfig(getApplicationContext()) != null) {
            host = AppState.getConfig(getApplicationContext()).getApi_host();
        }
        String apihost = (TextUtils.isEmpty(host)) ? "http://api.service.example" : host;
        webView.loadUrl(apihost + "/user/standard");
    }else {
        webView.loadUrl(url);
    }

    }
}
