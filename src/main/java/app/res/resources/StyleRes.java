package app.res.resources;

/**
 * Resource identifiers.
 */
public abstract class StyleRes
{
    /**
     * Not final, so callers read this value at run time.
     */
    public static int resLowerA = 2131820878;
}
