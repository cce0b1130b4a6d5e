/*
 * Scrolls the chat list smoothly to its last item, reaching the activity through the holder it was
 * given.
 */
package app.chat.listener;

import com.zq.messageui.activity.ChatActivity;

/**
 * 滚动到列表底部
 */
public class ChatScrollRunnable implements Runnable {

    public final ChatActivityHolder holder;

    public ChatScrollRunnable(ChatActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // An empty list is skipped, since its last position would be -1.
        if (ChatActivity.getAdapter(holder.activity).getItemCount() > 0) {
            holder.activity.mRvChat.smoothScrollToPosition(ChatActivity.getAdapter(holder.activity).getItemCount() - 1);
        }
    }
}
