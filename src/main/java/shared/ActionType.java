package shared;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class ActionType
{
    public static final int listItemBackground = R.drawable.listItemBackground;
}
