/*
 * Re-exports view ids from R.id under the same names, so callers need only this class to find
 * those views.
 */
package app.resources.ids;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class ViewIds
{
    /**
     * Each line reads R.id by name, so renaming an id in a layout means renaming it here too.
     */
    public static final int actionBarContainer = R.id.actionBarContainer;
    public static final int actionDrawer = R.id.actionDrawer;
    public static final int bottomDrawer = R.id.bottomDrawer;
    public static final int buttonContainer = R.id.buttonContainer;
    public static final int closeTutorial = R.id.closeTutorial;
    public static final int drawerArrow = R.id.drawerArrow;
    public static final int drawerHandle = R.id.drawerHandle;
    public static final int optionsContainer = R.id.optionsContainer;
    public static final int showOnStartup = R.id.showOnStartup;
    public static final int spacer = R.id.spacer;
    public static final int topDrawer = R.id.topDrawer;
    public static final int tutorialText = R.id.tutorialText;
}
