package app.res.resources;

/**
 * Resource identifiers.
 */
public abstract class IdRes
{
    /**
     * These fields are public and not final, so every reader fetches the current value at run
     * time, and any class may reassign one.
     */
    public static int resA = 2131296439;

    /**
     * Name order and value order differ: resA0 is 2131296857 while resLowerA0 is 2131296722. Look
     * values up by name, never by position.
     */
    public static int resA0 = 2131296857;

    public static int resB = 2131296444;

    public static int resB0 = 2131296858;

    public static int resC = 2131296446;

    public static int resC0 = 2131296859;

    public static int resD = 2131296452;

    public static int resD0 = 2131296864;

    public static int resE = 2131296459;

    public static int resE0 = 2131296866;

    public static int resF = 2131296463;

    public static int resF0 = 2131296867;

    public static int resG = 2131296493;

    public static int resG0 = 2131296871;

    public static int resH = 2131296495;

    public static int resH0 = 2131296872;

    public static int resI = 2131296501;

    public static int resI0 = 2131296883;

    public static int resJ = 2131296503;

    public static int resJ0 = 2131296900;

    public static int resK = 2131296504;

    public static int resK0 = 2131296901;

    public static int resL = 2131296518;

    public static int resL0 = 2131296902;

    public static int resM = 2131296525;

    public static int resM0 = 2131296906;

    public static int resN = 2131296527;

    public static int resN0 = 2131296907;

    public static int resO = 2131296538;

    public static int resO0 = 2131296908;

    public static int resP = 2131296539;

    public static int resP0 = 2131296909;

    public static int resQ = 2131296566;

    public static int resQ0 = 2131296910;

    public static int resR = 2131296620;

    public static int resR0 = 2131296916;

    public static int resS = 2131296623;

    public static int resS0 = 2131296933;

    public static int resT = 2131296624;

    public static int resT0 = 2131296935;

    public static int resU = 2131296635;

    public static int resU0 = 2131296936;

    public static int resV = 2131296638;

    public static int resV0 = 2131296937;

    public static int resW = 2131296705;

    public static int resW0 = 2131296938;

    public static int resX = 2131296707;

    public static int resX0 = 2131296939;

    public static int resY = 2131296708;

    public static int resY0 = 2131296958;

    public static int resZ = 2131296711;

    public static int resZ0 = 2131296964;

    /**
     * Base, 0 and 1 suffixed names are separate fields with their own values, for example
     * resLowerA 2131296343, resLowerA0 2131296722 and resLowerA1 2131296989. Changing one leaves
     * the others as they are.
     */
    public static int resLowerA = 2131296343;

    public static int resLowerA0 = 2131296722;

    public static int resLowerA1 = 2131296989;

    public static int resLowerB = 2131296344;

    public static int resLowerB0 = 2131296761;

    public static int resLowerB1 = 2131296991;

    public static int resLowerC = 2131296345;

    public static int resLowerC0 = 2131296768;

    public static int resLowerC1 = 2131296994;

    public static int resLowerD = 2131296346;

    public static int resLowerD0 = 2131296776;

    public static int resLowerD1 = 2131296995;

    public static int resLowerE = 2131296347;

    public static int resLowerE0 = 2131296778;

    public static int resLowerE1 = 2131296996;

    public static int resLowerF = 2131296348;

    public static int resLowerF0 = 2131296783;

    public static int resLowerF1 = 2131296997;

    public static int resLowerG = 2131296349;

    public static int resLowerG0 = 2131296786;

    public static int resLowerG1 = 2131296998;

    public static int resLowerH = 2131296350;

    public static int resLowerH0 = 2131296789;

    public static int resLowerH1 = 2131297000;

    public static int resLowerI = 2131296359;

    public static int resLowerI0 = 2131296791;

    public static int resLowerI1 = 2131297001;

    public static int resLowerJ = 2131296373;

    public static int resLowerJ0 = 2131296793;

    public static int resLowerJ1 = 2131297016;

    public static int resLowerK = 2131296385;

    public static int resLowerK0 = 2131296794;

    public static int resLowerK1 = 2131297019;

    public static int resLowerL = 2131296386;

    public static int resLowerL0 = 2131296796;

    public static int resLowerM = 2131296387;

    public static int resLowerM0 = 2131296799;

    public static int resLowerN = 2131296388;

    public static int resLowerN0 = 2131296800;

    public static int resLowerO = 2131296389;

    public static int resLowerO0 = 2131296801;

    public static int resLowerP = 2131296393;

    public static int resLowerP0 = 2131296806;

    public static int resLowerQ = 2131296396;

    public static int resLowerQ0 = 2131296807;

    public static int resLowerR = 2131296397;

    public static int resLowerR0 = 2131296808;

    public static int resLowerS = 2131296398;

    public static int resLowerS0 = 2131296810;

    public static int resLowerT = 2131296400;

    public static int resLowerT0 = 2131296816;

    public static int resLowerU = 2131296409;

    public static int resLowerU0 = 2131296843;

    public static int resLowerV = 2131296410;

    public static int resLowerV0 = 2131296844;

    public static int resLowerW = 2131296420;

    public static int resLowerW0 = 2131296847;

    public static int resLowerX = 2131296422;

    public static int resLowerX0 = 2131296851;

    public static int resLowerY = 2131296431;

    public static int resLowerY0 = 2131296852;

    public static int resLowerZ = 2131296434;

    public static int resLowerZ0 = 2131296856;
}
