package app.receiver;

import app.util.BundleUtils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalmetix.decatur.log.Log;

/**
 * Relaunches this app's launcher entry when a broadcast arrives, unless an earlier receiver set
 * the result to cancelled.
 */
public class DefaultBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// In an ordered broadcast, a receiver that runs earlier can set RESULT_CANCELED to stop
		// the relaunch here.
		if(getResultCode() == Activity.RESULT_CANCELED)
		{
			// The result has been cancelled, so ignore the broadcast
			return;
		}
		
		// Otherwise relaunch the app
		Log.d("DefaultBroadcastRec", "mDefaultBroadcastActionReceiver(" + BundleUtils.getActivity(intent.getExtras()) + ", " + BundleUtils.getAction(intent.getExtras()) + ")");
		
		relaunchApp(context);
	}

	
	/**
	 * Relaunch this app
	 * @param context - the context
	 */
	private void relaunchApp(Context context)
	{
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		launchIntent.setAction(Intent.ACTION_MAIN);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		context.startActivity(launchIntent);
	}
}
