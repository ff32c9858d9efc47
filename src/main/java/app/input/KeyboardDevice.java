/*
 * Keyboard input device for a surface viewer, bound to the activity's core view and session. It
 * registers a listener so that whenever the device reports a key change, the caps state is copied
 * onto the keyboard fragment's sticky key toggle on the UI thread; if the core is missing at that
 * point, the activity is finished.
 */
package app.input;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.exceptions.CoreViewMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.HciDevice;
import app.viewer.AbstractSurfaceView;

public class KeyboardDevice extends HciDevice {

    public KeyboardDevice(AbstractSurfaceView activity) throws CoreMissingException, CoreViewMissingException {
        // Both tokens are read from the activity, and getCoreView can throw before the device
        // exists. The device type is what distinguishes this device from MouseDevice.
        super(activity.getCoreView(), activity.getCoreView().getToken(), HciDevice.HCI_DEVICE_KEYBOARD, activity.getSessionToken());

       setKeyChangeNotifiable(new KeyChangeListener(activity));
    }

    private class KeyChangeListener implements HciDevice.KeyChangeNotifiable {

        AbstractSurfaceView activity;

        public KeyChangeListener(AbstractSurfaceView activity) {
            this.activity = activity;
        }

        @Override
        public void onKeyChange() {
            // The fragment's toggle is a view, so the update is posted to the UI thread instead of
            // running inside the callback.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        activity.getInputFragment().setStickyKeyChecked(getCapsState());
                    } catch (CoreMissingException e) {
                        Log.e("SurfaceViewActivity", "Exception on keydown, finishing Activity", e.getStackTrace());
                        activity.finish();
                    }
                }
            });
        }

    }

}
