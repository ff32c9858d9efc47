/*
 * Wraps a tutor object identified by a caller-supplied token. Name reads go through a helper that
 * returns "" on null or on any exception. getName also records the name in a static field shared
 * by all instances. rejectSession sends the core a JSON reference to this tutor's token.
 */
package com.zalmetix.decatur.object;

import static com.zalmetix.decatur.DecaturConstants.tagName;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Tutor extends CoreInterfaceObject
{
	// Last known tutor name
	public static String lastKnownName = "";
	
	public Tutor(CoreInterfaceable coreInterface, int token)
	{
		super(coreInterface);
		mToken = token;
	}
	
	@Override
	public void destroy()
	{
	}

	public String getName()
	{
		// Reads the core twice, so the stored and returned names come from separate reads.
		lastKnownName = getTaggedString(tagName);
		return getTaggedString(tagName);
	}
	
	@Override
	public int getToken()
	{
		return mToken;
	}
	
	public void rejectSession() throws CoreMissingException
	{
		
		JSONObject jo = new JSONObject();
		try
		{
			jo.put("Node", mToken);
			// For example, token 7 sends {"Node":7}; a CoreMissingException propagates to the
			// caller.
			getCoreMod().rejectSession(getUserID(), 1, jo.toString());
		}
		catch (JSONException e)
		{
			Log.e("StudentControl", "Exception rejecting");
		}
	}
	
	private String getTaggedString(int tag)
	{
		try
		{
			String text = this.getCoreMod().getTaggedString(mToken, tag, "");
			// A null from the core is turned into "", so callers never receive null.
			if (text != null)
				return text;
			else
				return "";
		}
		catch (Exception e)
		{
			Log.e("StudentControl", "Exception when getting String: " + tag + ", " + Log.getStackTrace(e));
		}
		
		return "";
	}
}
