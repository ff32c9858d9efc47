package com.zalmetix.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A caption above a read-only value. The caption is the layout's android:label.
 */
public class LabeledTextView extends LinearLayout
{
    private final TextView label;
    private final TextView textView;

    public LabeledTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        textView = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.label});
        label.setText(a.getText(0));
        a.recycle();
        addView(label);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getLabel()
    {
        return label;
    }

    public void setText(CharSequence text)
    {
        textView.setText(text);
    }

    public void setTextTypeface(Typeface typeface, int style)
    {
        textView.setTypeface(typeface, style);
    }

    public void setSingleLine(boolean singleLine)
    {
        textView.setSingleLine(singleLine);
    }
}
