/*
 * Re-exports the BACKGROUND and SELECTED_BACKGROUND color ids from R.color.
 */
package app.res.constants;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class ColorRes
{
    public static final int BACKGROUND = R.color.BACKGROUND;
    public static final int SELECTED_BACKGROUND = R.color.SELECTED_BACKGROUND;
}
