package app.res.drawables;

/**
 * Resource identifiers.
 */
public abstract class TileRes
{
    /**
     * Not final, so javac reads this at run time instead of inlining it.
     */
    public static int resLowerA = 2131492978;
}
