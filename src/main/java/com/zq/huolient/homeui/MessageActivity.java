/*
 * Shows the user's message sessions as a vertical list, fetched 30 per page. The first page loads
 * in onCreate, and the adapter's load-more listener calls requestNextPage for later pages. The
 * page number is derived from how many sessions the shared sessions list already holds. When the
 * screen resumes with resumePosition set, only that one session is fetched again, using a page
 * size of 1. The static helpers give listener and callback classes access to the adapter, the list
 * and the flags.
 */
package com.zq.huolient.homeui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zq.huolient.R;
import com.zq.huolient.beans.SessionItemBean;
import com.zq.huolient.globalstatic.BaseActivity;
import com.zq.huolient.interact.PersonalCenterActivity;

import app.api.ApiClient;
import app.common.ui.CommonUtils;
import app.listener.MessageItemClickListener;
import app.listener.MessageLoadCallback;
import app.listener.MessageLoadMoreListener;
import app.listener.MessageUpdateCallback;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView messageList;
    public MessageAdapter adapter;

    public static void requestNextPage(MessageActivity activity) {
        activity.loadNextPage();
    }

    public static MessageAdapter getAdapter(MessageActivity activity) {
        return activity.adapter;
    }

    public static List getSessions(MessageActivity activity) {
        return activity.sessions;
    }

    public static int setResumePosition(MessageActivity activity, int position) {
        activity.resumePosition = position;
        return position;
    }

    public static boolean setRefreshPending(MessageActivity activity, boolean pending) {
        activity.refreshPending = pending;
        return pending;
    }

    /**
     * Binds one session row: avatar, unread badge, last message, user name and time. Tapping the
     * avatar opens that user's personal page.
     */
    static public class MessageAdapter extends BaseQuickAdapter<SessionItemBean, BaseViewHolder> {

        public MessageAdapter(List<SessionItemBean> data) {
            super(R.layout.message_type_item, data);
            setEnableLoadMore(true);
        }

        @Override
        public void convert(BaseViewHolder helper, SessionItemBean item) {
            helper.getView(R.id.center_icon).setOnClickListener(v -> {
                PersonalCenterActivity.launch(mContext, item.getTarget().getUid());
            });
            CommonUtils.loadAvatar(mContext, item.getTarget().getAvatar(),
                    (ImageView) helper.getView(R.id.center_icon));

            // The unread count arrives as a string. Integer.valueOf throws NumberFormatException
            // if it is not numeric. The badge shows only for counts above 0, and is hidden
            // otherwise so recycled rows lose an old badge.
            int unreadCount = Integer.valueOf(item.getUnread_count());
            if (unreadCount > 0) {
                ((TextView) helper.getView(R.id.corner_red_dot))
                        .setText(item.getUnread_count());
                helper.getView(R.id.corner_red_dot).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.corner_red_dot).setVisibility(View.GONE);
            }
            ((TextView) helper.getView(R.id.last_msg)).setText(item.getNew_msg());
            ((TextView) helper.getView(R.id.target_user_name)).setText(
                    item.getTarget().getUsername());
            ((TextView) helper.getView(R.id.latest_message_time)).setText(
                    item.getTime());
        }
    }

    public List<SessionItemBean> sessions = new ArrayList<>();

    /**
     * Rounds up, so a partly filled last page counts as a whole page. For example, 0 sessions
     * gives 0, 60 gives 2 and 61 gives 3.
     */
    private int getPageCount() {
        if (sessions.size() % 30 == 0) {
            return sessions.size() / 30;
        }
        return sessions.size() / 30 + 1;
    }

    private void loadNextPage() {
        // Pages are 1-based: with 60 sessions loaded, this asks for page 3 with size "30".
        // MessageLoadCallback handles the response.
        ApiClient.fetchSessionList(getApplicationContext(),
                AppUtils.stringBuilder("").append(getPageCount() + 1).toString(),
                "30",
                new MessageLoadCallback(this, getApplicationContext()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity);
        setWhiteStatusBar();
        setToolbarTitle("我的消息");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.mipmap.personal_back);
        setBackNavigation();

        messageList = (RecyclerView) findViewById(R.id.message_type_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false);
        messageList.setLayoutManager(linearLayoutManager);
        adapter = new MessageAdapter(sessions);
        messageList.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new MessageLoadMoreListener(this), messageList);
        adapter.setOnItemClickListener(new MessageItemClickListener(this));
        loadNextPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // -1 means no session needs refreshing. Any other value is set through setResumePosition.
        if (resumePosition >= 0) {
            loadSessionAt(resumePosition);
        }
    }

    public int resumePosition = -1;

    /**
     * With a page size of 1, page position+1 holds exactly the session at index position. For
     * example, position 4 asks for page 5 of size 1. MessageUpdateCallback gets the index so it
     * can update that one entry.
     */
    private void loadSessionAt(int position) {
        ApiClient.fetchSessionList(getApplicationContext(),
                AppUtils.stringBuilder("").append(position + 1).toString(),
                "1",
                new MessageUpdateCallback(this, getApplicationContext(), position));
    }

    /**
     * Written only through setRefreshPending. Nothing in this class reads it.
     */
    public boolean refreshPending = false;
}
