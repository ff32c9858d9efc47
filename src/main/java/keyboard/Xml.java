package keyboard;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class Xml
{
    public static final int primaryKeyboard = R.xml.primaryKeyboard;
    public static final int secondaryKeyboard = R.xml.secondaryKeyboard;
}
