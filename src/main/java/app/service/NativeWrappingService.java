/*
 * Base Android service whose subclasses do their work in onNativeStart and onNativeStop, with
 * static helpers that let callers wait for the service to come up or go down. Start requests made
 * while it is not running queue their callbacks in pendingStarts. onCreate runs initService, which
 * records runningInstance, calls onNativeStart, then fires and clears the queue. onDestroy calls
 * onNativeStop, releases the Wi-Fi lock, clears the running flag and queue, then fires the
 * one-shot stopCallback, which restart uses to start again. Wake and Wi-Fi locks are acquired and
 * released only when callers ask.
 */
package app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.zalmetix.decatur.log.Log;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class NativeWrappingService extends Service {
    private static final String TAG = "NativeWrappingServ";
    protected Handler handler;
    private PowerManager.WakeLock wakeLock;
    private PowerManager.WakeLock brightWakeLock;
    private WifiManager.WifiLock wifiLock;
    // interface
    private IBinder binder = new ServiceBinder();
    /**
     * Also used as the lock that ties queuing in startWithCallback and draining in initService to
     * the running flag, so a request either joins the queue before it is drained or sees running
     * and fires at once.
     */
    private static final List<StartCallback> pendingStarts = Collections.synchronizedList(new ArrayList<StartCallback>());
    /**
     * One-shot: fired and nulled at the end of onDestroy; setStopCallback, startWithCallback and
     * stopNativeService each overwrite it.
     */
    private static StopCallback stopCallback;
    /**
     * Left in place after onDestroy; isRunning also checks running, which onDestroy clears.
     */
    protected static NativeWrappingService runningInstance;


    private boolean running = false;


    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind()");
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate()");
        initService();
    }


    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        super.onDestroy();
        // A failing Wi-Fi release is only logged, so the rest of the teardown still runs.
        onNativeStop();
        try {
            releaseWifiLock();
        } catch (Exception ex) {
            Log.e(ex);
        }

        // Callbacks still queued are dropped without being called. running is cleared before
        // stopCallback fires, so a restart's callback sees the service as stopped and queues a
        // fresh start.
        synchronized (pendingStarts) {
            running = false;
            pendingStarts.clear();
        }
        if (stopCallback != null) {
            stopCallback.onStopped();
            stopCallback = null;
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand()");
        // The system does not recreate the service after killing it unless it is started again.
        return START_NOT_STICKY;
    }


    @Override
    public boolean stopService(Intent name) {
        Log.d(TAG, "stopService()");
        return super.stopService(name);
    }


    /**
     * With an empty ANDROID_ID, a random non-negative 64-bit number in base 12 is used and not
     * stored, so each such call gives a new id. Short values are right-padded with '0', e.g. "abc"
     * becomes "abc000000000", and then "a2c000000000" after the second character is set to '2'.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(
                context.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            SecureRandom random = new SecureRandom();
            androidId = new BigInteger(64, random).toString(12);
        }

        String id = androidId;
        if (androidId.length() < 12) {
            id = String.format("%-12s", androidId).replace(' ', '0');
        }

        // Longer values keep only their first 12 characters.
        StringBuilder sb = new StringBuilder(id.substring(0, 12));
        sb.setCharAt(1, '2');
        return sb.toString();
    }


    /**
     * Read without the pendingStarts lock; true only from initService until onDestroy.
     */
    public static boolean isRunning() {
        return runningInstance != null && runningInstance.running;
    }


    /**
     * Each call creates and acquires a new lock and stores it in brightWakeLock.
     */
    public void acquireBrightScreen() {
        PowerManager pm = (PowerManager) getApplicationContext().getSystemService(
                Context.POWER_SERVICE);
        if (pm != null) {
            brightWakeLock = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP), "MyBrightScreenWakelockTag");
            brightWakeLock.acquire();
        }
    }


    /**
     * Acquires the bright lock only if none is held, and posts its release 2000 ms later; handler
     * exists only after initService.
     */
    public void acquireBrightScreenTimed() {
        if (!isBrightScreenHeld())
            acquireBrightScreen();
        handler.postDelayed(() -> releaseDelayedWakeLock(), 2000);
    }


    public void acquireWakeLock() {
        PowerManager pm = (PowerManager) getApplicationContext().getSystemService(
                Context.POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");
            wakeLock.acquire();
        }
    }


    public void acquireWifiLock() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        if (wm != null) {
            wifiLock = wm.createWifiLock("TutorWifiLock");
            wifiLock.acquire();
        }
    }


    public boolean isBrightScreenHeld() {
        return brightWakeLock != null && brightWakeLock.isHeld();
    }


    /**
     * running is set only after onNativeStart returns, so isRunning stays false and new requests
     * keep queuing during native startup.
     */
    protected void initService() {
        handler = new Handler();
        runningInstance = this;
        onNativeStart();

        Log.appInfo(this);

        synchronized (pendingStarts) {
            running = true;
            for (StartCallback callback : pendingStarts) {
                callback.onStarted();
            }
            pendingStarts.clear();
        }
    }


    public abstract void onNativeStart();


    public abstract void onNativeStop();


    private void releaseDelayedWakeLock() {
        releaseBrightWakeLock();
    }


    /**
     * Nulling the field makes a repeat call do nothing.
     */
    public void releaseBrightWakeLock() {
        if (brightWakeLock != null) {
            brightWakeLock.release();
            brightWakeLock = null;
        }
    }


    public void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }


    public void releaseWifiLock() {
        if (wifiLock != null) {
            wifiLock.release();
            wifiLock = null;
        }
    }


    /**
     * When running, the service is stopped and started again from the stop callback that onDestroy
     * fires; this replaces any earlier stop callback.
     */
    public static void restart(Context context, StartCallback callback, Class serviceClass) {
        if (isRunning()) {
            Log.d(TAG, "Restarting...");

            NativeWrappingService.setStopCallback(new NativeWrappingService.StopCallback() {
                @Override
                public void onStopped() {
                    Log.d(TAG, "Service stopped - starting again...");
                    start(context, callback, serviceClass);
                }
            });

            context.stopService(new Intent(context, serviceClass));
        } else {
            start(context, callback, serviceClass);
        }
    }


    public static void setStopCallback(StopCallback callback) {
        stopCallback = callback;
    }


    public static void start(Context context, StartCallback callback, Class serviceClass) {
        startWithCallback(context, callback, null, serviceClass);
    }


    /**
     * callback must be non-null: it is called directly when running, or later from initService.
     */
    public static void startWithCallback(Context context, StartCallback callback, StopCallback stopCallback, Class serviceClass) {
        synchronized (pendingStarts) {
            if (!isRunning()) {
                Log.d(TAG, "Starting Service...");
                pendingStarts.add(callback);
                // This replaces any earlier stop callback; start passes null and clears it.
                NativeWrappingService.stopCallback = stopCallback;
                context.startService(new Intent(context, serviceClass));
            } else {
                Log.d(TAG, "Service Started - continuing...");

                callback.onStarted();
            }
        }
    }


    /**
     * Not running means the callback fires at once; otherwise onDestroy delivers it after
     * stopSelf, replacing any earlier stop callback.
     */
    public static void stopNativeService(StopCallback callback) {
        Log.d(TAG, "Stopping Service...");
        if (isRunning()) {
            stopCallback = callback;
            runningInstance.stopSelf();
        } else {
            callback.onStopped();
        }
    }


    public static interface StartCallback {
        void onStarted();
    }


    public static interface StopCallback {
        void onStopped();
    }


    private class ServiceBinder extends Binder {
    }
}
