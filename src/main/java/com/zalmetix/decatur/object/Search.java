/*
 * Creates a find in the core module from the caller's JSON with a "Prefix" field added, or from an
 * empty object, and keeps the token the core returns. The core reports status changes to a
 * callback registered with the find; it sets the running flag and tells every listener when the
 * search starts or stops. Listeners sit in a synchronized list, and each one is told from a copy
 * of that list, so a listener may add or remove listeners during a callback. start() runs the find
 * for the stored token, cancel() closes it on a new thread and then reports finish, and destroy()
 * closes it when the token is not -1.
 */
package com.zalmetix.decatur.object;

import static com.zalmetix.decatur.DecaturConstants.CN_FINDSTATUSCHANGED;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.CoreModImpl;
import com.zalmetix.decatur.Notifiable;
import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Search extends CoreInterfaceObject {
	
	public interface SearchStateListenable {
		public void onSearchStart();
		
		public void onSearchFinished();
	}
	
	/**
	 * Set true on state 1 and false on state 2, or after cancel() has tried to close the find.
	 */
	private boolean mRunning = false;
	
	private String mPrefix = "";
	/**
	 * Holds the caller's JSON as given, without the Prefix field, because it is stored before the
	 * parameter is rebuilt.
	 */
	private String mSearchJSON = "";
	private List<SearchStateListenable> mSearchStateListeners = Collections.synchronizedList(new ArrayList<SearchStateListenable>()); 
	
	public Search(CoreInterfaceable parent, String prefix, SearchStateListenable searchListener) throws CoreMissingException {
		this(parent, prefix, "", searchListener);
	}
	
	public Search(CoreInterfaceable parent, String prefix, String searchJSON, SearchStateListenable searchListener) throws CoreMissingException {
		super(parent);
		// The listener is added before createSearch, so it is already in the list when the
		// callback is handed to the core.
		this.addSearchStateListener(searchListener);
		
		mPrefix = prefix;
		mSearchJSON = searchJSON;
				
		JSONObject rootObject;
		try {
			// For example, a searchJSON of "" and a prefix of "ab" give {"Prefix":"ab"}; a null
			// searchJSON throws NullPointerException at equals.
			if (searchJSON.equals("")) {
				rootObject = new JSONObject();
			} else {
				rootObject = new JSONObject(searchJSON);
			}
			rootObject.put("Prefix", prefix);
			searchJSON = rootObject.toString();
		} catch (JSONException e) {
			Log.e(e);
		}
				
		mToken = createSearch(searchJSON);
	}
	
	protected int createSearch(String searchJSON) throws CoreMissingException {
		// Node ID 0 is used when the caller gives none.
		return createSearch(searchJSON, 0);
	}
	
	protected int createSearch(String searchJSON, int nodeID) throws CoreMissingException {
		return this.getCoreMod().createFind(this.getUserID(), nodeID, searchJSON, new Notifiable() {
			@Override
			public void onNotification(int type, int object, int p1, int state) {
				Log.logNotification("Search.createFind", type, object, p1, state);
				
				// search state notification: state 1 = started, 2 = stopped
				if (type == CN_FINDSTATUSCHANGED) {
					// States other than 1 and 2 leave the flag and the listeners untouched.
					if (state == 1) {
						mRunning = true;
						for (SearchStateListenable searchStateListener : new ArrayList<>(mSearchStateListeners)) {
							searchStateListener.onSearchStart();
						}
					} else if (state == 2) {
						mRunning = false;
						for (SearchStateListenable searchStateListener : new ArrayList<>(mSearchStateListeners)) {
							searchStateListener.onSearchFinished();
						}  
					}
				}
			}			
		});						
	}
    
    /**
     * Sets no listener, prefix or token here; mPrefix and mSearchJSON stay "".
     */
    protected Search(CoreModImpl coreMod) {
		super(coreMod);
	}
    
    public void addSearchStateListener(SearchStateListenable searchStateListener)
    {
    	this.mSearchStateListeners.add(searchStateListener);
    }

    public void cancel(){
        // closeFind runs off the caller's thread; listeners get onSearchFinished even when
        // closeFind throws, because that exception is only logged.
        new Thread(){
            @Override
            public void run() {
                try{
                	Search.this.getCoreMod().closeFind(Search.this.mToken);
                } catch (Exception e) {
                    Log.e("Search", "Exception stopping Search: " + Log.getStackTrace(e));
                }

                mRunning = false;
                for (SearchStateListenable searchStateListener : new ArrayList<>(mSearchStateListeners)) {
					searchStateListener.onSearchFinished();
				}
            }
        }.start();
    }
        
    @Override
    public void destroy() {    	
    	try {
            // A token of -1 means no find was created, so nothing is closed.
            if(mToken != -1){
            	this.getCoreMod().closeFind(mToken);
            }
        } catch (CoreMissingException e) {
        	Log.e(e);
        }
    }
    
    public String getPrefix() {
		return mPrefix;
	}
    
    public String getSearchJSON(){
    	return mSearchJSON;
    }
    
    public boolean isRunning(){
    	return mRunning;
    }
    
    /**
     * Removes a search-state listener; removing one that is not in the list changes nothing.
     */
    public void removeSessionListener(SearchStateListenable searchStateListener)
    {
    	this.mSearchStateListeners.remove(searchStateListener);
    }

    public void start() {
    	try {
    		// The -1 is passed as given; a failure is only logged, so isRunning stays false unless
    		// the core reports state 1.
    		this.getCoreMod().find(mToken, -1);
        } catch (Exception e) {
            Log.e("Search", "Exception staring Search: " + Log.getStackTrace(e));
        }
    }
	
}
