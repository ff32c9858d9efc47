/*
 * Wraps one core session, identified by an integer token, and relays its status changes to
 * listeners. The core reports changes through onNotification, which maps each status to one of the
 * ConnectionStateInterface callbacks. Each callback calls the token's priority listener first and
 * then a copy of the token's ordinary listeners. Listener lists, the priority listener and the
 * authentication-retry counter live in static maps keyed by token, so every Session object holding
 * the same token shares them. Queries such as status, name and capability flags read tagged values
 * from the core for the current token. Closing sets the token to -1, after which the token-guarded
 * queries return defaults.
 */
package com.zalmetix.decatur.object;

import static com.zalmetix.decatur.DecaturConstants.CN_SESSIONSTATUSCHANGED;
import static com.zalmetix.decatur.DecaturConstants.kSessionAborted;
import static com.zalmetix.decatur.DecaturConstants.kSessionAccepted;
import static com.zalmetix.decatur.DecaturConstants.kSessionAccepting;
import static com.zalmetix.decatur.DecaturConstants.kSessionAuthenticating;
import static com.zalmetix.decatur.DecaturConstants.kSessionAuthenticationFailed;
import static com.zalmetix.decatur.DecaturConstants.kSessionAwaitingUserAcknowledgement;
import static com.zalmetix.decatur.DecaturConstants.kSessionClosed;
import static com.zalmetix.decatur.DecaturConstants.kSessionConnected;
import static com.zalmetix.decatur.DecaturConstants.kSessionConnecting;
import static com.zalmetix.decatur.DecaturConstants.kSessionDisconnected;
import static com.zalmetix.decatur.DecaturConstants.kSessionDisconnecting;
import static com.zalmetix.decatur.DecaturConstants.kSessionInitialized;
import static com.zalmetix.decatur.DecaturConstants.kSessionInitializing;
import static com.zalmetix.decatur.DecaturConstants.kSessionReconnecting;
import static com.zalmetix.decatur.DecaturConstants.kSessionRejected;
import static com.zalmetix.decatur.DecaturConstants.kSessionSelecting;
import static com.zalmetix.decatur.DecaturConstants.tagCanDoFunctionKeys;
import static com.zalmetix.decatur.DecaturConstants.tagCanDoInventory;
import static com.zalmetix.decatur.DecaturConstants.tagName;
import static com.zalmetix.decatur.DecaturConstants.tagRejectCode;
import static com.zalmetix.decatur.DecaturConstants.tagRejectString;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.Notifiable;
import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the core's notification sink through Notifiable and as a ConnectionStateInterface
 * itself, so its own callbacks are the dispatchers that pass each event on to registered
 * listeners.
 */
public class Session extends CoreInterfaceObject implements Notifiable, ConnectionStateInterface {
	private static final String TAG = "Session";

	/**
	 * Negative pseudo-statuses that onNotification never matches; in this code they only give
	 * labels in getSessionStatusName, and only the first one is used, in the
	 * onAuthenticationRequired log line.
	 */
	private static final int SessionAuthenticationRequired = -10;
	private static final int SessionAuthenticationEntered = -11;
	private static final int SessionAuthenticationCancelled = -12;
	/**
	 * Holds one priority listener per token; registering another for the same token replaces the
	 * first.
	 */
	protected static final SparseArray<ConnectionStateInterface> sPriorityListenables = new SparseArray<>();
	/**
	 * Holds the per-token listener lists, which getSessionListeners creates lazily; this map is
	 * also the lock held by the second constructor, list creation and getSessionStatus.
	 */
	protected static final SparseArray<List<ConnectionStateInterface>> sListeners = new SparseArray<>();
	/**
	 * Counts consecutive authentication failures per token; onNotification raises it, and it is
	 * reset to 0 on connect or after the sixth failure.
	 */
	protected static final SparseArray<Integer> sAuthenticationAttempts = new SparseArray<>();

	public Session(CoreInterfaceable pInterfaceable) {
		super(pInterfaceable);
	}

