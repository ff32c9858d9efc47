/*
 * Nine ascending int values held as non-final static fields, in short runs with gaps between them:
 * colorA and colorB are adjacent, colorC to colorE are consecutive, and so are colorF–colorG and
 * colorH–colorI.
 */
package app.resources2;

public abstract class ColorIds
{
	public static int colorA = 2131165206;
	public static int colorB = 2131165207;
	public static int colorC = 2131165243;
	public static int colorD = 2131165244;
	public static int colorE = 2131165245;
	public static int colorF = 2131166041;
	public static int colorG = 2131166042;
	public static int colorH = 2131166044;
	public static int colorI = 2131166045;
};
