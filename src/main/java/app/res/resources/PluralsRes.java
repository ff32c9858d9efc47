/*
 * Holds seven non-final plural ids, 2131689472 through 2131689478, each one apart, with no
 * R-backed fields.
 */
package app.res.resources;

/**
 * Resource identifiers.
 */
public abstract class PluralsRes
{
    public static int resLowerA = 2131689472;

    public static int resLowerB = 2131689473;

    public static int resLowerC = 2131689474;

    public static int resLowerD = 2131689475;

    public static int resLowerE = 2131689476;

    public static int resLowerF = 2131689477;

    public static int resLowerG = 2131689478;
}
