/*
 * Wraps a list held by CoreMod and identified by mToken. The filtered constructor asks CoreMod to
 * create a list for the user and registers mDefaultNotifiable to receive its changes. Each
 * notification is logged first, then dispatched by code to the matching list method, which calls
 * every registered ListListenable in the order they were added. Read methods query CoreMod by
 * mToken and position. destroy closes the list once and resets mToken to -1, after which getCount
 * returns 0 and getIndexOfToken returns -1.
 */
package com.zalmetix.decatur.object;

import static com.zalmetix.decatur.DecaturConstants.CN_LISTCLEARED;
import static com.zalmetix.decatur.DecaturConstants.CN_LISTITEMADDED;
import static com.zalmetix.decatur.DecaturConstants.CN_LISTITEMREMOVED;
import static com.zalmetix.decatur.DecaturConstants.CN_LISTITEMUPDATED;
import static com.zalmetix.decatur.DecaturConstants.CN_LISTUPDATED;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.Notifiable;
import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages an individual list
 *
 */
public class CoreList extends CoreInterfaceObject {

    private final static String TAG = "CoreList";

    /**
     * Callbacks run in insertion order. A callback must not add or remove listeners, since the
     * for-each dispatch loops over this ArrayList would then throw
     * ConcurrentModificationException.
     */
    protected List<ListListenable> mListeners = new ArrayList<CoreList.ListListenable>();

    /**
     * Receives list notifications; subclasses override the callbacks they need
     */
    public static class ListListenable {
        /**
         * Values for context and extra are passed through unchanged from the CoreMod notification;
         * listItemCleared corresponds to CN_LISTCLEARED.
         */
        public void listItemAdded(int context, int extra) {
        }

        public void listItemCleared(int context, int extra) {
        }

        public void listItemRemoved(int context, int extra) {
        }

        public void listItemUpdated(int context, int extra) {
        }

        public void listUpdated(int context, int extra) {
        }
    }

    /**
     * This is the callback handed to createList, so it is only wired up when a constructor that
     * creates a list is used.
     */
    public Notifiable mDefaultNotifiable = new Notifiable() {

        @Override
        public void onNotification(int notification, int object, int context, int extra) {

            try {
                forwardNotification(notification, object, context, extra);
                if (notification == CN_LISTITEMADDED) {
                    listItemAdded(context, extra);
                } else if (notification == CN_LISTITEMREMOVED) {
                    listItemRemoved(context, extra);
                } else if (notification == CN_LISTUPDATED) {
                    listUpdated(context, extra);
                } else if (notification == CN_LISTCLEARED) {
                    listItemCleared(context, extra);
                } else if (notification == CN_LISTITEMUPDATED) {
                    listItemUpdated(context, extra);
                } else {
                    // Unrecognised codes are logged here, because logNotification writes nothing
                    // for them.
                    Log.logNotification("Unknown Notification", notification, object, context, extra);
                }
            } catch (Exception t) {
                // A throwing listener ends dispatch for that notification, so later listeners miss
                // it, but the exception never reaches CoreMod.
                Log.e(t);
            }
        }

    };

    // ///////////////////////////////////////////////////////////////////////////
    // Constructor
    // ///////////////////////////////////////////////////////////////////////////
    public CoreList(CoreInterfaceable coreInterface) {
        // Creates no CoreMod list and leaves mToken at -1, so reads return 0 or -1 and destroy
        // does nothing.
        super(coreInterface);
    }

    /**
     * Log the notification
     *
     * @param notification
     * @param object
     * @param context
     * @param extra
     */
    static void forwardNotification(int notification, int object, int context, int extra) {
        logNotification(notification, object, context, extra);

    }

    /**
     * Constructor
     *
     * @throws CoreMissingException
     */
    public CoreList(CoreInterfaceable coreInterface, int type) throws CoreMissingException {
        // An empty filter string is passed to CoreMod.
        this(coreInterface, type, "");
    }

    public CoreList(CoreInterfaceable coreInterface, int type, String filter) throws CoreMissingException {
        super(coreInterface);
        // getCoreMod is evaluated before getUserID. With no interface either call throws
        // CoreMissingException, and the list is not created.
        mToken = getCoreMod().createList(getUserID(), type, filter, mDefaultNotifiable);
    }

