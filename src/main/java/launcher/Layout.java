package launcher;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class Layout
{
    public static final int appListItem = R.layout.appListItem;
    public static final int launcherActivity = R.layout.launcherActivity;
}
