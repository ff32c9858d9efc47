/*
 * Single-method callback; QandASession's implementation switches on the code and reads any further
 * details back from the core.
 */
package com.zalmetix.decatur;

/**
 * Callback the core calls for every event of the object it was handed to: the notification code,
 * the emitting object's token, then two parameters (a new state, kind or item is in p2).
 */
public interface Notifiable {
    void onNotification(int code, int object, int p1, int p2);
}
