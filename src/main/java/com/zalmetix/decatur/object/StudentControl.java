/*
 * A student-side RemoteControl that reports control as unavailable and always reports success when
 * starting a screen share. The share runs through native screen capture.
 */
package com.zalmetix.decatur.object;

import android.content.Context;

import com.zalmetix.decatur.CoreInterfaceable;

public class StudentControl extends RemoteControl
{
    public StudentControl(CoreInterfaceable coreInterface, final Context context, ScreenCapture screenCapture,
                          CoreEncryption coreEncryption, Class<?> captureActivity)
    {
        super(coreInterface, context, screenCapture, coreEncryption, captureActivity);
    }

    @Override
    public boolean canDoControl(Context context)
    {
        return false;
    }

    @Override
    public boolean startScreenShare(Context context)
    {
        // Returns true without any feedback from the capture start.
        startNativeScreenCapture(context);
        return true;
    }
}
