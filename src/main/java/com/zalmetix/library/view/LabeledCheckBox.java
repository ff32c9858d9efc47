package com.zalmetix.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A caption beside a CheckBox. The caption is the layout's android:label; checking goes
 * to the CheckBox, whose listener fires as for a plain CheckBox.
 */
public class LabeledCheckBox extends LinearLayout
{
    private final CheckBox checkBox;

    public LabeledCheckBox(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TextView label = new TextView(context);
        checkBox = new CheckBox(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.label});
        label.setText(a.getText(0));
        a.recycle();
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(checkBox);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener)
    {
        checkBox.setOnCheckedChangeListener(listener);
    }

    public void setChecked(boolean checked)
    {
        checkBox.setChecked(checked);
    }
}
