package app.res.resources;

/**
 * Resource identifiers.
 */
public abstract class StringRes
{
    /**
     * These fields are public and not final, so readers see the current value at run time and any
     * class can reassign it.
     */
    public static int resA = 2131755134;

    public static int resA0 = 2131755548;

    public static int resB = 2131755137;

    public static int resB0 = 2131755549;

    public static int resC = 2131755138;

    public static int resC0 = 2131755551;

    public static int resD = 2131755363;

    public static int resD0 = 2131755552;

    public static int resE = 2131755364;

    public static int resF = 2131755429;

    public static int resG = 2131755430;

    public static int resH = 2131755432;

    public static int resI = 2131755433;

    public static int resJ = 2131755435;

    public static int resK = 2131755440;

    public static int resL = 2131755451;

    public static int resM = 2131755456;

    public static int resN = 2131755457;

    public static int resO = 2131755458;

    public static int resP = 2131755459;

    public static int resQ = 2131755460;

    public static int resR = 2131755461;

    public static int resS = 2131755464;

    public static int resT = 2131755465;

    public static int resU = 2131755467;

    public static int resV = 2131755468;

    public static int resW = 2131755471;

    public static int resX = 2131755473;

    public static int resY = 2131755474;

    public static int resZ = 2131755475;

    /**
     * Name order and value order differ: resA is 2131755134, which is larger than resLowerZ at
     * 2131755131. Look values up by name, never by position.
     */
    public static int resLowerA = 2131755008;

    public static int resLowerA0 = 2131755481;

    public static int resLowerB = 2131755046;

    public static int resLowerB0 = 2131755482;

    public static int resLowerC = 2131755048;

    public static int resLowerC0 = 2131755483;

    public static int resLowerD = 2131755049;

    public static int resLowerD0 = 2131755486;

    public static int resLowerE = 2131755050;

    public static int resLowerE0 = 2131755493;

    public static int resLowerF = 2131755064;

    public static int resLowerF0 = 2131755495;

    public static int resLowerG = 2131755065;

    public static int resLowerG0 = 2131755499;

    public static int resLowerH = 2131755071;

    public static int resLowerH0 = 2131755500;

    public static int resLowerI = 2131755072;

    public static int resLowerI0 = 2131755503;

    public static int resLowerJ = 2131755074;

    public static int resLowerJ0 = 2131755508;

    public static int resLowerK = 2131755081;

    public static int resLowerK0 = 2131755509;

    public static int resLowerL = 2131755084;

    public static int resLowerL0 = 2131755510;

    public static int resLowerM = 2131755090;

    public static int resLowerM0 = 2131755513;

    public static int resLowerN = 2131755094;

    public static int resLowerN0 = 2131755515;

    public static int resLowerO = 2131755095;

    public static int resLowerO0 = 2131755518;

    public static int resLowerP = 2131755097;

    public static int resLowerP0 = 2131755520;

    public static int resLowerQ = 2131755098;

    public static int resLowerQ0 = 2131755522;

    public static int resLowerR = 2131755106;

    public static int resLowerR0 = 2131755523;

    public static int resLowerS = 2131755107;

    public static int resLowerS0 = 2131755524;

    public static int resLowerT = 2131755115;

    public static int resLowerT0 = 2131755531;

    public static int resLowerU = 2131755116;

    public static int resLowerU0 = 2131755532;

    public static int resLowerV = 2131755117;

    public static int resLowerV0 = 2131755533;

    public static int resLowerW = 2131755118;

    public static int resLowerW0 = 2131755536;

    public static int resLowerX = 2131755120;

    public static int resLowerX0 = 2131755537;

    public static int resLowerY = 2131755124;

    public static int resLowerY0 = 2131755542;

    public static int resLowerZ = 2131755131;

    public static int resLowerZ0 = 2131755543;
}
