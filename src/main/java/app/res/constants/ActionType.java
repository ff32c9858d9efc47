/*
 * Re-exports six drawable ids from R.drawable under their resource names, keeping the upper case
 * and camel case exactly as the resources spell them.
 */
package app.res.constants;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class ActionType
{
    public static final int CLOSE = R.drawable.CLOSE;
    public static final int largeViewIcon = R.drawable.largeViewIcon;
    public static final int mediumViewIcon = R.drawable.mediumViewIcon;
    public static final int OPTIONS = R.drawable.OPTIONS;
    public static final int REFRESH = R.drawable.REFRESH;
    public static final int smallViewIcon = R.drawable.smallViewIcon;
}
