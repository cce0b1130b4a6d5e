/*
 * Hosts the you_more_sub_activity layout under a white toolbar and status bar, with a back icon
 * and a bold fixed title. start launches it with no extras, and onCreate only sets up this chrome.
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

public class YouMoreSubActivity extends BaseActivity {

    public YouMoreNewSubFragment fragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, YouMoreSubActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.you_more_sub_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Turns off the action bar's built-in title. toolbar_title is emboldened with a fake-bold
        // paint flag rather than a bold typeface.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.mipmap.personal_back);
        TextView titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleView.getPaint().setFakeBoldText(true);

        setWhiteStatusBar();
        setBackNavigation();

        toolbar.setBackgroundColor(Color.WHITE);

        setToolbarTitle("最新订阅");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
