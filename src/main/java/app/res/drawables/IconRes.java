/*
 * Holds four consecutive non-final literals, 2131231039 to 2131231042, and then four final fields
 * that each copy the R.drawable entry of the same name.
 */
package app.res.drawables;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class IconRes
{
    public static int resLowerA = 2131231039;

    public static int resLowerB = 2131231040;

    public static int resLowerC = 2131231041;

    public static int resLowerD = 2131231042;

    public static final int leftBackground = R.drawable.leftBackground;
    public static final int leftIcon = R.drawable.leftIcon;
    public static final int rightBackground = R.drawable.rightBackground;
    public static final int rightIcon = R.drawable.rightIcon;
}
