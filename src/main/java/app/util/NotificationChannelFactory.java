/*
 * Wraps the NotificationChannel constructor; callers must be on API 26 or later, which
 * NotificationHelper checks.
 */
package app.util;

import android.app.NotificationChannel;

public abstract class NotificationChannelFactory
{
    public static NotificationChannel createChannel(String channelId, CharSequence channelName, int importance)
    {
        return new NotificationChannel(channelId, channelName, importance);
    }
}
