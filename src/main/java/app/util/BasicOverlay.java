/*
 * Keeps an ordered list of views, each carrying its own window layout params in its tag, and adds
 * them to or removes them from the window manager as one overlay. addView only registers a view;
 * nothing appears until show(), and hide() takes every registered view off again. The visible
 * flag, checked under the object's lock in show and hide, makes repeated calls to either a no-op.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.zalmetix.decatur.log.Log;

import java.util.Vector;

public abstract class BasicOverlay
{
    private WindowManager windowManager;
    private boolean visible;
    /**
     * Registration order is the order in which show() adds views to the window.
     */
    private Vector<View> views = new Vector<View>();

    public BasicOverlay(Context context)
    {
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    }

    private void addViewToWindow(View view, WindowManager.LayoutParams layoutParams)
    {
        windowManager.addView(view, layoutParams);
    }

    private void removeViewFromWindow(View view)
    {
        try
        {
            // Removing a view the window manager does not hold throws IllegalArgumentException. It
            // is logged so hide can go on with the remaining views.
            windowManager.removeView(view);
        }
        catch (IllegalArgumentException e)
        {
            Log.e("BasicOverlay", "View already removed");
        }
    }

    public void addView(View view, WindowManager.LayoutParams layoutParams)
    {
        // The tag holds the params show() reads back, so the view's tag must not be used for
        // anything else.
        view.setTag(layoutParams);
        views.add(view);
    }

    public void hide()
    {
        synchronized (this)
        {
            if (visible)
            {
                for (View view : views)
                    removeViewFromWindow(view);

                visible = false;
            }
        }
    }

    public boolean isShowing()
    {
        // Read without the lock, so a caller racing show or hide may see the previous value.
        return visible;
    }

    public void show()
    {
        synchronized (this)
        {
            if (!visible)
            {
                for (View view : views)
                    addViewToWindow(view, (WindowManager.LayoutParams)view.getTag());

                visible = true;
            }
        }
    }
}
