/*
 * Holds the settings for one Android notification and turns them into a posted notification. The
 * int given at construction serves as both the notification id and the request code of every
 * PendingIntent this builder creates. Setters store values and return this for chaining. build()
 * converts the current fields into a NotificationCompat notification, using messaging style when
 * chat style is on. show() and cancel() post or remove it through NotificationManager. Tapping
 * sends a broadcast to BroadcastToOrderedBroadcast carrying the stored action and extras, while
 * each button broadcasts to its own receiver class. Fields stay mutable, so one instance can be
 * changed and shown again.
 */
package app.notification;

import app.util.BundleUtils;
import app.util.NotificationHelper;

import app.res.resources.DrawableRes;
import app.theme.ColorRes;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;
import androidx.core.app.RemoteInput;
import androidx.core.content.ContextCompat;

import com.zalmetix.decatur.object.ChatElement;
import com.zalmetix.school.student.receiver.BroadcastToOrderedBroadcast;
import com.zalmetix.school.student.service.NativeService;

import java.util.ArrayList;
import java.util.List;

public class NotificationBuilder {

    /**
     * Serves as the id for notify and cancel and as the request code for the tap and button
     * PendingIntents.
     */
    private int requestCode;
    private Context context;

    private String channelId;
    private String title;
    private String text;
    private String subText;
    private String action;
    private String group;
    private boolean ongoing;
    private int priority;
    /**
     * -1 means no icon was set, and build() skips setSmallIcon while the field still holds it.
     */
    private int smallIcon = -1;
    private boolean chatStyle;
    /**
     * A raw list that build() casts to ChatElement entries; it is read only when chat style is on.
     */
    private List messages;
    /**
     * Buttons accumulate in call order and nothing removes them, so each addAction call on a
     * reused builder adds another button.
     */
    private List actions = new ArrayList();
    /**
     * Extras for the tap intent; setAction swaps them for an empty bundle.
     */
    private Bundle extras;

    NotificationBuilder(Context context, int notificationId)
    {
        this.context = context;
        this.requestCode = notificationId;
    }

