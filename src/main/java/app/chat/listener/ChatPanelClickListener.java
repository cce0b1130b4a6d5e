/*
 * One shared click handler for several panel buttons. The activity receives the clicked View
 * itself, so it has to tell the buttons apart from that view.
 */
package app.chat.listener;

import android.view.View;

import com.zq.messageui.activity.ChatActivity;

/**
 * 加号和加号面板里的图片、视频、文件按钮，转给 ChatActivity.onViewClicked
 */
public class ChatPanelClickListener implements View.OnClickListener {

    public final ChatActivity activity;

    public ChatPanelClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onViewClicked(view);
    }
}
