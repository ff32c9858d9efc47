package keyboard;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class Dimen
{
    public static final int keyboardHeight = R.dimen.keyboardHeight;
}
