package com.zalmetix.library.view;

import android.content.res.Resources;

import app.util.ActivityUtils;

/**
 * Which of a screen's two panel arrangements to show: the alternate one in landscape.
 */
public class ScreenLayout
{
    public static boolean isAlternateLayout()
    {
        return ActivityUtils.isLandscapeConfig(Resources.getSystem().getConfiguration());
    }
}