	/**
	 * The token is assigned under the sListeners lock, the same lock held by getSessionListeners
	 * and getSessionStatus while they read mToken.
	 */
	public Session(CoreInterfaceable pInterfaceable, int pToken) {
		super(pInterfaceable);
		synchronized (sListeners) {
			mToken = pToken;
		}
	}

	/**
	 * Adds to the list shared by all Session objects that have this token. The list is an
	 * ArrayList, so adding the same listener twice makes it receive each callback twice.
	 */
	public void addListener(ConnectStatusListenable pListenable) {
		getSessionListeners().add(pListenable);
	}

	/**
	 * Replaces any priority listener already stored for this token, including one registered
	 * through another Session object with the same token.
	 */
	public void addPriorityListener(ConnectStatusListenable pListenable) {
		sPriorityListenables.put(mToken, pListenable);
	}

	/**
	 * Sends a made-up connected status through onNotification, so it takes the same path as a core
	 * notification: the attempt counter is reset and listeners receive aToken as their additional
	 * info.
	 */
	public void callOnConnected(int aToken) {
		onNotification(CN_SESSIONSTATUSCHANGED, aToken, 0, kSessionConnected);
	}

	/**
	 * Sends a made-up disconnected status through onNotification, so listeners get onDisconnected
	 * followed by onConnectionFailed.
	 */
	public void callOnDisconnected(int aToken) {
		onNotification(CN_SESSIONSTATUSCHANGED, aToken, 0, kSessionDisconnected);
	}

	/**
	 * Reads the flag with false as the default; unlike getTaggedInt, it does not check for a token
	 * of -1 first.
	 */
	public boolean canDoFunctionKeys() {
		return getCoreMod().getTaggedBool(mToken, tagCanDoFunctionKeys, false);
	}

	/**
	 * Empties the list shared by every Session object with this token; the priority listener is
	 * not affected.
	 */
	public void clearConnectionStateListeners() {
		getSessionListeners().clear();
	}

	/**
	 * Closes the Session on the main thread. No callbacks/listeners are removed as part of this.
	 */
	public void closeSession() {
		// The token check runs when the posted task executes, not when closeSession is called. If
		// two closes are posted, the first sets the token to -1 and the second does nothing.
		// Afterwards this object's listener and attempt lookups use key -1, while the entries
		// stored under the old token stay in the static maps.
		new Handler(Looper.getMainLooper()).post(() -> {
			if (mToken != -1) {
				try {
					Log.d(TAG, "closeSession()");
					getCoreMod().closeSession(mToken);
					// The token is cleared only after the core call returns; if that call throws
					// CoreMissingException, the token stays set and a later close can try again.
					mToken = -1;
				} catch (CoreMissingException pE) {
					Log.e(TAG, "Exception closing session", pE);
				}
			}
		});
	}

	@Override
	public void destroy() {
		// Destroying only posts an asynchronous close, so this returns before the core session has
		// been closed.
		closeSession();
	}

	public void disconnect() {
		Log.d(TAG, "disconnect()");
		try {
			if (mToken != -1) {
				// The connecting check covers connecting, authenticating and awaiting
				// acknowledgement, so a disconnect during login goes to the core. The resulting
				// status changes arrive later through onNotification.
				if (isSessionConnected() || isSessionConnecting()) {
					Log.d(TAG, "Session is connected - calling disconnectSession()");
					getCoreMod().disconnectSession(mToken);
				} else {
					Log.d(TAG, "Session isn't connected");
					// Any other status, including kSessionClosed returned when the status lookup
					// throws, leads to a local close instead of a core disconnect.
					destroy();
				}
			}
		} catch (Exception pE) {
			Log.e(TAG, "Exception disconnecting Client: " + Log.getStackTrace(pE));
		}
	}

	public int getAuthenticationAttempts() {
		// Stores 0 on the first read for a token, so later reads and setAuthenticationAttempts
		// update that same entry.
		if (sAuthenticationAttempts.get(mToken) == null) {
			sAuthenticationAttempts.put(mToken, 0);
		}
		return sAuthenticationAttempts.get(mToken);
	}

