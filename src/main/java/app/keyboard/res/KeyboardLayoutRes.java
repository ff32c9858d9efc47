/*
 * Re-exports the fragmentKeyboard layout id from R.layout.
 */
package app.keyboard.res;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class KeyboardLayoutRes
{
    public static final int fragmentKeyboard = R.layout.fragmentKeyboard;
}
