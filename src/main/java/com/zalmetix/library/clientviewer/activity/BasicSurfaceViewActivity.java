/*
 * Shows a remote session on a `CoreSurfaceView` and routes touch, monitor switching and lifecycle
 * events between the activity and a core view. `onCreate` calls `setUpActivity`, which needs the
 * static `sessionCallbacks` to be set beforehand, builds the `Session` from the intent's token and
 * waits for the surface to be created. Only then does `initialiseCore` construct the `CoreView`
 * and move it to the start state. The core view and the current activity are static fields, shared
 * by every instance. Pause and resume detach and attach the disconnect listener, and both `finish`
 * and `onDestroy` run the null-guarded `cleanUpCore`.
 */
package com.zalmetix.library.clientviewer.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.touch.ComplexGestureListener;
import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.exceptions.CoreViewMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.CoreView;
import com.zalmetix.decatur.object.Session;
import com.zalmetix.library.clientviewer.view.CoreSurfaceView;
import com.zalmetix.library.ontouchfeedback.view.CountUpIndicator;

import base.CurrentActivityHolder;
import extras.SessionExtras;
import surfaceres.SurfaceIds;
import surfaceres.SurfaceLayouts;
import app.util.BundleUtils;

@SuppressLint("Registered")
public abstract class BasicSurfaceViewActivity extends CurrentActivityHolder implements View.OnTouchListener {
  /**
   * Set in `setUpActivity` once the callbacks check passes, and cleared in `finish`.
   */
  public static BasicSurfaceViewActivity currentActivity;
  /**
   * Null before the surface is created and again after `cleanUpCore`.
   */
  protected static CoreView coreView;

  /**
   * Must be assigned by the host before the activity is created; otherwise `setUpActivity` logs an
   * error and finishes immediately.
   */
  public static ViewSessionCallbacks sessionCallbacks;

  protected CoreSurfaceView surfaceView;
  protected Session session;
  protected ProgressBar loadingBar;
  protected ImageView leftHint;
  protected ImageView rightHint;

  protected CountUpIndicator previousIndicator;
  protected CountUpIndicator nextIndicator;

  /**
   * Attached only while resumed with a connected session; a disconnect notifies the host and
   * closes the screen.
   */
  private Session.ConnectStatusListenable disconnectListener = new Session.ConnectStatusListenable() {
    @Override
    public void onDisconnected(Session session, int reason) {
      if(sessionCallbacks != null) {
        sessionCallbacks.onClientDisconnected();
      }

      finish();
    }
  };

  protected Handler handler;
  private ComplexGestureListener touchHandler;

  /**
   * Starts true because the activity is not resumed until `onResume` runs.
   */
  private boolean paused = true;

  /**
   * Inflated by `setUpActivity`; a subclass can assign another layout before that runs.
   */
  protected int layoutResId = SurfaceLayouts.surface_main_layout;

  public BasicSurfaceViewActivity() {
  }

  private void initialiseCore() {
    Log.d("BasicSurfaceViewAct", "initialiseCore()");
    // Listeners are attached before moveToState(LIFECYCLE_START_VIEW), so they are already in
    // place when the core view changes state.
    coreView = new CoreView(sessionCallbacks.getCoreMod(), surfaceView.getGlHandler(), session.getToken(), isControlEnabled());
    coreView.addViewListener(surfaceView.getViewListener());
    coreView.setLifecycleListener(new CoreView.CoreViewLifecycleListener() {
      @Override
      public void startView() {
        onViewStarted(surfaceView);
        // The size is passed after `onViewStarted`, so the core view has the surface dimensions
        // before the first render is requested.
        coreView.setWidthHeight(surfaceView.getWidth(), surfaceView.getHeight());
        surfaceView.requestRender();
      }
    });

    surfaceView.setCoreView(coreView);
    coreView.moveToState(CoreView.LIFECYCLE_START_VIEW);

    if(sessionCallbacks != null) {
      sessionCallbacks.setCoreView(coreView);
    }
  }

  public boolean isPaused() {
    return paused;
  }

