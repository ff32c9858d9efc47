package com.zalmetix.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalmetix.decatur.object.SurveyResult;

import java.util.ArrayList;

/**
 * A pie with one slice per survey result, in the result's colour, sized by its share of all the
 * results' percentages. Nothing is drawn until results with a share are set.
 */
public class SimplePieChart extends View
{
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ArrayList<SurveyResult> results;

    public SimplePieChart(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setResults(ArrayList<SurveyResult> results)
    {
        this.results = results;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (results == null)
        {
            return;
        }
        float total = 0;
        for (SurveyResult result : results)
        {
            total += result.getPercentage();
        }
        if (total <= 0)
        {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        float left = getPaddingLeft() + (width - size) / 2;
        float top = getPaddingTop() + (height - size) / 2;
        bounds.set(left, top, left + size, top + size);

        // Slices run clockwise from twelve o'clock in list order.
        float start = -90;
        for (SurveyResult result : results)
        {
            float sweep = 360 * result.getPercentage() / total;
            paint.setColor(result.getColor());
            canvas.drawArc(bounds, start, sweep, true, paint);
            start += sweep;
        }
    }
}
