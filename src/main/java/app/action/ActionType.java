/*
 * Gives drawable resources short names: each constant holds the R.drawable value of the same name.
 */
package app.action;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class ActionType
{
    public static final int CANCEL = R.drawable.CANCEL;
    public static final int CONFIRM = R.drawable.CONFIRM;
    public static final int RENAME = R.drawable.RENAME;
    public static final int SUBMIT = R.drawable.SUBMIT;
    public static final int unhighlightedBackground = R.drawable.unhighlightedBackground;
}
