/*
 * Binds ChatActivity's view fields to the layout and wires the back, emoji and send clicks; unbind
 * undoes all of it. The constructor looks up each required view by id under the given root,
 * failing when a view is missing or has another type. Listeners are built with this binding and
 * the activity, and the three clickable views are kept so those listeners can be removed later.
 * unbind may run only once: it clears the target first, nulls every bound field and detaches the
 * listeners.
 */
package com.zq.messageui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.huolient.R;

import app.chat.listener.ChatBackClickListener;
import app.chat.listener.ChatEmojiClickListener;
import app.chat.listener.ChatSendClickListener;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private ChatActivity target;

  private View viewChatBack;

  private View viewIvEmo;

  private View viewBtnSend;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Each description string appears in the error raised when the id is missing or the view has a
    // different type.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'mRvChat'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_chat, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    // iv_emo is both a field and a click target, so it is found as a plain View first, then cast
    // and stored.
    view = Utils.findRequiredView(source, R.id.iv_emo, "field 'mIvEmo' and method 'onViewClicked'");
    target.mIvEmo = Utils.castView(view, R.id.iv_emo, "field 'mIvEmo'", ImageView.class);
    viewIvEmo = view;
    view.setOnClickListener(new ChatEmojiClickListener(this, target));
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mLlEmotion = Utils.findRequiredViewAsType(source, R.id.ll_emotion, "field 'mLlEmotion'", LinearLayout.class);
    target.mLlAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'mLlAdd'", LinearLayout.class);
    target.mGvEmojis = Utils.findRequiredViewAsType(source, R.id.emojis, "field 'mGvEmojis'", GridView.class);
    view = Utils.findRequiredView(source, R.id.chat_back, "method 'onViewClicked'");
    viewChatBack = view;
    view.setOnClickListener(new ChatBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    viewBtnSend = view;
    view.setOnClickListener(new ChatSendClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second call fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mRvChat = null;
    target.mSwipeRefresh = null;
    target.mEtContent = null;
    target.mIvEmo = null;
    target.mLlContent = null;
    target.mLlEmotion = null;
    target.mLlAdd = null;
    target.mGvEmojis = null;

    // Detaching the listeners drops their references to this binding and the activity.
    viewIvEmo.setOnClickListener(null);
    viewIvEmo = null;
    viewChatBack.setOnClickListener(null);
    viewChatBack = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
