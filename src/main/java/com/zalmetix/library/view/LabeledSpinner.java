package com.zalmetix.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * A caption above a Spinner. The caption is the layout's android:label.
 */
public class LabeledSpinner extends LinearLayout
{
    private final Spinner spinner;

    public LabeledSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView label = new TextView(context);
        spinner = new Spinner(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.label});
        label.setText(a.getText(0));
        a.recycle();
        addView(label);
        addView(spinner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(SpinnerAdapter adapter)
    {
        spinner.setAdapter(adapter);
    }

    public Object getSelectedItem()
    {
        return spinner.getSelectedItem();
    }
}
