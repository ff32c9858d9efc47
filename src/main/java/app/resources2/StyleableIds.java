/*
 * Groups int arrays and single int fields, all public static and non-final, on an abstract class.
 * Each array lists its entries in ascending order, with any eight-digit values ahead of the
 * ten-digit ones, and many arrays share entries with each other and with AttrIds. The single int
 * fields are small numbers from 0 to 117, and nothing in this class ties any of them to an array,
 * so pairing a field with an array is left to the code that reads them. Because the arrays are not
 * final, writing an element changes it for every reader.
 */
package app.resources2;

public abstract class StyleableIds
{
	/**
	 * Twenty-nine entries; five of them (2130968645, 2130968652, 2130969084, 2130969560 and
	 * 2130969697) also appear in styleableW and ten appear in styleableR1, so changing a value
	 * here does not change those copies.
	 */
	public static int[] styleableA = new int[]{2130968645,
		2130968652,
		2130968653,
		2130968867,
		2130968868,
		2130968869,
		2130968870,
		2130968871,
		2130968872,
		2130968914,
		2130968932,
		2130968933,
		2130968966,
		2130969084,
		2130969092,
		2130969098,
		2130969099,
		2130969103,
		2130969114,
		2130969142,
		2130969267,
		2130969389,
		2130969442,
		2130969449,
		2130969450,
		2130969556,
		2130969560,
		2130969683,
		2130969697};
	public static int styleableAUp = 4;
	public static int styleableA0 = 0;
	/**
	 * The ...0Low fields rise by one per letter from styleableA0Low at 4 to styleableL0Low at 15
	 * (4 plus 11 letters), then jump to 18 for M and 19 for N.
	 */
	public static int styleableA0Low = 4;
	/**
	 * The ...1Low fields rise by one per letter from 5 here to styleableR1Low at 22 (5 plus 17
	 * letters); after that styleableT1Low, U1Low, V1Low and W1Low hold 1, 5, 7 and 8.
	 */
	public static int styleableA1Low = 5;
	/**
	 * The ...2Low fields rise by one per letter from 9 here to styleableU2Low at 29, so from A to
	 * R each is four above the matching 1Low value (A: 9 − 5, R: 26 − 22); X2Low, Y2Low and Z2Low
	 * start again at 0, 1 and 2.
	 */
	public static int styleableA2Low = 9;
	/**
	 * Its single entry, 16842931, is also the first entry of styleableJ0.
	 */
	public static int[] styleableR = new int[]{16842931};
	public static int styleableRUp = 2;
	public static int styleableR0 = 3;
	public static int[] styleableT = new int[]{16843071};
	/**
	 * Empty: its length is 0, a loop over it runs zero times, and any index into it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int[] styleableV = new int[]{};
	/**
	 * Six entries; only 2130968785 is missing from styleableA.
	 */
	public static int[] styleableW = new int[]{2130968645,
		2130968652,
		2130968785,
		2130969084,
		2130969560,
		2130969697};
	public static int styleableW0 = 1;
	public static int styleableW1 = 5;
	public static int[] styleableC = new int[]{2130968993,
		2130969121};
	public static int styleableCLow = 1;
	public static int styleableC0Low = 6;
	public static int styleableC1Low = 7;
	public static int styleableC2Low = 11;
	/**
	 * From styleableC0Up to styleableI0Up the values run 2 to 8, one per letter, while
	 * styleableB2Up, C2Up and D2Up hold 0, 1 and 2.
	 */
	public static int styleableC0Up = 2;
	public static int styleableC1Up = 0;
	public static int styleableC2Up = 1;
	/**
	 * Eight entries; the first, 16842994, is also in styleableA2.
	 */
	public static int[] styleableD = new int[]{16842994,
		2130968717,
		2130968720,
		2130969256,
		2130969257,
		2130969385,
		2130969503,
		2130969511};
	public static int styleableDLow = 2;
	public static int styleableD0Low = 7;
	public static int styleableD1Low = 8;
	public static int styleableD2Low = 12;
	public static int styleableD0Up = 3;
	public static int styleableD1Up = 1;
	public static int styleableD2Up = 2;
	/**
	 * Empty like styleableV; the E-named int fields next to it are separate numbers, and reading
	 * them does not touch this array.
	 */
	public static int[] styleableE = new int[]{};
	public static int styleableE0Up = 4;
	public static int styleableELow = 3;
	public static int styleableE0Low = 8;
	public static int styleableE1Low = 9;
	public static int styleableE2Low = 13;
	public static int[] styleableF = new int[]{16843033,
		2130969524,
		2130969680,
		2130969681};
	public static int styleableFLow = 7;
	public static int styleableF0Low = 9;
	public static int styleableF1Low = 10;
	public static int styleableF2Low = 14;
	public static int styleableF0Up = 5;
	/**
	 * Its first entry, 16843074, is also the third entry of styleableG1.
	 */
	public static int[] styleableJ = new int[]{16843074,
		2130969674,
		2130969675,
		2130969676};
	public static int styleableJ1 = 1;
	public static int styleableJLow = 15;
	public static int styleableJ0Low = 13;
	public static int styleableJ1Low = 14;
	public static int styleableJ2Low = 18;
	public static int styleableGLow = 9;
	public static int styleableG0Low = 10;
	public static int styleableG1Low = 11;
	public static int styleableG2Low = 15;
	public static int styleableGUp = 1;
	public static int styleableG0Up = 6;
	/**
	 * Seven entries, all eight-digit; the first, 16842804, also opens styleableW2 and styleableE1.
	 */
	public static int[] styleableO = new int[]{16842804,
		16843117,
		16843118,
		16843119,
		16843120,
		16843666,
		16843667};
	public static int styleableHLow = 10;
	public static int styleableH0Low = 11;
	public static int styleableH1Low = 12;
	public static int styleableH2Low = 16;
	public static int styleableHUp = 2;
	public static int styleableH0Up = 7;
	/**
	 * Twenty-two entries; its last four, 2130969062, 2130969071, 2130969603 and 2130969652, are
	 * also the last four of styleableH1.
	 */
	public static int[] styleableW2 = new int[]{16842804,
		2130968638,
		2130968639,
		2130968640,
		2130968641,
		2130968642,
		2130968945,
		2130968946,
		2130968947,
		2130968948,
		2130968950,
		2130968951,
		2130968952,
		2130968953,
		2130968970,
		2130969026,
		2130969062,
		2130969071,
		2130969177,
		2130969249,
		2130969603,
		2130969652};
	public static int styleableILow = 13;
	public static int styleableI0Low = 12;
	public static int styleableI1Low = 13;
	public static int styleableI2Low = 17;
	public static int styleableIUp = 3;
	public static int styleableI0Up = 8;
	public static int styleableI1Up = 0;
	/**
	 * With 127 entries this is by far the longest array here, and it contains every value defined
	 * in AttrIds.
	 */
	public static int[] styleableO0 = new int[]{16842839,
		16842926,
		2130968576,
		2130968577,
		2130968578,
		2130968579,
		2130968580,
		2130968581,
		2130968582,
		2130968583,
		2130968584,
		2130968585,
		2130968586,
		2130968587,
		2130968588,
		2130968590,
		2130968591,
		2130968592,
		2130968593,
		2130968594,
		2130968595,
		2130968596,
		2130968597,
		2130968598,
		2130968599,
		2130968600,
		2130968601,
		2130968602,
		2130968603,
		2130968604,
		2130968605,
		2130968606,
		2130968607,
		2130968608,
		2130968613,
		2130968615,
		2130968616,
		2130968617,
		2130968618,
		2130968636,
		2130968690,
		2130968709,
		2130968710,
		2130968711,
		2130968712,
		2130968713,
		2130968721,
		2130968722,
		2130968739,
		2130968750,
		2130968798,
		2130968799,
		2130968800,
		2130968802,
		2130968803,
		2130968804,
		2130968805,
		2130968830,
		2130968832,
		2130968853,
		2130968883,
		2130968929,
		2130968930,
		2130968931,
		2130968935,
		2130968940,
		2130968958,
		2130968959,
		2130968963,
		2130968964,
		2130968965,
		2130969098,
		2130969112,
		2130969252,
		2130969253,
		2130969254,
		2130969255,
		2130969258,
		2130969259,
		2130969260,
		2130969261,
		2130969262,
		2130969263,
		2130969264,
		2130969265,
		2130969266,
		2130969420,
		2130969421,
		2130969422,
		2130969441,
		2130969443,
		2130969454,
		2130969456,
		2130969457,
		2130969458,
		2130969476,
		2130969477,
		2130969478,
		2130969479,
		2130969521,
		2130969522,
		2130969568,
		2130969626,
		2130969628,
		2130969629,
		2130969630,
		2130969632,
		2130969633,
		2130969634,
		2130969635,
		2130969641,
		2130969642,
		2130969700,
		2130969701,
		2130969703,
		2130969704,
		2130969752,
		2130969761,
		2130969762,
		2130969763,
		2130969764,
		2130969765,
		2130969766,
		2130969767,
		2130969768,
		2130969769,
		2130969770};
	public static int styleableXLow = 0;
	public static int styleableX0Low = 3;
	public static int styleableX2Low = 0;
	public static int styleableXUp = 1;
	public static int styleableX0Up = 2;
	public static int styleableX1Up = 6;
	public static int[] styleableQ0 = new int[]{2130968619};
	public static int styleableQ0Up = 2;
	public static int styleableQUp = 1;
	public static int styleableQ1Up = 15;
	public static int styleableYLow = 2;
	public static int styleableY1Low = 0;
	public static int styleableY2Low = 1;
	public static int[] styleableS0 = new int[]{16843016,
		2130968736,
		2130968737,
		2130968738};
	public static int styleableS0Up = 4;
	public static int styleableS1Up = 0;
	public static int styleableSUp = 3;
	public static int styleableZLow = 3;
	public static int styleableZ1Low = 2;
	public static int styleableZ2Low = 2;
	public static int[] styleableT0 = new int[]{16843015,
		2130968714,
		2130968723,
		2130968724};
	public static int styleableT0Up = 5;
	public static int styleableTUp = 4;
	public static int styleableT1 = 2;
	public static int[] styleableY0 = new int[]{2130968632,
		2130968633,
		2130968673,
		2130968797,
		2130968949,
		2130969077,
		2130969520,
		2130969655};
	public static int styleableU = 5;
	public static int styleableU1 = 3;
	public static int styleableYUp = 2;
	public static int styleableY0Up = 3;
	public static int styleableY1 = 7;
	/**
	 * Nine entries; like styleableR1 it opens with 16842927, and its 2130968933 also appears in
	 * styleableA.
	 */
	public static int[] styleableZ0 = new int[]{16842927,
		16842948,
		16843046,
		16843047,
		16843048,
		2130968933,
		2130968938,
		2130969332,
		2130969498};
	public static int styleableZUp = 3;
	public static int styleableZ0Up = 4;
	public static int styleableZ1 = 8;
	public static int[] styleableJ0 = new int[]{16842931,
		16842996,
		16842997,
		16843137};
	public static int styleableB = 5;
	public static int styleableK = 0;
	public static int styleableK1Up = 2;
	public static int styleableKLow = 17;
	public static int styleableK0Low = 14;
	public static int styleableK1Low = 15;
	public static int styleableK2Low = 19;
	public static int styleableLLow = 20;
	public static int styleableL0Low = 15;
	public static int styleableL1Low = 16;
	public static int styleableL2Low = 20;
	public static int styleableLUp = 1;
	public static int styleableL0Up = 0;
	/**
	 * From styleableL1Up to styleableQ1Up the ...1Up fields hold 10 through 15, one per letter,
	 * while C1Up, D1Up, I1Up and S1Up hold only 0 or 1.
	 */
	public static int styleableL1Up = 10;
	public static int styleableMLow = 22;
	public static int styleableM0Low = 18;
	public static int styleableM1Low = 17;
	public static int styleableM2Low = 21;
	public static int styleableMUp = 2;
	public static int styleableM0Up = 1;
	public static int styleableM1Up = 11;
	public static int styleableNLow = 25;
	public static int styleableN0Low = 19;
	public static int styleableN1Low = 18;
	public static int styleableN2Low = 22;
	public static int styleableNUp = 3;
	public static int styleableN1Up = 12;
	public static int[] styleableK0 = new int[]{16843436,
		16843437};
	public static int styleableOLow = 26;
	public static int styleableO1Low = 19;
	public static int styleableO2Low = 23;
	public static int styleableO0Up = 0;
	public static int styleableO1Up = 13;
	/**
	 * Six entries; the first five also appear, in the same order, inside styleableU0, and 16843232
	 * is the one that styleableU0 lacks.
	 */
	public static int[] styleableN0 = new int[]{16842766,
		16842960,
		16843156,
		16843230,
		16843231,
		16843232};
	public static int styleableB0 = 1;
	public static int styleableBLow = 0;
	public static int styleableB0Low = 5;
	public static int styleableB1Low = 6;
	public static int styleableB2Low = 10;
	public static int styleableB2Up = 0;
	public static int styleablePLow = 27;
	/**
	 * At 117 this lies far above the other ...0Low values, which stop at 19; of the arrays here,
	 * only styleableO0, with 127 entries, is long enough to have an index 117.
	 */
	public static int styleableP0Low = 117;
	public static int styleableP1Low = 20;
	public static int styleableP2Low = 24;
	public static int styleablePUp = 0;
	public static int styleableP0Up = 1;
	public static int styleableP1Up = 14;
	public static int styleableQLow = 28;
	public static int styleableQ1Low = 21;
	public static int styleableQ2Low = 25;
	/**
	 * Twenty-three entries: thirteen eight-digit values followed by ten ten-digit ones.
	 */
	public static int[] styleableU0 = new int[]{16842754,
		16842766,
		16842960,
		16843014,
		16843156,
		16843230,
		16843231,
		16843233,
		16843234,
		16843235,
		16843236,
		16843237,
		16843375,
		2130968589,
		2130968609,
		2130968611,
		2130968621,
		2130968866,
		2130969109,
		2130969110,
		2130969396,
		2130969496,
		2130969706};
	public static int styleableR0Low = 0;
	public static int styleableR1Low = 22;
	public static int styleableR2Low = 26;
	public static int styleableSLow = 0;
	public static int styleableS2Low = 27;
	/**
	 * Nine entries; its first, 16842926, is also the second entry of styleableO0.
	 */
	public static int[] styleableS1 = new int[]{16842926,
		16843052,
		16843053,
		16843054,
		16843055,
		16843056,
		16843057,
		2130969447,
		2130969550};
	public static int styleableT1Low = 1;
	public static int styleableT2Low = 28;
	public static int styleableULow = 0;
	public static int styleableU0Low = 0;
	public static int styleableU1Low = 5;
	public static int styleableU2Low = 29;
	public static int[] styleableX1 = new int[]{16843126,
		16843465,
		2130969408};
	public static int styleableV0Low = 1;
	public static int styleableV1Low = 7;
	public static int styleableVUp = 6;
	public static int styleableV0Up = 0;
	public static int styleableV1Up = 4;
	public static int[] styleableA1 = new int[]{2130969534};
	public static int[] styleableB1 = new int[]{2130969411,
		2130969418};
	public static int styleableW0Low = 2;
	public static int styleableW1Low = 8;
	/**
	 * Twenty-nine entries, seven of them eight-digit; it shares 16842804 with styleableO and
	 * styleableW2, 16842970 with styleableV2, and 2130968654 with styleableW3.
	 */
	public static int[] styleableE1 = new int[]{16842804,
		16842970,
		16843039,
		16843087,
		16843088,
		16843296,
		16843364,
		2130968623,
		2130968624,
		2130968637,
		2130968644,
		2130968654,
		2130968778,
		2130968858,
		2130968923,
		2130969079,
		2130969083,
		2130969091,
		2130969111,
		2130969179,
		2130969451,
		2130969452,
		2130969473,
		2130969474,
		2130969475,
		2130969555,
		2130969564,
		2130969737,
		2130969754};
	/**
	 * Five entries; 16843126 is shared with styleableX1, and 2130969442 with styleableA and
	 * styleableR1.
	 */
	public static int[] styleableF1 = new int[]{16842930,
		16843126,
		16843131,
		16843362,
		2130969442};
	public static int[] styleableG1 = new int[]{16843044,
		16843045,
		16843074,
		2130969502,
		2130969523,
		2130969565,
		2130969567,
		2130969569,
		2130969666,
		2130969667,
		2130969668,
		2130969711,
		2130969723,
		2130969724};
	/**
	 * Sixteen entries: twelve eight-digit values followed by the four ten-digit values it shares
	 * with styleableW2.
	 */
	public static int[] styleableH1 = new int[]{16842901,
		16842902,
		16842903,
		16842904,
		16842906,
		16842907,
		16843105,
		16843106,
		16843107,
		16843108,
		16843692,
		16844165,
		2130969062,
		2130969071,
		2130969603,
		2130969652};
	/**
	 * Thirty entries, making it the second longest array after styleableO0; it shares ten values
	 * with styleableA.
	 */
	public static int[] styleableR1 = new int[]{16842927,
		16843072,
		2130968715,
		2130968786,
		2130968787,
		2130968867,
		2130968868,
		2130968869,
		2130968870,
		2130968871,
		2130968872,
		2130969267,
		2130969269,
		2130969324,
		2130969333,
		2130969386,
		2130969387,
		2130969442,
		2130969556,
		2130969558,
		2130969559,
		2130969683,
		2130969687,
		2130969688,
		2130969689,
		2130969690,
		2130969691,
		2130969692,
		2130969694,
		2130969695};
	public static int[] styleableV2 = new int[]{16842752,
		16842970,
		2130969413,
		2130969416,
		2130969654};
	public static int[] styleableW3 = new int[]{16842964,
		2130968654,
		2130968655};
	/**
	 * Three eight-digit entries; 16842960 is also in styleableN0 and styleableU0, and 16842994 is
	 * also in styleableD.
	 */
	public static int[] styleableA2 = new int[]{16842960,
		16842994,
		16842995};
};
