/*
 * Runs a HandlerThread whose looper receives the battery broadcasts and the location fixes, so
 * both are handled off the main thread. The owner calls start(), then startWatching, and last
 * stopWatching, which unregisters both listeners and ends the thread. Battery reports pass through
 * report, which remembers the last level and power state and drops repeats, so the Core hears only
 * changes. onPowerStateChanged may be called from another thread; it posts its report onto the
 * watcher's thread, where the broadcast receiver also runs.
 */
package app.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Display;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.DeviceStatus;
import com.zalmetix.library.common.activity.LocationPermissionsActivity;

import app.util.PermissionUtils;

/**
 * Watches the battery on its own thread and advises the Core of the charge level and whether
 * external power is connected, each time either one changes; with a location permission, also
 * advises each location fix, and without one it starts the permission prompt. The service advises
 * the display's rotation through it.
 */
public class DeviceWatcher extends HandlerThread
{
    /**
     * Receives the battery and location advice from the receiver and the listener;
     * onPowerStateChanged may name a different status.
     */
    private final DeviceStatus deviceStatus;
    /**
     * The application context, so the watcher holds no activity, and registrations made here are
     * undone on the same context.
     */
    private final Context context;
    /**
     * Set by startWatching; onPowerStateChanged posts on it, so it needs startWatching to have run
     * first.
     */
    private Handler handler;
    /**
     * -1 means there is no level yet; batteryLevel also gives -1 for a broadcast it cannot read.
     */
    private int lastLevel = -1;
    /**
     * Null until the first report, so the first report is never taken for a repeat, even when its
     * level is -1.
     */
    private Boolean lastPowerConnected;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Any nonzero EXTRA_PLUGGED value (AC, USB or wireless) counts as connected.
            report(deviceStatus, batteryLevel(intent), intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0);
        }
    };

    // All four methods, as they are abstract before API 30
    private final LocationListener locationListener = new LocationListener()
    {
        @Override
        public void onLocationChanged(Location location)
        {
            try
            {
                // The coordinates are narrowed to float, which keeps about seven significant
                // digits.
                deviceStatus.adviseGeoLocation((float) location.getLatitude(), (float) location.getLongitude());
            }
            catch (CoreMissingException e)
            {
                // A missing Core is logged and this fix dropped; later fixes still arrive.
                Log.e(e);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {
        }

        @Override
        public void onProviderEnabled(String provider)
        {
        }

        @Override
        public void onProviderDisabled(String provider)
        {
        }
    };

    public DeviceWatcher(DeviceStatus deviceStatus, Context context)
    {
        super("DeviceWatcher");
        this.deviceStatus = deviceStatus;
        this.context = context.getApplicationContext();
    }

    /**
     * Needs start() first. The sticky battery broadcast gives the first report at once.
     */
    public void startWatching()
    {
        // getLooper waits for the looper of the thread that start() began; the receiver's
        // callbacks then run on that thread.
        handler = new Handler(getLooper());
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // The overload that takes flags exists from API 26; older devices use the one without
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(batteryReceiver, filter, null, handler, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(batteryReceiver, filter, null, handler);
        }
        // Rotation is advised once here; later changes arrive only when adviseRotation is called
        // again.
        adviseRotation();
        if (PermissionUtils.hasLocationPermission(context))
        {
            watchLocation();
        }
        else
        {
            // The activity asks only when it should, then closes; a grant starts the location fixes.
            LocationPermissionsActivity.setGrantedCallback(this::watchLocation);
            // NEW_TASK is needed because the context is the application context, not an activity.
            context.startActivity(new Intent(context, LocationPermissionsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private void watchLocation()
    {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only providers that are enabled now get a request; a provider turned on later gets none.
        for (String provider : locationManager.getProviders(true))
        {
            // Asks for an update at most every 60000 ms (one minute) and after 10 m of movement,
            // delivered on the watcher's looper.
            locationManager.requestLocationUpdates(provider, 60000, 10, locationListener, getLooper());
        }
    }

    /**
     * Advises the Core of the display's rotation in degrees (0, 90, 180 or 270).
     */
    public void adviseRotation()
    {
        Display display = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY);
        // getRotation gives 0 to 3 for ROTATION_0 to ROTATION_270, so ROTATION_90, value 1, gives
        // 90 degrees.
        deviceStatus.setRotationAdjustment(display.getRotation() * 90);
    }

    public void stopWatching()
    {
        // Must follow startWatching; unregisterReceiver throws IllegalArgumentException for a
        // receiver that is not registered.
        context.unregisterReceiver(batteryReceiver);
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        // quitSafely lets reports already posted run before the looper ends.
        quitSafely();
    }

    /**
     * Power connect and disconnect come from the service's receiver; the level is the last one the
     * battery broadcast gave.
     */
    public void onPowerStateChanged(final DeviceStatus status, final boolean powerConnected)
    {
        // A null receiver reads the sticky battery broadcast without registering anything, so this
        // gives the latest level at once.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // With no sticky broadcast the last reported level stands, which is -1 before any report.
        final int level = (battery != null) ? batteryLevel(battery) : lastLevel;
        // report runs on the watcher's thread, as the broadcast receiver does, so the two never
        // run at the same time.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                report(status, level, powerConnected);
            }
        });
    }

    /**
     * Percent of scale, rounded down: level 45 on scale 50 gives 90. A missing level, or a scale
     * of zero or less, gives -1.
     */
    private static int batteryLevel(Intent intent)
    {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return (level < 0 || scale <= 0) ? -1 : level * 100 / scale;
    }

    private void report(DeviceStatus status, int level, boolean powerConnected)
    {
        // A null status is ignored. With level and power state both the same as last time, nothing
        // is advised.
        if (status == null || (level == lastLevel && lastPowerConnected != null && lastPowerConnected == powerConnected))
            return;
        // Stored before advising, so an advice that fails is not tried again when the same state
        // comes back.
        lastLevel = level;
        lastPowerConnected = powerConnected;
        try
        {
            status.adviseBattery(level, powerConnected);
        }
        catch (CoreMissingException e)
        {
            Log.e(e);
        }
    }
}
