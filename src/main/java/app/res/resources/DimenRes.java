package app.res.resources;

/**
 * Resource identifiers.
 */
public abstract class DimenRes
{
    /**
     * Not final, so neither value is inlined into calling code.
     */
    public static int resLowerA = 2131165270;

    public static int resLowerB = 2131165271;
}