	protected List<ConnectionStateInterface> getListeners() {
		return getSessionListeners();
	}

	// ----------------------------------------------------------------------------------------
	//  Session methods
	// ----------------------------------------------------------------------------------------

	public int getRejectCode() {
		// Returns -1 when there is no token, when the core returns its default, or when the core
		// is missing.
		try {
			return getTaggedInt(tagRejectCode);
		} catch (CoreMissingException pE) {
			Log.e(pE);
		}

		return -1;
	}

	/**
	 * Returns "" here. onNotification passes the result to onRejected(String), so listeners
	 * receive an empty reject text unless a subclass overrides this method.
	 */
	protected String getRejectString(int aRejectCode) {
		return "";
	}

	private ConnectionStateInterface getPriorityListener() {
		return sPriorityListenables.get(mToken);
	}

	/**
	 * Lookup and creation happen under one lock, so two callers asking for a new token get the
	 * same list and neither replaces the other's. The list is wrapped as synchronized so
	 * registration from other threads can proceed while the dispatchers work on their own copies.
	 */
	private List<ConnectionStateInterface> getSessionListeners() {
		synchronized (sListeners) {
			if (sListeners.get(mToken) == null) {
				sListeners.put(mToken, Collections.synchronizedList(new ArrayList<>()));
			}

			return sListeners.get(mToken);
		}
	}

	/**
	 * Compares the value in order against the core constants and the private pseudo-statuses. For
	 * example, SessionAuthenticationRequired gives "SessionAuthenticationRequired"; any value that
	 * matches nothing gives "Unknown Notification! code: " followed by the number.
	 */
	public static String getSessionStatusName(int status) {
		if (status == kSessionInitializing) {
			return "kSessionInitializing";
		} else if (status == kSessionInitialized) {
			return "kSessionInitialized";
		} else if (status == kSessionConnecting) {
			return "kSessionConnecting";
		} else if (status == kSessionConnected) {
			return "kSessionConnected";
		} else if (status == kSessionAborted) {
			return "kSessionAborted";
		} else if (status == kSessionAuthenticating) {
			return "kSessionAuthenticating";
		} else if (status == SessionAuthenticationRequired) {
			return "SessionAuthenticationRequired";
		} else if (status == kSessionAuthenticationFailed) {
			return "kSessionAuthenticationFailed";
		} else if (status == SessionAuthenticationEntered) {
			return "SessionAuthenticationEntered";
		} else if (status == SessionAuthenticationCancelled) {
			return "SessionAuthenticationCancelled";
		} else if (status == kSessionDisconnecting) {
			return "kSessionDisconnecting";
		} else if (status == kSessionDisconnected) {
			return "kSessionDisconnected";
		} else if (status == kSessionRejected) {
			return "kSessionRejected";
		} else if (status == kSessionClosed) {
			return "kSessionClosed";
		} else if (status == kSessionAwaitingUserAcknowledgement) {
			return "kSessionAwaitingUserAcknowledgement";
		} else if (status == kSessionAccepting) {
			return "kSessionAccepting";
		} else if (status == kSessionAccepted) {
			return "kSessionAccepted";
		} else if (status == kSessionReconnecting) {
			return "kSessionReconnecting";
		} else if (status == kSessionSelecting) {
			return "kSessionSelecting";
		} else {
			return "Unknown Notification! code: " + status;
		}
	}

	/**
	 * Passes -1 as the core's default, so callers cannot tell an unset tag from a missing token.
	 */
	private int getTaggedInt(int tag) {
		if (mToken != -1) {
			return getCoreMod().getTaggedInt(mToken, tag, -1);
		} else {
			return -1;
		}
	}

	/**
	 * Never returns null: a missing token, a null from the core and any exception all give "".
	 */
	private String getTaggedSessionString(int tag) {
		String tagged = "";

		try {
			if (mToken != -1) {
				tagged = getCoreMod().getTaggedString(mToken, tag, "");
				if (tagged == null) {
					tagged = "";
				}
			}
		} catch (Exception pE) {
			Log.e(TAG, "Exception getting tagged session String: " + tag + ", " + Log.getStackTrace(pE));
			tagged = "";
		}

		return tagged;
	}

