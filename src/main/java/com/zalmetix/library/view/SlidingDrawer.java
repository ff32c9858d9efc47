package com.zalmetix.library.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework sliding drawer, plus calls that re-apply its layout and its open or closed state
 * when the hosting screen comes back.
 */
public class SlidingDrawer extends android.widget.SlidingDrawer
{
    public SlidingDrawer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SlidingDrawer(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void refreshLayout()
    {
        requestLayout();
        invalidate();
    }

    /**
     * Moves the content back to the position of the current state, without calling the listeners.
     */
    public void restoreState()
    {
        if (isOpened())
            open();
        else
            close();
    }
}
