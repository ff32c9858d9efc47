/*
 * Draws a cursor bitmap whose position is recentred on each layout and moved by relative offsets
 * through moveCursor, clamped to the view's width and height.
 */
package com.zalmetix.library.clientviewer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.resources.ids.ColorIds;

public class CursorView extends View {
    private float cursorY;
    private float cursorX;
    /**
     * Decoded during construction from the cursor resource.
     */
    Bitmap cursorBitmap = BitmapFactory.decodeResource(getResources(), ColorIds.cursor);

    public float getCursorX() {
        return cursorX;
    }

    public float getCursorY() {
        return cursorY;
    }

    /**
     * Offsets add to the current position, then clamp to 0..width and 0..height; at (10,10) in a
     * 100x100 view, moveCursor(-25, 200) gives (0,100). The bitmap's top-left corner is drawn at
     * this point, so at the right or bottom edge it reaches past the view.
     */
    public void moveCursor( float x , float y) {
        cursorX += x;
        cursorY += y;

        if (cursorX < 0) {
            cursorX = 0;
        }
        if (cursorY < 0) {
            cursorY = 0;
        }

        if (cursorX > getWidth()) {
            cursorX = getWidth();
        }
        if (cursorY > getHeight()) {
            cursorY = getHeight();
        }
        invalidate();
    }


    public CursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ( cursorX != -1) {
            canvas.drawBitmap(cursorBitmap, cursorX, cursorY, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout pass recentres the cursor and drops earlier moves; integer division floors
        // odd sizes, so width 101 gives 50.
        cursorX = getWidth()/2;
        cursorY = getHeight()/2;
    }

}
