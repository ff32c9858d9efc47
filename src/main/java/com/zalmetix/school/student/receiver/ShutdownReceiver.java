/*
 * Stops the native service on any broadcast it receives and then kills the app's own process.
 */
package com.zalmetix.school.student.receiver;

import app.service.NativeWrappingService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShutdownReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    NativeWrappingService.stopNativeService(new NativeWrappingService.StopCallback() {
      @Override
      public void onStopped() {
        // The process is killed only inside onStopped, after the stop has completed.
        android.os.Process.killProcess(android.os.Process.myPid());
      }
    });
  }
}
