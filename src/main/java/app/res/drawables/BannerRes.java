package app.res.drawables;

/**
 * Resource identifiers.
 */
public abstract class BannerRes
{
    /**
     * Public and not final, so any code can reassign this at run time.
     */
    public static int resLowerA = 2131296780;
}