	public String getSessionName() {
		return getTaggedSessionString(tagName);
	}

	public String getSessionRejectString() {
		return getTaggedSessionString(tagRejectString);
	}

	/**
	 * Separates two failure cases: it returns -1 when the session was closed locally and
	 * kSessionClosed when the core call throws. The lock is the same one used by the constructor
	 * and getSessionListeners.
	 */
	public int getSessionStatus() {
		synchronized (sListeners) {
			if (mToken != -1) {
				try {
					return getCoreMod().getSessionStatus(mToken);
				} catch (Exception e) {
					Log.e(TAG, "Exception when getting Session Status of token " + mToken + ": " + Log.getStackTrace(e));
					return kSessionClosed;
				}
			} else {
				return -1;
			}
		}
	}

	/**
	 * Example: supportsControl true with noControl, noView and observeRoom all false gives true,
	 * while any one of those three set gives false. The tags are passed as bare numbers and read
	 * without a token check.
	 */
	public boolean isControlAvailable() {
		boolean isControlAvailable = false;

		boolean supportsControl = getCoreMod().getTaggedBool(mToken, 147, false);
		boolean noControl = getCoreMod().getTaggedBool(mToken, 148, false);
		boolean noView = getCoreMod().getTaggedBool(mToken, 149, false);
		boolean observeRoom = getCoreMod().getTaggedBool(mToken, 150, false);

		if (supportsControl && !noControl && !noView && !observeRoom) {
			isControlAvailable = true;
		}

		return isControlAvailable;
	}

	public boolean isInventoryAvailable() {
		return getCoreMod().getTaggedBool(mToken, tagCanDoInventory, false);
	}

	/**
	 * Session reports itself as not permanent, whereas ConnectStatusListenable reports its public
	 * field.
	 */
	@Override
	public boolean isPermanent() {
		return false;
	}

	public boolean isSessionAborted() {
		return getSessionStatus() == kSessionAborted;
	}

	public boolean isSessionConnected() {
		return getSessionStatus() == kSessionConnected;
	}

	public boolean isSessionConnecting() {
		int status = getSessionStatus();
		// These three statuses count as connecting; disconnect relies on this to send such
		// sessions to the core rather than closing them locally.
		return (status == kSessionConnecting || status == kSessionAuthenticating || status == kSessionAwaitingUserAcknowledgement);
	}

	public boolean isSessionDisconnected() {
		return getSessionStatus() == kSessionDisconnected;

	}

	public boolean isSessionDisconnecting() {
		return getSessionStatus() == kSessionDisconnecting;
	}

	/**
	 * Follows the same pattern as isControlAvailable, except that observeRoom does not block
	 * sharing.
	 */
	public boolean isShareAvailable() {
		boolean isShare = false;

		boolean supportsShare = getCoreMod().getTaggedBool(mToken, 146, false);
		boolean noControl = getCoreMod().getTaggedBool(mToken, 148, false);
		boolean noView = getCoreMod().getTaggedBool(mToken, 149, false);

		if (supportsShare && !noControl && !noView) {
			isShare = true;
		}

		return isShare;
	}

	public boolean isWatchAvailable() {
		boolean supportsWatch = getCoreMod().getTaggedBool(mToken, 145, false);
		boolean noControl = getCoreMod().getTaggedBool(mToken, 148, false);
		// Only noControl blocks watching; noView is not consulted here.
		return (supportsWatch && !noControl);
	}

	@Override
	public void onAborted(Session pSession, int pAdditionalInfo) {
		Log.d(TAG, getSessionStatusName(kSessionAborted));

		// The copy is taken before dispatch so that listeners added or removed inside a callback
		// do not change this round. Every dispatcher below follows this pattern: the priority
		// listener runs before the others, and each callback receives this rather than the
		// pSession argument.
		List<ConnectionStateInterface> listeners = new ArrayList<>(getListeners());

		if (getPriorityListener() != null)
			getPriorityListener().onAborted(this, pAdditionalInfo);

		for (ConnectionStateInterface listener : listeners) {
			listener.onAborted(this, pAdditionalInfo);
		}
	}

