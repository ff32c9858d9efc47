/*
 * Checked exception that callers of session acceptance must catch or declare.
 */
package com.zalmetix.decatur.object;

/**
 * The core refused to accept the session.
 */
public class SessionException extends Exception {
    public SessionException() {
    }
}
