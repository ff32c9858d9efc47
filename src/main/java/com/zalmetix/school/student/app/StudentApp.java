/*
 * Application class that sets up process-wide state at startup: the static instance, the tablet
 * flag, a low-importance notification channel on Android O and later, a receiver for managed
 * application restrictions, and an activity lifecycle tracker. Restriction changes are applied to
 * the native service if it runs. Otherwise restrictionsPending is set, and SplashActivity reads
 * and clears it later to apply them.
 */
package com.zalmetix.school.student.app;

import app.application.BaseApplication;

import app.util.NotificationHelper;

import app.res.resources.StringRes;

import app.lifecycle.ActivityTracker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;

import com.zalmetix.decatur.log.Log;
import com.zalmetix.school.student.service.NativeService;

public class StudentApp extends BaseApplication {

  public static StudentApp instance;
  /**
   * Boxed so null means not computed yet; onCreate fills it only when it is null, so a value set
   * earlier is kept.
   */
  public static Boolean tablet;

  private static ActivityTracker activityTracker;
  private static String notificationChannelId = "com.zalmetix.school.student.app";

  public static String connectedAction = "com.zalmetix.school.student.app.connected";
  /**
   * Set by the restrictions receiver when no service runs, and cleared by the splash screen when
   * it applies them.
   */
  private boolean restrictionsPending = false;

  private Boolean isTablet() {
    // Masks the size bits of screenLayout; large and xlarge screens count as tablets, so a
    // SCREENLAYOUT_SIZE_LARGE device gives true and a normal phone gives false.
    int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    boolean xlarge = screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    boolean large = screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE;
    return (xlarge || large);
  }

  public static ActivityTracker getActivityTracker() {
    return activityTracker;
  }

  public void setRestrictionsPending(boolean restrictionsPending) {
    this.restrictionsPending = restrictionsPending;
  }

  public boolean isRestrictionsPending() {
    return restrictionsPending;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Log.d("StudentApp", "onCreate");
    StudentApp.instance = this;
    if (tablet == null) {
      tablet = isTablet();
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      // Looking the channel up first means it is created only when it does not exist yet.
      NotificationChannel channel = notificationManager.getNotificationChannel(notificationChannelId);
      if (channel == null) {
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationHelper.createNotificationChannel(this, notificationChannelId, getString(StringRes.notification_channel_name), importance);
      }
    }
    // Restrictions are applied at once if the service runs, otherwise once it is available.
    BroadcastReceiver applicationRestrictionsChanged = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        Log.e("StudentApp", "onReceive() - MDM - applying restrictions");
        // The instance outlives a stopped service, so the running flag tells whether it runs.
        if(NativeService.isRunning()) {
          NativeService.getInstance().applyAppRestrictions();
          NativeService.getInstance().stopAndRestartAfterAppRestrictions();
        } else {
          restrictionsPending = true;
        }
      }
    };
    IntentFilter filter = new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED);
    // From Android O on, the call passes the exported flag; earlier versions use the two-argument
    // form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      registerReceiver(applicationRestrictionsChanged, filter, Context.RECEIVER_EXPORTED);
    } else {
      registerReceiver(applicationRestrictionsChanged, filter);
    }
    // Stored statically, so getActivityTracker returns null until this onCreate has run.
    activityTracker = new ActivityTracker();
    registerActivityLifecycleCallbacks(activityTracker);
  }
}
