/*
 * Holds one non-final literal id and a final copy of R.id.longPressIndicator.
 */
package app.res.drawables;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class BannerRes
{
    public static int resLowerA = 2131296780;

    public static final int longPressIndicator = R.id.longPressIndicator;
}
