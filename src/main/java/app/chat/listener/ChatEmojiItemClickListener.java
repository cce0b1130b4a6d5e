/*
 * Emoji picker click handler: the tapped position picks a string from the emoji array, and that
 * string goes into the activity's mEtContent input.
 */
package app.chat.listener;

import android.view.View;
import android.widget.AdapterView;

import com.zq.messageui.activity.ChatActivity;

/**
 * 点击表情插入到光标处
 */
public class ChatEmojiItemClickListener implements AdapterView.OnItemClickListener {

    public final ChatActivity activity;
    public final String[] emoji;

    public ChatEmojiItemClickListener(ChatActivity activity, String[] emoji) {
        this.activity = activity;
        this.emoji = emoji;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes emoji directly, so the array must be in the adapter's item order.
        // If text is selected, the emoji goes in before the selection and nothing is replaced.
        int index = activity.mEtContent.getSelectionStart();
        activity.mEtContent.getText().insert(index, emoji[position]);
    }
}
