/*
 * Unchecked, so core-backed constructors and calls can throw it without declaring it.
 */
package com.zalmetix.decatur.exceptions;

/**
 * There is no core to talk to: the service has stopped, an object has no parent, or a device
 * could not be created.
 */
public class CoreMissingException extends RuntimeException {
    public CoreMissingException() {
    }
}
