/*
 * Re-exports view ids from R.id under the same names, mixing upper case and camel case as the
 * resources do.
 */
package app.res.constants;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class Id
{
    /**
     * The values are resource ids, not views; pass them to findViewById or a similar lookup.
     */
    public static final int largeViewButton = R.id.largeViewButton;
    public static final int largeViewFrame = R.id.largeViewFrame;
    public static final int mediumViewButton = R.id.mediumViewButton;
    public static final int mediumViewFrame = R.id.mediumViewFrame;
    public static final int MESSAGE_LIST = R.id.MESSAGE_LIST;
    public static final int presetBar = R.id.presetBar;
    public static final int seekBar = R.id.seekBar;
    public static final int seekFrame = R.id.seekFrame;
    public static final int smallViewButton = R.id.smallViewButton;
    public static final int smallViewFrame = R.id.smallViewFrame;
    public static final int verticalSeekBar = R.id.verticalSeekBar;
    public static final int verticalSeekFrame = R.id.verticalSeekFrame;
}
