/*
 * One drawable id is stored as a static int set when the class loads, followed by eleven final
 * constants copied from R.drawable.
 */
package app.resources.ids;

import app.R;

public abstract class DrawableIds {
	public static int drawableA;
	
	static {
		DrawableIds.drawableA = 0x7F070051;
	}
	
	/**
	 * These constants are final and come from R, unlike drawableA, which is a fixed literal that
	 * any code can reassign.
	 */
	public static final int arrowClosed = R.drawable.arrowClosed;
	public static final int arrowOpen = R.drawable.arrowOpen;
	public static final int blankToggleIcon = R.drawable.blankToggleIcon;
	public static final int closeIcon = R.drawable.closeIcon;
	public static final int colorDepthIcon = R.drawable.colorDepthIcon;
	public static final int commandsIcon = R.drawable.commandsIcon;
	public static final int controlModeIcon = R.drawable.controlModeIcon;
	public static final int exitItemIcon = R.drawable.exitItemIcon;
	public static final int monitorIcon = R.drawable.monitorIcon;
	public static final int moverIcon = R.drawable.moverIcon;
	public static final int tutorialIcon = R.drawable.tutorialIcon;
}
