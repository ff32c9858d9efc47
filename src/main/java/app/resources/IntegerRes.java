/*
 * Re-exports an integer resource id; getInteger gives its value.
 */
package app.resources;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class IntegerRes
{
    public static final int maxPortLength = R.integer.maxPortLength;
}
