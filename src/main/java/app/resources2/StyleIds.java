/*
 * Two ascending int values held as non-final static fields.
 */
package app.resources2;

public abstract class StyleIds
{
	public static int styleA = 2131820548;
	public static int styleB = 2131821119;
};
