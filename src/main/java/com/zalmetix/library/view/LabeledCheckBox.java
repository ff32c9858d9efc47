package com.zalmetix.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * A caption beside a CheckBox. The caption is the layout's android:label; checking goes
 * to the CheckBox, whose listener fires as for a plain CheckBox.
 */
public class LabeledCheckBox extends LabeledView<CheckBox>
{
    public LabeledCheckBox(Context context, AttributeSet attrs)
    {
        super(context, attrs, new CheckBox(context), true);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener)
    {
        field.setOnCheckedChangeListener(listener);
    }

    public void setChecked(boolean checked)
    {
        field.setChecked(checked);
    }
}
