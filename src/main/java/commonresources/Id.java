package commonresources;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class Id
{
    public static final int dismissButton = R.id.dismissButton;
    public static final int fragmentContainer = R.id.fragmentContainer;
}
