/*
 * Unchecked, so callers of core methods need not declare it; the message is optional.
 */
package com.zalmetix.decatur;

/**
 * Thrown by the native side for a failed call (see CoreMod.exceptionForError).
 */
public class CoreModException extends RuntimeException {
    public CoreModException() {
    }

    public CoreModException(String message) {
        super(message);
    }
}
