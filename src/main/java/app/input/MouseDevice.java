package app.input;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.exceptions.CoreViewMissingException;
import com.zalmetix.decatur.object.HciDevice;
import app.viewer.AbstractSurfaceView;

public class MouseDevice extends HciDevice {

    public MouseDevice(AbstractSurfaceView activity) throws CoreMissingException, CoreViewMissingException {
        // Built like KeyboardDevice, but with the mouse device type and without a key-change listener.
        super(activity.getCoreView(), activity.getCoreView().getToken(), HciDevice.HCI_DEVICE_MOUSE, activity.getSessionToken());
    }

}
