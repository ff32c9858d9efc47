/*
 * Base for objects backed by a core activity. A subclass calls createContainer to open the
 * activity and keep its token, and destroy closes it.
 */
package com.zalmetix.decatur.object;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.Notifiable;
import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;

public class IntentContainer extends CoreInterfaceObject {

	protected IntentContainer(CoreInterfaceable coreInterfaceable) {
		super(coreInterfaceable);
	}

	@Override
	public void destroy() {
		// A token of -1 means no activity was created, so there is nothing to close.
		if (mToken != -1) {
			try {
				getCoreMod().closeActivity(mToken);
			} catch (CoreMissingException e) {
				Log.e(e);
			}
		}
	}

	/**
	 * Opens an activity of the given type for the current user with empty parameters, and the
	 * notifiable receives its callbacks.
	 */
	protected void createContainer(int type, Notifiable notifiable) throws CoreMissingException {

		mToken = getCoreMod().createActivity(getUserID(), type, "", notifiable);
	}
}
