package strings;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class AppStrings
{
    public static final int appName = R.string.app_name;
    public static final int versionFallback = R.string.versionFallback;
}
