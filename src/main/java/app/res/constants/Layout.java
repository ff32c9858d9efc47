/*
 * Re-exports the INBOX_VIEW and presetTopBar layout ids from R.layout.
 */
package app.res.constants;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class Layout
{
    public static final int INBOX_VIEW = R.layout.INBOX_VIEW;
    public static final int presetTopBar = R.layout.presetTopBar;
}
