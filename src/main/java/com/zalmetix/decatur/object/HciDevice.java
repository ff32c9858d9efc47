/*
 * Creates a virtual mouse or keyboard in the core and attaches it to a view channel, then forwards
 * input to it. The constructor asks the core for a device with empty JSON parameters and attaches
 * it only if the returned token is valid. Every later send call targets that token. Key-state
 * notifications from the core are passed to an optional KeyChangeNotifiable; all other
 * notifications are only logged. destroy detaches the device.
 */
package com.zalmetix.decatur.object;

import static com.zalmetix.decatur.DecaturConstants.CN_KEYSTATECHANGED;
import static com.zalmetix.decatur.DecaturConstants.tagCapsLockOn;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.Notifiable;
import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;

import org.json.JSONObject;

public class HciDevice extends CoreInterfaceObject {

	public static final int HCI_DEVICE_MOUSE = 1;
	public static final int HCI_DEVICE_KEYBOARD = 2;

	public static final int MOUSE_UP = 0;
	public static final int MOUSE_LEFT = 1;
	public static final int MOUSE_RIGHT = 2;

	private int mCoreViewToken;
    private KeyChangeNotifiable mKeyChangeNotifiable;

	/**
	 * Throws CoreMissingException when the core returns token -1, so a caller never receives a
	 * device that was not attached.
	 */
	public HciDevice(CoreInterfaceable coreInterfaceable, int coreViewToken, int deviceType, int coreViewChannelToken) throws CoreMissingException {

		super(coreInterfaceable);

		mCoreViewToken = coreViewToken;

		JSONObject params = new JSONObject();

        mToken = getCoreMod().createHciDevice(deviceType, params.toString(), new Notifiable() {

			@Override
            public void onNotification(int code, int object, int p1, int p2) {
                if (code == CN_KEYSTATECHANGED) {
                    if (mKeyChangeNotifiable != null)
                        mKeyChangeNotifiable.onKeyChange();
                } else {
                    Log.logNotification("createHciDevice", code, object, p1, p2);
                }
            }
        });

		if (mToken != -1) {

			getCoreMod().attachHciDevice(mToken, coreViewChannelToken);

		} else {
			throw new CoreMissingException();
		}
	}

	@Override
	public void destroy() {
		try {
			getCoreMod().detachHciDevice(mToken);
		} catch (CoreMissingException e) {
			Log.e(e);
		}
	}

	/**
	 * Reads the core's caps-lock tag for this device and falls back to false when the tag is
	 * absent.
	 */
	public boolean getCapsState() {
		return getCoreMod().getTaggedBool(mToken, tagCapsLockOn, false);
	}

	public void sendChar(char character) {
		Log.d("Hci", "sendChar("+character+")");
		getCoreMod().sendChar(mToken, character);
	}

	public void sendKey(int key, boolean pressed) {
        Log.d("Hci", "sendKey("+key+")");
		getCoreMod().sendKey(mToken, key, pressed);
	}

	/**
	 * A click is a press followed by a release.
	 */
	public void sendLeftClick() {
		sendMouseEvent(MOUSE_LEFT);
		sendMouseEvent(MOUSE_UP);
	}

    public void sendMouseEvent(float touchX, float touchY, int keyCode) {

		// The float casts truncate toward zero, so 10.9 becomes 10; the pointer moves before the
		// button event is sent.
		sendMouseMove((int)touchX, (int)touchY);

		sendMouseEvent(keyCode);
	}

    public void sendMouseEvent(int keyCode) {

        getCoreMod().sendMouseClick(mToken, keyCode);
    }

	public void sendMouseMove(int x, int y) {

        // Device token first, as in the click and key calls; no flags.
        getCoreMod().sendMouseMove(mToken, x, y, 0);
	}

    public void sendMouseWheel(int delta, int click_count) {
        getCoreMod().sendMouseWheel(mToken, delta);
    }

	/**
	 * Sends a release first, then the right press and a second release.
	 */
	public void sendRightClick() {
		sendMouseEvent(MOUSE_UP);
		sendMouseEvent(MOUSE_RIGHT);
		sendMouseEvent(MOUSE_UP);
	}

	public void setKeyChangeNotifiable(KeyChangeNotifiable keyChangeNotifiable) {
		mKeyChangeNotifiable = keyChangeNotifiable;
	}

    public interface KeyChangeNotifiable {

		public void onKeyChange();
	}
}
