/*
 * Holds 20 public static int fields, each named string followed by the digits of its own value,
 * listed in ascending order. They are not final, so any code may reassign one, and none can be
 * used where Java requires a constant expression.
 */
package app.resid;

/**
 * Abstract with static fields only, so callers use the class name rather than an instance.
 */
public abstract class StringIds
{
    public static int string2131755054 = 2131755054;

    public static int string2131755068 = 2131755068;

    public static int string2131755069 = 2131755069;

    public static int string2131755070 = 2131755070;

    public static int string2131755079 = 2131755079;

    public static int string2131755110 = 2131755110;

    public static int string2131755112 = 2131755112;

    public static int string2131755378 = 2131755378;

    public static int string2131755391 = 2131755391;

    public static int string2131755392 = 2131755392;

    public static int string2131755397 = 2131755397;

    public static int string2131755398 = 2131755398;

    public static int string2131755406 = 2131755406;

    public static int string2131755413 = 2131755413;

    public static int string2131755414 = 2131755414;

    public static int string2131755415 = 2131755415;

    public static int string2131755416 = 2131755416;

    public static int string2131755417 = 2131755417;

    public static int string2131755441 = 2131755441;

    public static int string2131755506 = 2131755506;
}
