/*
 * Abstract base for session screens. It resolves the control session and the student by preferring
 * a value set on the fragment; otherwise it asks the native service while the wrapping service
 * runs, and returns null if it does not. Help-request changes from the session are posted to the
 * fragment handler and recolour backgroundView, which is captured during action bar setup.
 */
package app.connected;

import android.view.View;

import app.menu.MenuSection;
import app.res.types.ColorRes;
import app.service.NativeWrappingService;

import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.ControlSession;
import com.zalmetix.decatur.object.Student;
import com.zalmetix.school.student.service.NativeService;

/**
 * Base class to support session fragments
 *
 */
public abstract class SessionFragment extends ActivityFragment implements ControlSession.ConnectionStateListenable, ControlSession.HelpRequestListenable {

	private Student student;
	private ControlSession session;

	protected View backgroundView;

	/**
	 * backgroundView is only assigned in onCreateActionBarView. Any failure here, including a
	 * call before that, is logged rather than thrown.
	 */
	private void updateBackground(boolean helpRequested) {
		try {
			if (getActivity() != null && ! getActivity().isFinishing()) {
				backgroundView.setBackgroundResource(helpRequested ? ColorRes.helpRequestBackground : ColorRes.defaultBackground);
	        }
		}
		catch(Exception e) {
			Log.e(e);
		}
    }

	@Override
    public void onStart() {
        super.onStart();
    }

	@Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreateActionBarView(MenuSection m) {
        super.onCreateActionBarView(m);
        // Captures the action bar's view as the surface recoloured on help requests. Until this
        // runs, backgroundView is null.
        backgroundView = m.getView();
    }

	public void finishActivity() {
		if (getActivity() != null && ! getActivity().isFinishing()) {
			getActivity().finish();
        }

	}

	public ControlSession getSession() {
		if (session != null) {
			return session;
		}

		if(NativeWrappingService.isRunning()) {
			return NativeService.getActiveSession();
		}

		return null;
	}

	@Override
	public void onDisconnect(ControlSession aSession) {

	}

	@Override
	public void onHelpRequestChange(final boolean active) {
		// Posted through handler, so the view update runs on that handler's thread rather than on
		// the listener's calling thread.
		handler.post(() -> updateBackground(active));
	}

	@Override
	public void onReconnect(ControlSession aSession) {

	}

	public Student getStudent() {
		if (student != null) {
			return student;
		}

		if(NativeWrappingService.isRunning()) {
			return NativeService.getInstance().getStudent();
		}

		return null;
	}

	/**
	 * Returns true when something is wrong, not when the host is healthy. It checks for a missing
	 * activity, then a finishing activity, then a missing native service, and logs the first
	 * problem it finds. For example, a finishing activity returns true and logs "Activity is
	 * finishing".
	 */
	public boolean checkHostState() {
        String error = null;

        if (getActivity() == null) {
            error = "getActivity() returned null";
        }
        else if (isHostFinishing()) {
            error = "Activity is finishing";
        }
        else if (NativeService.getInstance() == null) {
            error = "Service has crashed";
        }

        if (error == null) {
            return false;
        }
        else {
            Log.e("SessionContentFrag", error);
            return true;
        }
    }

	protected void setSession(ControlSession aSession) {
		session = aSession;
	}
 }
