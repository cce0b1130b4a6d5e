/*
 * Opens a search screen under a white toolbar and status bar, with a back icon and a bold fixed
 * title. start launches it with no extras, and onCreate only sets up this chrome; the rest comes
 * from the layout and BaseActivity.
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

public class YouMoreSearchActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, YouMoreSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.you_more_search_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Hides the action bar's own title. toolbar_title is made bold through a fake-bold paint
        // flag, which works without a bold font face.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.mipmap.personal_back);
        TextView titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleView.getPaint().setFakeBoldText(true);

        setWhiteStatusBar();
        setBackNavigation();

        toolbar.setBackgroundColor(Color.WHITE);

        setToolbarTitle("最新搜索");
    }

}
