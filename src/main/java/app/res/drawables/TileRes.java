/*
 * Holds one non-final literal id and a final copy of R.layout.testActivity.
 */
package app.res.drawables;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class TileRes
{
    public static int resLowerA = 2131492978;

    public static final int testActivity = R.layout.testActivity;
}
