/*
 * Holds view ids viewIdA to viewIdS and item ids itemIdA to itemIdZ as static ints. One static
 * block assigns all of them when the class loads. itemIdP is declared above that block and every
 * other field below it. None of them has an initializer, so each keeps the value the block gives
 * it.
 */
package app.resources3;

public abstract class ViewIds {
	public static int itemIdP;

	static {
		ViewIds.viewIdA = 0x7F09002B;
		ViewIds.viewIdB = 0x7F09002C;
		ViewIds.viewIdC = 0x7F09002D;
		ViewIds.viewIdD = 0x7F09002E;
		ViewIds.viewIdE = 0x7F09002F;
		ViewIds.viewIdF = 0x7F090030;
		ViewIds.viewIdG = 0x7F090031;
		ViewIds.viewIdH = 0x7F090298;
		ViewIds.viewIdI = 0x7F090299;
		ViewIds.viewIdJ = 0x7F09029A;
		ViewIds.viewIdK = 0x7F09029B;
		ViewIds.viewIdL = 0x7F09029C;
		ViewIds.viewIdM = 0x7F09029D;
		ViewIds.viewIdN = 0x7F09029E;
		ViewIds.viewIdO = 0x7F09029F;
		// viewIdQ skips one value after viewIdP, so these ids are not one unbroken run; do not
		// compute one from another by offset.
		ViewIds.viewIdP = 0x7F0902A0;
		ViewIds.viewIdQ = 0x7F0902A2;
		ViewIds.viewIdR = 0x7F0902A3;
		ViewIds.viewIdS = 0x7F0902A4;
		// itemIdA to itemIdZ take consecutive values, and viewIdA follows directly after itemIdZ.
		ViewIds.itemIdA = 0x7F090011;
		ViewIds.itemIdB = 0x7F090012;
		ViewIds.itemIdC = 0x7F090013;
		ViewIds.itemIdD = 0x7F090014;
		ViewIds.itemIdE = 0x7F090015;
		ViewIds.itemIdF = 0x7F090016;
		ViewIds.itemIdG = 0x7F090017;
		ViewIds.itemIdH = 0x7F090018;
		ViewIds.itemIdI = 0x7F090019;
		ViewIds.itemIdJ = 0x7F09001A;
		ViewIds.itemIdK = 0x7F09001B;
		ViewIds.itemIdL = 0x7F09001C;
		ViewIds.itemIdM = 0x7F09001D;
		ViewIds.itemIdN = 0x7F09001E;
		ViewIds.itemIdO = 0x7F09001F;
		ViewIds.itemIdP = 0x7F090020;
		ViewIds.itemIdQ = 0x7F090021;
		ViewIds.itemIdR = 0x7F090022;
		ViewIds.itemIdS = 0x7F090023;
		ViewIds.itemIdT = 0x7F090024;
		ViewIds.itemIdU = 0x7F090025;
		ViewIds.itemIdV = 0x7F090026;
		ViewIds.itemIdW = 0x7F090027;
		ViewIds.itemIdX = 0x7F090028;
		ViewIds.itemIdY = 0x7F090029;
		ViewIds.itemIdZ = 0x7F09002A;
	}

	public static int itemIdA;
	public static int itemIdB;
	public static int itemIdC;
	public static int itemIdD;
	public static int itemIdE;
	public static int itemIdF;
	public static int itemIdG;
	public static int itemIdH;
	public static int itemIdI;
	public static int itemIdJ;
	public static int itemIdK;
	public static int itemIdL;
	public static int itemIdM;
	public static int itemIdN;
	public static int itemIdO;
	public static int itemIdQ;
	public static int itemIdR;
	public static int itemIdS;
	public static int itemIdT;
	public static int itemIdU;
	public static int itemIdV;
	public static int itemIdW;
	public static int itemIdX;
	public static int itemIdY;
	public static int itemIdZ;

	/**
	 * The class is abstract, so this constructor runs only through a subclass.
	 */
	public ViewIds() {
		super();
	}

	public static int viewIdA;
	public static int viewIdB;
	public static int viewIdC;
	public static int viewIdD;
	public static int viewIdE;
	public static int viewIdF;
	public static int viewIdG;
	public static int viewIdH;
	public static int viewIdI;
	public static int viewIdJ;
	public static int viewIdK;
	public static int viewIdL;
	public static int viewIdM;
	public static int viewIdN;
	public static int viewIdO;
	public static int viewIdP;
	public static int viewIdQ;
	public static int viewIdR;
	public static int viewIdS;
}
