/*
 * Holds a theme resource id in a public, mutable static field.
 */
package app.resources;

public abstract class ThemeIds {

    public static int themeResId = 2131755043;
}