    private NotificationManager getNotificationManager(Context context)
    {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * putAction writes the target action into the extras, so a null bundle is replaced with an
     * empty one first to give it somewhere to go.
     */
    private PendingIntent createBroadcastIntent(Context context, String targetAction, Bundle intentExtras)
    {
        Intent resultIntent = new Intent(context, BroadcastToOrderedBroadcast.class);
        if (intentExtras==null)
            intentExtras = new Bundle();
        BundleUtils.putAction(intentExtras,targetAction);
        resultIntent.putExtras(intentExtras);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getBroadcast(context.getApplicationContext(), requestCode, resultIntent, NotificationHelper.getImmutablePendingFlags());
    }

    /**
     * The button intent targets the receiver class directly and carries no extras. It takes its
     * flags from NotificationHelper.getPendingFlags, not the immutable variant used for the tap
     * intent.
     */
    private PendingIntent createReceiverIntent(Context context, Class receiver)
    {
        Intent resultIntent = new Intent(context, receiver);
        return PendingIntent.getBroadcast(context.getApplicationContext(), requestCode, resultIntent, NotificationHelper.getPendingFlags());
    }

    NotificationBuilder addAction(String text,Class receiver) {
        NotificationCompat.Action action = new NotificationCompat.Action.Builder(DrawableRes.notification_light_icon,text,createReceiverIntent(context,receiver)).build();
        actions.add(action);
        return this;
    }

    NotificationBuilder addReplyAction(String text,Class receiver) {
        // The typed reply comes back under the key "reply_text", so the receiving side must read
        // it with that same key.
        RemoteInput remoteInput = new RemoteInput.Builder("reply_text").setLabel(text).build();
        NotificationCompat.Action action = new NotificationCompat.Action.Builder(DrawableRes.notification_light_icon,text,createReceiverIntent(context,receiver)).addRemoteInput(remoteInput).build();
        actions.add(action);
        return this;
    }

    /**
     * Removes whatever is posted under requestCode; the context is used only to reach the system
     * service.
     */
    void cancel(Context context)
    {
        NotificationManager notificationManager = getNotificationManager(context);
        notificationManager.cancel(requestCode);
    }

    public Notification build()
    {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,channelId);
        if (smallIcon!=-1)
            builder.setSmallIcon(smallIcon);
        if (title!=null)
            builder.setContentTitle(title);
        if (text!=null)
            builder.setContentText(text);
        if (subText!=null)
            builder.setSubText(subText);
        // The local user is a Person named after the device name from NativeService, and the main
        // text doubles as the conversation title.
        if (chatStyle) {
            String deviceName = NativeService.getInstance().getStudent().getDeviceName();
            Person user = new Person.Builder().setName(deviceName).build();
            NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(user);
            if (text != null)
                style.setConversationTitle(text);

            for (ChatElement message : (List<ChatElement>) messages) {
                // Messages marked isYou are credited to the local user. All messages get the same
                // current timestamp, so their display order comes only from the list order.
                Person person = message.isYou() ? user : new Person.Builder().setName(message.getMember()).build();
                style.addMessage(message.getText(),System.currentTimeMillis(),person);
            }
            builder.setStyle(style);
        }
        if (!actions.isEmpty()) {
            for (NotificationCompat.Action action : (List<NotificationCompat.Action>) actions) {
                builder.addAction(action);
            }
        }
        if (group!=null)
            builder.setGroup(group);
        // Priority and ongoing are always applied; priority stays 0 when never set, which equals
        // NotificationCompat.PRIORITY_DEFAULT.
        builder.setPriority(priority);
        builder.setOngoing(ongoing);
        // The tap intent is rebuilt on every build, so an action or extras changed since the last
        // show take effect at the next show.
        builder.setContentIntent(createBroadcastIntent(context,action,extras));
        builder.setColor(ContextCompat.getColor(context, ColorRes.app_white));
        // A tap dismisses the notification, even though ongoing may be set.
        builder.setAutoCancel(true);
        return builder.build();
    }

    NotificationBuilder setChatStyle(boolean aChatStyle) {
        chatStyle = aChatStyle;
        return this;
    }

    public NotificationBuilder setAction(String aAction) {
        // Replacing the extras with a fresh empty bundle drops any extras from an earlier
        // setActionAndExtras, such as a chat token.
        return setActionAndExtras(aAction, new Bundle());
    }

    public NotificationBuilder setActionAndExtras(String aAction, Bundle aExtras) {
        action = aAction;
        extras = aExtras;
        return this;
    }

    NotificationBuilder setGroup(String aGroup) {
        group = aGroup;
        return this;
    }

    NotificationBuilder setChannelId(String aChannelId) {
        channelId = aChannelId;
        return this;
    }

    public NotificationBuilder setMessages(List aMessages)
    {
        messages = aMessages;
        return this;
    }

    NotificationBuilder setOngoing(boolean aOngoing) {
        ongoing = aOngoing;
        return this;
    }

    NotificationBuilder setPriority(int aPriority) {
        priority = aPriority;
        return this;
    }

    NotificationBuilder setSmallIcon(int aSmallIcon) {
        smallIcon = aSmallIcon;
        return this;
    }

    /**
     * The string is resolved immediately through the builder's context, and only the text is
     * stored.
     */
    NotificationBuilder setTextFromResource(int textId)
    {
        return setText(context.getResources().getString(textId));
    }

    NotificationBuilder setText(String aText) {
        text = aText;
        return this;
    }

    NotificationBuilder setSubText(String aSubText) {
        subText = aSubText;
        return this;
    }

    public NotificationBuilder setTitleFromResource(int textId) {
        title = context.getResources().getString(textId);
        return this;
    }

    /**
     * notify with the same id replaces an earlier posting, so repeated show calls update the
     * notification in place instead of stacking copies.
     */
    void show()
    {
        NotificationManager notificationManager = getNotificationManager(context);
        notificationManager.notify(requestCode, build());
    }
}
