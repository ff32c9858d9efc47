/*
 * Builds an on-screen keyboard whose buttons and modifier keys turn touches into press and release
 * events on a bound HciDevice. onCreateView inflates the layout and wires a KeyClickListener to
 * each button and a KeyTouchListener to each modifier. It also keeps the two panels and the sticky
 * key in fields for the public setters to change later. bindDevice installs keyListener, which
 * every listener reads at event time, so rebinding reaches views that are already wired and events
 * before any binding are dropped. setStickyKeyChecked and showPanel dereference fields set in
 * onCreateView, so the view must exist before either is called.
 */
package app.keyboard.ui;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.keyboard.res.KeyboardIdRes;
import app.keyboard.res.KeyboardLayoutRes;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.HciDevice;
import com.zalmetix.library.keyboard.view.CustomKeyboardView;
import com.zalmetix.library.keyboard.view.SelectableTextView;

/**
 * Fragment view for the keyboard.
 */
public class KeyboardFragment extends Fragment
{
    /** The currently active key listener */
    private CustomKeyboardView.KeyInputListener keyListener;
    /** The current sticky key instance */
    private SelectableTextView stickyKey;

    /** The panel shown when showPanel(true) is called */
    private FrameLayout modifierPanel;
    /** The panel shown when showPanel(false) is called */
    private FrameLayout altPanel;

    /**
     * Set the state of the sticky key
     * @param checked The checked state to apply
     */
    public void setStickyKeyChecked(boolean checked)
    {
        // Changes only the visual checked state and sends no key event. The stickyKey's
        // KeyTouchListener reads this state on its next gesture, so after setting it true the next
        // single tap sends only a release of key code 21 instead of a press and a release.
        stickyKey.setChecked(checked);
    }

