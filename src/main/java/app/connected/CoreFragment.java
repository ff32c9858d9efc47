/*
 * Abstract fragment base that refreshes the student notifications for the current activity after
 * the superclass step, both on pause and on resume.
 */
package app.connected;

import app.fragment.BroadcastReceivingFragment;
import app.notification.StudentNotifications;

public abstract class CoreFragment extends BroadcastReceivingFragment {

    @Override
    public void onPause() {
        super.onPause();
        StudentNotifications.refreshNotifications(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        StudentNotifications.refreshNotifications(getActivity());
    }
}
