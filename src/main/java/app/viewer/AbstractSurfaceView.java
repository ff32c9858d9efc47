/*
 * Surface viewer activity that turns local input into device events. setUpActivity finds the
 * views, creates or restores the keyboard and action-bar fragments, and reads the view-only flag.
 * When the core view starts, onViewStarted calls initInputDevices, which builds the keyboard and
 * mouse devices and wires the text field, fragment, generic-motion and touch listeners. Hardware
 * key events go straight to the keyboard device in dispatchKeyEvent. initInputDevices and
 * setCursorVisible rely on the fields and handler that setUpActivity sets.
 */
package app.viewer;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import actionbar.panel.ActionBarPanelFragment;
import app.input.KeyboardDevice;
import app.input.MouseDevice;
import app.input.TextInputWatcher;
import app.keyboard.ui.KeyboardFragment;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.touch.CombinedTouchListener;
import app.util.BundleUtils;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.exceptions.CoreViewMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.HciDevice;
import com.zalmetix.library.clientviewer.activity.BasicSurfaceViewActivity;
import com.zalmetix.library.clientviewer.view.CapturingEditText;
import com.zalmetix.library.clientviewer.view.CoreSurfaceView;
import com.zalmetix.library.clientviewer.view.CursorView;
import com.zalmetix.library.ontouchfeedback.view.OnLongPressIndicator;

import java.util.Locale;

public abstract class AbstractSurfaceView extends BasicSurfaceViewActivity {

    protected CapturingEditText textInput;
    protected CursorView cursorView;
    private OnLongPressIndicator longPressIndicator;
    protected ActionBarPanelFragment controlFragment;

    private boolean viewOnly = false;

    /**
     * Written before the handler post, so isCursorVisible reports the requested state at once
     * while the view change happens later.
     */
    private boolean cursorVisible = false;

    public boolean isCursorVisible() {
        return cursorVisible;
    }

    public OnLongPressIndicator getLongPressIndicator() {
        return longPressIndicator;
    }

    private HciDevice mouseDevice, keyboardDevice;

    private KeyboardFragment inputFragment;

    public KeyboardFragment getInputFragment() {
        return inputFragment;
    }

    public HciDevice getMouseDevice() {
        return mouseDevice;
    }

    public int getSessionToken() {
        return session.getToken();
    }

    public boolean isControlAvailable(){
        return session.isControlAvailable();
    }

    public boolean isShareAvailable(){
        return session.isShareAvailable();
    }

    public boolean isWatchAvailable(){
        return session.isWatchAvailable();
    }