    /**
     * Sets the panel to display
     * @param showModifiers True to show modifiers, false to show the alternative keyboard
     */
    public void showPanel(boolean showModifiers)
    {
        // Exactly one panel is visible after each call. GONE, unlike INVISIBLE, also removes the
        // hidden panel from layout. Because controlLeft is found inside modifierPanel and
        // controlRight inside altPanel, this choice also decides which of the two control keys the
        // user can reach.
        if (true == showModifiers)
        {
            modifierPanel.setVisibility(View.VISIBLE);
            altPanel.setVisibility(View.GONE);
        }
        else
        {
            modifierPanel.setVisibility(View.GONE);
            altPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the provided device to the keyboard
     * @param activity The hosting activity
     * @param device The device to bind
     */
    public void bindDevice(final FragmentActivity activity, final HciDevice device)
    {
        // Replaces any earlier listener. onCharacter sends a press and then a release, onBackspace
        // sends only a press, and onEnter sends only a release. The touch listeners below use the
        // last two to hold a modifier down between two separate gestures.
        keyListener = new CustomKeyboardView.KeyInputListener()
        {
            @Override
            public void onEnter(int keyCode)
            {
                try
                {
                    device.sendKey(keyCode, false);
                }
                catch (CoreMissingException ex)
                {
                    // The exception is logged and the host activity is finished, but it is not
                    // rethrown, so a caller such as toggleKey still goes on to update the view's
                    // checked state.
                    Log.e("SurfaceViewActivity", "Exception on keyup, finishing Activity", ex);
                    activity.finish();
                }
            }

            @Override
            public void onCharacter(int keyCode)
            {
                try
                {
                    // Press and release are sent back to back; if the press throws, the release is
                    // skipped and the activity is finished.
                    device.sendKey(keyCode, true);
                    device.sendKey(keyCode, false);
                }
                catch (CoreMissingException ex)
                {
                    Log.e("SurfaceViewActivity", "Exception on keypress, finishing Activity", ex);
                    activity.finish();
                }
            }

            @Override
            public void onBackspace(int keyCode)
            {
                try
                {
                    device.sendKey(keyCode, true);
                }
                catch (CoreMissingException ex)
                {
                    Log.e("SurfaceViewActivity", "Exception on keydown, finishing Activity", ex);
                    activity.finish();
                }
            }
        };
    }

    /**
     * Inflating with a null parent means container's layout parameters are not applied to the
     * root; the fragment framework attaches the returned view itself. Each cast below assumes the
     * layout defines that id with that view type.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        final ViewGroup rootView = (ViewGroup)inflater.inflate(KeyboardLayoutRes.fragmentKeyboard, null);

        // Get the available button refs
        Button buttonErase = (Button)rootView.findViewById(KeyboardIdRes.buttonErase);
        Button buttonTab = (Button)rootView.findViewById(KeyboardIdRes.buttonTab);
        Button buttonDel = (Button)rootView.findViewById(KeyboardIdRes.buttonDel);
        Button buttonSlash = (Button)rootView.findViewById(KeyboardIdRes.buttonSlash);
        Button buttonEnter = (Button)rootView.findViewById(KeyboardIdRes.buttonEnter);
        Button buttonApp = (Button)rootView.findViewById(KeyboardIdRes.buttonApp);
        Button buttonLeftWilds = (Button)rootView.findViewById(KeyboardIdRes.buttonLeftWilds);
        Button buttonRightWilds = (Button)rootView.findViewById(KeyboardIdRes.buttonRightWilds);
        Button buttonShift = (Button)rootView.findViewById(KeyboardIdRes.buttonShift);
        Button buttonZ = (Button)rootView.findViewById(KeyboardIdRes.buttonZ);
        Button buttonA = (Button)rootView.findViewById(KeyboardIdRes.buttonA);
        Button buttonLowerA = (Button)rootView.findViewById(KeyboardIdRes.buttonLowerA);
        Button buttonLowerB = (Button)rootView.findViewById(KeyboardIdRes.buttonLowerB);
        Button buttonLowerC = (Button)rootView.findViewById(KeyboardIdRes.buttonLowerC);
        Button buttonLowerD = (Button)rootView.findViewById(KeyboardIdRes.buttonLowerD);
        Button buttonLowerE = (Button)rootView.findViewById(KeyboardIdRes.buttonLowerE);
        Button buttonLowerF = (Button)rootView.findViewById(KeyboardIdRes.buttonLowerF);
        Button buttonLowerG = (Button)rootView.findViewById(KeyboardIdRes.buttonLowerG);
        Button buttonLowerH = (Button)rootView.findViewById(KeyboardIdRes.buttonLowerH);

        Button buttonLowerI = (Button)rootView.findViewById(KeyboardIdRes.buttonLowerI);
        Button buttonLowerJ = (Button)rootView.findViewById(KeyboardIdRes.buttonLowerJ);
        Button buttonLowerK = (Button)rootView.findViewById(KeyboardIdRes.buttonLowerK);
        Button buttonEquals = (Button)rootView.findViewById(KeyboardIdRes.buttonEquals);
        Button buttonBackSlash = (Button)rootView.findViewById(KeyboardIdRes.buttonBackSlash);
        Button buttonSpacebar = (Button)rootView.findViewById(KeyboardIdRes.buttonSpacebar);

        // Attach click listeners, each sending its device key code
        buttonErase.setOnClickListener(new KeyClickListener(46));
        // Each button gets its own fixed key code and reports it through onCharacter, so one click
        // sends a full press and release. For example, the button held in buttonTab sends press 25
        // and then release 25.
        buttonTab.setOnClickListener(new KeyClickListener(25));
        buttonDel.setOnClickListener(new KeyClickListener(65));
        buttonSlash.setOnClickListener(new KeyClickListener(26));
        buttonEnter.setOnClickListener(new KeyClickListener(47));
        buttonApp.setOnClickListener(new KeyClickListener(61));
        buttonLeftWilds.setOnClickListener(new KeyClickListener(53));
        buttonRightWilds.setOnClickListener(new KeyClickListener(52));
        buttonShift.setOnClickListener(new KeyClickListener(45));
        buttonZ.setOnClickListener(new KeyClickListener(27));
        buttonA.setOnClickListener(new KeyClickListener(29));
        buttonLowerA.setOnClickListener(new KeyClickListener(30));
        buttonLowerB.setOnClickListener(new KeyClickListener(31));
        buttonLowerC.setOnClickListener(new KeyClickListener(32));
        buttonLowerD.setOnClickListener(new KeyClickListener(33));
        buttonLowerE.setOnClickListener(new KeyClickListener(34));
        buttonLowerF.setOnClickListener(new KeyClickListener(35));
        buttonLowerG.setOnClickListener(new KeyClickListener(36));
        buttonLowerH.setOnClickListener(new KeyClickListener(37));
        buttonLowerI.setOnClickListener(new KeyClickListener(38));
        buttonLowerJ.setOnClickListener(new KeyClickListener(39));
        buttonLowerK.setOnClickListener(new KeyClickListener(40));
        buttonEquals.setOnClickListener(new KeyClickListener(60));
        buttonBackSlash.setOnClickListener(new KeyClickListener(54));
        // No key code repeats among these buttons, so each button drives a distinct device key.
        buttonSpacebar.setOnClickListener(new KeyClickListener(1));

        // Get the available panel references
        modifierPanel = (FrameLayout)rootView.findViewById(KeyboardIdRes.modifierPanel);
        // Both panels are kept in fields so that showPanel can switch between them after the view
        // is built.
        altPanel = (FrameLayout)rootView.findViewById(KeyboardIdRes.altPanel);

        // Get the available sticky keys
        stickyKey = (SelectableTextView)rootView.findViewById(KeyboardIdRes.stickyKey);

        // These two lookups search inside a panel, not the root, so each control key must be a
        // descendant of its panel in the layout. controlLeft and controlRight both use key code
        // 69, which makes the same modifier reachable from whichever panel is shown.
        SelectableTextView controlLeft = (SelectableTextView)modifierPanel.findViewById(KeyboardIdRes.controlLeft);
        SelectableTextView controlRight = (SelectableTextView)altPanel.findViewById(KeyboardIdRes.controlRight);
        // The remaining modifiers, like stickyKey, are searched from the root view and may sit
        // anywhere in the layout.
        SelectableTextView alt = (SelectableTextView)rootView.findViewById(KeyboardIdRes.alt);
        SelectableTextView meta = (SelectableTextView)rootView.findViewById(KeyboardIdRes.meta);
        SelectableTextView fn = (SelectableTextView)rootView.findViewById(KeyboardIdRes.fn);
        SelectableTextView win = (SelectableTextView)rootView.findViewById(KeyboardIdRes.win);

        //noinspection ConstantConditions
        controlLeft.setOnTouchListener(new KeyTouchListener(69, controlLeft));
        //noinspection ConstantConditions
        controlRight.setOnTouchListener(new KeyTouchListener(69, controlRight));
        //noinspection ConstantConditions
        alt.setOnTouchListener(new KeyTouchListener(23, alt));
        //noinspection ConstantConditions
        meta.setOnTouchListener(new KeyTouchListener(19, meta));
        //noinspection ConstantConditions
        fn.setOnTouchListener(new KeyTouchListener(63, fn));
        //noinspection ConstantConditions
        stickyKey.setOnTouchListener(new KeyTouchListener(21, stickyKey));
        //noinspection ConstantConditions
        win.setOnTouchListener(new KeyTouchListener(68, win));

        return rootView;
    }

    /**
     * Default on click listener for the key press events
     */
    private class KeyClickListener implements View.OnClickListener
    {
        /** The keycode to emit on click */
        private int keyCode;

        /**
         * Creates a new instance of KeyClickListener
         * @param keyCode Keycode to emit when clicked
         */
        public KeyClickListener(int keyCode)
        {
            this.keyCode = keyCode;
        }

        @Override
        public void onClick(View view)
        {
            // keyListener is read when the click happens, not when the listener is built, so
            // clicks before bindDevice do nothing and clicks after a rebind reach the newest
            // device.
            if (null != keyListener)
            {
                keyListener.onCharacter(keyCode);
            }
        }
    }

    /**
     * Default on touch listener for the sticky key events
     */
    private class KeyTouchListener implements View.OnTouchListener
    {
        /** The gesture detector for the key */
        private GestureDetector gestureDetector;

        /**
         * Creates a new instance of KeyTouchListener
         * @param keyCode Specifies the keycode for this key
         * @param view The view we have assigned to the key
         */
        public KeyTouchListener(final int keyCode, final SelectableTextView view)
        {
            // This runs while onCreateView runs, when getActivity() returns the host.
            // SimpleOnGestureListener also implements the double-tap callbacks, so the detector
            // reports double taps and holds back onSingleTapConfirmed until a second tap is ruled
            // out.
            gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener()
            {
                /**
                 * Toggles the key between held down and released
                 */
                private void toggleKey()
                {
                    // The checked state records whether the key is held: checked means a press was
                    // sent and no release has followed yet. The state flips whether or not
                    // keyListener is set.
                    if (true == view.isChecked())
                    {
                        if (null != keyListener)
                        {
                            keyListener.onEnter(keyCode);
                        }

                        view.setChecked(false);
                    }
                    else
                    {
                        if (null != keyListener)
                        {
                            keyListener.onBackspace(keyCode);
                        }

                        view.setChecked(true);
                    }
                }

                // A double tap and a long press both call toggleKey, so either gesture latches or
                // unlatches the modifier.
                @Override
                public boolean onDoubleTap(MotionEvent e)
                {
                    toggleKey();
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e)
                {
                    toggleKey();
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e)
                {
                    // Worked example for alt, code 23. While unchecked, a single tap sends press
                    // 23 and release 23 through onCharacter. A long press sends press 23 and
                    // checks the view. A later single tap sees the view checked and sends release
                    // 23, which unchecks it.
                    if (true == view.isChecked())
                    {
                        toggleKey();
                    }
                    else
                    {
                        if (null != keyListener)
                        {
                            keyListener.onCharacter(keyCode);
                        }
                    }

                    return true;
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // Every event from the view goes to the detector, and its result is returned, so the
            // gesture callbacks above decide what the view consumes.
            return gestureDetector.onTouchEvent(event);

        }
    }
}
