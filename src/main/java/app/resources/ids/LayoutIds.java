/*
 * Three layout ids are set as statics when the class loads, followed by three final constants from
 * R.layout.
 */
package app.resources.ids;

import app.R;

public abstract class LayoutIds {
	public static int layoutA;
	public static int layoutB;
	public static int layoutC;
	
	static {
		LayoutIds.layoutA = 0x7F0C0024;
		LayoutIds.layoutB = 0x7F0C0054;
		LayoutIds.layoutC = 0x7F0C00AA;
	}

	public static final int panelFragment = R.layout.panelFragment;
	public static final int surfaceViewActivity = R.layout.surfaceViewActivity;
	public static final int tutorial = R.layout.tutorial;
}
