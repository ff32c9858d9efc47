/*
 * Re-exports the menu_item_icon_background drawable id from R.
 */
package app.res;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class Drawable
{
    public static final int menu_item_icon_background = R.drawable.menu_item_icon_background;
}
