package keyboard;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class Layout
{
    public static final int customKeyboard = R.layout.customKeyboard;
    public static final int keyboardTestingActivity = R.layout.keyboardTestingActivity;
}
