/*
 * Holds the activity class used for native screen capture and launches it on request; subclasses
 * supply the control check and the start of a share, which can call startNativeScreenCapture.
 */
package com.zalmetix.decatur.object;

import android.content.Context;
import android.content.Intent;

import com.zalmetix.decatur.CoreInterfaceable;

/**
 * Base for remote control and screen sharing; subclasses decide whether control is allowed and how
 * a share starts.
 */
public abstract class RemoteControl
{
    private final Class<?> mCaptureActivity;

    protected RemoteControl(CoreInterfaceable coreInterface, Context context, ScreenCapture screenCapture,
                            CoreEncryption coreEncryption, Class<?> captureActivity)
    {
        mCaptureActivity = captureActivity;
    }

    public abstract boolean canDoControl(Context context);

    public abstract boolean startScreenShare(Context context);

    /**
     * Starts the capture activity, which asks for the capture permission and starts the capture.
     */
    protected void startNativeScreenCapture(Context context)
    {
        Intent intent = new Intent(context, mCaptureActivity);
        // Needed when the context is not an Activity, such as a service; startActivity from such a
        // context without this flag throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
