package com.zalmetix.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

/**
 * A caption above a Spinner. The caption is the layout's android:label.
 */
public class LabeledSpinner extends LabeledView<Spinner>
{
    public LabeledSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs, new Spinner(context), false);
    }

    public void setAdapter(SpinnerAdapter adapter)
    {
        field.setAdapter(adapter);
    }

    public Object getSelectedItem()
    {
        return field.getSelectedItem();
    }
}
