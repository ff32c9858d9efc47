/*
 * Holds a single non-final literal id, 2131297006, with no R-backed counterpart.
 */
package app.viewmodel;

/**
 * Resource identifiers.
 */
public abstract class FooterRes
{
    public static int resLowerA = 2131297006;
}
