/*
 * Registers notification channels and supplies PendingIntent flag sets suited to the running
 * Android version.
 */
package app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public abstract class NotificationHelper
{
    public static void createNotificationChannel(Context context, String channelId, String channelName, int importance)
    {
        // Channels exist only from API 26; below that this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel = NotificationChannelFactory.createChannel(channelId, channelName, importance);
            // VISIBILITY_PRIVATE hides the notification's content on a secure lock screen.
            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PRIVATE);

            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static int getImmutablePendingFlags()
    {
        // Applies no version check of its own.
        return PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
    }

    public static int getPendingFlags()
    {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;

        // From API 31 every PendingIntent must declare its mutability, so FLAG_MUTABLE is added
        // there; older versions get FLAG_UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            flags |= PendingIntent.FLAG_MUTABLE;

        return flags;
    }
}
