/*
 * Seven non-final public static int fields, each named drawable plus its own value's digits,
 * listed in ascending order.
 */
package app.resid;

public abstract class DrawableIds
{
    public static int drawable2131230878 = 2131230878;

    public static int drawable2131231030 = 2131231030;

    public static int drawable2131231032 = 2131231032;

    public static int drawable2131231055 = 2131231055;

    public static int drawable2131231056 = 2131231056;

    public static int drawable2131231058 = 2131231058;

    public static int drawable2131231080 = 2131231080;
}
