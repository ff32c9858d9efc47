package keyboardres;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class KeyboardIds
{
    public static final int keyboard_bar = R.id.keyboard_bar;
}
