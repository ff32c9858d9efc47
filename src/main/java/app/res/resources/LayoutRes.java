package app.res.resources;

/**
 * Resource identifiers.
 */
public abstract class LayoutRes
{
    /**
     * Not final, so readers get these values at run time rather than inlined copies. Values here
     * rise with declaration order, for example resLowerZ 2131493031 followed by resA 2131493032.
     */
    public static int resLowerA = 2131492921;

    public static int resLowerB = 2131492922;

    public static int resLowerC = 2131492924;

    public static int resLowerD = 2131492925;

    public static int resLowerE = 2131492928;

    public static int resLowerF = 2131492930;

    public static int resLowerG = 2131492931;

    public static int resLowerH = 2131492932;

    public static int resLowerI = 2131492936;

    public static int resLowerJ = 2131492937;

    public static int resLowerK = 2131492938;

    public static int resLowerL = 2131492939;

    public static int resLowerM = 2131492940;

    public static int resLowerN = 2131492943;

    public static int resLowerO = 2131492944;

    public static int resLowerP = 2131492946;

    public static int resLowerQ = 2131492947;

    public static int resLowerR = 2131492951;

    public static int resLowerS = 2131492959;

    public static int resLowerT = 2131492964;

    public static int resLowerU = 2131492965;

    public static int resLowerV = 2131492968;

    public static int resLowerW = 2131492969;

    public static int resLowerX = 2131492971;

    public static int resLowerY = 2131492972;

    public static int resLowerZ = 2131493031;

    public static int resA = 2131493032;

    public static int resB = 2131493041;
}
