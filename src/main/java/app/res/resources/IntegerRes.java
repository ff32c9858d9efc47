/*
 * Holds one non-final literal id and a final copy of one R.integer entry.
 */
package app.res.resources;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class IntegerRes
{
    public static int resLowerA = 2131361869;

    public static final int Decatur_ProductCode = R.integer.Decatur_ProductCode;
}
