/*
 * Base activity with shared helpers: toast wrappers, status-bar and navigation-bar styling through
 * ImmersionBar or window insets, toolbar lookups by fixed view ids, and an RxJava
 * CompositeDisposable that collects subscriptions. Subclasses call addSubscription for work tied
 * to the screen, and onDestroy disposes the whole set. The toolbar helpers assume the subclass
 * layout contains R.id.toolbar, and toolbar_title or toolbar_back where those are used. If a view
 * is missing, findViewById returns null and the call throws.
 */
package com.zq.huolient.globalstatic;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowInsets;
import android.widget.TextView;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.zq.huolient.R;

import app.common.ui.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 所有Activity的基类。 统一管理一些基准功能。 方便统一处理。
 */
public class BaseActivity extends RxAppCompatActivity {

    /**
     * Holds every Disposable passed to addSubscription. It is disposed once in onDestroy; after
     * that, RxJava's CompositeDisposable disposes any newly added item immediately.
     */
    public CompositeDisposable subscriptions = new CompositeDisposable();

    public void showShortToast(String str) {
        ToastUtil.show(str);
    }

    public void showLongToast(String str) {
        ToastUtil.showLong(str);
    }

    /**
     * General status bar
     */
    public void initStatusBar() {
        // Makes the status bar transparent with dark icons.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();
    }

    public void setWhiteStatusBar() {
        setSystemBarColor(Color.WHITE);
    }

    public void setBackNavigation() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Tapping the navigation icon finishes the activity; setOnBackClickListener replaces this
        // listener with another one.
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    public void makeStatusBarTransparent() {

        // Window.setStatusBarColor exists only from API 21, so older devices skip the whole step.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {

                // Lets the view consume insets normally first, then sets only the top inset to 0.
                // The layout then reaches under the status bar while the left, right and bottom
                // insets are kept.
                WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                return defaultInsets.replaceSystemWindowInsets(defaultInsets.getSystemWindowInsetLeft(), 0, defaultInsets.getSystemWindowInsetRight(),
                        defaultInsets.getSystemWindowInsetBottom());
            });
            // Forces a new inset pass so the listener takes effect now rather than at the next
            // layout change.
            ViewCompat.requestApplyInsets(decorView);

            getWindow().setStatusBarColor(ContextCompat.getColor(BaseActivity.this, android.R.color.transparent));
        }
    }

    public void clearToolbarBackground() {
        // Color 0 is fully transparent.
        findViewById(R.id.toolbar_back).setBackgroundColor(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Hides the action bar's own title; setToolbarTitle writes text into the toolbar's
        // toolbar_title view instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(listener);
    }

    /**
     * Returns 0 here; subclasses may override it.
     */
    public int getNegatedScrollOffset() {
        return 0;
    }

    public void setSystemBarColor(int barColor) {
        // Uses one color for both the status and navigation bars, with dark icons and
        // fitsSystemWindows so content is padded clear of them.
        ImmersionBar.with(this).statusBarColorInt(barColor).statusBarDarkFont(true).navigationBarColorInt(barColor).fitsSystemWindows(true).init();
    }

    public void setToolbarTitle(String title) {

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView mTitleTextView = toolbar.findViewById(R.id.toolbar_title);
        mTitleTextView.setText(title);
    }

    public void addSubscription(Disposable subscription) {
        subscriptions.add(subscription);
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so pending subscriptions are cut off while the activity
        // is being torn down.
        subscriptions.dispose();
        super.onDestroy();
    }
}
