package surfaceres;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class SurfaceLayouts
{
    public static final int surface_main_layout = R.layout.surface_main_layout;
}
