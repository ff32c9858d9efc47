/*
 * Holds 17 public static int fields, listed in ascending order, each named layout followed by the
 * digits of its own value. None is final, so code elsewhere can reassign a field and break that
 * naming match.
 */
package app.resid;

/**
 * Abstract with static fields only, so it is read through its name.
 */
public abstract class LayoutIds
{
    public static int layout2131492918 = 2131492918;

    public static int layout2131492919 = 2131492919;

    public static int layout2131492920 = 2131492920;

    public static int layout2131492984 = 2131492984;

    public static int layout2131492985 = 2131492985;

    public static int layout2131492986 = 2131492986;

    public static int layout2131492988 = 2131492988;

    public static int layout2131492989 = 2131492989;

    public static int layout2131492990 = 2131492990;

    public static int layout2131493000 = 2131493000;

    public static int layout2131493001 = 2131493001;

    public static int layout2131493003 = 2131493003;

    public static int layout2131493005 = 2131493005;

    public static int layout2131493008 = 2131493008;

    public static int layout2131493009 = 2131493009;

    public static int layout2131493014 = 2131493014;

    public static int layout2131493015 = 2131493015;
}
