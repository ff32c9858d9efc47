package launcher;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class Id
{
    public static final int appIcon = R.id.appIcon;
    public static final int appLabel = R.id.appLabel;
    public static final int appList = R.id.appList;
}
