/*
 * Obtains the draw-over-other-apps permission: onCreate opens the system overlay settings for this
 * package when it is missing, and onActivityResult reports the outcome to the static callback set
 * by setPendingCallback, then finishes. If the permission is already held, it finishes at once
 * without calling the callback.
 */
package com.zalmetix.library.common.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import activities.BaseActivity;

public class OverlayPermissionsActivity extends BaseActivity
{
	public interface OverlayPermissionCallback
	{

		public void onGranted();
		public void onDenied();

	}

	private static OverlayPermissionCallback callback;
	public static Intent createIntent(Context context)
	{
		Intent intent = new Intent();
		intent.setClass(context, OverlayPermissionsActivity.class);
		// NEW_TASK lets the intent be started from a context that is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
	private static final int OVERLAY_PERMISSION_REQ_CODE = 1344;

	public static void setPendingCallback(OverlayPermissionCallback pendingCallback)
	{
		callback = pendingCallback;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == OVERLAY_PERMISSION_REQ_CODE)
		{
			if (Settings.canDrawOverlays(this))
			{
				if (callback != null)
					callback.onGranted();
			}
			else
			{
				if (callback != null)
					callback.onDenied();
			}
			// The callback is cleared only for this request code; a result with any other code
			// leaves it set but still finishes the activity.
			callback = null;
		}

		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if(!Settings.canDrawOverlays(this))
		{
			Uri packageUri = Uri.parse("package:" + getPackageName());
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,packageUri);
			startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
		}
		else
		{
			finish();
		}
	}
}
