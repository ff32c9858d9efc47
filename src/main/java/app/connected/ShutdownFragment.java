/*
 * Once permission is granted, opens the start screen from the host activity and finishes the host.
 * If a CoreMissingException is thrown, it is logged and the host is only finished.
 */
package app.connected;

import android.app.Activity;

import app.fragment.PermissionFragment;
import app.notification.ActivityStartHelper;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;

public class ShutdownFragment  extends PermissionFragment{

    @Override
    protected void onPermissionGranted() {
        try {
            if (getActivity() != null) {
                Activity parent = getActivity();
                ActivityStartHelper.openStartScreen(parent);
                parent.finish();
            }
        }
        catch (CoreMissingException e) {
            Log.e(e);

            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
