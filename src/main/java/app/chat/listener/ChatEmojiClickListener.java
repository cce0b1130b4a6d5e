/*
 * Passes each debounced click to ChatActivity.onViewClicked with the tapped view, so the emoji
 * control shares the activity's single click handler. The base class drops rapid repeat clicks
 * before doClick runs.
 */
package app.chat.listener;

import android.view.View;

import com.zq.messageui.activity.ChatActivity;
import com.zq.messageui.activity.ChatActivity_ViewBinding;

public class ChatEmojiClickListener extends butterknife.internal.DebouncingOnClickListener {
  public final ChatActivity_ViewBinding binding;
  public final ChatActivity activity;

  public ChatEmojiClickListener(ChatActivity_ViewBinding binding, ChatActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
