/*
 * Re-exports the app_white color resource id from R.color.
 */
package app.theme;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class ColorRes
{
    public static final int app_white = R.color.app_white;
}
