/*
 * Provides a FrameLayout base in which a subclass supplies the content view and the refresh
 * handler, and the shared overlay switches between content, loading, error and empty states.
 */
package com.zq.huolient.longvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zq.huolient.R;

/**
 * Stacks subclass content under a shared overlay with refresh button, loading and empty views.
 * Each show method leaves exactly one of the four visible. Subclasses call initView at the end of
 * their constructors, once their own fields are set.
 */
public abstract class RefreshView extends FrameLayout {
    public View contentView;
    public View refreshButton;
    public View loadingView;
    public TextView emptyText;

    public RefreshView(Context context) {
        super(context);
    }
    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Content is added before the overlay, so the overlay draws on top. getContentView is called
     * only here, and the show methods need initView to have run first.
     */
    public void initView(Context context) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.refresh_view, null);

        refreshButton = layoutView.findViewById(R.id.refresh);
        refreshButton.setOnClickListener(v -> onRefreshClick());

        loadingView = layoutView.findViewById(R.id.loading);
        emptyText = layoutView.findViewById(R.id.empty);
        contentView = getContentView();
        addView(contentView);
        addView(layoutView);
    }

    public abstract View getContentView();

    public void showLoading() {
        contentView.setVisibility(GONE);
        refreshButton.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        emptyText.setVisibility(GONE);
    }

    /**
     * Shows only the refresh button, whose click goes to onRefreshClick.
     */
    public void showError() {
        contentView.setVisibility(GONE);
        refreshButton.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        emptyText.setVisibility(GONE);
    }

    public void showContent() {
        contentView.setVisibility(VISIBLE);
        refreshButton.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        emptyText.setVisibility(GONE);
    }

    /**
     * The message is replaced on each call.
     */
    public void showEmpty(String text) {
        contentView.setVisibility(GONE);
        refreshButton.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        emptyText.setVisibility(VISIBLE);
        emptyText.setText(text);
    }

    public abstract void onRefreshClick();
}
