package app.touch;

import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.exceptions.CoreViewMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.CoreView;
import com.zalmetix.decatur.object.HciDevice;

import app.viewer.AbstractSurfaceView;

/**
 * Turns one-finger touches and GestureDetector callbacks into mouse actions on the host's mouse
 * device.
 */
class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener
{
  private MotionEvent  pendingLongPress = null;
  private AbstractSurfaceView host       = null;
  private int          tapRadius;

  public SimpleGestureListener(AbstractSurfaceView host)
  {
    this.host = host;
    // 150 dp in pixels, used as the indicator radius; 300 px at density 2.0.
    tapRadius = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, host.getResources().getDisplayMetrics());
  }

  private void dismissOverlay()
  {
    if (host.getLongPressIndicator().getVisibility() == View.VISIBLE)
    {
      host.getLongPressIndicator().cancelIndicator();
    }
  }

  private boolean isDown(MotionEvent motionEvent)
  {
    return motionEvent.getAction() == MotionEvent.ACTION_DOWN;
  }

  private boolean isUp(MotionEvent motionEvent)
  {
    // Cancel and outside count as release so a held button is let go. getAction is compared
    // unmasked, so pointer down and up events fall through to onMove.
    return motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL ||motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE;
  }

  public float eventX(MotionEvent event)
  {
    return event.getX();
  }

  public float eventY(MotionEvent event)
  {
    return event.getY();
  }

  public void onMove(MotionEvent event)
  {
    if (pendingLongPress != null)
    {
      host.getLongPressIndicator().setTouchArea(eventX(event), eventY(event), 2 * tapRadius);
      host.getLongPressIndicator().invalidate();

      host.getMouseDevice().sendMouseMove((int)eventX(event),(int)eventY(event));
    }
    host.getMouseDevice().sendMouseMove((int)eventX(event),(int)eventY(event));
  }

  public void onRelease(MotionEvent event)
  {
    if (pendingLongPress != null) //release the button that was pressed on long press
    {
      // MOUSE_UP releases the button that onLongPress pressed with MOUSE_LEFT.
      host.getMouseDevice().sendMouseEvent(eventX(event),eventY(event), HciDevice.MOUSE_UP);
      pendingLongPress = null;
    }

    dismissOverlay();
  }

  public void onRightClick()
  {
    host.getMouseDevice().sendRightClick();
    // Once cleared, the later release sends no button-up event.
    pendingLongPress = null;
  }

  public boolean isLongPressPending()
  {
    // This also hides the overlay as a side effect, and it runs on every two-finger event.
    dismissOverlay();

    return pendingLongPress != null;
  }

  @Override
  public boolean onDoubleTap(MotionEvent event)
  {
    try
    {
      host.getMouseDevice().sendMouseMove((int)eventX(event),(int)eventY(event));
      // Two left clicks at the moved position make the double click.
      host.getMouseDevice().sendLeftClick();
      host.getMouseDevice().sendLeftClick();
    }
    catch (CoreMissingException cme)
    {
      Log.e("SimpleGestureListener", "Exception on single tap - finishing", cme);
      host.finish();
    }

    return super.onDoubleTap(event);
  }

  @Override
  public void onLongPress(MotionEvent event)
  {
    Log.d("SimpleGestureListener", "onLongPress");
    pendingLongPress = event;

    try
    {
      // The button stays held until onRelease, so finger moves in between drag.
      host.getMouseDevice().sendMouseEvent(eventX(event), eventY(event), HciDevice.MOUSE_LEFT);
    }
    catch (CoreMissingException cme)
    {
      Log.e("SimpleGestureListener", "Exception on single tap - finishing", cme);
      host.finish();
    }
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    dismissOverlay();

    return true;
  }

  @Override
  public void onShowPress(MotionEvent event)
  {
    try
    {
      // Watch mode skips the press indicator.
      if (host.getCoreView().getControlMode() != CoreView.CONTROL_MODE_WATCH)
      {
        host.getLongPressIndicator().setTouchArea(eventX(event), eventY(event), 2 * tapRadius);
        // The countdown uses the system long-press timeout so that it ends when onLongPress fires.
        host.getLongPressIndicator().startSweep(ViewConfiguration.getLongPressTimeout());
      }
    }
    catch (CoreViewMissingException | CoreMissingException e)
    {
      Log.e(e);
    }
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent event)
  {
    try
    {
      host.getMouseDevice().sendMouseMove((int)eventX(event),(int)eventY(event));
      host.getMouseDevice().sendLeftClick();
    }
    catch (CoreMissingException cme)
    {
      Log.e("SimpleGestureListener", "Exception on single tap - finishing", cme);
      host.finish();
    }

    return true;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    try
    {
      if (isUp(event))
      {
        onRelease(event);
      }
      else if (isDown(event))
      {
        // onDown is the inherited gesture callback.
        onDown(event);
      }
      else
      {
        onMove(event);
      }
    }
    catch (CoreMissingException cme)
    {
      Log.e("SimpleGestureListener", "Exception on single tap - finishing Activity", cme);
      host.finish();
    }

    return true;
  }
}
