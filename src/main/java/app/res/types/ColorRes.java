/*
 * Re-exports two color resource ids; getColor on a context turns them into colors.
 */
package app.res.types;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class ColorRes
{
    public static final int defaultBackground = R.color.defaultBackground;
    public static final int helpRequestBackground = R.color.helpRequestBackground;
}
