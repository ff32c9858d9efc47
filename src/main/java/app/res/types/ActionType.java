/*
 * Re-exports the back, configuration and menu drawable ids from R.drawable.
 */
package app.res.types;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class ActionType
{
    public static final int back = R.drawable.back;
    public static final int configuration = R.drawable.configuration;
    public static final int menu = R.drawable.menu;
}