    /**
     * Write to debug logger the notification received
     *
     * @param notification
     * @param object
     * @param context
     * @param extra
     */
    private static void logNotification(int notification, int object, int context, int extra) {
        // When logging is disabled no strings are built; unknown codes produce no line here.
        if (Log.isLoggingEnabled()) {
            if (notification == CN_LISTITEMADDED) {
                Log.d(TAG, "CN_LISTITEMADDED, context(" + context + "), extra(" + extra + ")");
            }
            if (notification == CN_LISTITEMREMOVED) {
                Log.d(TAG, "CN_LISTITEMREMOVED, context(" + context + "), extra(" + extra + ")");
            }
            if (notification == CN_LISTITEMUPDATED) {
                Log.d(TAG, "CN_LISTITEMUPDATED, context(" + context + "), extra(" + extra + ")");
            }
            if (notification == CN_LISTUPDATED) {
                Log.d(TAG, "CN_LISTUPDATED, context(" + context + "), extra(" + extra + ")");
            }
            if (notification == CN_LISTCLEARED) {
                Log.d(TAG, "CN_LISTCLEARED, context(" + context + "), extra(" + extra + ")");
            }
        }
    }

    public void addListener(ListListenable listener) {
        // contains compares with equals, so a listener added twice is still called only once per
        // notification.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void clearAllListeners() {
        mListeners.clear();
    }

    // ///////////////////////////////////////////////////////////////////////////
    // REMOVER
    // ///////////////////////////////////////////////////////////////////////////
    /**
     * Close the list
     */
    @Override
    public void destroy() {
        if (mToken != -1) {
            try {
                // mToken is cleared before closeList, so a repeated destroy, or one after
                // closeList threw, never closes the token again.
                final int token = mToken;
                mToken = -1;
                getCoreMod().closeList(token);
            } catch (Exception e) {
                // getCoreMod() throws CoreMissingException without declaring it
                if (!(e instanceof CoreMissingException)) {
                    // This rethrow compiles because the try body declares no checked exceptions,
                    // so e can only be unchecked here.
                    throw e;
                }
                Log.e(e);
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // GETTERS
    // ///////////////////////////////////////////////////////////////////////////
    /**
     * Returns the number of items within the list
     *
     * @return the number of items.
     */
    public int getCount() {
        try {
            if (mToken != -1) {
                // A failure is logged and yields 0, so a missing core looks the same as an empty
                // list.
                return getCoreMod().getListSize(mToken, 0);
            }
        } catch (Exception t) {
            Log.e(t);
        }
        return 0;
    }

    public int getIndexOfToken(int token) {
        if (mToken == -1) {
            return -1;
        }

        if (token == -1) {
            return -1;
        }

        try {
            // getCount is re-queried on every step, so each step costs two CoreMod calls. For
            // example, with tokens [7, 12, 30], looking up 12 returns 1 and looking up 5 returns
            // -1.
            for (int i = 0; i < getCount(); i++) {
                int currentToken = getCoreMod().getListedNode(mToken, i);
                if (currentToken == token) {
                    return i;
                }
            }
        } catch (Exception t) {
            Log.e(TAG, "Error retrieving index: " + token + ", " + Log.getStackTrace(t));
        }
        return -1;
    }

    public int[] getTokenArray() {
        // Sized from a single count. A slot whose lookup fails holds -1.
        int[] retVal = new int[getCount()];
        for (int i = 0; i < retVal.length; ++i) {
            retVal[i] = getTokenAtIndex(i);
        }
        return retVal;
    }

    /**
     * Retrieves an object token based on its position within the array
     *
     * @param index The index within the array to retrieve an object
     * @return The token of the object at the given index
     */
    public int getTokenAtIndex(int index) {
        try {
            // Any exception is logged and returns -1, the same value used elsewhere to mean "no
            // token".
            return getCoreMod().getListedNode(mToken, index);
        } catch (Exception t) {
            Log.e(TAG, "Exception while trying to get node at index: " + index + ": " + Log.getStackTrace(t));
            return -1;
        }
    }

    public List<Integer> getTokenList() {
        List<Integer> retVal = new ArrayList<Integer>();
        // The count is re-read each iteration, so a list that shrinks during the loop ends it
        // early.
        for (int i = 0; i < getCount(); ++i) {
            retVal.add(getTokenAtIndex(i));
        }
        return retVal;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // NOTIFICATIONS
    // ///////////////////////////////////////////////////////////////////////////
    public void listItemAdded(int context, int extra) {
        for (ListListenable listener : mListeners) {
            listener.listItemAdded(context, extra);
        }
    }

    public void listItemCleared(int context, int extra) {
        for (ListListenable listener : mListeners) {
            listener.listItemCleared(context, extra);
        }
    }

    public void listItemRemoved(int context, int extra) {
        for (ListListenable listener : mListeners) {
            listener.listItemRemoved(context, extra);
        }
    }

    public void listItemUpdated(int context, int extra) {
        for (ListListenable listener : mListeners) {
            listener.listItemUpdated(context, extra);
        }
    }

    public void listUpdated(int context, int extra) {
        for (ListListenable listener : mListeners) {
            listener.listUpdated(context, extra);
        }
    }

    public void removeListener(ListListenable listener) {
        // Uses equals like addListener; removing a listener that is not registered does nothing.
        mListeners.remove(listener);
    }
}
