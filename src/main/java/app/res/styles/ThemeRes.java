/*
 * Holds a single non-final literal id, 2131297003, with no R-backed counterpart.
 */
package app.res.styles;

/**
 * Resource identifiers.
 */
public abstract class ThemeRes
{
    public static int resLowerA = 2131297003;
}
