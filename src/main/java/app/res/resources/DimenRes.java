/*
 * Holds two consecutive non-final literals and two final fields copying R.dimen entries.
 */
package app.res.resources;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class DimenRes
{
    public static int resLowerA = 2131165270;

    public static int resLowerB = 2131165271;

    public static final int icon_height = R.dimen.icon_height;
    public static final int icon_width = R.dimen.icon_width;
}
