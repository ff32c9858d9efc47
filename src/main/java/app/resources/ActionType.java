/*
 * Re-exports the back and save drawable ids from R.drawable.
 */
package app.resources;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class ActionType
{
    public static final int back = R.drawable.back;
    public static final int save = R.drawable.save;
}
