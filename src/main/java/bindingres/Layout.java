/*
 * Maps the allow-notifications layout name onto the shared permission layout resource.
 */
package bindingres;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class Layout
{
    public static final int fragmentAllowNotifications = R.layout.permission;
}
