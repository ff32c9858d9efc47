package app.touch;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.exceptions.CoreViewMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.library.clientviewer.activity.BasicSurfaceViewActivity;

/**
 * Decides from two-finger samples whether the user is panning or zooming, then keeps that mode
 * until resetGesture.
 */
public class ComplexGestureListener implements View.OnTouchListener
{
  private BasicSurfaceViewActivity activity;
  private boolean        panning                = false;
  private boolean        zooming                = false;
  private PinchTracker   pinchTracker           = null;

  private float          scrollThreshold;
  private float          accumulatedGesture     = 0.0F;

  public ComplexGestureListener(BasicSurfaceViewActivity activity)
  {
    this.activity = activity;

    final DisplayMetrics dm = activity.getResources().getDisplayMetrics();
    final float scale = dm.density;
    // Ten density-independent pixels in pixels, for example 20 px at density 2.0.
    scrollThreshold = (scale*10);

    pinchTracker = new PinchTracker();
  }

  private void updateSwipeGesture()
  {
    //we have to have at least two samples before we can give any indication of what is happening
    if (!pinchTracker.hasEnoughSamples())
    {
     return;
    }

    float translate = Math.abs(pinchTracker.getMoveDistance());
    float scale   = Math.abs(pinchTracker.getSpanDelta());

    // Centre movement pushes the total positive and span change pushes it negative. For example,
    // translate 6 and span change 1 per sample adds 5 each time, so at a 20 px threshold a pan
    // starts on the fourth sample.
    accumulatedGesture = accumulatedGesture + translate - scale;

    Log.v("ComplexGestureList", "translate: "+translate+", scale:"+scale+", cumm:"+accumulatedGesture);

    if (accumulatedGesture >= scrollThreshold)
    {
      beginPan();
    }
    else if (accumulatedGesture <= -scrollThreshold)
    {
      beginZoom();
    }
  }

  private void applyZoom()
  {
    try
    {
      // The scale is the ratio of the current span to the previous one, so it is applied step by
      // step. A span going from 200 to 210 gives 1.05.
      activity.getCoreView().setViewScale(pinchTracker.scaleFactor(), pinchTracker.getCenterX(), pinchTracker.getCenterY());
    }
    catch (CoreViewMissingException e)
    {
      Log.e(e);
    }
  }

  private void applyPan()
  {
    int moveAmount = 0;

    try
    {
      // The sign of the negated result picks the indicator: positive shows the previous monitor,
      // negative shows the next.
      moveAmount += - activity.getCoreView().moveViewByXDelta(pinchTracker.getDeltaX());

      if (activity.getCoreView().getMonitorCount() > 1)
      {
        // Panning back the other way stops an indicator that is already running.
        if (activity.getPreviousIndicator().isAnimating() && pinchTracker.getDeltaX() < 0)
        {
          activity.getPreviousIndicator().stopAnimation();
        }
        else if (activity.getNextIndicator().isAnimating() && pinchTracker.getDeltaX() > 0)
        {
          activity.getNextIndicator().stopAnimation();
        }

        if (moveAmount > 0)
        {
          if (!activity.getPreviousIndicator().isAnimating())
          {
            Log.d("ComplexGestureList", "startAnimation");
            // Monitor numbers are shown 1-based.
            activity.getPreviousIndicator().setDisplayNumber(activity.getPreviousMonitor()+1);
            activity.getPreviousIndicator().startAnimation();
          }
        }
        else if (moveAmount < 0)
        {
          if (!activity.getNextIndicator().isAnimating())
          {
            Log.d("ComplexGestureList", "startAnimation");
            activity.getNextIndicator().setDisplayNumber(activity.getNextMonitor()+1);
            activity.getNextIndicator().startAnimation();
          }
        }
      }

      activity.getCoreView().moveViewByYDelta(-pinchTracker.getDeltaY());
    }
    catch (CoreViewMissingException e)
    {
      Log.e(e);
    }
  }

  private void beginZoom()
  {
    zooming = true;
    activity.setLeftHintVisible(true);
    activity.setRightHintVisible(false);
  }

  private void beginPan()
  {
    panning = true;
    activity.setLeftHintVisible(false);
    activity.setRightHintVisible(true);
  }

  public void resetGesture(MotionEvent motionEvent)
  {
    // A new tracker makes the next gesture start again from zero samples, even when this one was
    // never decided. Only a decided gesture has hints and the view to reset.
    pinchTracker = new PinchTracker();
    accumulatedGesture = 0.0F;
    if (panning || zooming)
    {
      panning = false;
      zooming = false;
      activity.getPreviousIndicator().stopAnimation();
      activity.getNextIndicator().stopAnimation();
      activity.setLeftHintVisible(false);
      activity.setRightHintVisible(false);

      try
      {
        activity.getCoreView().resizeView();
      }
      catch (Exception e)
      {
        Log.e(e);
      }
    }
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    pinchTracker.update(event);

    try
    {
      if (zooming) //once we're scaling we continue to scale until the fingers are lifted
      {
        applyZoom();
      }
      else if (panning)
      {
        applyPan();
      }
      else
      {
        updateSwipeGesture();
      }
    }
    catch (CoreMissingException cme)
    {
      Log.e(cme);
    }

    return true;
  }

  /**
   * Tracks the midpoint and span of the first two pointers, keeping the current and previous
   * samples.
   */
  private class PinchTracker
  {
    private float curCenterX = 0.0F;
    private float prevCenterX = 0.0F;
    private float curCenterY = 0.0F;
    private float prevCenterY = 0.0F;

    private float prevSpan = 0.0F;
    private float curSpan = 0.0F;

    private int sampleCount = 0;

    public PinchTracker()
    {
    }

    public float scaleFactor()
    {
      // A previous span of zero gives Infinity or NaN.
      return curSpan/prevSpan;
    }

    public float getCenterX()
    {
      return curCenterX;
    }

    public float getCenterY()
    {
      return curCenterY;
    }

    public float getSpanDelta()
    {
      return curSpan - prevSpan;
    }

    public float getMoveDistance()
    {
      return (float)Math.sqrt(Math.pow(getDeltaX(), 2)+Math.pow(getDeltaY(), 2));
    }

    public float getDeltaX()
    {
      return curCenterX - prevCenterX;
    }

    public float getDeltaY()
    {
      return curCenterY - prevCenterY;
    }

    public boolean hasEnoughSamples()
    {
      return sampleCount>=2;
    }

    public void update(MotionEvent motionEvent)
    {
      sampleCount++;

      prevCenterX = curCenterX;
      prevCenterY = curCenterY;
      prevSpan = curSpan;

      // Reads pointers 0 and 1, so the event needs at least two pointers. Fingers at (100,100) and
      // (300,200) give a centre of (200,150) and a span of about 223.6.
      float minX = Math.min(motionEvent.getX(0), motionEvent.getX(1));
      float maxX = Math.max(motionEvent.getX(0), motionEvent.getX(1));
      float distanceFingersX = maxX-minX;
      curCenterX = minX+(distanceFingersX/2);

      float minY = Math.min(motionEvent.getY(0), motionEvent.getY(1));
      float maxY = Math.max(motionEvent.getY(0), motionEvent.getY(1));
      float distanceFingersY = maxY-minY;
      curCenterY = minY+(distanceFingersY/2);
      curSpan = (float)Math.sqrt((distanceFingersX*distanceFingersX)+(distanceFingersY*distanceFingersY));
    }
  }
}
