/*
 * Re-exports view ids from the generated R class under the same names, so callers can reach them
 * through this class.
 */
package app.keyboard.res;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class KeyboardIdRes
{
    /**
     * Each line reads R.id by name, so an id renamed or removed in the layouts must be renamed or
     * removed here too, or the build stops on a missing field.
     */
    public static final int alt = R.id.alt;
    public static final int altPanel = R.id.altPanel;
    public static final int buttonA = R.id.buttonA;
    public static final int buttonApp = R.id.buttonApp;
    public static final int buttonBackSlash = R.id.buttonBackSlash;
    public static final int buttonDel = R.id.buttonDel;
    public static final int buttonEnter = R.id.buttonEnter;
    public static final int buttonEquals = R.id.buttonEquals;
    public static final int buttonErase = R.id.buttonErase;
    public static final int buttonLeftWilds = R.id.buttonLeftWilds;
    public static final int buttonLowerA = R.id.buttonLowerA;
    public static final int buttonLowerB = R.id.buttonLowerB;
    public static final int buttonLowerC = R.id.buttonLowerC;
    public static final int buttonLowerD = R.id.buttonLowerD;
    public static final int buttonLowerE = R.id.buttonLowerE;
    public static final int buttonLowerF = R.id.buttonLowerF;
    public static final int buttonLowerG = R.id.buttonLowerG;
    public static final int buttonLowerH = R.id.buttonLowerH;
    public static final int buttonLowerI = R.id.buttonLowerI;
    public static final int buttonLowerJ = R.id.buttonLowerJ;
    public static final int buttonLowerK = R.id.buttonLowerK;
    public static final int buttonRightWilds = R.id.buttonRightWilds;
    public static final int buttonShift = R.id.buttonShift;
    public static final int buttonSlash = R.id.buttonSlash;
    public static final int buttonSpacebar = R.id.buttonSpacebar;
    public static final int buttonTab = R.id.buttonTab;
    public static final int buttonZ = R.id.buttonZ;
    /**
     * These are plain int resource ids, not views; pass them to findViewById or a similar lookup.
     */
    public static final int controlLeft = R.id.controlLeft;
    public static final int controlRight = R.id.controlRight;
    public static final int fn = R.id.fn;
    public static final int meta = R.id.meta;
    public static final int modifierPanel = R.id.modifierPanel;
    public static final int stickyKey = R.id.stickyKey;
    public static final int win = R.id.win;
}