	@Override
	public void onAccepted(Session pSession, int pAdditionalInfo) {
		Log.d(TAG, getSessionStatusName(kSessionAccepted));

		List<ConnectionStateInterface> listeners = new ArrayList<>(getListeners());

		if (getPriorityListener() != null)
			getPriorityListener().onAccepted(this, pAdditionalInfo);

		for (ConnectionStateInterface listener : listeners) {
			listener.onAccepted(this, pAdditionalInfo);
		}
	}

	@Override
	public void onAccepting(Session pSession, int pAdditionalInfo) {
		Log.d(TAG, getSessionStatusName(kSessionAccepting));

		List<ConnectionStateInterface> listeners = new ArrayList<>(getListeners());

		if (getPriorityListener() != null)
			getPriorityListener().onAccepting(this, pAdditionalInfo);

		for (ConnectionStateInterface listener : listeners) {
			listener.onAccepting(this, pAdditionalInfo);
		}
	}

	@Override
	public void onAuthenticating(Session pSession, int pAdditionalInfo) {
		Log.d(TAG, getSessionStatusName(kSessionAuthenticating));

		List<ConnectionStateInterface> listeners = new ArrayList<>(getListeners());

		if (getPriorityListener() != null)
			getPriorityListener().onAuthenticating(this, pAdditionalInfo);

		for (ConnectionStateInterface listener : listeners) {
			listener.onAuthenticating(this, pAdditionalInfo);
		}
	}

	@Override
	public void onAuthenticationFailed(Session pSession, int pAdditionalInfo) {
		Log.d(TAG, getSessionStatusName(kSessionAuthenticationFailed));

		List<ConnectionStateInterface> listeners = new ArrayList<>(getListeners());

		if (getPriorityListener() != null)
			getPriorityListener().onAuthenticationFailed(this, pAdditionalInfo);

		for (ConnectionStateInterface listener : listeners) {
			listener.onAuthenticationFailed(this, pAdditionalInfo);
		}
	}

	@Override
	public void onAuthenticationRequired(Session pSession, int pAdditionalInfo) {
		Log.d(TAG, getSessionStatusName(SessionAuthenticationRequired));

		List<ConnectionStateInterface> listeners = new ArrayList<>(getListeners());

		if (getPriorityListener() != null)
			getPriorityListener().onAuthenticationRequired(this, pAdditionalInfo);

		for (ConnectionStateInterface listener : listeners) {
			listener.onAuthenticationRequired(this, pAdditionalInfo);
		}
	}

	@Override
	public void onAwaitingUserAcknowledgement(Session pSession, int pAdditionalInfo) {
		Log.d(TAG, getSessionStatusName(kSessionAwaitingUserAcknowledgement));

		List<ConnectionStateInterface> listeners = new ArrayList<>(getListeners());

		if (getPriorityListener() != null)
			getPriorityListener().onAwaitingUserAcknowledgement(this, pAdditionalInfo);

		for (ConnectionStateInterface listener : listeners) {
			listener.onAwaitingUserAcknowledgement(this, pAdditionalInfo);
		}
	}

	@Override
	public void onClosed(Session pSession, int pAdditionalInfo) {
		Log.d(TAG, getSessionStatusName(kSessionClosed));

		List<ConnectionStateInterface> listeners = new ArrayList<>(getListeners());

		if (getPriorityListener() != null)
			getPriorityListener().onClosed(this, pAdditionalInfo);

		for (ConnectionStateInterface listener : listeners) {
			listener.onClosed(this, pAdditionalInfo);
		}
	}

