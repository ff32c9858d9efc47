/*
 * Owns one CoreMod: init constructs it, calls initialize and then start, and binds a "User" object
 * whose handle getUserID hands out, and die undoes these steps in reverse order. The facilitator
 * built here moves each native perform request onto a caller-supplied Handler.
 */
package com.zalmetix.decatur;

import com.zalmetix.decatur.log.Log;

public class CoreModImpl implements CoreInterfaceable {

    /**
     * Receives each Runnable that calls perform for a tag.
     */
    public interface Handler {
        void post(Runnable r);
    }

    private boolean mInitialised = false;
    private CoreMod mCoreMod = null;
    /**
     * -1 means not bound, both before init and after die.
     */
    private int mUserId = -1;

    public CoreModImpl() { }

    public void init(int application, String appName, String szStoreHouse, CoreMod.SignalHandler signalHandler) {
        mCoreMod = new CoreMod(signalHandler);
        mCoreMod.initialize(szStoreHouse, appName);
        // Empty config and no facilitator, so no perform requests are posted anywhere.
        mCoreMod.start(application, "", null);
        mUserId = mCoreMod.bind("User", new BindNotificationLogger());
        mInitialised = true;
    }

    public void init(int application, String appName, String szStoreHouse, final Handler handler, CoreMod.SignalHandler signalHandler, Notifiable notifiable, String config) {
        mCoreMod = new CoreMod(signalHandler);
        mCoreMod.initialize(szStoreHouse, appName);
        mCoreMod.start(application, config, getFacilitator(mCoreMod, handler));
        // Falls back to a logger when notifiable is null.
        mUserId = mCoreMod.bind("User", (null != notifiable ? notifiable : new BindNotificationLogger()));
        mInitialised = true;
    }

    /**
     * Each onPerform tag is posted to handler, so coreMod.perform runs wherever handler runs its
     * Runnables rather than on the thread that called onPerform.
     */
    private static PerformFacilitator getFacilitator(final CoreMod coreMod, final Handler handler) {
        return new PerformFacilitator() {
            @Override
            public void onPerform(final int tag) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        coreMod.perform(tag);
                    }
                });
            }
        };
    }

    public static void registerThread(CoreMod coreMod, int id, final Handler handler) {
        coreMod.registerThread(id, getFacilitator(coreMod, handler));
    }

    public static void unregisterThread(CoreMod coreMod, int id) {
        coreMod.unregisterThread(id);
    }

    /**
     * Unbinds, stops, then deinitializes. Called before init, mCoreMod is null, so the NPE is
     * caught and logged and mInitialised stays false.
     */
    public void die() {
        try {
            mCoreMod.unbind(mUserId);
            mUserId = -1;
            mCoreMod.stop();
            mCoreMod.deinitialize();
            mInitialised = false;
        } catch (final NullPointerException npe ) {
            Log.e("CoreModImpl", "NPE while stopping Core");
        }
    }

    @Override
    public CoreMod getCoreMod() {
        // Logs the problem but still returns null when init has not run.
        if ( null == mCoreMod ) {
            Log.e("CoreModImpl", "getCoreMod() called without init!");
        }
        return mCoreMod;
    }

    @Override
    public int getUserID() {
        // Throws rather than returning -1, so an unset handle is never passed on.
        if ( -1 == mUserId ) {
            Log.d("CoreModImpl", "getUserId() called without init!");
            throw new RuntimeException("getUserId() called when id is -1 - Recent Native Crash?");
        }
        return mUserId;
    }

    public boolean isCoreInitialised() {
        return mInitialised;
    }

    private class BindNotificationLogger implements Notifiable {
        @Override
        public void onNotification(int code, int object, int p1, int p2) {
            Log.logNotification("bind", code, object, p1, p2);
        }
    }
}
