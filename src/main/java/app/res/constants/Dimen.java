/*
 * Re-exports the gridColumnWidth dimension id from R.dimen.
 */
package app.res.constants;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class Dimen
{
    public static final int gridColumnWidth = R.dimen.gridColumnWidth;
}
