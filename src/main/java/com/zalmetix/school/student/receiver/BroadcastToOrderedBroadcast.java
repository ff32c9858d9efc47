/*
 * Forwards an incoming broadcast through BroadcastReceivingFragment.sendBroadcastWithReceiver,
 * taking the target action and activity from the intent's extras and passing the same extras on
 * with a DefaultBroadcastReceiver.
 */
package com.zalmetix.school.student.receiver;

import app.fragment.BroadcastReceivingFragment;

import app.util.BundleUtils;

import app.receiver.DefaultBroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalmetix.decatur.log.Log;

public class BroadcastToOrderedBroadcast extends BroadcastReceiver {


  @Override
  public void onReceive(Context context, Intent intent) {
    Log.d("OrderedBroadcast", "onReceive()");

    final String action = BundleUtils.getAction(intent.getExtras());
    final String activity = BundleUtils.getActivity(intent.getExtras());

    // The application context is passed on instead of the receiver's context.
    BroadcastReceivingFragment.sendBroadcastWithReceiver(context.getApplicationContext(), activity, action, false, intent.getExtras(), new DefaultBroadcastReceiver());
  }
}
