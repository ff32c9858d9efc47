/*
 * Supplies window layout params for the views a BasicOverlay subclass registers. One kind is a
 * wrap-content or sized overlay window that lets touches outside it pass through; the other is
 * laid out over the whole screen. Both pick TYPE_APPLICATION_OVERLAY on API 26 and later, where
 * apps can no longer use the older phone and system overlay types.
 */
package app.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.ViewGroup;
import android.view.WindowManager;

public abstract class OverlayWindow extends BasicOverlay
{
    public OverlayWindow(Context context)
    {
        super(context);
    }

    protected WindowManager.LayoutParams createDefaultLayoutParams()
    {
        return new OverlayLayoutParams();
    }

    protected WindowManager.LayoutParams createLayoutParams(int width, int height)
    {
        return new OverlayLayoutParams(width, height);
    }

    protected WindowManager.LayoutParams createFullScreenLayoutParams()
    {
        return new FullScreenLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private class OverlayLayoutParams extends WindowManager.LayoutParams
    {
        public OverlayLayoutParams()
        {
            this(WRAP_CONTENT, WRAP_CONTENT);
        }

        public OverlayLayoutParams(int width, int height)
        {
            // FLAG_NOT_TOUCH_MODAL passes touches outside the window to the windows behind it, and
            // FLAG_WATCH_OUTSIDE_TOUCH still reports them to this window as ACTION_OUTSIDE events.
            super(width,
                  height,
                  Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? TYPE_APPLICATION_OVERLAY : TYPE_PHONE,
                  FLAG_DISMISS_KEYGUARD |
                  FLAG_WATCH_OUTSIDE_TOUCH |
                  FLAG_NOT_TOUCH_MODAL,
                  PixelFormat.TRANSPARENT);
        }
    }

    private class FullScreenLayoutParams extends WindowManager.LayoutParams
    {
        public FullScreenLayoutParams(int width, int height)
        {
            // FLAG_LAYOUT_IN_SCREEN sizes the window against the whole screen rather than the area
            // left by system decorations.
            super(width,
                  height,
                  Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? TYPE_APPLICATION_OVERLAY : TYPE_SYSTEM_OVERLAY,
                  FLAG_LAYOUT_IN_SCREEN,
                  PixelFormat.TRANSPARENT);
        }
    }
}