  /**
   * Posts to the handler created in `setUpActivity`, so this can be called from any thread, but
   * only after setup.
   */
  public void setLeftHintVisible(final boolean visible) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        leftHint.setVisibility(visible ? View.VISIBLE : View.GONE);
      }
    });
  }

  protected boolean isControlEnabled() {
    return true;
  }

  /**
   * Shows the loading bar and hides it again 1.5 seconds later from a background thread. The
   * monitor switch itself is requested right away, on the calling thread.
   */
  public void selectMonitor(int index) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        loadingBar.setVisibility(View.VISIBLE);
      }
    });

    new Thread() {
      @Override
      public void run() {
        try {
          Thread.sleep(1500);
          handler.post(new Runnable() {
            @Override
            public void run() {
              loadingBar.setVisibility(View.GONE);
            }
          });
        } catch(Exception ignored) {}
      }
    }.start();

    coreView.setSelectedMonitor(index);
  }

  /**
   * Touch is detached first, then the thread waits 500 ms after the state change before dropping
   * the reference; an interrupt only cuts the wait short.
   */
  protected void cleanUpCore() {
    if (coreView != null) {
      Log.d("BasicSurfaceViewAct", "Cleaning Up...");

      // Touch input is detached before the core view is moved to LIFECYCLE_UNREGISTER_THREAD.
      surfaceView.setOnTouchListener(null);
      coreView.moveToState(CoreView.LIFECYCLE_UNREGISTER_THREAD);
      try {
        Thread.sleep(500);
      } catch(InterruptedException e) {
      }
      coreView = null;
    } else {
      Log.d("BasicSurfaceViewAct", "CoreView is null - Can't clean up!");
    }
  }

  /**
   * Throws instead of returning null, so callers must handle the core view being absent.
   */
  public CoreView getCoreView() throws CoreViewMissingException {
    if(coreView == null) {
      throw new CoreViewMissingException();
    }

    return coreView;
  }

  public CountUpIndicator getPreviousIndicator() {
    return previousIndicator;
  }

  public CountUpIndicator getNextIndicator() {
    return nextIndicator;
  }

  /**
   * Wraps to the first monitor. Example: with 3 monitors and monitor 2 selected, 3 >= 3 gives 0.
   */
  public int getNextMonitor() {
    int nextMonitor = coreView.getSelectedMonitor() + 1;

    return nextMonitor >= coreView.getMonitorCount() ? 0 : nextMonitor;
  }

  /**
   * Wraps to the last monitor. Example: with 3 monitors and monitor 0 selected, -1 becomes 3 - 1 =
   * 2.
   */
  public int getPreviousMonitor() {
    int previousMonitor = coreView.getSelectedMonitor() - 1;

    return previousMonitor < 0 ? coreView.getMonitorCount() - 1 : previousMonitor;
  }

  /**
   * Static entry point used by the surface-created listener registered in `setUpActivity`.
   */
  static void initCoreForSurface(BasicSurfaceViewActivity activity) {
    activity.initialiseCore();
  }

  /**
   * Touch input starts only once the core view has started; an override should call super to keep
   * it.
   */
  protected void onViewStarted(CoreSurfaceView surfaceView) {
    surfaceView.setOnTouchListener(this);
  }

  protected void setUpActivity(Bundle savedInstanceState) {
    setContentView(layoutResId);

    // Without callbacks there is no core module to build the session from, so the screen closes
    // before any view is looked up.
    if(sessionCallbacks == null) {
      Log.e("BasicSurfaceViewAct","No interface has been attached to this view session");

      finish();
      return;
    }

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    currentActivity = this;

    findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

    handler = new Handler();

    loadingBar = findViewById(SurfaceIds.loading_bar);

    leftHint = findViewById(SurfaceIds.left_hint);
    rightHint = findViewById(SurfaceIds.right_hint);

    surfaceView = findViewById(SurfaceIds.main_surface_view);

    previousIndicator = findViewById(SurfaceIds.previous);
    // When the count-up finishes, the previous monitor is selected, and the label then shows
    // `getPreviousMonitor()` + 1, which is 1-based and read from the core view's selection at that
    // moment.
    previousIndicator.setOnFinishListener(new CountUpIndicator.OnFinishListener() {
      @Override
      public void onFinished() {
        try {
          selectMonitor(getPreviousMonitor());
          previousIndicator.setDisplayNumber(getPreviousMonitor() + 1);
        } catch(CoreMissingException e) {
          Log.e(e);
        }
      }
    });

    nextIndicator = findViewById(SurfaceIds.next);
    nextIndicator.setOnFinishListener(new CountUpIndicator.OnFinishListener() {
      @Override
      public void onFinished() {
        try {
          selectMonitor(getNextMonitor());
          nextIndicator.setDisplayNumber(getNextMonitor() + 1);
        } catch(CoreMissingException e) {
          Log.e(e);
        }
      }
    });


    touchHandler = new ComplexGestureListener(this);

    // If the session cannot be created, the activity finishes, but setup still goes on to register
    // the surface listener.
    try {
      session = new Session(sessionCallbacks.getCoreMod(), SessionExtras.getSessionToken(getIntent().getExtras()));
    } catch(Exception e) {
      Log.e(e);
      finish();
    }

    // The listener removes itself after its first call, so a later surface re-creation does not
    // build a second core view.
    surfaceView.setOnSurfaceCreatedListener(new CoreSurfaceView.OnSurfaceCreatedListener() {
      @Override
      public void onSurfaceCreated() {
        initCoreForSurface(BasicSurfaceViewActivity.this);
        surfaceView.setOnSurfaceCreatedListener(null);
      }
    });
  }

  /**
   * Does nothing here; `KeyboardAwareActivity` overrides it to track keyboard height.
   */
  public void onKeyboardOffsetChanged(int width, int height) {
  }

  public void setRightHintVisible(final boolean visible) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        rightHint.setVisibility(visible ? View.VISIBLE : View.GONE);
      }
    });
  }

  @Override
  public void finish() {
    // Cleanup runs before the framework finish, and the host is told only afterwards.
    cleanUpCore();

    currentActivity = null;
    super.finish();

    if(sessionCallbacks != null) {
      sessionCallbacks.onFinished();
    }

  }

  /**
   * Back presses are swallowed, so the screen closes only through `finish`, for example on
   * disconnect.
   */
  @Override
  public void onBackPressed() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setUpActivity(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    cleanUpCore();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
    if(keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
      onBackPressed();
    }

    return super.onKeyDown(keyCode, keyEvent);
  }

  @Override
  protected void onPause() {
    super.onPause();
    paused = true;

    // The disconnect listener is dropped while paused, so a disconnect while in the background
    // does not call `finish` from here.
    if(session != null) {
      session.removeListener(disconnectListener);
    }

    if(sessionCallbacks != null && coreView != null) {
      sessionCallbacks.onPause(coreView.getToken());
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    paused = false;

    // Resuming with no session, or with a disconnected one, closes the screen unless it is already
    // finishing.
    if (session != null &&session.isSessionConnected()) {
      session.addListener(disconnectListener);
    }else if(!isFinishing()) {
      finish();
    }

    if(sessionCallbacks != null) {
      sessionCallbacks.onResume();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    if (coreView != null) {
      // Saves the core view's token into the outgoing state.
      BundleUtils.putIntValue(outState, coreView.getToken());
    }
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // Only two-finger events reach the gesture listener; any other pointer count resets the
    // gesture. Every event is consumed.
    if (motionEvent.getPointerCount() == 2) {
      touchHandler.onTouch(view, motionEvent);
    } else {
      touchHandler.resetGesture(motionEvent);
    }

    return true;
  }

  /**
   * Implemented by the host and assigned to `sessionCallbacks` before this activity starts.
   */
  public interface ViewSessionCallbacks {
    CoreInterfaceable getCoreMod();

    void onError();

    void onResume();

    void onPause(int coreToken);

    void onFinished();

    void setCoreView(CoreView coreView);

    void onClientDisconnected();
  }
}
