package app.res.resources;

/**
 * Resource identifiers.
 */
public abstract class ColorRes
{
    /**
     * Not final, so readers fetch these values at run time.
     */
    public static int resLowerA = 2131099731;

    public static int resLowerB = 2131099732;

    public static int resLowerC = 2131099733;

    public static int resLowerD = 2131099734;
}
