package resources;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class DeviceConstants
{
    public static final int IS_TABLET = R.bool.IS_TABLET;
}
