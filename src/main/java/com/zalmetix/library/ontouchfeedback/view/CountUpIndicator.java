/*
 * Draws a half-dial that fills from 0 to 180 degrees between a background bitmap and an icon
 * bitmap, with a number beside it. The dial is mirrored for a left or a right side, chosen by the
 * android text attribute. startAnimation runs a ScaledProgressThread whose listener posts redraws
 * and visibility changes to the UI thread, and onDraw uses the thread's current value as the sweep
 * angle. The view starts GONE, becomes visible when the thread reports its start and goes GONE
 * again when it finishes.
 */
package com.zalmetix.library.ontouchfeedback.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.zalmetix.decatur.log.Log;

import app.progress.ProgressThread;
import app.progress.ScaledProgressThread;
import app.res.drawables.IconRes;

public class CountUpIndicator extends View
{
	private ScaledProgressThread animation;
	
	private Bitmap iconBitmap;
	private Bitmap backgroundBitmap;
	private Paint arcPaint;
	
	private Paint textPaint;
	
	/**
	 * 1 sweeps clockwise for the left side and -1 anticlockwise for the right; the value is
	 * multiplied into the drawn angle.
	 */
	private int sweepDirection;
	private float startAngle;
	/**
	 * 0 for left and 1 for right. It selects the arc bounds and the text offset.
	 */
	private int side;
	
	/**
	 * Both caches are filled on first use and never cleared, so they keep the size the view had at
	 * its first draw.
	 */
	private Rect bitmapRectangleCache = null;
	private RectF rectangleCache = null;
	
	private OnFinishListener finishListener;
	
	/**
	 * The number to be displayed next to the arc.
	 */
	private int displayNumber = 0; 

	/**
	 * Package-level accessors that let AnimationEventHandler, which lives outside this class, read
	 * these private fields.
	 */
	static ScaledProgressThread getAnimation(CountUpIndicator indicator)
	{
		return indicator.animation;
	}

	static OnFinishListener getFinishListener(CountUpIndicator indicator)
	{
		return indicator.finishListener;
	}
	
    /**
     * Stop the CountUpAnimation. (this is not done in a thread safe manner, so just 
     * make sure the nulling of animation stays on the UI thread)
     */
    public void stopAnimation()
    {
        if (animation == null) return;
        
        // The field is set to null right after the interrupt, so onDraw stops drawing and
        // startAnimation creates a new instance next time.
        animation.interrupt();
        animation = null;
    }
    
    /**
     * Check whether the CountUpAnimation is running.
     * @return true if the CountUpAnimation is running, false otherwise.
     */
    public boolean isAnimating()
    {
        return (animation != null && animation.isStarted() && !animation.isFinished());
    }
    
    /**
     * Start a count up animation with this view, unless one has been started
     * and has not finished yet.
     */
    public void startAnimation()
	{
	    // An animation that has been started but not finished blocks a restart. A finished one is
	    // replaced by a new instance.
	    if (animation == null || animation.isFinished())
	    {
	        // The range 0 to 180 matches the degree scale onDraw uses and the end value
	        // AnimationEventHandler checks.
	        animation = new ScaledProgressThread(0, 180, 750, 10);
	        animation.addListener(new AnimationEventHandler(this));
	        animation.start();
	    }
	}
	
	public CountUpIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// A text value other than left or right leaves the bitmaps null and the angles at 0.
		String textValue = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
		
		if (textValue.equalsIgnoreCase("left"))
		{
			// Both sides start at -90, the top of the circle in canvas angles, where 0 points
			// right.
			startAngle = -90;
			sweepDirection = 1;
			side = 0;
			iconBitmap = BitmapFactory.decodeResource(getResources(), IconRes.leftIcon);
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), IconRes.leftBackground);
		}
		else if (textValue.equalsIgnoreCase("right"))
		{
			sweepDirection = -1;
			startAngle = -90;
			side = 1;
			iconBitmap = BitmapFactory.decodeResource(getResources(), IconRes.rightIcon);
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), IconRes.rightBackground);
		}

		arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arcPaint.setColor(Color.WHITE);

		// ---set up the text color and size---
		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(22);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setAntiAlias(true);
		
		// Stays hidden until the animation's onStart makes it visible.
		setVisibility(View.GONE);
	}

	public Rect getBitmapRectangle()
	{
		if (bitmapRectangleCache == null)
		{
			// One rectangle covering the whole view serves as both source and destination, so each
			// bitmap's top-left region of the view's size is drawn at its own scale.
			bitmapRectangleCache = new Rect(0, 0, getWidth(), getHeight());
		}

		return bitmapRectangleCache;
	}

	public RectF getRectangle()
	{
		if (rectangleCache == null)
		{
			// The oval is about twice the view's width, and its centre lies on the view's left
			// edge for side 0 and on its right edge for side 1, so only the inward-facing half
			// shows. For a 100x200 left view it spans -100 to 95 across, so the centre sits at
			// -2.5.
			if (side == 0)
			{
				rectangleCache = new RectF(-getWidth(), 5, getWidth() - 5, getHeight() - 5);
			}
			else
			{
				rectangleCache = new RectF(5, 5, getWidth() * 2, getHeight() - 5);
			}
		}

		return rectangleCache;
	}

	@Override
	/**
	 * Working with a scale of 0-180.
	 */
	protected void onDraw(Canvas canvas)
	{
		
	    // Nothing is drawn until startAnimation has created an animation, and nothing is drawn
	    // after stopAnimation.
	    if (animation == null)
	    {
	        return;
	    }
	    	    
		canvas.drawBitmap(backgroundBitmap, getBitmapRectangle(), getBitmapRectangle(), null);
		// The value runs from 0 to 180 and is used directly as degrees, and useCenter true fills a
		// wedge. On the right side a value of 90 becomes -90, a quarter turn from the top towards
		// the left.
		canvas.drawArc(getRectangle(), startAngle, (sweepDirection * animation.getValue()), true, arcPaint);
		canvas.drawBitmap(iconBitmap, getBitmapRectangle(), getBitmapRectangle(), null);

		String displayString = String.valueOf(displayNumber);
		
		// The text's x is a tenth of the width on the left side and eight tenths on the right, so
		// 10 or 80 for a 100-pixel view. The baseline sits 8 pixels below the vertical centre.
		int offset = getWidth() / 10;
		
		if (side == 1)
		{
			offset *= 8;
		}
		
		canvas.drawText(displayString, offset, (getHeight() / 2) + 8, textPaint);
	}

	/**
	 * Does not invalidate, so the new number appears on the next redraw, such as the next
	 * animation tick.
	 */
	public void setDisplayNumber(int number)
	{
		displayNumber = number;
	}
	
	public void setOnFinishListener(OnFinishListener listener)
	{
		finishListener = listener;
	}
	
	public static interface OnFinishListener
	{
		public void onFinished();
	}
	
	/**
	 * An inner class, so each listener is tied to one indicator. Both callbacks post their
	 * visibility changes through runOnUiThread, which requires the view's context to be an
	 * Activity.
	 */
	abstract class AnimationEventListener extends ProgressThread.ProgressListener
	{
            @Override
            public void onFinish()
            {
                ((Activity) getContext()).runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        Log.d("CountUpIndiator", "onAnimationEnd()");
                        CountUpIndicator.this.setVisibility(GONE);
                    }
                });
            }
            
            @Override
            public void onStart()
            {
                ((Activity) getContext()).runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        Log.d("CountUpIndiator", "onAnimationStart()");
                        CountUpIndicator.this.setVisibility(VISIBLE);
                    }
                });
            }
	}
	
}
