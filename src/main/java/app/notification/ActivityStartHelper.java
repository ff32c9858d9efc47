/*
 * Decides which screen a SinglePaneActivity starts with, based on NativeService state, then starts
 * it and finishes the calling activity. An active session leads to ConnectedFragment. With no
 * session but auto sign-in details and auto start enabled, it signs the student in if needed and
 * also leads to ConnectedFragment. Every other case, including no running service, leads to
 * SignInFragment.
 */
package app.notification;

import app.connected.ConnectedFragment;
import app.connected.SignInFragment;

import android.app.Activity;
import android.content.Intent;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.library.common.activity.SinglePaneActivity;
import com.zalmetix.school.student.service.NativeService;

/**
 * Helper class to handle the starting of an activity
 */
public abstract class ActivityStartHelper 
{
	/**
	 * Open this app at the start point
	 */
	public static void openStartScreen(Activity activity)
	{
		try 
		{
			Log.d("ActivityToStartHelper", "startApp");
			
			// Create the intent
	        Intent mainIntent = new Intent(activity, SinglePaneActivity.class);
			
	    	String className = null;
	    	
	    	if(NativeService.getInstance() != null)
	    	{
	    		NativeService.AutoSignInDetails autoDetails = NativeService.getAutoSignInDetails();
	    		
	    		if(NativeService.getActiveSession() != null)
	    		{
	    			Log.d("ActivityToStartHelper", "ConnectedFragment - Session not null");
	    			className = ConnectedFragment.class.getCanonicalName();
	    		}
	    		else if(autoDetails != null && NativeService.isAutoStartEnabled())
	    		{
	    			// Do we need to signin?
	    			if(!NativeService.getInstance().getStudent().isSignedIn())
	    			{
	    				NativeService.getInstance().getStudent().signIn(autoDetails);
	    			}
	    			
	    			className = ConnectedFragment.class.getCanonicalName();
	    		}
	    		else
	    		{
	    			className = SignInFragment.class.getCanonicalName();
	    		}
	    	}
	    	else 
	    	{
	    		Log.d("ActivityToStartHelper", "SignInFragment - NativeService not running");
	    		className = SignInFragment.class.getCanonicalName();
	    	}
	        	
	        // The chosen fragment's canonical class name travels as the intent action string.
	        mainIntent.setAction(className);
		    activity.startActivity(mainIntent);
		    
		    activity.finish();
		} 
		catch (CoreMissingException e) 
		{
			// Any CoreMissingException arises before startActivity, so the caller is finished
			// without a new screen being started.
			Log.e(e);
			
			activity.finish();
		}
	}
}
