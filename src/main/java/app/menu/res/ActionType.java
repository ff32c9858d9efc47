/*
 * Re-exports three drawable ids under their R.drawable names.
 */
package app.menu.res;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class ActionType
{
    public static final int BACK = R.drawable.BACK;
    public static final int CLOSE = R.drawable.CLOSE;
    public static final int OVERFLOW = R.drawable.OVERFLOW;
}