	@Override
	public void onConnected(Session pSession, int pAdditionalInfo) {
		Log.d(TAG, getSessionStatusName(kSessionConnected));
		// The counter is reset before any listener runs, so a listener that reads
		// getAuthenticationAttempts inside onConnected sees 0.
		setAuthenticationAttempts(0);

		List<ConnectionStateInterface> listeners = new ArrayList<>(getListeners());

		if (getPriorityListener() != null)
			getPriorityListener().onConnected(this, pAdditionalInfo);

		for (ConnectionStateInterface listener : listeners) {
			listener.onConnected(this, pAdditionalInfo);
		}
	}

	@Override
	public void onConnecting(Session pSession, int pAdditionalInfo) {
		Log.d(TAG, getSessionStatusName(kSessionConnecting));

		List<ConnectionStateInterface> listeners = new ArrayList<>(getListeners());

		if (getPriorityListener() != null)
			getPriorityListener().onConnecting(this, pAdditionalInfo);

		for (ConnectionStateInterface listener : listeners) {
			listener.onConnecting(this, pAdditionalInfo);
		}
	}

	@Override
	public void onConnectionFailed(Session pSession, int pAdditionalInfo) {
		// No core status maps to this callback directly; onNotification calls it after rejected,
		// disconnected, the final authentication failure and aborted.
		Log.d(TAG, "Connection Failed");

		List<ConnectionStateInterface> listeners = new ArrayList<>(getListeners());

		if (getPriorityListener() != null)
			getPriorityListener().onConnectionFailed(this, pAdditionalInfo);

		for (ConnectionStateInterface listener : listeners) {
			listener.onConnectionFailed(this, pAdditionalInfo);
		}
	}

	@Override
	public void onDisconnected(final Session pSession, final int pAdditionalInfo) {
		Log.d(TAG, getSessionStatusName(kSessionDisconnected));

		List<ConnectionStateInterface> listeners = new ArrayList<>(getListeners());

		if (getPriorityListener() != null)
			getPriorityListener().onDisconnected(this, pAdditionalInfo);

		for (ConnectionStateInterface listener : listeners) {
			listener.onDisconnected(this, pAdditionalInfo);
		}
	}

	@Override
	public void onDisconnecting(Session pSession, int pAdditionalInfo) {
		Log.d(TAG, getSessionStatusName(kSessionDisconnecting));

		List<ConnectionStateInterface> listeners = new ArrayList<>(getListeners());

		if (getPriorityListener() != null)
			getPriorityListener().onDisconnecting(this, pAdditionalInfo);

		for (ConnectionStateInterface listener : listeners) {
			listener.onDisconnecting(this, pAdditionalInfo);
		}
	}

	@Override
	public void onInitialized(Session aSession, int aAdditionalInfo) {
		Log.d(TAG, getSessionStatusName(kSessionInitialized));

		List<ConnectionStateInterface> listeners = new ArrayList<>(getListeners());

		if (getPriorityListener() != null)
			getPriorityListener().onInitialized(this, aAdditionalInfo);

		for (ConnectionStateInterface listener : listeners) {
			listener.onInitialized(this, aAdditionalInfo);
		}
	}

