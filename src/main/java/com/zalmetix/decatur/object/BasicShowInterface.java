/*
 * Handles the viewer activity's session callbacks. Pausing locks the screen and, while the
 * activity stays paused, keeps trying to start a show; resuming hides the overlay after a short
 * delay. Finishing clears the static callbacks and destroys the held core view. Shows are launched
 * through the NativeService instance.
 */
package com.zalmetix.decatur.object;

import bundle.ShowBundles;

import app.res.resources.StringRes;

import android.content.Intent;
import android.os.Bundle;

import app.util.BundleUtils;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.library.clientviewer.activity.BasicSurfaceViewActivity;
import com.zalmetix.library.clientviewer.activity.ShowSurfaceViewActivity;
import com.zalmetix.school.student.service.NativeService;

public class BasicShowInterface implements BasicSurfaceViewActivity.ViewSessionCallbacks {

  private CoreView mCoreView;
  
  @Override
  public void onPause(final int coreToken) { 
    Log.d("BasicShowInterface", "onPause() - locking");
    if (!NativeService.getInstance().isScreenLocked())
    {
      NativeService.getInstance().requestLockScreen(true);
      
      //Periodic attempt to start a show
      new Thread() {
          // This flag is set only inside the polling loop, once no activity is current or the
          // current one is no longer paused; nothing outside the thread stops it.
          private volatile boolean stopRequested;
          @Override
          public void run() {
            // If the sleep is interrupted, the exception is ignored and the check runs early. If
            // no paused activity is current after the wait, the overlay is hidden and no polling
            // starts.
            try { Thread.sleep(9000); } catch (Exception e) {};
            BasicSurfaceViewActivity activity = BasicSurfaceViewActivity.currentActivity;
            if ((activity != null) && (activity.isPaused())) {
              while (!stopRequested) {
                BasicSurfaceViewActivity current = BasicSurfaceViewActivity.currentActivity;
                if ((current != null) && (current.isPaused())) {
                  // Each pass re-reads the static current activity, so a show is retried every 5 s
                  // for as long as it stays paused.
                  startShow(coreToken);
                } else {
                  stopRequested = true;
                }
                try { Thread.sleep(5000); } catch (Exception e) {};
              }
            } else {
              NativeService.getInstance().hideOverlayAsync();
            }
          }
      }.start();
    }
  }
  
  @Override
  public void onResume() {
    Log.d("BasicShowInterface", "onResume() - unlocking");
    new Thread() {
        @Override
        public void run() {
          try {
            // The overlay hide sits in the finally block, so it still runs if the 500 ms sleep is
            // interrupted.
            Thread.sleep(500);
          } catch (Exception e) {
            
          } finally {
            NativeService.getInstance().hideOverlayAsync();            
          }
        }
    }.start();
  }

  public void startShow(int sessionToken) { 
    System.gc();
    Bundle b = ShowBundles.createBundle(sessionToken);
    BundleUtils.putIntValue(b, 0);    
    Intent intent = new Intent(NativeService.getInstance(), ShowSurfaceViewActivity.class);
    // The bundle carries the session token, and the activity is started in a new task from the
    // NativeService instance.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtras(b);
    NativeService.getInstance().startActivity(intent);
  }  
  
  @Override
  public void onError() {
    NativeService.getInstance().showToastResourceAsync(StringRes.ERROR_TEXT);
    // The show-end notice is sent only when an active session exists.
    if ((NativeService.getActiveSession() != null)) {
      NativeService.getActiveSession().onNotificationShowEnd();
    }
  }

  @Override
  public void onClientDisconnected() {
    //Not used
  }

  @Override
  public void onFinished() {
    // Clears the show interface, so the next show can start, and destroys the core view.
    BasicSurfaceViewActivity.sessionCallbacks = null;
    clearCoreView();
    System.gc();
  }

  public CoreView getCoreView() {
    return mCoreView;
  }

  @Override
  public CoreInterfaceable getCoreMod() {
    return NativeService.getInstance();
  }

  public void clearCoreView() {
    // The view is destroyed and then dropped, so a second call does nothing.
    if (mCoreView != null) {
      mCoreView.destroy();
      mCoreView = null;
    }   
  }


  
  @Override
  public void setCoreView(CoreView coreView) {
    // This replaces the reference without destroying an earlier view; only clearCoreView destroys
    // one.
    mCoreView = coreView;
  }

  
}
