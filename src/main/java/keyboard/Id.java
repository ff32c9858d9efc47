package keyboard;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class Id
{
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int keyboardView = R.id.keyboardView;
    public static final int primaryPanel = R.id.primaryPanel;
    public static final int secondaryPanel = R.id.secondaryPanel;
}
