package library;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class ActionType
{
    public static final int done = R.drawable.done;
}
