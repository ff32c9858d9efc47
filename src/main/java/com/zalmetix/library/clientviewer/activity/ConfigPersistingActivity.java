/*
 * Keeps each session's view settings across pauses in a static map keyed by session token.
 * `onPause` takes a snapshot of the view mode, control mode, colour depth and selected monitor
 * from the core view. `onViewStarted` applies the snapshot again once a core view for the same
 * token has started. Because the map is static, settings carry over to a new activity instance
 * within the same process.
 */
package com.zalmetix.library.clientviewer.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.viewer.AbstractSurfaceView;
import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.library.clientviewer.view.CoreSurfaceView;

import java.util.HashMap;

@SuppressLint("Registered")
public abstract class ConfigPersistingActivity extends AbstractSurfaceView {
  private static HashMap<Integer, Bundle> savedConfigs = new HashMap<>();

  private void restoreViewSettings() {
    // No entry for this token means nothing was saved, and the core view keeps its defaults.
    Bundle savedConfig = savedConfigs.get(session.getToken());

    if(savedConfig == null){
      return;
    }

    // -1 marks a missing key, so each setting is applied only if it was stored. An exception stops
    // the remaining settings and is only logged.
    int viewMode = savedConfig.getInt("viewMode", -1);
    int controlMode = savedConfig.getInt("controlMode", -1);
    int colorMode = savedConfig.getInt("colorMode", -1);
    int selectedMonitor = savedConfig.getInt("selectedMonitor", -1);

    try {
      if (viewMode != -1) {
        coreView.setViewMode(viewMode);
      }

      if (controlMode != -1) {
        coreView.setControlMode(controlMode);
      }

      if (colorMode != -1) {
        coreView.setColorDepth(colorMode);
      }

      if (selectedMonitor != -1) {
        coreView.setSelectedMonitor(selectedMonitor);
      }
    } catch(Exception e) {
      Log.e("SurfaceViewActivity", "Exception occured setting Temp Configuration");
    }
  }

  @Override
  protected void onViewStarted(CoreSurfaceView surfaceView) {
    super.onViewStarted(surfaceView);
    restoreViewSettings();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Nothing is saved once the core view is gone, for example after `cleanUpCore`.
    if(coreView == null) {
      return;
    }

    try {
      Bundle saveBundle = new Bundle();

      saveBundle.putInt("viewMode", coreView.getViewMode());
      saveBundle.putInt("controlMode", coreView.getControlMode());
      saveBundle.putInt("colorMode", coreView.getColorDepth());
      saveBundle.putInt("selectedMonitor", coreView.getSelectedMonitor());

      savedConfigs.put(session.getToken(), saveBundle);
    }catch(NullPointerException npe) {
      Log.w("ClientRemoveViewActivity", "Exception interacting with Core onPause(): " + Log.getStackTrace(npe));
    } catch (CoreMissingException e) {
      Log.e(e);
    }
  }
}
