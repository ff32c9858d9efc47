/*
 * Re-exports the action row view ids and the two title view ids from R.id under the same names.
 */
package app.res;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class Id
{
    /**
     * Each value is read from R by name, so renaming an id in a layout means renaming it here too.
     */
    public static final int action_bottom_divider = R.id.action_bottom_divider;
    public static final int action_check = R.id.action_check;
    public static final int action_icon = R.id.action_icon;
    public static final int action_label = R.id.action_label;
    public static final int action_layout = R.id.action_layout;
    public static final int action_leading_layout = R.id.action_leading_layout;
    public static final int action_side_divider = R.id.action_side_divider;
    public static final int action_spinner = R.id.action_spinner;
    public static final int action_trailing_layout = R.id.action_trailing_layout;
    public static final int title_large_view = R.id.title_large_view;
    public static final int title_view = R.id.title_view;
}
