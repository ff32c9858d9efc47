/*
 * Draws a circular progress ring around a touch point, sweeping from the top through a full turn
 * over a given time. setTouchArea sets the circle's bounds. startSweep shows the view and starts a
 * linear SweepAnimation; every frame of that animation stores a new sweep angle and invalidates
 * the view. onDraw strokes the arc twice, a wider black outline under a white one, and
 * cancelIndicator hides the view and stops and resets the animation.
 */
package com.zalmetix.library.ontouchfeedback.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class OnLongPressIndicator extends View
{
	private float circleLeft;
	private float circleTop;
	private float circleSize;
	SweepAnimation sweepAnimation;
	
	float startAngle;
	float sweepRange;
	float currentSweep;
	
	/**
	 * startSweep resets this multiplier to 1 and nothing else changes it.
	 */
	private int sweepScale = 1;
	
	public void cancelIndicator()
	{
		setVisibility(GONE);
		
		if (sweepAnimation != null)
		{
		    sweepAnimation.cancel();
		    sweepAnimation.reset();
		}
	}
	
	public void setTouchArea(float x, float y, float size)
	{		
		// x and y are the centre, so the square of side size is offset by half: size 200 at (300,
		// 500) gives left 200 and top 400.
		circleLeft = x - (size / 2);
		circleTop = y - (size / 2);
		
		circleSize = size;
	}

	
	public void startSweep(int msDuration)
	{
	    sweepScale = 1;
	    
		setVisibility(VISIBLE);
		// The SweepAnimation constructor writes startAngle and sweepRange into this view,
		// replacing any earlier animation's values.
		sweepAnimation = new SweepAnimation(-90, 360, msDuration);
		this.startAnimation(sweepAnimation);
	}

	public OnLongPressIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);

	}
	
	public class SweepAnimation extends Animation
	{
		
		public SweepAnimation(int startAngle, int sweepRange, long animationLength)
		{
			OnLongPressIndicator.this.startAngle = startAngle;
			OnLongPressIndicator.this.sweepRange = sweepRange;
			
			setDuration(animationLength);
			
			setInterpolator(new LinearInterpolator());
		}
		
		protected void applyTransformation(float interpolatedTime, Transformation t)
		{
			// Interpolation is linear, so halfway through a 360 range the sweep is 180 degrees.
			// invalidate makes onDraw pick up the new value.
			currentSweep = sweepRange * interpolatedTime * sweepScale;
			
			invalidate();
		}
	}
	
	private RectF getRectangle()
	{	
		return new RectF(circleLeft, circleTop, circleLeft + circleSize, circleTop + circleSize);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// The 18-pixel black stroke under the 15-pixel white one leaves a 1.5-pixel dark rim on
		// each side of the ring.
		Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		outerPaint.setStyle(Paint.Style.STROKE);
		outerPaint.setStrokeCap(Paint.Cap.ROUND);
		outerPaint.setStrokeWidth(18);
		outerPaint.setColor(Color.BLACK);
		
		Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		innerPaint.setStyle(Paint.Style.STROKE);
		innerPaint.setStrokeCap(Paint.Cap.ROUND);		
		innerPaint.setStrokeWidth(15);
		
		innerPaint.setColor(Color.WHITE);
		
		
		RectF bounds = getRectangle();
		
		canvas.drawArc(bounds, startAngle, currentSweep, false, outerPaint);
		canvas.drawArc(bounds, startAngle, currentSweep, false, innerPaint);
	}
}
