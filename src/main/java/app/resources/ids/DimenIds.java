/*
 * Re-exports the titleWidth dimension resource id from R.dimen.
 */
package app.resources.ids;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class DimenIds
{
    public static final int titleWidth = R.dimen.titleWidth;
}
