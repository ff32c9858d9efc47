/*
 * Watches a core container for URLs. On each item-added notification it reads the URL at the given
 * index, erases that entry from the container and opens the URL with an ACTION_VIEW intent from
 * the service. Because each entry is erased as it is read, every notification consumes its own
 * entry.
 */
package com.zalmetix.decatur.object;

import static com.zalmetix.decatur.DecaturConstants.CN_ACTIVITYITEMADDED;
import static com.zalmetix.decatur.DecaturConstants.kLoadURL;
import static com.zalmetix.decatur.DecaturConstants.tagURL;

import android.content.Intent;
import android.net.Uri;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.Notifiable;
import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.school.student.service.NativeService;

public class UrlIntentContainer extends IntentContainer
{
	public UrlIntentContainer(CoreInterfaceable coreInterface) throws CoreMissingException
	{
		super(coreInterface);
		
		// Start the Container watching out for the arrival of URLs
		createContainer(kLoadURL,new Notifiable(){
				@Override
				public void onNotification(int messageID, int token, int subType, int index)
				{
					// Message 39 announces a URL; index is its index in the container.
					if(messageID == CN_ACTIVITYITEMADDED)
					{
						try
						{
							// Read the URL
							String url = getURLAt(index);
							// An empty string means the entry had no URL tag, so nothing is
							// launched.
							if(!url.equals(""))
							{
								Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	                            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a
	                            // Service context, which has no task of its own.
	                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                        NativeService.getInstance().startActivity(i);
							}
						}
						catch (CoreMissingException e)
						{
							Log.e(e);
						}
					}
				}});    
	}
	private String getURLAt(int index)
	{
		// The URL is read before the entry is erased, since erasing first would lose it.
		String url = getCoreMod().getTaggedStringAt(mToken,index,tagURL,"");
		// And erase it
		getCoreMod().eraseIndexed(mToken,index);
		// And return
		return url;
	}
}
