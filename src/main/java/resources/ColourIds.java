/*
 * Holds a single integer resource id in a public, non-final static field.
 */
package resources;

public abstract class ColourIds
{
    public static int colourId = 2130969459;
}
