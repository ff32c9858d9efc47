/*
 * Checked exception, so callers must handle or declare a missing core view.
 */
package com.zalmetix.decatur.exceptions;

/**
 * The viewer has no core view.
 */
public class CoreViewMissingException extends Exception {
    public CoreViewMissingException() {
    }
}
