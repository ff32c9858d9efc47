package com.zalmetix.library.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a content view and highlights it while it is touched: the highlighted background (0 for
 * none) goes on one view while a finger is down, the unhighlighted background on the other
 * otherwise.
 */
public class HighlightableView extends FrameLayout
{
    private final int highlightedBackground;
    private int unhighlightedBackground;
    private View highlightedView;
    private View unhighlightedView;
    private boolean highlighted;

    public HighlightableView(Context context, int highlightedBackground)
    {
        super(context);
        this.highlightedBackground = highlightedBackground;
    }

    public void setContentViews(ViewGroup content, View highlightedView, View unhighlightedView)
    {
        removeAllViews();
        addView(content);
        this.highlightedView = highlightedView;
        this.unhighlightedView = unhighlightedView;
        refreshBackgrounds();
    }

    public void setUnhighlightedBackground(int resId)
    {
        unhighlightedBackground = resId;
        refreshBackgrounds();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN)
            setHighlighted(true);
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
            setHighlighted(false);
        return super.dispatchTouchEvent(event);
    }

    private void setHighlighted(boolean highlighted)
    {
        if (this.highlighted != highlighted)
        {
            this.highlighted = highlighted;
            refreshBackgrounds();
        }
    }

    private void refreshBackgrounds()
    {
        if (unhighlightedView != null)
            unhighlightedView.setBackgroundResource(highlighted ? 0 : unhighlightedBackground);
        if (highlightedView != null && (highlighted || highlightedView != unhighlightedView))
            highlightedView.setBackgroundResource(highlighted ? highlightedBackground : 0);
    }
}
