package app.touch;

import android.view.MotionEvent;
import android.view.View;

import com.zalmetix.library.clientviewer.view.CursorView;

import app.viewer.AbstractSurfaceView;

//Gestures with added support for a cursor view.
class CursorGestureListener extends SimpleGestureListener
{
  /**
   * The cursor moves relative to the finger, like a touchpad.
   */
  private CursorView cursorView;
  private float      lastX;
  private float      lastY;

  public CursorGestureListener(AbstractSurfaceView host, CursorView cursorView)
  {
    super(host);

    this.cursorView = cursorView;
  }

  @Override
  public float eventX(MotionEvent event)
  {
    // Clicks and presses act at the cursor position, not at the finger.
    return cursorView.getCursorX();
  }

  @Override
  public float eventY(MotionEvent event)
  {
    return cursorView.getCursorY();
  }

  @Override
  public void onMove(MotionEvent event)
  {
    // lastX and lastY still hold the previous event, because onTouch updates them only after
    // super.onTouch returns.
    float deltaX = event.getX()-lastX;
    float deltaY = event.getY()-lastY;

    cursorView.moveCursor(deltaX, deltaY);

    // The move sent here uses the cursor position after it has moved.
    super.onMove(event);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    boolean consumed = super.onTouch(view, event);

    lastX = event.getX();
    lastY = event.getY();

    return consumed;
  }
}
