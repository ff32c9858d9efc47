/*
 * Opens a message-inbox activity in the core and exposes its items as Message objects. The
 * listener constructor creates the activity and registers a Notifiable. Item-added notifications
 * fan out to the listeners, and the cleared notification erases every message. Messages are read
 * by position or token: each getMessage call pulls every tagged field from the core into a new
 * Message. dismiss erases a message by its token, and destroy closes the activity.
 */
package com.zalmetix.decatur.object;

import static com.zalmetix.decatur.DecaturConstants.CN_ACTIVITYITEMADDED;
import static com.zalmetix.decatur.DecaturConstants.CN_ACTIVITYITEMSCLEARED;
import static com.zalmetix.decatur.DecaturConstants.kMessageInbox;
import static com.zalmetix.decatur.DecaturConstants.tagCaption;
import static com.zalmetix.decatur.DecaturConstants.tagIcon;
import static com.zalmetix.decatur.DecaturConstants.tagSender;
import static com.zalmetix.decatur.DecaturConstants.tagText;
import static com.zalmetix.decatur.DecaturConstants.tagTimeout;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.Notifiable;
import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;

import java.util.ArrayList;

import org.json.JSONObject;

public class MessageInbox extends CoreInterfaceObject {

    /**
     * Guarded by its own lock in add, remove and the item-added dispatch.
     */
    protected final ArrayList<MessageInboxListenable> mMessageListeners = new ArrayList<>();

	/**
	 * Creates no core activity, so mToken stays as the base class sets it.
	 */
	public MessageInbox(CoreInterfaceable coreInterfaceable) {
		super(coreInterfaceable);
	}

	public MessageInbox(CoreInterfaceable coreInterfaceable, MessageInboxListenable listener) throws CoreMissingException {

		super(coreInterfaceable);

		mMessageListeners.add(listener);

        JSONObject params = new JSONObject();

        mToken = getCoreMod().createActivity(getUserID(), kMessageInbox, params.toString(), new Notifiable() {

			@Override
            @SuppressWarnings("WeakerAccess")
            public void onNotification(int notificationType, int object, int p1, int p2) {
				// Any exception from a listener or a core read is logged and swallowed, so it
				// never propagates back into the core's callback.
				try {
                    if (notificationType == CN_ACTIVITYITEMADDED) {
                        synchronized (mMessageListeners) {
                            // p1 and p2 are passed on unchanged as the message count and the last
                            // message token.
                            for (MessageInboxListenable messageListener : mMessageListeners)
                                messageListener.onMessageCountChanged(p1, p2);
                        }

                    } else if (notificationType == CN_ACTIVITYITEMSCLEARED) {
                        // Notification 40 erases every message. Erasing shifts later positions
                        // down, so the messages are taken from the end.
                        for (int i = getCount() - 1; i >= 0; i--)
                            dismiss(getMessageAt(i));
                    }
				} catch (Exception e) {
					Log.e("MessageInbox", "Exception firing inbox listeners");
				}
            }
        });
	}

	public void addListener(MessageInboxListenable listener) {
        synchronized (mMessageListeners) {
            mMessageListeners.add(listener);
        }
	}

	@Override
	public void destroy() {
		try {
			getCoreMod().closeActivity(mToken);
		} catch (CoreMissingException e) {
			Log.e(e);
		}
	}

	/**
	 * Erases the item whose token the message carries; position does not matter.
	 */
	public void dismiss(Message message) {
		try {
            getCoreMod().eraseIndexed(mToken, message.getToken());
		} catch (CoreMissingException e) {
			Log.e("MessageInbox", "Error dismissing message - Core Missing");
		}
	}

	public int getCount() {
        try {
            return getCoreMod() != null ? getCoreMod().getIndexedCount(mToken) : 0;
		} catch (CoreMissingException e) {
			Log.e("MessageInbox", "Error getting inbox count - Core Missing");
			return 0;
		}
    }

	/**
	 * Sender used when a message has no sender tag; subclasses can override it.
	 */
	@SuppressWarnings("WeakerAccess")
	protected String getDefaultSender() {
		return "";
	}

	public Message getMessage(int token) {

        Message message = new Message(token);

		String sender = getCoreMod().getTaggedStringAt(mToken, token, tagSender, getDefaultSender());
        String text = getCoreMod().getTaggedStringAt(mToken, token, tagText, "");
        String caption = getCoreMod().getTaggedStringAt(mToken, token, tagCaption, "");
        int timeout = getCoreMod().getTaggedIntAt(mToken, token, tagTimeout, 0);
        // The message priority is read from the icon tag and mapped by Message.setPriority.
        int priority = getCoreMod().getTaggedIntAt(mToken, token, tagIcon, 0);

		message.setSender(sender);
		message.setText(text);
		message.setCaption(caption);
		message.setTimeout(timeout);
		message.setPriority(priority);

        return message;
    }

	public Message getMessageAt(int position) {
		// Position is translated to the item token first, then the message is built as in
		// getMessage.
		int token = getCoreMod().getIndexForPos(mToken, position);

		return getMessage(token);
	}

	public void removeListener(MessageInboxListenable listener) {
        synchronized (mMessageListeners) {
            mMessageListeners.remove(listener);
        }
	}

	public interface MessageInboxListenable {

		void onMessageCountChanged(int messageCount, int lastMessageToken);
	}
}
