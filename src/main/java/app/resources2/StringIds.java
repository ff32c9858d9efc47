/*
 * Eleven ascending int values held as non-final static fields; stringB through stringK are
 * consecutive, while stringA sits seven below stringB (2131755018 − 2131755011).
 */
package app.resources2;

public abstract class StringIds
{
	public static int stringA = 2131755011;
	public static int stringB = 2131755018;
	public static int stringC = 2131755019;
	public static int stringD = 2131755020;
	public static int stringE = 2131755021;
	public static int stringF = 2131755022;
	public static int stringG = 2131755023;
	public static int stringH = 2131755024;
	public static int stringI = 2131755025;
	public static int stringJ = 2131755026;
	public static int stringK = 2131755027;
};
