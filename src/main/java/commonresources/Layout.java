package commonresources;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class Layout
{
    public static final int dialog = R.layout.dialog;
    public static final int singlePane = R.layout.singlePane;
}
