package com.zalmetix.school.student.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.progress.ProgressThread;

/**
 * A ring that fills as time passes between startCountdown's elapsed time and its limit, with a
 * text in the middle. Like CountUpIndicator, a progress thread drives the arc once startTicker is
 * called; the text is set from outside.
 */
public class CountIndicator extends View
{
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private String text = "";
	private int sweepDirection = 1;
	private volatile int elapsed;
	private int limit;
	private ProgressThread ticker;

	public CountIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(8 * density);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(8 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(24 * density);
	}

	public void setText(String text)
	{
		this.text = text;
		invalidate();
	}

	/**
	 * The colours are resource ids: the primary one fills the arc and the text, the secondary one
	 * the rest of the ring. A direction of 1 fills clockwise, -1 counter-clockwise.
	 */
	public void setColors(int primaryColorRes, int secondaryColorRes, int direction)
	{
		arcPaint.setColor(ContextCompat.getColor(getContext(), primaryColorRes));
		textPaint.setColor(arcPaint.getColor());
		ringPaint.setColor(ContextCompat.getColor(getContext(), secondaryColorRes));
		sweepDirection = direction;
		invalidate();
	}

	/**
	 * Sets the range in milliseconds and stops a running ticker; startTicker runs it.
	 */
	public void startCountdown(int elapsedMs, int limitMs)
	{
		stopTicker();
		elapsed = elapsedMs;
		limit = limitMs;
		invalidate();
	}

	public void startTicker()
	{
		stopTicker();
		ticker = new ProgressThread(elapsed, limit, 50);
		ticker.addListener(new ProgressThread.ProgressListener()
		{
			@Override
			public void onProgress(int progress, int remaining)
			{
				elapsed = progress;
				postInvalidate();
			}
		});
		ticker.start();
	}

	private void stopTicker()
	{
		if(ticker != null)
		{
			ticker.interrupt();
			ticker = null;
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		stopTicker();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float inset = ringPaint.getStrokeWidth();
		float size = Math.min(getWidth(), getHeight());
		oval.set(inset, inset, size - inset, size - inset);
		oval.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
		canvas.drawOval(oval, ringPaint);
		float fraction = limit > 0 ? Math.min(1f, Math.max(0f, (float) elapsed / limit)) : 0f;
		canvas.drawArc(oval, -90, sweepDirection * 360 * fraction, false, arcPaint);
		float baseline = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2;
		canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
	}
}
