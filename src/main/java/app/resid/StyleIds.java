/*
 * Holds 12 non-final public static int fields in ascending order, each named style plus the digits
 * of its own value; the abstract class is only read through its name.
 */
package app.resid;

public abstract class StyleIds
{
    public static int style2131820989 = 2131820989;

    public static int style2131821401 = 2131821401;

    public static int style2131821408 = 2131821408;

    public static int style2131821409 = 2131821409;

    public static int style2131821551 = 2131821551;

    public static int style2131821594 = 2131821594;

    public static int style2131821602 = 2131821602;

    public static int style2131821616 = 2131821616;

    public static int style2131821634 = 2131821634;

    public static int style2131821635 = 2131821635;

    public static int style2131821694 = 2131821694;

    public static int style2131821702 = 2131821702;
}