	@Override
	public void onNotification(int code, int token, int additionalInfo, int status) {
		// Only code 5 is handled here; other codes are ignored. The token is passed on as
		// the handler's additionalInfo argument. An exception from any listener is caught below
		// and ends dispatch of that notification, so later listeners miss it.
		if (code == CN_SESSIONSTATUSCHANGED) {
			try {
				Log.logNotification(TAG, code, token, additionalInfo, status);

				if (status == kSessionInitialized) {
					// The notification's own additionalInfo is only logged and is not passed to
					// any callback.
					onInitialized(this, token);
				} else if (status == kSessionConnecting) {
					onConnecting(this, token);
				} else if (status == kSessionConnected) {
					onConnected(this, token);
				} else if (status == kSessionAuthenticating) {
					onAuthenticating(this, token);
				} else if (status == kSessionDisconnecting) {
					onDisconnecting(this, token);
				} else if (status == kSessionClosed) {
					onClosed(this, token);
				} else if (status == kSessionAccepting) {
					onAccepting(this, token);
				} else if (status == kSessionAccepted) {
					onAccepted(this, token);
				} else if (status == kSessionReconnecting) {
					onReconnecting(this, token);
				} else if (status == kSessionAwaitingUserAcknowledgement) {
					onAwaitingUserAcknowledgement(this, token);
				} else if (status == kSessionRejected) {
					// The reject code is read before any dispatch, and the text comes from
					// getRejectString(rejectCode) rather than getSessionRejectString. Listeners
					// then get the int overload, the string overload and onConnectionFailed, in
					// that order.
					int rejectCode = getRejectCode();
					String rejectString = getRejectString(rejectCode);
					onRejected(this, rejectCode);
					onRejected(this, rejectString);
					onConnectionFailed(this, token);
				} else if (status == kSessionDisconnected) {
					// onConnectionFailed follows every disconnect, including one requested through
					// disconnect().
					onDisconnected(this, token);
					onConnectionFailed(this, token);
				} else if (status == kSessionAuthenticationFailed) {
					// Authentication failures are retried as "required" up to five times before failing
					setAuthenticationAttempts(getAuthenticationAttempts() + 1);
					// Trace: starting from 0, failures one to five give counts 1 to 5 and each
					// fires onAuthenticationRequired. The sixth gives 6, which resets the count to
					// 0 and fires onAuthenticationFailed then onConnectionFailed, so a seventh
					// failure starts the cycle again.
					if (getAuthenticationAttempts() <= 5) {
						onAuthenticationRequired(this, token);
					} else {
						setAuthenticationAttempts(0);
						onAuthenticationFailed(this, token);
						onConnectionFailed(this, token);
					}
				} else if (status == kSessionAborted) {
					onAborted(this, token);
					onConnectionFailed(this, token);
				} else if (status == kSessionSelecting) {
					onSelecting(this, token);
				} else {
					// Any status without a branch lands here, including kSessionInitializing,
					// which getSessionStatusName knows but this chain does not match.
					onUnknownReturn(this, token);
				}
			} catch (Exception pE) {
				Log.e(pE);
			}
		}
	}

	@Override
	public void onReconnecting(Session pSession, int pAdditionalInfo) {
		Log.d(TAG, getSessionStatusName(kSessionReconnecting));

		List<ConnectionStateInterface> listeners = new ArrayList<>(getListeners());

		if (getPriorityListener() != null)
			getPriorityListener().onReconnecting(this, pAdditionalInfo);

		for (ConnectionStateInterface listener : listeners) {
			listener.onReconnecting(this, pAdditionalInfo);
		}
	}

	@Override
	public void onRejected(Session pSession, int pRejectCode) {
		// Unlike the string overload, this one logs nothing; onNotification calls it first, with
		// the reject code.
		List<ConnectionStateInterface> listeners = new ArrayList<>(getListeners());

		if (getPriorityListener() != null)
			getPriorityListener().onRejected(this, pRejectCode);

		for (ConnectionStateInterface listener : listeners) {
			listener.onRejected(this, pRejectCode);
		}
	}

	@Override
	public void onRejected(Session pSession, String pRejectString) {
		Log.d(TAG, getSessionStatusName(kSessionRejected) + ": " + pRejectString);

		List<ConnectionStateInterface> listeners = new ArrayList<>(getListeners());

		if (getPriorityListener() != null)
			getPriorityListener().onRejected(this, pRejectString);

		for (ConnectionStateInterface listener : listeners) {
			listener.onRejected(this, pRejectString);
		}
	}

	@Override
	public void onSelecting(Session pSession, int pAdditionalInfo) {
		Log.d(TAG, getSessionStatusName(kSessionSelecting));

		List<ConnectionStateInterface> listeners = new ArrayList<>(getListeners());

		if (getPriorityListener() != null)
			getPriorityListener().onSelecting(this, pAdditionalInfo);

		for (ConnectionStateInterface listener : listeners) {
			listener.onSelecting(this, pAdditionalInfo);
		}
	}

