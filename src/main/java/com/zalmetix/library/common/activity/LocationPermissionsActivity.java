/*
 * Requests fine and coarse location permission from a screen that finishes once the request is
 * answered or skipped. A caller stores a Runnable with setGrantedCallback before starting it; it
 * runs at most once and is then cleared. The request is launched only on a fresh start, when
 * permission is missing and PermissionUtils.shouldShowLocationRationale is true; otherwise the
 * activity finishes without running the callback.
 */
package com.zalmetix.library.common.activity;

import app.util.PermissionUtils;

import android.Manifest;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Map;

import activities.BaseActivity;

public class LocationPermissionsActivity extends BaseActivity
{
    /**
     * Run once when a request made here is granted; set by the program that starts this activity.
     */
    private static Runnable grantedCallback;

    public static void setGrantedCallback(Runnable callback)
    {
        grantedCallback = callback;
    }

    /**
     * Registered in a field initializer because the activity result API needs registration before
     * the activity is created.
     */
    ActivityResultLauncher<String[]> permissionLauncher =registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
            result -> onPermissionResult(result));

    private void onPermissionResult(Map<String, Boolean> result) {
        Boolean fineLocationGranted = result.get(Manifest.permission.ACCESS_FINE_LOCATION);
        Boolean coarseLocationGranted = result.get(Manifest.permission.ACCESS_COARSE_LOCATION);

        if (fineLocationGranted != null && fineLocationGranted) {
            // We have precise location
        } else if (coarseLocationGranted != null && coarseLocationGranted) {
            // We have only coarse location
        }
        // Whether the callback runs depends on PermissionUtils.hasLocationPermission, not on the
        // result map; clearing it keeps a later result from running it again.
        if (PermissionUtils.hasLocationPermission(this) && grantedCallback != null)
        {
            grantedCallback.run();
            grantedCallback = null;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle state)
    {
        super.onCreate(state);


        // On recreation nothing is relaunched; the earlier request's result still reaches the
        // launcher registered again on this instance.
        if (state == null)
        {

            if (!PermissionUtils.hasLocationPermission(this) && PermissionUtils.shouldShowLocationRationale(this))
            {
                PermissionUtils.markLocationRequested(this);
                permissionLauncher.launch(
                        new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        }
                );
            } else {
                finish();
            }

        }
    }
}
