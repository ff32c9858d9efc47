/*
 * A TextView that can be checked. It keeps a boolean flag and exposes it through the drawable
 * state, so state-list backgrounds and colours can react to it. setChecked and toggle update the
 * flag and call refreshDrawableState, which makes the framework call onCreateDrawableState again.
 */
package com.zalmetix.library.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

public class SelectableTextView extends AppCompatTextView implements Checkable
{
    private boolean checked = false;

    /**
     * A checked view reports both the checked and the checkable state; an unchecked view reports
     * only checkable.
     */
    private final static int[] STATE_CHECKED_SET = { android.R.attr.state_checked, android.R.attr.state_checkable };
    private final static int[] STATE_CHECKABLE_SET = { android.R.attr.state_checkable };

    public SelectableTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public boolean isChecked()
    {
        return this.checked;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace)
    {

        int[] specialSet;
        if (isChecked())
        {
            specialSet = STATE_CHECKED_SET;
        }
        else
        {
            specialSet = STATE_CHECKABLE_SET;
        }

        // Extra slots equal to the set's length leave room for mergeDrawableStates to append the
        // states, for example two more entries when the view is checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + specialSet.length);
        View.mergeDrawableStates(drawableState, specialSet);
        return drawableState;

    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
        refreshDrawableState();
    }

    public void toggle()
    {
        setChecked(!checked);
    }
}
