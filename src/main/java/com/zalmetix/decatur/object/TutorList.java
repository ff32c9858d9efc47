/*
 * A CoreList whose constructor asks the core to create a list and stores the returned token; list
 * notifications go to the inherited mDefaultNotifiable.
 */
package com.zalmetix.decatur.object;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.exceptions.CoreMissingException;

public class TutorList extends CoreList
{
	public TutorList(CoreInterfaceable coreInterface) throws CoreMissingException
	{
		super(coreInterface);
		// Create the list
		mToken = getCoreMod().createList(getUserID(), 9, "", mDefaultNotifiable);
	}
}
