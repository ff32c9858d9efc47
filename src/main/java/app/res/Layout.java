/*
 * Re-exports the action_container and action_item layout ids from R.layout.
 */
package app.res;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class Layout
{
    public static final int action_container = R.layout.action_container;
    public static final int action_item = R.layout.action_item;
}
