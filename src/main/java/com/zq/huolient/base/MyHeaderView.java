/*
 * An app bar that inflates common_toolbar into itself and makes that toolbar the hosting
 * activity's support action bar. It hides the built-in title and shows titles in its own TextView
 * instead. Navigation clicks go to a HeaderBackClickListener that is given this view and the
 * activity.
 */
package com.zq.huolient.base;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zq.huolient.R;

import app.adapter.HeaderBackClickListener;

public class MyHeaderView extends AppBarLayout
{
    public Toolbar      toolbar;
    public TextView     titleView;

    public MyHeaderView(final Context context)
    {
        super(context, null);
        initView(context);
    }

    public MyHeaderView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.common_toolbar, this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The context must be an AppCompatActivity; any other kind, including a wrapped context,
        // throws ClassCastException here.
        final AppCompatActivity activity = (AppCompatActivity) context;
        activity.setSupportActionBar(toolbar);
        // With the built-in title hidden, the only title shown is the text set through setTitle on
        // titleView.
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new HeaderBackClickListener(this, activity));
        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
    }

    public void setLeftIcon(final int resId)
    {
        toolbar.setNavigationIcon(resId);
    }

    public void setTitle(final String title)
    {
        titleView.setText(title);
    }
}
