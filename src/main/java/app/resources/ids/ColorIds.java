/*
 * Holds twelve colour resource ids as static ints assigned when the class loads, plus one final
 * constant taken from R.
 */
package app.resources.ids;

import app.R;

public abstract class ColorIds {
	public static int colorA;
	public static int colorB;
	public static int colorC;
	public static int colorD;
	public static int colorE;
	public static int colorF;
	public static int colorG;
	public static int colorH;
	public static int colorI;
	public static int colorJ;
	public static int colorK;
	public static int colorL;
	
	static {
		ColorIds.colorA = 0x7F0800B6;
		ColorIds.colorB = 0x7F0800B9;
		ColorIds.colorC = 0x7F0800C5;
		ColorIds.colorD = 0x7F0800E7;
		ColorIds.colorE = 0x7F0800EF;
		ColorIds.colorF = 0x7F0800F0;
		ColorIds.colorG = 0x7F0800F1;
		ColorIds.colorH = 0x7F0800F2;
		ColorIds.colorI = 0x7F0800F5;
		ColorIds.colorJ = 0x7F0800F7;
		ColorIds.colorK = 0x7F0800FD;
		ColorIds.colorL = 0x7F0800FF;
	}

	/**
	 * This one is final and read from the generated R class, so it tracks any change to the cursor
	 * drawable's id.
	 */
	public static final int cursor = R.drawable.cursor;
}
