package app.resources2;

/**
 * Eighteen named int values, from viewA to viewR, in ascending order and held as non-final static
 * fields of an abstract class, which cannot be instantiated directly.
 */
public abstract class ViewIds
{
	/**
	 * The first three values are consecutive and the gaps widen further down; for example, viewR
	 * minus viewA is 2131296971 − 2131296314 = 657.
	 */
	public static int viewA = 2131296314;
	public static int viewB = 2131296315;
	public static int viewC = 2131296316;
	public static int viewD = 2131296319;
	public static int viewE = 2131296320;
	public static int viewF = 2131296322;
	public static int viewG = 2131296374;
	public static int viewH = 2131296416;
	public static int viewI = 2131296417;
	public static int viewJ = 2131296433;
	public static int viewK = 2131296534;
	public static int viewL = 2131296666;
	public static int viewM = 2131296860;
	public static int viewN = 2131296880;
	public static int viewO = 2131296885;
	public static int viewP = 2131296912;
	public static int viewQ = 2131296964;
	public static int viewR = 2131296971;
};
