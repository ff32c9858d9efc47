package com.zalmetix.library.common.app;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base for observers that only need start and stop hooks; onAppStarted and onAppStopped are empty
 * unless a subclass overrides them.
 */
public abstract class ApplicationLifecycleObserver implements DefaultLifecycleObserver
{
    @Override
    public void e(LifecycleOwner owner)
    {
        DefaultLifecycleObserver.super.e(owner);
        onAppStarted(owner);
    }

    @Override
    public void g(LifecycleOwner owner)
    {
        DefaultLifecycleObserver.super.g(owner);
        onAppStopped(owner);
    }

    protected void onAppStopped(LifecycleOwner owner) {}

    protected void onAppStarted(LifecycleOwner owner) {}
}
