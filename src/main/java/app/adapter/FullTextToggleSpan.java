/*
 * Tapping the span puts the stored spannable text on the text view and clears the view's click
 * listener. A FullTextRestoreClickRunnable posted on a Handler puts the listener back afterwards.
 * updateDrawState restyles how the span is drawn.
 */
package app.adapter;

import android.os.Handler;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zq.huolient.base.MySpannableTextView;

/**
 * 用于切换文本显示。
 */
public class FullTextToggleSpan extends ClickableSpan {
    public final MySpannableTextView spannableView;
    public final TextView textView;
    public final SpannableString spannedText;
    public final View.OnClickListener clickListener;

    public FullTextToggleSpan(MySpannableTextView spannableView, TextView textView, SpannableString spannedText, View.OnClickListener clickListener) {
        this.spannableView = spannableView;
        this.textView = textView;
        this.spannedText = spannedText;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View widget) {
        // While the listener is cleared, clicks on the text view cannot reach it. It is restored
        // 20 ms later, and only if it is non-null.
        textView.setText(spannedText);
        textView.setOnClickListener(null);
        // new Handler() needs a Looper on the calling thread, such as the main thread.
        new Handler().postDelayed(new FullTextRestoreClickRunnable(this), 20L);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the link colour and underline first; the three calls below override them.
        super.updateDrawState(ds);
        // Draws the span in a fixed colour, anti-aliased, without the default underline.
        ds.setColor(-16501399);
        ds.setAntiAlias(true);
        ds.setUnderlineText(false);
    }

}
