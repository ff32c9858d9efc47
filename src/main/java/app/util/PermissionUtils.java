/*
 * Checks runtime permissions and records in the default shared preferences, keyed by permission
 * name, which ones have been requested. markPermissionRequested must be called whenever a request
 * is made, because isPermanentlyDenied combines that record with the system's rationale flag. The
 * notification helpers act only on API 33 and later, where POST_NOTIFICATIONS is a runtime
 * permission; earlier versions count it as granted.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

public abstract class PermissionUtils
{
    public static boolean wasPermissionRequested(Context context, String permission)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false, so a permission never marked reads as not requested.
        return prefs.getBoolean(permission, false);
    }

    public static boolean hasPermission(Context context, String permission)
    {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasLocationPermission(Context context)
    {
        // Either fine or coarse location is enough.
        return hasPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) ||
                hasPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasNotificationPermission(Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            return hasPermission(context, android.Manifest.permission.POST_NOTIFICATIONS);
        else
            return true;
    }

    public static void markPermissionRequested(Context context, String permission)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() writes to disk in the background, but the new value is visible to
        // wasPermissionRequested at once.
        prefs.edit().putBoolean(permission, true).apply();
    }

    public static void markLocationRequested(Context context)
    {
        markPermissionRequested(context, android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Both location permissions are marked together, matching how hasLocationPermission and
        // shouldShowLocationRationale treat them as a pair.
        markPermissionRequested(context, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void markNotificationRequested(Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            markPermissionRequested(context, android.Manifest.permission.POST_NOTIFICATIONS);
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode)
    {
        // Results arrive in the fragment's onRequestPermissionsResult with the same requestCode.
        fragment.requestPermissions(permissions, requestCode);
    }

    public static void requestNotificationPermission(Fragment fragment, int requestCode)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            requestPermissions(fragment, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, requestCode);
    }

    /**
     * True if either location permission satisfies isPermanentlyDenied.
     */
    public static boolean shouldShowLocationRationale(Activity activity)
    {
        return isPermanentlyDenied(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) ||
                isPermanentlyDenied(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * True when the permission is not granted and either it was never marked as requested or the
     * system says a rationale should be shown. If it is not granted, was marked, and the rationale
     * flag is false, the result is false; a granted permission always gives false.
     */
    public static boolean isPermanentlyDenied(Activity activity, String permission)
    {
        return !hasPermission(activity, permission) &&
                (!wasPermissionRequested(activity, permission) ||
                        shouldShowRationale(activity, permission));
    }

    public static boolean shouldShowRationale(Activity activity, String permission)
    {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
