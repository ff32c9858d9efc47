package app.touch;

import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.library.clientviewer.view.CursorView;

import app.viewer.AbstractSurfaceView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Routes each touch. Mouse-source events go straight to the mouse device, two-finger events go to
 * right click or to pan/zoom, and one-finger events go to the single-touch listener. Every event
 * is consumed.
 */
public class CombinedTouchListener implements View.OnTouchListener
{
  /**
   * Milliseconds after the last two-finger event during which one-finger events are ignored while
   * the cursor is visible.
   */
  private static final int  armWindowTime    = 250;

  private AbstractSurfaceView host              = null;

  private SimpleGestureListener singleTouchListener;

  private ComplexGestureListener complexListener;
  private GestureDetector        gestureDetector;
  private Timer     resetTimer;
  private boolean   rightClickSent = false;
  /**
   * Volatile because the Timer thread clears it.
   */
  private volatile boolean   twoFingerArmed;

  public CombinedTouchListener(AbstractSurfaceView host, CursorView cursor)
  {
    this.host = host;
    // Without a cursor view, touches act at the finger position. With one, they act at the cursor.
    singleTouchListener = cursor == null ? new SimpleGestureListener(this.host) : new CursorGestureListener(this.host, cursor);
    gestureDetector = new GestureDetector(singleTouchListener);
    complexListener = new ComplexGestureListener(this.host);
  }

  private void startResetTimer()
  {
    cancelResetTimer();
    resetTimer = new Timer();

    resetTimer.schedule(new TimerTask(){
      @Override
      public void run()
      {
        CombinedTouchListener.this.twoFingerArmed = false;
      }
    }, armWindowTime);
  }

  private void cancelResetTimer()
  {
    if (resetTimer != null)
    {
      resetTimer.cancel();
      resetTimer = null;
    }
  }

  public boolean handleMouseEvent(MotionEvent motionEvent)
  {
    if (motionEvent.getSource() == InputDevice.SOURCE_MOUSE)
    {
      // we got a mouse event instead

      host.getMouseDevice().sendMouseEvent((int)motionEvent.getX(),(int)motionEvent.getY(), motionEvent.getButtonState());

      return true;
    }

    return false;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    try
    {
      if (handleMouseEvent(event))
      {
        return true;
      }

      int pointerCount = event.getPointerCount();

      // Once a right click is sent, further two-finger events are skipped until a one-finger event
      // clears the flag.
      if (pointerCount == 2 && rightClickSent == false)
      {
        //either pass the two finger event to the right click,
        //or to the complex gesture finger
        if (singleTouchListener.isLongPressPending())
        {
          //if we have a right click gesture then send it
          //and avoid setting up any other gestures
          singleTouchListener.onRightClick();
          rightClickSent = true;
        }
        else
        {
          complexListener.onTouch(view, event);
        }

        //if we have a two finger gesture then flag it
        //even if we didn't pass it to the listener yet
        //so we keep the state for as long as the two finger
        //touch happens.
        if (host.isCursorVisible())
        {
          //if we have a cursor active then the first two finger touch
          //arms us and subsequent two finger touches restart the reset timer
          if (twoFingerArmed == false)
          {
            twoFingerArmed = true;
          }
          else
          {
            cancelResetTimer();
          }
          startResetTimer();
        }
      }
      else if (pointerCount == 1 && (!host.isCursorVisible() || !twoFingerArmed))
      {
        rightClickSent = false;
        singleTouchListener.onTouch(view, event);
      }

      gestureDetector.onTouchEvent(event);

      // Any event without exactly two pointers ends a pan or zoom. resetGesture only drops the
      // samples unless one was active.
      if (pointerCount != 2)
      {
        complexListener.resetGesture(event);
      }
    }
    catch (CoreMissingException e)
    {
      Log.e("CombinedTouchListener", "Exception on single tap - finishing", e);
      host.finish();
    }

    return true;
  }

}
