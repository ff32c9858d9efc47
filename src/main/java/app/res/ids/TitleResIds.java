/*
 * Holds one int resource id in a shared, non-final static field.
 */
package app.res.ids;

public abstract class TitleResIds {
    public static int title = 2131296437;
}
