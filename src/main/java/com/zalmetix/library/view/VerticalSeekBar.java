package com.zalmetix.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn and dragged vertically, minimum at the bottom.
 */
public class VerticalSeekBar extends SeekBar
{
    public interface OnVerticalSeekBarChangeListener
    {
        void onStartTrackingTouch(VerticalSeekBar seekBar);

        void onStopTrackingTouch(VerticalSeekBar seekBar);

        void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);
    }

    private OnVerticalSeekBarChangeListener listener;
    private boolean tracking;

    public VerticalSeekBar(Context context)
    {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSeekBarChangeListener(OnVerticalSeekBarChangeListener l)
    {
        listener = l;
        super.setOnSeekBarChangeListener(l == null ? null : new OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                listener.onProgressChanged(VerticalSeekBar.this, progress, fromUser || tracking);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress)
    {
        super.setProgress(progress);
        // The thumb position is computed in onSizeChanged, so it is refreshed for the new value.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!isEnabled())
            return false;

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                setPressed(true);
                if (listener != null)
                    listener.onStartTrackingTouch(this);
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                trackTouch(event);
                // fall through
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                setPressed(false);
                if (listener != null)
                    listener.onStopTrackingTouch(this);
                break;
        }
        return true;
    }

    private void trackTouch(MotionEvent event)
    {
        int available = getHeight() - getPaddingTop() - getPaddingBottom();
        if (available <= 0)
            return;
        float fromBottom = getHeight() - getPaddingBottom() - event.getY();
        float scale = Math.max(0f, Math.min(1f, fromBottom / available));
        setProgress(Math.round(scale * getMax()));
    }
}
