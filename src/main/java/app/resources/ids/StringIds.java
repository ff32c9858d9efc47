package app.resources.ids;

/**
 * String ids are set on first class load. They are plain public ints, not compile-time constants,
 * so they cannot serve as switch case labels and are read at run time.
 */
public abstract class StringIds {
	public static int stringA;
	public static int stringB;
	public static int stringC;
	public static int stringD;
	public static int stringE;
	public static int stringF;
	public static int stringG;
	public static int stringH;
	public static int stringI;
	public static int stringJ;
	public static int stringK;
	public static int stringL;
	public static int stringM;
	public static int stringN;
	public static int stringO;
	public static int stringP;
	public static int stringQ;
	
	static {
		StringIds.stringA = 0x7F090093;
		StringIds.stringB = 0x7F090097;
		StringIds.stringC = 0x7F0900AB;
		StringIds.stringD = 0x7F0900AD;
		StringIds.stringE = 0x7F0900D9;
		StringIds.stringF = 0x7F0900DB;
		StringIds.stringG = 0x7F09019D;
		StringIds.stringH = 0x7F09019E;
		StringIds.stringI = 0x7F09019F;
		StringIds.stringJ = 0x7F0901F1;
		StringIds.stringK = 0x7F0901F2;
		StringIds.stringL = 0x7F09020B;
		StringIds.stringM = 0x7F090270;
		StringIds.stringN = 0x7F090281;
		StringIds.stringO = 0x7F0902CB;
		StringIds.stringP = 0x7F0902CC;
		StringIds.stringQ = 0x7F0902D9;
	}
	
}