	@Override
	public void onUnknownReturn(Session pSession, int pAdditionalInfo) {
		// No status constant is involved, so a fixed text is logged instead of a status name.
		Log.d(TAG, "Unknown return");

		List<ConnectionStateInterface> listeners = new ArrayList<>(getListeners());

		if (getPriorityListener() != null)
			getPriorityListener().onUnknownReturn(this, pAdditionalInfo);

		for (ConnectionStateInterface listener : listeners) {
			listener.onUnknownReturn(this, pAdditionalInfo);
		}
	}

	public void removeListener(ConnectStatusListenable pListenable) {
		// Removes only the first entry equal to the listener, so a listener that was added twice
		// stays registered once.
		getSessionListeners().remove(pListenable);
	}

	public void removePriorityListener() {
		// Removes the entry for the current token; after closeSession that key is -1, so the
		// priority listener stored under the old token stays.
		sPriorityListenables.remove(mToken);
	}

	private void setAuthenticationAttempts(int aAttempts) {
		// The value is stored without checks; the callers in this class keep it between 0 and 6.
		sAuthenticationAttempts.put(mToken, aAttempts);
	}

	public void sendMessage(String aMessageBody, int aTimeout) {
		// Does nothing unless the status is connected. For example, sendMessage("hi", 30) sends a
		// JSON object with Text "hi" and Timeout "30", the timeout stored as a string. A
		// JSONException is only logged, and whatever fields were already put are still sent.
		if (getSessionStatus() == kSessionConnected) {
			try {
				JSONObject obj = new JSONObject();
				try {
					obj.put("Text", aMessageBody);
					obj.put("Timeout", String.valueOf(aTimeout));
				} catch (JSONException pE) {
					Log.e(pE);
				}

				Log.v(TAG, "message(" + mToken + ", " + obj.toString() + ")");
				getCoreMod().message(mToken, obj.toString());
			} catch (Exception pE) {
				Log.e(TAG, "Exception while sending message: " + Log.getStackTrace(pE));
			}
		}
	}

	// ----------------------------------------------------------------------------------------
	//  Empty implementation of every callback, so listeners only override the ones they need.
	// ----------------------------------------------------------------------------------------
	public static class ConnectStatusListenable implements ConnectionStateInterface {

		/**
		 * Public and mutable, false unless a caller sets it; isPermanent returns it as is.
		 */
		public boolean permanent = false;
		@Override
		public boolean isPermanent() {
			return permanent;
		}

		@Override
		public void onAborted(Session pSession, int pAdditionalInfo) {
		}

		@Override
		public void onAccepted(Session pSession, int pAdditionalInfo) {
		}

		@Override
		public void onAccepting(Session pSession, int pAdditionalInfo) {
		}

		@Override
		public void onAuthenticating(Session pSession, int pAdditionalInfo) {
		}

		@Override
		public void onAuthenticationFailed(Session pSession, int pAdditionalInfo) {
		}

		@Override
		public void onAuthenticationRequired(Session pSession, int pAdditionalInfo) {
		}

		@Override
		public void onAwaitingUserAcknowledgement(Session pSession, int pAdditionalInfo) {
		}

		@Override
		public void onClosed(Session pSession, int pAdditionalInfo) {
		}

		@Override
		public void onConnected(Session pSession, int pAdditionalInfo) {
		}

		@Override
		public void onConnecting(Session pSession, int pAdditionalInfo) {
		}

		@Override
		public void onConnectionFailed(Session pSession, int pAdditionalInfo) {
		}

		@Override
		public void onDisconnected(Session pSession, int pAdditionalInfo) {
		}

		@Override
		public void onDisconnecting(Session pSession, int pAdditionalInfo) {
		}

		@Override
		public void onInitialized(Session pSession, int pAdditionalInfo) {
		}

		@Override
		public void onReconnecting(Session pSession, int pAdditionalInfo) {
		}

		@Override
		public void onRejected(Session pSession, int pAdditionalInfo) {
		}

		@Override
		public void onRejected(Session pSession, String pAdditionalInfo) {
		}

		@Override
		public void onSelecting(Session pSession, int pAdditionalInfo) {
		}

		@Override
		public void onUnknownReturn(Session pSession, int pAdditionalInfo) {
		}
	}
}
