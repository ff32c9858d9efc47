/*
 * Re-exports three dimension resource ids; getDimensionPixelSize or a similar call turns them into
 * sizes.
 */
package app.res.dimens;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class Dimen
{
    public static final int barPadding = R.dimen.barPadding;
    public static final int buttonSize = R.dimen.buttonSize;
    public static final int dialogWidth = R.dimen.dialogWidth;
}
