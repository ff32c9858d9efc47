/*
 * Holds 50 public static int fields, each named dimen followed by the digits of its own value,
 * letting code use the name in place of the literal. Being non-final, every field can be
 * reassigned by any code, and none is a compile-time constant. No two fields share a value, so
 * names and values match one to one.
 */
package app.resid;

/**
 * The class is abstract and has only static fields, so it is used through its name and not
 * instantiated directly.
 */
public abstract class DimenIds
{
    /**
     * Listing order is not numeric order: the block from 2131165801 upward continues on from the
     * fields at the end, which run 2131165794 to 2131165800.
     */
    public static int dimen2131165801 = 2131165801;

    public static int dimen2131165802 = 2131165802;

    public static int dimen2131165803 = 2131165803;

    public static int dimen2131165807 = 2131165807;

    public static int dimen2131165808 = 2131165808;

    public static int dimen2131165859 = 2131165859;

    public static int dimen2131165860 = 2131165860;

    public static int dimen2131165862 = 2131165862;

    public static int dimen2131165866 = 2131165866;

    public static int dimen2131165867 = 2131165867;

    public static int dimen2131165868 = 2131165868;

    public static int dimen2131165880 = 2131165880;

    public static int dimen2131165881 = 2131165881;

    public static int dimen2131165882 = 2131165882;

    public static int dimen2131165883 = 2131165883;

    public static int dimen2131165884 = 2131165884;

    public static int dimen2131165908 = 2131165908;

    public static int dimen2131165937 = 2131165937;

    public static int dimen2131165971 = 2131165971;

    public static int dimen2131165984 = 2131165984;

    public static int dimen2131165997 = 2131165997;

    public static int dimen2131165998 = 2131165998;

    public static int dimen2131165999 = 2131165999;

    public static int dimen2131166000 = 2131166000;

    /**
     * Here the values drop to 2131165310, lower than every field above, starting a second
     * ascending block that runs to the end of the class.
     */
    public static int dimen2131165310 = 2131165310;

    public static int dimen2131165320 = 2131165320;

    public static int dimen2131165335 = 2131165335;

    public static int dimen2131165336 = 2131165336;

    public static int dimen2131165342 = 2131165342;

    public static int dimen2131165391 = 2131165391;

    public static int dimen2131165392 = 2131165392;

    public static int dimen2131165395 = 2131165395;

    public static int dimen2131165396 = 2131165396;

    public static int dimen2131165397 = 2131165397;

    public static int dimen2131165456 = 2131165456;

    public static int dimen2131165458 = 2131165458;

    public static int dimen2131165460 = 2131165460;

    public static int dimen2131165461 = 2131165461;

    public static int dimen2131165552 = 2131165552;

    public static int dimen2131165778 = 2131165778;

    public static int dimen2131165779 = 2131165779;

    public static int dimen2131165780 = 2131165780;

    public static int dimen2131165786 = 2131165786;

    public static int dimen2131165794 = 2131165794;

    public static int dimen2131165795 = 2131165795;

    public static int dimen2131165796 = 2131165796;

    public static int dimen2131165797 = 2131165797;

    public static int dimen2131165798 = 2131165798;

    public static int dimen2131165799 = 2131165799;

    public static int dimen2131165800 = 2131165800;
}
