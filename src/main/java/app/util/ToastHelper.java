/*
 * Static shorthands for Toast.makeText followed by show. All the resource variants pass straight
 * to the resource showToast, and showText to the string one, so each behaves the same.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast from a string or a string resource; callers are on the main thread.
 */
public abstract class ToastHelper
{
    /**
     * duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showToast(Context context, String text, int duration)
    {
        Toast.makeText(context, text, duration).show();
    }

    public static void showToast(Context context, int resId, int duration)
    {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showText(Context context, String text, int duration)
    {
        showToast(context, text, duration);
    }

    public static void showTextResource(Context context, int resId, int duration)
    {
        showToast(context, resId, duration);
    }

    public static void showResourceToast(Context context, int resId, int duration)
    {
        showToast(context, resId, duration);
    }

    public static void showResource(Context context, int resId, int duration)
    {
        showToast(context, resId, duration);
    }

    public static void show(Context context, int resId, int duration)
    {
        showToast(context, resId, duration);
    }
}
