/*
 * Holds one non-final literal id and a final copy of R.style.itemLabel.
 */
package app.res.resources;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class StyleRes
{
    public static int resLowerA = 2131820878;

    public static final int itemLabel = R.style.itemLabel;
}
