/*
 * Splash screen that waits for the native service to start and for a one-second delay, then
 * decides which screen comes next. Two flags, serviceReady and delayElapsed, are set by the
 * service start callback and by a sleeper thread while holding the activity's monitor.
 * proceedIfReady posts launchNextScreen to the main handler once both are true, and onResume calls
 * it again after a pause. launchNextScreen shows a dialog while transport is active, applies
 * pending app restrictions and restarts the service, or opens the overlay permission, start or
 * shutdown screen.
 */
package com.zalmetix.school.student.activity;

import app.util.PermissionUtils;

import app.connected.ShutdownFragment;

import app.group.ForegroundFragment;

import app.notification.ActivityStartHelper;

import app.service.NativeWrappingService;

import app.activity.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.library.common.activity.DialogActivity;
import com.zalmetix.library.common.activity.OverlayPermissionsActivity;
import com.zalmetix.library.common.activity.SinglePaneActivity;
import com.zalmetix.school.student.app.StudentApp;
import com.zalmetix.school.student.service.NativeService;

import app.layout.Layout;

public class SplashActivity extends BaseActivity {

  /**
   * Created in onCreate on the main thread, so posted work runs there; it stays null when onCreate
   * closes a duplicate launcher start, and onResume then returns because the activity is
   * finishing.
   */
  protected Handler handler;
  /**
   * When set from the callback or sleeper thread, both flags are changed while holding the
   * activity's monitor.
   */
  private boolean delayElapsed = false;
  private boolean serviceReady = false;

  private static void logServiceStopped() {
    Log.w("SplashActivity", "native service stopped - stopping the app");
  }

  private void continueAfterSplash() {
    launchNextScreen();
  }

  // Continues only once the service has started and the splash delay has passed.
  private void proceedIfReady() {
    synchronized (SplashActivity.this) {
      if (serviceReady && delayElapsed) {
        // Posting moves the work to the main thread, because callers may run on other threads;
        // this can happen more than once, and after finish the isFinishing check ends later runs.
        handler.post(SplashActivity.this::continueAfterSplash);
      }
    }
  }

  protected void launchNextScreen() {
    if (isFinishing()) {
      return;
    }
    if (NativeService.getInstance() == null) {
      Log.e("SplashActivity", "No Service - finishing");
      finish();
      return;
    }
    try {
      // While transport is active the splash stays open and, unless the foreground fragment
      // already shows, opens a dialog whose result (request code 0) stops the service in
      // onActivityResult.
      if (NativeService.getInstance().isTransportActive()) {
        Log.e("SplashActivity", "native service - transport aborted");
        if(!ForegroundFragment.isForeground) {
          Intent dialog = new Intent(NativeService.getInstance(), DialogActivity.class);
          dialog.setAction(ForegroundFragment.class.getCanonicalName());
          startActivityForResult(dialog, 0);
        }
        return;
      }
    } catch (CoreMissingException e) {
      Log.e(e);
      finish();
      return;
    }
    // Restrictions that arrived before the service existed are applied here once, clearing the
    // flag first; the restarted service opens the next screen.
    if (((StudentApp) getApplication()).isRestrictionsPending()) {
      Log.e("SplashActivity", "apply app restrictions");
      ((StudentApp) getApplication()).setRestrictionsPending(false);
      NativeService.getInstance().applyAppRestrictions();
      NativeService.getInstance().stopAndRestartAfterAppRestrictions();
      finish();
    } else {
      try {
        // The overlay permission screen is started without waiting for it; the code still goes on
        // to open the next screen and finish.
        if (!Settings.canDrawOverlays(this)) {
          startActivity(OverlayPermissionsActivity.createIntent(this));
        }
        // Without notification permission, the shutdown screen opens instead of the start screen.
        if(PermissionUtils.hasNotificationPermission(this)) {
          ActivityStartHelper.openStartScreen(this);
        } else {
          Intent intent = new Intent(this, SinglePaneActivity.class);
          intent.setAction(ShutdownFragment.class.getCanonicalName());
          startActivity(intent);
        }
        finish();
      } catch (CoreMissingException e) {
        Log.e(e);
        finish();
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 0 is the request code of the dialog from launchNextScreen; any result from it, including
    // cancel, stops the native service and closes the splash.
    if (requestCode == 0) {
      NativeWrappingService.stopNativeService(SplashActivity::logServiceStopped);
      finish();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(Layout.activity_splash);

    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    
    // When the launcher starts the app while its task already exists, this extra splash closes at
    // once.
    if (!isTaskRoot()
            && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
            && getIntent().getAction() != null
            && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
      finish();
      return;
    }
    started = true;
    handler = new Handler();
    
    // If the service already runs, both conditions count as met at once and onResume performs the
    // launch.
    if (NativeWrappingService.isRunning() == false) {
      NativeWrappingService.start(getApplicationContext(), new NativeWrappingService.StartCallback() {
        @Override
        public void onStarted() {
          synchronized (SplashActivity.this) {
            serviceReady = true;
            proceedIfReady();
          }
        }
      }, NativeService.class);
      // The sleeper thread sets the minimum splash time; if it is interrupted it still sets the
      // flag, so the wait can end early.
      new Thread() {
        @Override
        public void run() {
          try {
            Thread.sleep(1000);
          } catch (InterruptedException e) {
            Log.e(e);
          }
          synchronized (SplashActivity.this) {
            delayElapsed = true;
            proceedIfReady();
          }
        }
      }.start();
    } else {
      delayElapsed = true;
      serviceReady = true;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (isFinishing())
      return;
    proceedIfReady();
  }
}
