/*
 * Infers the soft keyboard from changes in the surface height reported to
 * `onKeyboardOffsetChanged`. It notifies registered `KeyboardListener`s and shows or hides a
 * function-key bar. Each report is compared with the previous height on the UI thread; changes no
 * larger than `minOffset`, a quarter of the display height, are ignored. A growing surface hides
 * the bar, and a shrink at least as large as the first recorded one shows it. An orientation
 * change resets the baseline, the peak and the threshold, and closes the keyboard.
 */
package com.zalmetix.library.clientviewer.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import checks.CallbackCheck;
import keyboardres.KeyboardIds;
import app.util.ActivityUtils;
import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.CoreView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract public class KeyboardAwareActivity extends ConfigPersistingActivity {
  private boolean barShowing = false;
  private int lastOrientation;
  private int minOffset;
  private View keyboardBar;

  /**
   * Raw list; entries are cast to `KeyboardListener` on dispatch, and null entries are skipped.
   */
  public List listeners = Collections.synchronizedList(new ArrayList<KeyboardListener>());

  /**
   * The first shrink above the threshold since the last reset. Later shrinks notify only when at
   * least this large; the value returns to 0 on an orientation change.
   */
  private int peakOffset = 0;
  /**
   * The last reported surface height; 0 means no baseline has been recorded yet.
   */
  public int surfaceHeight = 0;

  public interface KeyboardListener {
    void onHeightIncreased(int increaseBounds);
    void onHeightDecreased(int decreaseBounds);
  }

  static void increaseOffset(KeyboardAwareActivity keyboardAwareActivity, int increaseBounds) {
    keyboardAwareActivity.dispatchIncrease(increaseBounds);
  }

  static void decreaseOffset(KeyboardAwareActivity keyboardAwareActivity, int decreaseBounds) {
    keyboardAwareActivity.dispatchDecrease(decreaseBounds);
  }

  private void hideKeyboardBar() {
    keyboardBar.setVisibility(View.GONE);
  }

  /**
   * Example: with `minOffset` 400, an increase of 600 notifies listeners and hides the bar, while
   * an increase of 300 is ignored.
   */
  private void dispatchIncrease(int increaseBounds) {
    if(increaseBounds <= minOffset) {
      return;
    }

    for(Object item : listeners) {
      if(item != null) {
        ((KeyboardListener) item).onHeightIncreased(increaseBounds);
      }
    }
    if(barShowing) {
      hideKeyboardBar();
      barShowing = false;
    }
  }

  /**
   * Example: with `minOffset` 400, a first shrink of 600 sets `peakOffset` to 600 and shows the
   * bar. A later shrink of 500 is ignored, and one of 700 notifies.
   */
  private void dispatchDecrease(int shrinkBounds) {
    if(shrinkBounds <= minOffset) {
      return;
    }

    if(peakOffset == 0) {
      peakOffset = shrinkBounds;
    }

    if(shrinkBounds >= peakOffset) {
      for (Object item : listeners) {
        if(item != null) {
          ((KeyboardListener) item).onHeightDecreased(shrinkBounds);
        }
      }

      barShowing = true;
      showKeyboardBar();
    }
  }

  private void showKeyboardBar() {
    try {
      // The bar appears only when control mode is not CONTROL_MODE_WATCH and the session
      // supports function keys.
      if (coreView != null && coreView.getControlMode() != CoreView.CONTROL_MODE_WATCH && session != null && session.canDoFunctionKeys()) {
        keyboardBar.setVisibility(View.VISIBLE);
      }
    } catch (CoreMissingException e) {
      Log.e(e);
    }
  }

  public void addListener(KeyboardListener keyboardListener) {
    listeners.add(keyboardListener);
  }

  public void closeKeyboard() {
    ActivityUtils.hideKeyboard(this);
  }

  public boolean isBarShowing() {
    return barShowing;
  }

  @Override
  public void onKeyboardOffsetChanged(final int width, final int height) {

    try{
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // The first report after a reset only records the baseline. Example: surfaceHeight 300,
          // height 900 gives an increase of 600.
          int difference = height - surfaceHeight;
          // An increase is passed as a positive value, and a decrease as its absolute value.
          if (surfaceHeight != 0) {
            if (difference > 0) {
              KeyboardAwareActivity.increaseOffset(KeyboardAwareActivity.this, difference);
            } else if(difference < 0) {
              KeyboardAwareActivity.decreaseOffset(KeyboardAwareActivity.this, Math.abs(difference));
            }
          }
          surfaceHeight = height;

          // The callbacks check runs after every height report, once the baseline has been
          // updated.
          if(sessionCallbacks != null) {
            CallbackCheck.check(sessionCallbacks);
          }
        }
      });
    }catch(NullPointerException npe){

    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Only a real orientation change resets state; `minOffset` is recomputed from the display
    // height in the new orientation.
    if(lastOrientation != newConfig.orientation) {
      lastOrientation = newConfig.orientation;

      Log.e("SurfaceView", "Closing keyboard and resetting values");
      peakOffset = 0;
      surfaceHeight = 0;
      minOffset = ActivityUtils.getDisplaySize(this).y / 4;
      closeKeyboard();
      hideKeyboardBar();
      barShowing = false;
    }

    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Runs after the parent has saved the session's view settings.
    closeKeyboard();
  }

  public void removeListener(KeyboardListener keyboardListener) {
    listeners.remove(keyboardListener);
  }

  public void showKeyboard() {
    try {
      ActivityUtils.toggleKeyboard(KeyboardAwareActivity.this);
      // A `NullPointerException` here is logged instead of propagated.
      textInput.requestFocus();
    } catch(NullPointerException e) {
      Log.e(e);
    }
  }

  @Override
  protected void setUpActivity(Bundle savedInstanceState) {
    super.setUpActivity(savedInstanceState);

    try {
      // always ends in the NullPointerException handled below, which sets up the views
      CallbackCheck.check(sessionCallbacks);
      throw null;
    }catch(NullPointerException npe){
      Log.e(npe);
      // This runs even when the parent setup finished early, so the bar view and the threshold are
      // always initialised.
      keyboardBar = findViewById(KeyboardIds.keyboard_bar);
      lastOrientation = getResources().getConfiguration().orientation;
      minOffset = ActivityUtils.getDisplaySize(this).y / 4;
    }
  }
}
