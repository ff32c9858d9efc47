/*
 * Asks the user for screen-capture permission through MediaProjectionManager and, when it is
 * granted, passes the grant to ScreenCaptureService and starts that service. onCreate opens the
 * system consent dialog only on a fresh start; after recreation it restores the saved code and
 * data instead. onActivityResult stores the grant, hands it over through static fields on the
 * service, and finishes the activity whether or not permission was given.
 */
package com.zalmetix.school.student.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;

import app.activity.CurrentActivityHolder;

import com.zalmetix.decatur.log.Log;
import com.zalmetix.school.student.service.ScreenCaptureService;

public class ScreenCaptureActivity extends CurrentActivityHolder {

  private int resultCode;
  private Intent resultData;

  /**
   * FLAG_ACTIVITY_NEW_TASK lets callers holding a non-activity context, such as a service or
   * receiver, start this screen.
   */
  public static Intent createIntent(Context context) {
    Intent i = new Intent();
    i.setClass(context, ScreenCaptureActivity.class);
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return i;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
    // Restoring instead of asking again keeps a recreation, for example after rotation, from
    // opening a second consent dialog.
    if (savedInstanceState != null) {
      resultCode = savedInstanceState.getInt("result_code");
      resultData = savedInstanceState.getParcelable("result_data");
    } else {
      // Request code 100 is matched in onActivityResult; results for other codes are only passed
      // to super.
      startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 100);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // State is saved only after a grant, so a restored instance without a grant keeps resultData
    // null.
    if (resultData != null) {
      outState.putInt("result_code", resultCode);
      outState.putParcelable("result_data", resultData);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 100) {
      if (resultCode == Activity.RESULT_OK) {
        this.resultCode = resultCode;
        this.resultData = data;
        startCaptureService(resultCode, data);
      } else {
        Log.w("ScreenCaptureActivity", "User cancelled screen capture.");
      }
    }
    // This runs for every request code and result, so the activity closes after any answer,
    // granted or not.
    finish();
  }

  // Hands the projection permission result to the capture service before starting it.
  protected void startCaptureService(int resultCode, Intent data) {
    // These are shared static fields, so each later grant overwrites the values left by an earlier
    // one.
    ScreenCaptureService.resultCode = resultCode;
    ScreenCaptureService.resultData = data;
    Intent service = new Intent(this, ScreenCaptureService.class);
    // From Android O on, services started while the app is in the background must go through
    // startForegroundService.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForegroundService(service);
    } else {
      startService(service);
    }
  }
}
