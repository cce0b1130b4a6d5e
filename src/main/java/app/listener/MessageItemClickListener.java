/*
 * Opens a chat for a tapped message session, after recording the tapped row in the activity as its
 * resume position.
 */
package app.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.homeui.MessageActivity;
import com.zq.messageui.activity.ChatActivity;

public class MessageItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final MessageActivity activity;

    public MessageItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        MessageActivity.setResumePosition(activity, position);
        // The session id and the chat target both come from the same adapter row at position.
        ChatActivity.start(activity, MessageActivity.getAdapter(activity).getItem(position).getSid(), MessageActivity.getAdapter(activity).getItem(position).getTarget());
    }

}
