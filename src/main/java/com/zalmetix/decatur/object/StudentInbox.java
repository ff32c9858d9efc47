/*
 * A message inbox whose default sender is the current tutor's name, taken from the running
 * service.
 */
package com.zalmetix.decatur.object;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.school.student.service.NativeService;

public class StudentInbox extends MessageInbox
{
	public StudentInbox(CoreInterfaceable coreInterface, MessageInboxListenable listener) throws CoreMissingException
	{
		super(coreInterface, listener);
	}

	@Override
	protected String getDefaultSender()
	{
		String from = "";
		try
		{
			// If the service or its tutor is missing, the resulting exception is caught and the
			// sender stays "".
			from = NativeService.getInstance().getTutor().getName(); 
		}
		catch(Exception e)
		{
			// Ignore as we don't care
		}
		return from;
	}
}
