package res;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class ColorRes
{
    public static final int red = R.color.red;
}
