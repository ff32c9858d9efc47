package com.zalmetix.library.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A caption above a read-only value. The caption is the layout's android:label.
 */
public class LabeledTextView extends LabeledView<TextView>
{
    public LabeledTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs, new TextView(context), false);
    }

    public void setText(CharSequence text)
    {
        field.setText(text);
    }

    public void setTextTypeface(Typeface typeface, int style)
    {
        field.setTypeface(typeface, style);
    }

    public void setSingleLine(boolean singleLine)
    {
        field.setSingleLine(singleLine);
    }
}
