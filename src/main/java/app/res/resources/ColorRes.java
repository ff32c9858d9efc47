/*
 * Holds four consecutive non-final literals, 2131099731 to 2131099734, and then four final fields
 * that each copy the R.color entry of the same name.
 */
package app.res.resources;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class ColorRes
{
    public static int resLowerA = 2131099731;

    public static int resLowerB = 2131099732;

    public static int resLowerC = 2131099733;

    public static int resLowerD = 2131099734;

    public static final int answer_primary = R.color.answer_primary;
    public static final int answer_secondary = R.color.answer_secondary;
    public static final int thinking_primary = R.color.thinking_primary;
    public static final int thinking_secondary = R.color.thinking_secondary;
}