    protected void initInputDevices() throws CoreMissingException, CoreViewMissingException {

        // The keyboard device must exist before the watcher, the edit text and the fragment are
        // bound to it.
        keyboardDevice = new KeyboardDevice(this);
        mouseDevice = new MouseDevice(this);

        textInput.addTextChangedListener(new TextInputWatcher(keyboardDevice));
        textInput.setKeyboardHCIDevice(keyboardDevice);

        inputFragment.bindDevice(this, keyboardDevice);

        // The input panel is shown only when the session is not view-only.
        inputFragment.showPanel(!viewOnly);

        // Starts the sticky toggle at the current caps state; later changes arrive through
        // KeyboardDevice's listener.
        inputFragment.setStickyKeyChecked(keyboardDevice.getCapsState());

        // Also installs the first touch listener on the touch surface.
        setCursorVisible(false);

        findViewById(android.R.id.content).setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {
                try {
                    mouseDevice.sendMouseMove((int) event.getX(), (int) event.getY());
                } catch (CoreMissingException e) {
                    Log.e(AbstractSurfaceView.class.getSimpleName(), "Exception sending mouse",e);
                }
                // Returning false leaves the motion event unconsumed, so other handling still sees
                // it.
                return false;
            }
        });

    }

    public void setCursorVisible(final boolean visible) {
        this.cursorVisible = visible;
        handler.post(new Runnable() {
            @Override
            public void run() {
                View touchView = null;
                CombinedTouchListener touchListener = null;
                // Reads the field, not the parameter, so when calls come close together every
                // posted runnable applies the latest value.
                if(cursorVisible){
                    cursorView.setVisibility(View.VISIBLE);

                    touchView = findViewById(StringIds.touchSurface);
                    // With the cursor shown the touch listener gets the cursor view; otherwise it
                    // gets null.
                    touchListener = new CombinedTouchListener(AbstractSurfaceView.this, cursorView);
                } else {
                    cursorView.setVisibility(View.INVISIBLE);

                    touchView = findViewById(StringIds.touchSurface);
                    touchListener = new CombinedTouchListener(AbstractSurfaceView.this, null);
                }

                touchView.setOnTouchListener(touchListener);
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            if(event.getKeyCode() == KeyEvent.KEYCODE_DEL){
                // Delete is forwarded for both press and release, with the action choosing down or
                // up.
                keyboardDevice.sendKey(KeyEvent.KEYCODE_DEL, event.getAction() == KeyEvent.ACTION_DOWN);
                return true;
            } else if (event.getUnicodeChar() > 32 && event.getAction() == KeyEvent.ACTION_DOWN) {
                keyboardDevice.sendChar((char)event.getUnicodeChar());
                return true;
            }
        } catch (CoreMissingException e) {
            Log.e(AbstractSurfaceView.class.getSimpleName(), "Exception on keydown, finishing Activity", e);
            // After finishing, the event still goes on to the default dispatch below.
            finish();
        }

        if (event.getSource() == InputDevice.SOURCE_MOUSE
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Ignore back button presses from mice
            return false;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {

        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is a base-class field and is set before super.onCreate, so it is already
        // in place during that call.
        layoutResId = LayoutIds.surfaceViewActivity;
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = super.onTouch(v, event);
        // Each touch returns focus to the capturing edit text, so soft-keyboard typing keeps
        // reaching TextInputWatcher.
        textInput.requestFocus();
        return result;
    }

    @Override
    protected boolean isControlEnabled() {
        return false;
    }

    @Override
    protected void setUpActivity(Bundle savedInstanceState) {
        super.setUpActivity(savedInstanceState);

        // The handler set here is the one setCursorVisible posts its view changes to.
        handler = new Handler();

        longPressIndicator = findViewById(StringIds.longPressIndicator);
        textInput = findViewById(StringIds.capturingEditText);
        cursorView = findViewById(StringIds.cursorView);

        if (Locale.getDefault().getLanguage().startsWith("ja") || Locale.getDefault().getLanguage().startsWith("ko") || Locale.getDefault().getLanguage().startsWith("zh")) {
            // With the multi-line flag, the soft keyboard's Enter puts a newline into the text,
            // which TextInputWatcher sends as an Enter key and then clears.
            textInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }

        // On a fresh start both fragments are created and added; after recreation the fragment
        // manager already holds them, so they are looked up by container id instead of being added
        // twice.
        if(savedInstanceState == null) {
            inputFragment = new KeyboardFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(StringIds.keyboardContainer, inputFragment);
            transaction.commit();

            controlFragment = new ActionBarPanelFragment();
            FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
            transaction2.add(StringIds.actionBarPanelContainer, controlFragment);
            transaction2.commit();

        } else {
            inputFragment = (KeyboardFragment) getSupportFragmentManager().findFragmentById(StringIds.keyboardContainer);
            controlFragment = (ActionBarPanelFragment) getSupportFragmentManager().findFragmentById(StringIds.actionBarPanelContainer);
        }

        viewOnly = BundleUtils.getBooleanValue(getIntent().getExtras());

    }

    @Override
    protected void onViewStarted(CoreSurfaceView view) {
        try {
            initInputDevices();
            // A token of -1 is only logged; the action-bar fragment is set up only with a valid
            // token.
            if(BasicSurfaceViewActivity.coreView.getToken() == -1){
                //Sanity
                Log.e(AbstractSurfaceView.class.getSimpleName(), "Token is -1 after start?!");
            } else {
                controlFragment.onSurfaceInit(coreView);
            }

        } catch (Exception e) {
            Log.e(e);
            // Without its input devices the viewer cannot take input, so it closes, as on a key
            // press without a core.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

    }
}
