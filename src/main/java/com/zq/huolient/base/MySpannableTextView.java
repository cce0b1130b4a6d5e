/*
 * A text view that, when inflated from XML, shortens its own text once after the first layout
 * pass. It measures where the text passes three lines at the view's width and cuts at that point
 * or at 140 characters, whichever comes first. It then shows the short version. The short and full
 * versions each carry a span, and each span is given the other version of the text together with a
 * NoOpClickListener. The one-argument constructor does none of this.
 */
package com.zq.huolient.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.adapter.NoOpClickListener;
import app.adapter.TextToggleSpan;
import app.adapter.FullTextToggleSpan;
import app.util.AppUtils;

public class MySpannableTextView
        extends
            AppCompatTextView
{

    public MySpannableTextView(Context context)
    {
        super(context, null, android.R.attr.textViewStyle);
        
    }

    public MySpannableTextView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs, android.R.attr.textViewStyle);
        // Posted so the view has a width by the time the text is measured; a width of 0 would fall
        // back to 1000 pixels.
        post(() -> {
            setTruncatedText(getText().toString(), 140, MySpannableTextView.this, new NoOpClickListener(MySpannableTextView.this));
        });
    }
    /**
     * 计算在指定行数内可显示内容的截断位置，不超过行数时返回-1
     */
    private int computeCutIndex(TextView textView, String globalText, int packWidth, int maxLines)
    {
        // 测量
        TextPaint textPaint = textView.getPaint();
        // Lays the text out with the view's own paint and line spacing at the given width, so line
        // breaks match what the view would draw.
        StaticLayout staticLayout = new StaticLayout(globalText, textPaint, packWidth, Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        int cutIndex = -1;
        if (staticLayout.getLineCount() > maxLines)
        {
            int startPos = staticLayout.getLineStart(maxLines);
            float ellipsisWidth = textPaint.measureText("");
            float containEllipsisWidth = 0;
            int offset = 0;
            // 从下一行开头往前回退，直到腾出标签所需的宽度
            while (containEllipsisWidth < ellipsisWidth)
            {
                offset++;
                // Steps back one character at a time until the characters between the cut and
                // startPos are at least as wide as the label text measured above.
                containEllipsisWidth = textPaint.measureText(globalText, startPos - offset, startPos);
            }
            cutIndex = startPos - offset;
        }
        return cutIndex;
    }
    private void setTruncatedText(String globalText, int defauleTruncateIndex, TextView tvDesc, View.OnClickListener listener)
    {
        System.currentTimeMillis();
        if (tvDesc == null)
        {
            return;
        }
        // 获取控件宽度，未测量时按1000计算
        int screenWidth = tvDesc.getWidth() == 0 ? 1000 : tvDesc.getWidth();
        // 按最多3行去计算展示多长的未调整内容
        int truncateIndex = computeCutIndex(tvDesc, globalText, screenWidth, 3);
        // Text is shortened if it passes three lines or is longer than 140 characters, even when
        // it fits in three lines.
        if ((truncateIndex >= 0 || globalText.length() > defauleTruncateIndex))
        {
            // 设置可以点击
            tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
            // 对比多行的未调整内容截取多长不换行的内容 和 默认的不换行内容 取较小值
            defauleTruncateIndex = truncateIndex > defauleTruncateIndex || truncateIndex < 0 ? defauleTruncateIndex : truncateIndex;
            // The index is always inside the text: either the line cut or 140 when the length
            // exceeds 140.
            char charAt = globalText.charAt(defauleTruncateIndex);
            String truncateNormalText = null;
            // substring(0, index) excludes the character at the index, so a newline found there is
            // dropped in either branch.
            if (charAt == '\n')
            {
                // 如果原本的内容末尾就有一个换行，那么就截取这个换行前的内容
                truncateNormalText = globalText.substring(0, defauleTruncateIndex);
            }
            else
            {
                truncateNormalText = globalText.substring(0, defauleTruncateIndex);
            }
            int length = truncateNormalText.length();
            String truncateNormalTextString = AppUtils.replace(truncateNormalText, "", "");
            SpannableString truncateNormalSpannableString = new SpannableString(truncateNormalTextString);
            // 设置全文标签  
            String truncateHightlightText = AppUtils.replace(globalText, "", "");
            SpannableString truncateHighlightSpannableString = new SpannableString(truncateHightlightText);
            // The span covers the range from the original text's length to the end of the replaced
            // text.
            truncateHighlightSpannableString.setSpan(new TextToggleSpan(this, tvDesc, truncateNormalSpannableString, listener), globalText.length(), truncateHightlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置全文标签点击事件
            truncateNormalSpannableString.setSpan(new FullTextToggleSpan(this, tvDesc, truncateHighlightSpannableString, listener), length, truncateNormalTextString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 显示截断后的内容
            tvDesc.setText(truncateNormalSpannableString);
        }
        else
        {
            tvDesc.setText(globalText);
        }
    }
}
