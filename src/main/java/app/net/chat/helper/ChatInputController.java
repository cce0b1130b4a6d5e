/*
 * Switches the emotion panel and the bottom panel under a chat input and keeps the soft keyboard
 * out of the way. Visibility is read straight from the views, so no state is held here.
 */
package app.net.chat.helper;

import android.view.View;
import android.widget.EditText;

import app.common.ui.KeyboardUtils;

/**
 * 输入栏下方的表情面板和加号面板的显示控制
 */
public class ChatInputController {

    public final EditText editText;
    public final View emotionLayout;
    public final View bottomLayout;

    public ChatInputController(EditText editText, View emotionLayout, View bottomLayout) {
        this.editText = editText;
        this.emotionLayout = emotionLayout;
        this.bottomLayout = bottomLayout;
    }

    public void setBottomLayoutVisible(boolean visible) {
        // Only the bottom panel changes; an open emotion panel stays open.
        bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isBottomLayoutVisible() {
        return bottomLayout.getVisibility() == View.VISIBLE;
    }

    public void showEmotionLayout() {
        // The keyboard and bottom panel close first, so the emotion panel ends up the only one
        // showing.
        KeyboardUtils.hideKeyboard(editText.getContext(), editText);
        setBottomLayoutVisible(false);
        emotionLayout.setVisibility(View.VISIBLE);
    }

    public void hideEmotionLayout() {
        emotionLayout.setVisibility(View.GONE);
    }

    public boolean isEmotionLayoutVisible() {
        return emotionLayout.getVisibility() == View.VISIBLE;
    }
}
