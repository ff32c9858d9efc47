/*
 * Holds one int resource id in a shared, non-final static field.
 */
package app.res.attrs;

public abstract class DimenResIds {
    public static int dimen = 2131165294;
}
