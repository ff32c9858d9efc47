/*
 * Holds 33 public static int fields, each named attr followed by the digits of its own value, so
 * code can use a name in place of a literal. The fields are not final, so any code can reassign
 * one, after which name and value no longer match. For the same reason, none is a compile-time
 * constant or usable as a switch case label.
 */
package app.resid;

/**
 * Abstract with only static members, so it is not instantiated directly and its fields are read
 * through the class name.
 */
public abstract class AttrIds
{
    public static int attr2130969371 = 2130969371;

    public static int attr2130969374 = 2130969374;

    public static int attr2130969394 = 2130969394;

    public static int attr2130969517 = 2130969517;

    public static int attr2130969651 = 2130969651;

    public static int attr2130969654 = 2130969654;

    public static int attr2130969701 = 2130969701;

    /**
     * Values are not listed in ascending order: this one is lower than every field above it, so no
     * lookup can assume sorted order.
     */
    public static int attr2130968696 = 2130968696;

    public static int attr2130968769 = 2130968769;

    public static int attr2130968802 = 2130968802;

    public static int attr2130968803 = 2130968803;

    public static int attr2130968821 = 2130968821;

    public static int attr2130968830 = 2130968830;

    public static int attr2130968837 = 2130968837;

    public static int attr2130968843 = 2130968843;

    public static int attr2130968965 = 2130968965;

    public static int attr2130968967 = 2130968967;

    public static int attr2130968968 = 2130968968;

    public static int attr2130968969 = 2130968969;

    public static int attr2130969131 = 2130969131;

    public static int attr2130969282 = 2130969282;

    public static int attr2130969283 = 2130969283;

    public static int attr2130969296 = 2130969296;

    public static int attr2130969304 = 2130969304;

    public static int attr2130969318 = 2130969318;

    public static int attr2130969353 = 2130969353;

    public static int attr2130969357 = 2130969357;

    public static int attr2130969359 = 2130969359;

    public static int attr2130969361 = 2130969361;

    public static int attr2130969362 = 2130969362;

    public static int attr2130969363 = 2130969363;

    public static int attr2130969368 = 2130969368;

    public static int attr2130969369 = 2130969369;
}
