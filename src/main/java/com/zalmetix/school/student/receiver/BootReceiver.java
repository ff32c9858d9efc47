/*
 * When auto-start is enabled in shared preferences, this starts the native service on each
 * broadcast delivered to it. Once the service runs, it refreshes notifications and, if stored auto
 * sign-in details exist, signs the student in.
 */
package com.zalmetix.school.student.receiver;

import app.service.NativeWrappingService;

import app.notification.StudentNotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.StudentConfiguration;
import com.zalmetix.school.student.service.NativeService;

public class BootReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    if (StudentConfiguration.getAutoStartSharedPrefs(context)) {
      NativeWrappingService.start(context, new NativeWrappingService.StartCallback() {
        @Override
        public void onStarted() {
          // Notifications are refreshed before sign-in and again after a successful one; a failed
          // sign-in leaves only this first refresh.
          StudentNotifications.refreshNotifications(context);
          NativeService.AutoSignInDetails autoSignInDetails = NativeService.getAutoSignInDetails();
          // Null means no stored details, so no sign-in is attempted.
          if (autoSignInDetails != null) {
            try {
              NativeService.getInstance().getStudent().signIn(autoSignInDetails);
              StudentNotifications.refreshNotifications(NativeService.getInstance());
            } catch (CoreMissingException e) {
              Log.e(e);
            }
          }
        }
      }, NativeService.class);
    }
  }
}
