/*
 * Holds 39 public static int fields, each named id followed by the digits of its own value, so a
 * name stands in for the literal. The fields are not final, so they can be reassigned anywhere and
 * cannot be switch case labels.
 */
package app.resid;

/**
 * Abstract, with static fields only; callers read the fields through the class name.
 */
public abstract class IdIds
{
    public static int id2131296699 = 2131296699;

    public static int id2131296703 = 2131296703;

    public static int id2131296850 = 2131296850;

    public static int id2131296876 = 2131296876;

    public static int id2131296877 = 2131296877;

    public static int id2131296949 = 2131296949;

    public static int id2131296950 = 2131296950;

    public static int id2131296952 = 2131296952;

    public static int id2131296953 = 2131296953;

    public static int id2131296954 = 2131296954;

    public static int id2131296955 = 2131296955;

    public static int id2131296956 = 2131296956;

    public static int id2131296957 = 2131296957;

    /**
     * The values restart lower here. The first thirteen fields run from 2131296699 to 2131296957,
     * and the rest run upward from 2131296377 to 2131296697, so the listing is sorted only within
     * each block.
     */
    public static int id2131296377 = 2131296377;

    public static int id2131296395 = 2131296395;

    public static int id2131296413 = 2131296413;

    public static int id2131296449 = 2131296449;

    public static int id2131296450 = 2131296450;

    public static int id2131296523 = 2131296523;

    public static int id2131296646 = 2131296646;

    public static int id2131296647 = 2131296647;

    public static int id2131296648 = 2131296648;

    public static int id2131296651 = 2131296651;

    public static int id2131296653 = 2131296653;

    public static int id2131296654 = 2131296654;

    public static int id2131296656 = 2131296656;

    public static int id2131296663 = 2131296663;

    public static int id2131296674 = 2131296674;

    public static int id2131296676 = 2131296676;

    public static int id2131296677 = 2131296677;

    public static int id2131296678 = 2131296678;

    public static int id2131296679 = 2131296679;

    public static int id2131296683 = 2131296683;

    public static int id2131296684 = 2131296684;

    public static int id2131296685 = 2131296685;

    public static int id2131296686 = 2131296686;

    public static int id2131296687 = 2131296687;

    public static int id2131296690 = 2131296690;

    public static int id2131296697 = 2131296697;
}
