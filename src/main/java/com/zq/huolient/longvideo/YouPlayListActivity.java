/*
 * Shows a playlist screen whose list fragment is declared in the layout. start puts the playlist
 * id into the "id" extra. onCreate sets up the toolbar, then finds the fragment by R.id.fragment
 * and passes it that id.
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

public class YouPlayListActivity extends BaseActivity {

    public YouPlayListFragment fragment;
    public String playlistId;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, YouPlayListActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.you_play_list_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setToolbarTitle("播放列表");

        toolbar.setNavigationIcon(R.mipmap.personal_back);
        TextView titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleView.getPaint().setFakeBoldText(true);

        setWhiteStatusBar();
        setBackNavigation();
        toolbar.setBackgroundColor(Color.WHITE);

        // A fragment declared in the layout is created during setContentView, so this lookup finds
        // it. The cast requires that fragment to be a YouPlayListFragment.
        fragment = (YouPlayListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        fragment.setPlaylistId(getIntent().getStringExtra("id"));
    }
}
