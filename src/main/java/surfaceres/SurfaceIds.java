package surfaceres;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class SurfaceIds
{
    public static final int left_hint = R.id.left_hint;
    public static final int loading_bar = R.id.loading_bar;
    public static final int main_surface_view = R.id.main_surface_view;
    public static final int next = R.id.next;
    public static final int previous = R.id.previous;
    public static final int right_hint = R.id.right_hint;
}
