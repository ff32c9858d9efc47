/*
 * Listener contract with one callback per session state, each given the session and an int detail;
 * rejection has two overloads, one taking a numeric code and one taking a text.
 */
package com.zalmetix.decatur.object;

/**
 * Listener for the states of a session (kSession* statuses and local events).
 */
public interface ConnectionStateInterface {
	/**
	 * A query on the listener itself rather than a state callback, so it takes no session.
	 */
	boolean isPermanent();

	void onAborted(Session session, int additionalInfo);

	void onAccepted(Session session, int additionalInfo);

	void onAccepting(Session session, int additionalInfo);

	void onAuthenticating(Session session, int additionalInfo);

	void onAuthenticationFailed(Session session, int additionalInfo);

	void onAuthenticationRequired(Session session, int additionalInfo);

	void onAwaitingUserAcknowledgement(Session session, int additionalInfo);

	void onClosed(Session session, int additionalInfo);

	void onConnected(Session session, int additionalInfo);

	void onConnecting(Session session, int additionalInfo);

	void onConnectionFailed(Session session, int additionalInfo);

	void onDisconnected(Session session, int additionalInfo);

	void onDisconnecting(Session session, int additionalInfo);

	void onInitialized(Session session, int additionalInfo);

	void onReconnecting(Session session, int additionalInfo);

	/**
	 * Overloaded with the text form below; the argument type alone decides which one runs.
	 */
	void onRejected(Session session, int rejectCode);

	void onRejected(Session session, String rejectText);

	void onSelecting(Session session, int additionalInfo);

	void onUnknownReturn(Session session, int additionalInfo);
}
