/*
 * Six public static, non-final int fields, each named color plus the digits of its own value.
 */
package app.resid;

public abstract class ColorIds
{
    public static int color2131099763 = 2131099763;

    public static int color2131100381 = 2131100381;

    public static int color2131100407 = 2131100407;

    public static int color2131100434 = 2131100434;

    public static int color2131100435 = 2131100435;

    public static int color2131100438 = 2131100438;
}
