/*
 * Holds two dimension resource ids as static ints, assigned once when the class loads.
 */
package app.resources.dimens;

public abstract class DimenIds {
	public static int dimenA;
	public static int dimenB;
	
	static {
		DimenIds.dimenA = 0x7F1001C4;
		DimenIds.dimenB = 0x7F1001C5;
	}

}
