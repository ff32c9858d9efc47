/*
 * Holds named int values as public static fields of an abstract class, so they are read through
 * the class rather than an instance; the fields are not final, so any code can reassign them.
 */
package app.resources2;

public abstract class AttrIds
{
	/**
	 * The values rise in declaration order, and every one of them also appears as an entry of
	 * StyleableIds.styleableO0.
	 */
	public static int themeAttr = 2130968578;
	public static int layoutAttr = 2130968579;
	public static int sizeAttr = 2130968581;
	public static int colorAttr = 2130968604;
	public static int paddingAttr = 2130968607;
	public static int marginAttr = 2130968608;
	public static int iconAttr = 2130968636;
	public static int textAttr = 2130968721;
	public static int titleAttr = 2130968739;
	public static int subtitleAttr = 2130968798;
	public static int gravityAttr = 2130968800;
	public static int backgroundAttr = 2130968802;
	public static int elevationAttr = 2130968803;
	public static int radiusAttr = 2130968804;
	public static int strokeAttr = 2130968853;
	public static int shapeAttr = 2130968958;
	public static int styleAttr = 2130968965;
	public static int widthAttr = 2130969112;
	public static int heightAttr = 2130969258;
	public static int alphaAttr = 2130969454;
	public static int orientationAttr = 2130969477;
	public static int visibilityAttr = 2130969700;
	public static int scaleAttr = 2130969701;
};
