package app.listener;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

/**
 * Appends return SpanBuilder for chaining; spans added through it take spanFlags as they are at
 * call time.
 */
public class SpanBuilder extends SpannableStringBuilder {

    /**
     * 创建 SpannableString 对象
     *
     * @param text 要装饰的文本
     * @param spans Spans 数组
     * @return SpannableString 对象
     */
    public static SpannableString createSpannable(CharSequence text, Object... spans) {
        SpannableString styledText = new SpannableString(text);
        for (Object span: spans) {
            // Each span covers the whole text, so text must be non-empty: Android rejects
            // zero-length spans with EXCLUSIVE_EXCLUSIVE flags.
            styledText.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return styledText;
    }

    /**
     * 创建 SpannableString 对象
     *
     * @param text 要装饰的文本
     * @param span Span 对象
     * @return SpannableString 对象
     */
    public static SpannableString createSpannable(CharSequence text, Object span) {
        SpannableString styledText = new SpannableString(text);
            // With one span argument Java picks this overload over the varargs one.
            styledText.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    // Span 的默认标记
    public int spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

    /**
     * 创建对象
     */
    public SpanBuilder() {
        super("");
    }

    /**
     * 创建对象
     *
     * @param text 要装饰的文本
     */
    public SpanBuilder(CharSequence text) {
        super(text);
    }

    /**
     * 创建对象
     *
     * @param text 要装饰的文本
     * @param spans Spans 数组
     */
    public SpanBuilder(CharSequence text, Object... spans) {
        super(text);
        for (Object span: spans) {
            // Constructor spans always use the default flags, since setSpanFlags cannot run before
            // construction ends.
            applySpan(span, 0, length());
        }
    }

    /**
     * 创建对象
     *
     * @param text 要装饰的文本
     * @param span Span 对象
     */
    public SpanBuilder(CharSequence text, Object span) {
        super(text);
        applySpan(span, 0, text.length());
    }

    /**
     * 设置 Span 默认标记
     *
     * @param flags Span 默认标记
     */
    public void setSpanFlags(int flags) {
        // Affects only spans applied afterwards; existing spans keep their flags.
        this.spanFlags = flags;
    }

    @Override
    public SpanBuilder append(CharSequence text) {
        // Overridden to return SpanBuilder, so appends can be chained.
        super.append(text);
        return this;
    }

    /**
     * 追加未装饰的文本
     *
     * @param text 要追加的文本
     */
    @Deprecated
    public SpanBuilder appendText(CharSequence text) {
        append(text);
        return this;
    }

    /**
     * 追加图片 Span
     *
     * @param text 要显示的文本
     * @param span 图片 Span
     */
    public SpanBuilder appendImage(CharSequence text, ImageSpan span) {
        // A "." placeholder is prepended and only it carries the image, so the text stays visible
        // after it. E.g. "abc" at length 5: span 5–6.
        text = "." + text;
        append(text);
        applySpan(span, length() - text.length(), length() - text.length() + 1);
        return this;
    }

    /**
     * 根据 Span 工厂为所有匹配的文本设置 Span
     *
     * @param text 要装饰的文本
     * @param factory  Span 工厂
     */
    public SpanBuilder appendWithFactory(CharSequence text, SpanFactory factory) {
        // Searches the whole buffer and appends nothing; matches do not overlap, e.g. "aa" in
        // "aaa" gives one span. text must be non-empty, as index advances by its length.
        for (int index = 0; index != -1;) {
            index = toString().indexOf(text.toString(), index);
            if (index != -1) {
                applySpan(factory.create(), index, index + text.length());
                index += text.length();
            }
        }
        return this;
    }

    /**
     * 追加装饰的文本
     *
     * @param text 要装饰的文本
     * @param spans Span 数组
     */
    public SpanBuilder appendWithSpans(CharSequence text, Object... spans) {
        append(text);
        for (Object span: spans) {
            // After the append the new text is the last text.length() characters, so the spans
            // cover only it.
            applySpan(span, length() - text.length(), length());
        }
        return this;
    }

    /**
     * 追加装饰的文本
     *
     * @param text 要装饰的文本
     * @param span Span 对象
     */
    public SpanBuilder appendWithSpan(CharSequence text, Object span) {
        append(text);
        applySpan(span, length() - text.length(), length());
        return this;
    }

    /**
     * 应用 Span
     *
     * @param span Span 对象
     * @param start 起始位置
     * @param end 结束位置
     */
    private void applySpan(Object span, int start, int end) {
        // Uses the flags current at this call.
        setSpan(span, start, end, spanFlags);
    }

    /**
     * 创建 Span 工厂接口
     */
    public interface SpanFactory {
        Object create();
    }
}
