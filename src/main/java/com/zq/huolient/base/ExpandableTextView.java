/*
 * A text view that keeps the full text it is given and shows either a shortened copy or the full
 * text, depending on the collapsed flag. setText stores the full text, builds the shortened copy
 * and displays the current choice. setTrimLength rebuilds the copy, and toggleExpanded flips the
 * flag and redisplays. The constructor attaches an ExpandClickListener to the view as its click
 * handler.
 */
package com.zq.huolient.base;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import app.adapter.ExpandClickListener;

public class ExpandableTextView extends AppCompatTextView
{




    public static final int DEFAULT_TRIM_LENGTH = 50;

    public static final String ELLIPSIS = "";


    public int trimLength;


    public CharSequence originalText;


    public CharSequence trimmedText;

    public TextView.BufferType bufferType;


    /**
     * Starts true, so the first text shown after setText is the shortened copy.
     */
    public boolean collapsed = true;



    public ExpandableTextView(Context context)
    {
        this(context, null);
    }


    public ExpandableTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs, android.R.attr.textViewStyle);
        trimLength = DEFAULT_TRIM_LENGTH;
        setOnClickListener(new ExpandClickListener(this));
    }



    private void applyDisplayableText()
    {
        // Calls super.setText so that the overridden setText is bypassed; going through it would
        // overwrite originalText with the shortened copy.
        super.setText(getDisplayableText(), bufferType);
    }


    private CharSequence getDisplayableText()
    {
        return collapsed ? trimmedText : originalText;
    }



    public void toggleExpanded()
    {
        collapsed = !collapsed;
        applyDisplayableText();
        requestFocusFromTouch();
    }


    public CharSequence getOriginalText()
    {
        return originalText;
    }


    public int getTrimLength()
    {
        return trimLength;
    }


    @Override
    public void setText(CharSequence text, BufferType type)
    {
        // originalText must be assigned before buildTrimmedText runs, because that method reads
        // this field rather than its argument.
        originalText = text;
        trimmedText = buildTrimmedText(text);
        bufferType = type;
        applyDisplayableText();
    }


    public void setTrimLength(int trimLength)
    {
        this.trimLength = trimLength;
        trimmedText = buildTrimmedText(originalText);
        applyDisplayableText();
    }


    private CharSequence buildTrimmedText(CharSequence charSequence)
    {
        if (originalText != null && originalText.length() > trimLength)
        {
            // Keeps characters 0 through trimLength, which is trimLength + 1 characters, then
            // appends ELLIPSIS; with the default 50 and an 80-character text, the first 51
            // characters are kept.
            final SpannableStringBuilder spanBuilder = new SpannableStringBuilder(originalText, 0, trimLength + 1).append(ELLIPSIS);
            return spanBuilder;
        }
        else
        {
            // A null text, or one of trimLength characters or fewer, is returned as is, so the
            // collapsed and expanded states look the same.
            return originalText;
        }
    }


}
