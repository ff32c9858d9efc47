/*
 * Seventeen ids, stringA to stringQ, are held as static ints set when the class loads. Final
 * constants copied from R follow them. Despite the class name, those constants mix string
 * resources from R.string with view ids from R.id.
 */
package app.resources.ids;

import app.R;

public abstract class StringIds {
	public static int stringA;
	public static int stringB;
	public static int stringC;
	public static int stringD;
	public static int stringE;
	public static int stringF;
	public static int stringG;
	public static int stringH;
	public static int stringI;
	public static int stringJ;
	public static int stringK;
	public static int stringL;
	public static int stringM;
	public static int stringN;
	public static int stringO;
	public static int stringP;
	public static int stringQ;
	
	static {
		// Fixed literals that are not checked against R; only the final constants below follow the
		// generated resources.
		StringIds.stringA = 0x7F090093;
		StringIds.stringB = 0x7F090097;
		StringIds.stringC = 0x7F0900AB;
		StringIds.stringD = 0x7F0900AD;
		StringIds.stringE = 0x7F0900D9;
		StringIds.stringF = 0x7F0900DB;
		StringIds.stringG = 0x7F09019D;
		StringIds.stringH = 0x7F09019E;
		StringIds.stringI = 0x7F09019F;
		StringIds.stringJ = 0x7F0901F1;
		StringIds.stringK = 0x7F0901F2;
		StringIds.stringL = 0x7F09020B;
		StringIds.stringM = 0x7F090270;
		StringIds.stringN = 0x7F090281;
		StringIds.stringO = 0x7F0902CB;
		StringIds.stringP = 0x7F0902CC;
		StringIds.stringQ = 0x7F0902D9;
	}
	
	public static final int actionBarPanelContainer = R.id.actionBarPanelContainer;
	/**
	 * This is the only constant whose R field name differs from its own name: app_name maps to
	 * appName.
	 */
	public static final int appName = R.string.app_name;
	public static final int capturingEditText = R.id.capturingEditText;
	public static final int closeOptionsLabel = R.string.closeOptionsLabel;
	/**
	 * The four colour depth levels are separate constants, not an array, so code that chooses one
	 * by its level number must map that number itself.
	 */
	public static final int colorDepthLevel0 = R.string.colorDepthLevel0;
	public static final int colorDepthLevel1 = R.string.colorDepthLevel1;
	public static final int colorDepthLevel2 = R.string.colorDepthLevel2;
	public static final int colorDepthLevel3 = R.string.colorDepthLevel3;
	public static final int colorDepthTitle = R.string.colorDepthTitle;
	public static final int commandsTitle = R.string.commandsTitle;
	public static final int controlModeControl = R.string.controlModeControl;
	public static final int controlModeShare = R.string.controlModeShare;
	public static final int controlModeTitle = R.string.controlModeTitle;
	public static final int controlModeWatch = R.string.controlModeWatch;
	public static final int ctrlAltDeleteLabel = R.string.ctrlAltDeleteLabel;
	public static final int cursorView = R.id.cursorView;
	public static final int keyboardContainer = R.id.keyboardContainer;
	public static final int longPressIndicator = R.id.longPressIndicator;
	public static final int monitorNameFormat = R.string.monitorNameFormat;
	public static final int monitorTitle = R.string.monitorTitle;
	public static final int powerOptionsLabel = R.string.powerOptionsLabel;
	public static final int resetLabel = R.string.resetLabel;
	public static final int touchSurface = R.id.touchSurface;
	public static final int tutorialText = R.string.tutorialText;
}
