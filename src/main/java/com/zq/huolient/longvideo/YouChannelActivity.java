/*
 * Hosts one channel's page: a toolbar with subscribe and unsubscribe buttons above a
 * YouChannelFragment declared in the layout. start puts the channel id and name in the intent.
 * onCreate reads them, gives the id to the fragment and titles the toolbar with the decoded name,
 * then asks the server for the subscription state. Subscribing needs the channel info the fragment
 * has loaded, because it takes the channel picture from there. All three requests go through
 * ApiClient with listener2 callbacks built from this activity.
 */
package com.zq.huolient.longvideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.beans.YouChannelInfoBean;
import com.zq.huolient.globalstatic.BaseActivity;

import app.listener2.YouChannelSubStatusCallback;
import app.listener2.YouChannelSubscribeCallback;
import app.listener2.YouChannelUnsubscribeCallback;
import app.api.ApiClient;
import app.common.ui.ToastUtil;
import app.common.ui.CommonUtils;

public class YouChannelActivity extends BaseActivity {
    public String channelId;
    public String channelName;
    public String channelPic;
    public YouChannelFragment channelFragment;
    public ImageView subscribeButton;
    public ImageView unsubscribeButton;

    /**
     * Static accessors that return a given activity's two toolbar buttons.
     */
    public static ImageView getSubscribeButton(YouChannelActivity activity) {
        return activity.subscribeButton;
    }

    public static ImageView getUnsubscribeButton(YouChannelActivity activity) {
        return activity.unsubscribeButton;
    }

    /**
     * Only the id and the name go into the intent, so channel_pic read in onCreate is null for
     * launches made through here.
     */
    public static void start(Context context, String channelId, String channelName) {
        Intent intent = new Intent(context, YouChannelActivity.class);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("channel_name", channelName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.you_channel_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Placeholder title; it is replaced by the channel name once the extras are read.
        setToolbarTitle("频道");

        toolbar.setNavigationIcon(R.mipmap.personal_back);

        // 订阅按钮点击时间处理
        subscribeButton = (ImageView) toolbar.findViewById(R.id.sub);
        subscribeButton.setOnClickListener(view -> subscribe());

        unsubscribeButton = (ImageView) toolbar.findViewById(R.id.unsub);
        unsubscribeButton.setOnClickListener(view -> unsubscribe());

        TextView title = (TextView)toolbar.findViewById(R.id.toolbar_title);
        title.getPaint().setFakeBoldText(true);

        setWhiteStatusBar();
        setBackNavigation();
        toolbar.setBackgroundColor(Color.WHITE);

        this.channelId = getIntent().getStringExtra("channel_id");
        this.channelName = getIntent().getStringExtra("channel_name");
        this.channelPic = getIntent().getStringExtra("channel_pic");

        // The fragment comes from the layout, so it exists after setContentView. setChannelId
        // triggers a reload only if the fragment's adapter is already set.
        channelFragment = (YouChannelFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        channelFragment.setChannelId(this.channelId);

        // The name extra is passed through CommonUtils.decodeUnicodeString before it is shown.
        setToolbarTitle(CommonUtils.decodeUnicodeString(channelName));

        // Runs last, after channelId has been read, because the request is sent with that id.
        checkSubscribed();
    }

    private void checkSubscribed() {
        ApiClient.fetchIsSubscribed(getApplicationContext(), channelId, new YouChannelSubStatusCallback(this, getApplicationContext()));
    }

    // 订阅频道
    private void subscribe() {
        YouChannelInfoBean info  = channelFragment.getChannelInfo();
        // Info stays null until the fragment's channelInfo is filled. A tap before then shows a
        // wait toast and sends nothing.
        if (info == null) {
            ToastUtil.show("加载中，请稍候");
            return;
        }
        // The picture sent comes from the loaded channel info, not from the channelPic extra.
        ApiClient.createSubscription(getApplicationContext(), channelId, channelName, info.getChannel_pic(), new YouChannelSubscribeCallback(this, getApplicationContext()));
    }

    // 取消订阅频道
    private void unsubscribe() {
        ApiClient.unsubscribeChannel(getApplicationContext(), channelId, new YouChannelUnsubscribeCallback(this, getApplicationContext()));
    }
}
