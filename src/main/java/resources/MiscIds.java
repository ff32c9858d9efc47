/*
 * Holds a single integer layout resource id in a public, non-final static field.
 */
package resources;

public abstract class MiscIds
{
    public static int layoutId = 2131296569;
}
