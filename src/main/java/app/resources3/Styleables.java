/*
 * Holds arrays of attribute ids along with int indexes, all filled by one static block when the
 * class loads. Every array is in ascending order. Keep that order if ids are added.
 */
package app.resources3;

public abstract class Styleables {
	public static int[] attrsA;
	public static int[] attrsB;
	public static int[] attrsH;
	public static int[] attrsP;
	public static int[] attrsUpperA;
	public static int[] attrsUpperB;

	static {
		Styleables.attrsA = new int[] { 0x7F04036D, 0x7F040395 };
		// The last two ids here match AttrIds.attrA and AttrIds.attrB.
		Styleables.attrsB = new int[] { 0x10101A5, 0x101031F, 0x1010647, 0x7F04002C, 0x7F04024D };
		// indexD to indexG take 1 to 4, indexI to indexO take 0 to 6, and indexQ to indexZ take 0
		// to 9. Nothing in this block ties any index to a particular array.
		Styleables.indexD = 1;
		Styleables.indexE = 2;
		Styleables.indexF = 3;
		Styleables.indexG = 4;
		Styleables.indexI = 0;
		Styleables.indexJ = 1;
		Styleables.indexK = 2;
		Styleables.indexL = 3;
		Styleables.indexM = 4;
		Styleables.indexN = 5;
		Styleables.indexO = 6;
		Styleables.attrsH = new int[] { 0x7F0401E7, 0x7F0401E8, 0x7F0401E9, 0x7F0401EA, 0x7F0401EB, 0x7F0401EC, 0x7F0401ED };
		Styleables.indexQ = 0;
		Styleables.indexR = 1;
		Styleables.indexS = 2;
		Styleables.indexT = 3;
		Styleables.indexU = 4;
		Styleables.indexV = 5;
		Styleables.indexW = 6;
		Styleables.indexX = 7;
		Styleables.indexY = 8;
		Styleables.indexZ = 9;
		Styleables.attrsP = new int[] { 0x1010532, 0x1010533, 0x101053F, 0x101056F, 0x1010570, 0x7F0401E5, 0x7F0401EE, 0x7F0401EF, 0x7F0401F0, 0x7F040485 };
		Styleables.attrsUpperA = new int[] { 0x101019D, 0x101019E, 0x10101A1, 0x10101A2, 0x10101A3, 0x10101A4, 0x1010201, 0x101020B, 0x1010510, 0x1010511, 0x1010512, 0x1010513 };
		Styleables.attrsUpperB = new int[] { 0x10101A5, 0x1010514 };
	}

	/**
	 * The index fields are declared after the static block. Adding an initializer to any of them
	 * would run after the block and replace the value it sets.
	 */
	public static int indexC;
	public static int indexD;
	public static int indexE;
	public static int indexF;
	public static int indexG;
	public static int indexI;
	public static int indexJ;
	public static int indexK;
	public static int indexL;
	public static int indexM;
	public static int indexN;
	public static int indexO;
	public static int indexQ;
	public static int indexR;
	public static int indexS;
	public static int indexT;
	public static int indexU;
	public static int indexV;
	public static int indexW;
	public static int indexX;
	public static int indexY;
	public static int indexZ;

}
