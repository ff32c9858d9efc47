package com.zalmetix.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A caption and one field: the caption is the layout's android:label, shown above the field, or
 * beside it.
 */
abstract class LabeledView<T extends View> extends LinearLayout
{
    protected final TextView label;
    protected final T field;

    LabeledView(Context context, AttributeSet attrs, T field, boolean beside)
    {
        super(context, attrs);
        this.field = field;
        label = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.label});
        label.setText(a.getText(0));
        a.recycle();
        if (beside)
        {
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(field);
        }
        else
        {
            setOrientation(VERTICAL);
            addView(label);
            addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public TextView getLabel()
    {
        return label;
    }
}
