/*
 * Holds eighteen resource ids, menuA through menuR, as static ints assigned in one static block
 * when the class first loads.
 */
package app.resources.ids;

public abstract class MenuIds {
	public static int menuA;
	public static int menuB;
	public static int menuC;
	public static int menuD;
	public static int menuE;
	public static int menuF;
	public static int menuG;
	public static int menuH;
	public static int menuI;
	public static int menuJ;
	public static int menuK;
	public static int menuL;
	public static int menuM;
	public static int menuN;
	public static int menuO;
	public static int menuP;
	public static int menuQ;
	public static int menuR;
	
	static {
		// These are plain literals and not read from R, so they stay fixed even if the generated
		// resources change. Because the fields are not final, any code can overwrite them after
		// this block has run.
		MenuIds.menuA = 0x7F10001D;
		MenuIds.menuB = 0x7F10003F;
		MenuIds.menuC = 0x7F10004A;
		MenuIds.menuD = 0x7F10004E;
		MenuIds.menuE = 0x7F10004F;
		MenuIds.menuF = 0x7F100082;
		MenuIds.menuG = 0x7F100162;
		MenuIds.menuH = 0x7F100165;
		MenuIds.menuI = 0x7F1001DC;
		MenuIds.menuJ = 0x7F1001E6;
		MenuIds.menuK = 0x7F1001E7;
		MenuIds.menuL = 0x7F1001ED;
		MenuIds.menuM = 0x7F1001F0;
		MenuIds.menuN = 0x7F1001F8;
		MenuIds.menuO = 0x7F100212;
		MenuIds.menuP = 0x7F100213;
		MenuIds.menuQ = 0x7F100214;
		MenuIds.menuR = 0x7F10021B;
	}

}
