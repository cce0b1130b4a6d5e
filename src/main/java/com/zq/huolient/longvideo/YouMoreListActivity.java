/*
 * Shows a list under a toolbar with its own title. start packs the path and title into the intent.
 * onCreate sets the title and hands the path to the YouMoreListFragment declared in the layout, as
 * its keyword.
 */
package com.zq.huolient.longvideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.globalstatic.BaseActivity;

public class YouMoreListActivity extends BaseActivity {
    public String path;
    public String title;
    public YouMoreListFragment listFragment;

    public static void start(Context context, String path, String title) {
        // onCreate reads back the two extras set here, by the same keys.
        Intent intent = new Intent(context, YouMoreListActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.you_more_list_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden, and setToolbarTitle shows the title from the intent.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.mipmap.personal_back);
        TextView titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleView.getPaint().setFakeBoldText(true);
        setWhiteStatusBar();
        setBackNavigation();
        toolbar.setBackgroundColor(Color.WHITE);
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        title = intent.getStringExtra("title");
        setToolbarTitle(title);
        // The layout must hold a YouMoreListFragment at R.id.fragment. Another fragment type would
        // fail the cast, and a missing fragment would make setKeyword throw NullPointerException.
        listFragment = (YouMoreListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        listFragment.setKeyword(path);
    }
}
