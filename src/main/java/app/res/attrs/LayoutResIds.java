/*
 * Holds one int resource id in a shared, non-final static field.
 */
package app.res.attrs;

public abstract class LayoutResIds {
    public static int layout = 2130968956;
}
