/*
 * Turns DefaultLifecycleObserver's start and stop callbacks into two hooks, onAppStarted and
 * onAppStopped, which do nothing by default. Each hook runs after the interface's own default
 * handling, so a subclass overrides only the hooks it needs.
 */
package com.zalmetix.library.common.app;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class ApplicationLifecycleObserver implements DefaultLifecycleObserver
{
    @Override
    public void onStart(LifecycleOwner owner)
    {
        DefaultLifecycleObserver.super.onStart(owner);
        onAppStarted(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner)
    {
        DefaultLifecycleObserver.super.onStop(owner);
        onAppStopped(owner);
    }

    protected void onAppStopped(LifecycleOwner owner) {}

    protected void onAppStarted(LifecycleOwner owner) {}
}
