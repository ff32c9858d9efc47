/*
 * Six consecutive int values, from boolFlagA to boolFlagF, each one above the previous, held as
 * non-final static fields.
 */
package app.resources2;

public abstract class BoolIds
{
	public static int boolFlagA = 2131099701;
	public static int boolFlagB = 2131099702;
	public static int boolFlagC = 2131099703;
	public static int boolFlagD = 2131099704;
	public static int boolFlagE = 2131099705;
	public static int boolFlagF = 2131099706;
};
