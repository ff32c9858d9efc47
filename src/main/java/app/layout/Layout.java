/*
 * Re-exports the activity_splash layout id from R.layout.
 */
package app.layout;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class Layout
{
    public static final int activity_splash = R.layout.activity_splash;
}
