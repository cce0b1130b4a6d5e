/*
 * Any touch on the view it is attached to hides the bottom panel and the emoji layout, removes
 * focus from the input field and resets the emoji button to its default icon.
 */
package app.chat.listener;

import android.view.MotionEvent;
import android.view.View;

import com.zq.huolient.R;
import com.zq.messageui.activity.ChatActivity;

import app.net.chat.helper.ChatInputController;

/**
 * 触摸屏幕隐藏选择面板
 */
public class ChatTouchListener implements View.OnTouchListener {

    public final ChatActivity activity;
    public final ChatInputController controller;

    public ChatTouchListener(ChatActivity activity, ChatInputController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        //隐藏底部布局
        controller.setBottomLayoutVisible(false);
        controller.hideEmotionLayout();
        activity.mEtContent.clearFocus();
        activity.mIvEmo.setImageResource(R.mipmap.ic_emoji);
        // Returning false leaves the touch unconsumed, so the view still scrolls and handles
        // clicks as usual.
        return false;
    }
}
