/*
 * Named int values in two groups, the drawableCap fields and the single-letter drawable fields,
 * stored as non-final static ints on an abstract class. Declaration order is not numeric order:
 * the group declared second holds the smaller values, so code that needs the values sorted cannot
 * rely on field order.
 */
package app.resources2;

public abstract class DrawableIds
{
	/**
	 * The Cap group runs one apart from drawableCapA to drawableCapJ, then skips a value before
	 * drawableCapK, so drawableCapK minus drawableCapA is 2131230829 − 2131230818 = 11, not 10.
	 */
	public static int drawableCapA = 2131230818;
	public static int drawableCapB = 2131230819;
	public static int drawableCapC = 2131230820;
	public static int drawableCapD = 2131230821;
	public static int drawableCapE = 2131230822;
	public static int drawableCapF = 2131230823;
	public static int drawableCapG = 2131230824;
	public static int drawableCapH = 2131230825;
	public static int drawableCapI = 2131230826;
	public static int drawableCapJ = 2131230827;
	public static int drawableCapK = 2131230829;
	public static int drawableCapL = 2131230830;
	public static int drawableCapM = 2131230831;
	public static int drawableCapN = 2131230832;
	public static int drawableCapO = 2131230833;
	public static int drawableCapP = 2131230834;
	public static int drawableCapQ = 2131230835;
	public static int drawableCapR = 2131230836;
	public static int drawableCapS = 2131230837;
	/**
	 * This group is ascending but unevenly spaced, from drawableA at 2131230760 to drawableZ at
	 * 2131230812, and each of its values is below drawableCapA.
	 */
	public static int drawableA = 2131230760;
	public static int drawableB = 2131230762;
	public static int drawableC = 2131230763;
	public static int drawableD = 2131230764;
	public static int drawableE = 2131230767;
	public static int drawableF = 2131230768;
	public static int drawableG = 2131230769;
	public static int drawableH = 2131230770;
	public static int drawableI = 2131230775;
	public static int drawableJ = 2131230776;
	public static int drawableK = 2131230777;
	public static int drawableL = 2131230779;
	public static int drawableM = 2131230780;
	public static int drawableN = 2131230781;
	public static int drawableO = 2131230784;
	public static int drawableP = 2131230786;
	public static int drawableQ = 2131230787;
	public static int drawableR = 2131230789;
	public static int drawableS = 2131230790;
	public static int drawableT = 2131230791;
	public static int drawableU = 2131230797;
	public static int drawableV = 2131230808;
	public static int drawableW = 2131230809;
	public static int drawableX = 2131230810;
	public static int drawableY = 2131230811;
	public static int drawableZ = 2131230812;
};
