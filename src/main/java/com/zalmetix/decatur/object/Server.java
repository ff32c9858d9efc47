/*
 * Wraps a server node in the core module, identified by a token, and keeps a static map from each
 * token to the one Server for it. An instance is either built around an existing token or made by
 * adding a node of type 2 from a JSON object of its fields and committing it. Both constructors
 * register the instance in the map, so getServer returns the same object for a token. Getters read
 * tagged strings and give "" for a token of -1 or a null value, updateValues writes five tags and
 * then commits, and destroy removes the node.
 */
package com.zalmetix.decatur.object;

import static com.zalmetix.decatur.DecaturConstants.tagAddress;
import static com.zalmetix.decatur.DecaturConstants.tagHostname;
import static com.zalmetix.decatur.DecaturConstants.tagKey;
import static com.zalmetix.decatur.DecaturConstants.tagName;
import static com.zalmetix.decatur.DecaturConstants.tagOperatorName;
import static com.zalmetix.decatur.DecaturConstants.tagPassword;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.CoreModImpl;
import com.zalmetix.decatur.log.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Server extends CoreInterfaceObject {
	/**
	 * Filled by both constructors; a later registration for the same token replaces the earlier
	 * instance.
	 */
	private static HashMap<Integer,Server> mServerList = new HashMap<Integer,Server>();
	
	public Server(CoreInterfaceable interfaceable, int token) {
		super(interfaceable);
		this.mToken = token;
		mServerList.put(token, this);
	}

    public Server(CoreInterfaceable interfaceable, String name, String host, String opKey, String operatorName, String password){
        super(interfaceable);

        JSONObject jsonParam = new JSONObject();
        try{
            jsonParam.put("Name", name);
            jsonParam.put("Address", host);
            jsonParam.put("Key", opKey);
            jsonParam.put("OperatorName", operatorName);
            jsonParam.put("Password", password);            
        }catch (JSONException e) {}

        // node type 2 is a server node
        this.mToken = this.getCoreMod().addNode(2, jsonParam.toString());
        // Commits with the token addNode returned, the same add-then-commit order updateValues
        // keeps after setting tags.
        this.getCoreMod().commitNode(mToken);

        mServerList.put(mToken, this);
    }
	
	public static Server getServer(CoreModImpl coreMod,int token){
		if (!mServerList.containsKey(token)) {
			// The constructor registers itself in the map, so the get below finds it.
			new Server(coreMod, token);
		}
		
		return mServerList.get(token);
	}
	
	/**
	 * A null from the core becomes "", so the public getters never return null.
	 */
	private String getStringTag(int token,int tagNumber,String defaultVal){
		String tagReturn = "";
		tagReturn = this.getCoreMod().getTaggedString(token, tagNumber, defaultVal);
		return (tagReturn == null ? "" : tagReturn);
	}
	
    private void setValue(int token,int tagNumber,String value){
    	this.getCoreMod().setTaggedString(token, tagNumber,value);
    }
	
	@Override
	public void destroy() {
		this.remove();
	}
	
	public String getAddress() {
		// A token of -1 means no node, and the core is not asked.
		if(mToken == -1){
			return "";
		}else{
			return this.getStringTag(this.mToken, tagAddress, "");
		}
	}
	 
	public String getHostname() {
		if(mToken == -1){
			return "";
		}else{
			return this.getStringTag(this.mToken, tagHostname, "");
		}
	}
	
	public String getKey() {
		if(mToken == -1){
			return "";
		}else{
			return this.getStringTag(this.mToken, tagKey, "");
		}
	}
	
	public String getName() {
		if(mToken == -1){
			return "";
		}else{
			return this.getStringTag(this.mToken, tagName, "");
		}
	}

	public String getOperator() {
		if(mToken == -1){
			return "";
		}else{
			return this.getStringTag(this.mToken, tagOperatorName, "");
		}
	}

	public String getPassword() {
		if(mToken == -1){
			return "";
		}else{
			return this.getStringTag(this.mToken, tagPassword, "");
		}
	}
	
    /**
     * Any exception is logged and swallowed, so destroy never throws from here.
     */
    public void remove(){
        try{
            this.getCoreMod().removeNode(mToken);
        } catch(Exception e) {
            Log.e("Gateway", "Exception when removing Node");
        }
    }

    public void updateValues(String name, String host, String opKey, String operatorName, String password){
        try{
            // tags: 13 name, 15 address, 11 key, 200 operator name, 20 password
            this.setValue(this.mToken, tagName, name);
            this.setValue(this.mToken, tagAddress, host);
            this.setValue(this.mToken, tagKey, opKey);
            this.setValue(this.mToken, tagOperatorName, operatorName);
            this.setValue(this.mToken, tagPassword, password);
            
            // The commit runs only after all five tags are set; an exception from any setter skips
            // it and is logged and then rethrown to the caller.
            this.getCoreMod().commitNode(mToken);
        }catch(Exception e){
            Log.e("Gateway", "Exception updating values: " + Log.getStackTrace(e));
            throw e;
        }
    }
	
}
