/*
 * Shows a long toast warning that Q&A time is running out, using the native service instance as
 * the context instead of the receiver's context.
 */
package com.zalmetix.school.student.receiver;

import app.util.ToastHelper;

import app.res.resources.StringRes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalmetix.school.student.service.NativeService;

public class QAndATimeIsRunningOutReceiver extends BroadcastReceiver {

  @Override
  public void onReceive( Context context, Intent intent ) {
    ToastHelper.showToast(NativeService.getInstance(), StringRes.qanda_time_running_out, Toast.LENGTH_LONG);
  }
}
