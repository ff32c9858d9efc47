/*
 * Registers this device with the core module and reports its condition. The constructor binds a
 * "Device" object whose notifications are ignored and keeps the returned token. It then writes the
 * manufacturer, model, serial number, Android ID and an enclosure type chosen from a tablet
 * resource flag. The advise methods send battery, location, WLAN and network changes as JSON
 * strings, each with a kind constant. destroy releases the binding when a token is held.
 */
package com.zalmetix.decatur.object;

import static com.zalmetix.decatur.DecaturConstants.kBatteryStatus;
import static com.zalmetix.decatur.DecaturConstants.kEnclosureMobile;
import static com.zalmetix.decatur.DecaturConstants.kEnclosureTablet;
import static com.zalmetix.decatur.DecaturConstants.kGeoLocation;
import static com.zalmetix.decatur.DecaturConstants.kNetworkConnected;
import static com.zalmetix.decatur.DecaturConstants.kNetworkDisconnected;
import static com.zalmetix.decatur.DecaturConstants.kWlanStatus;
import static com.zalmetix.decatur.DecaturConstants.tagEnclosureType;
import static com.zalmetix.decatur.DecaturConstants.tagManufacturer;
import static com.zalmetix.decatur.DecaturConstants.tagModel;
import static com.zalmetix.decatur.DecaturConstants.tagRotation;
import static com.zalmetix.decatur.DecaturConstants.tagSerialNumber;
import static com.zalmetix.decatur.DecaturConstants.tagUniqueID;

import resources.DeviceConstants;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.Notifiable;
import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceStatus extends CoreInterfaceObject {
	
	public DeviceStatus(CoreInterfaceable coreInterface,
			Context context) {
		super(coreInterface);

		// mToken is inherited from the superclass, and every later tagged write and advise call is
		// keyed by it.
		mToken = getCoreMod().bind("Device", new Notifiable()
		{
			public void onNotification(int code, int object, int p1, int p2) 
			{
				// No action required.
			}
		});

		ContentResolver contentResolver = context.getApplicationContext()
				.getContentResolver(); 
		// Read through the application context's content resolver and stored below as the unique
		// ID tag.
		String androidID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
		
		int deviceType;
		
		// 11 for tablets, 1001 for phones
		if (context.getResources().getBoolean(DeviceConstants.IS_TABLET)) {
			deviceType = kEnclosureTablet;
		} else {
			deviceType = kEnclosureMobile;
		}
		
		getCoreMod().setTaggedString(mToken, tagManufacturer, Build.MANUFACTURER);
		getCoreMod().setTaggedString(mToken, tagModel, Build.MODEL);
		getCoreMod().setTaggedString(mToken, tagSerialNumber, Build.SERIAL);
		getCoreMod().setTaggedString(mToken, tagUniqueID, androidID);
		getCoreMod().setTaggedInt(mToken, tagEnclosureType, deviceType);
		
		try {
			JSONObject obj = new JSONObject();
			obj.put("BOARD", Build.BOARD);
			obj.put("BOOTLOADER", Build.BOOTLOADER);
			obj.put("BRAND", Build.BRAND);
			obj.put("CPU_ABI", Build.CPU_ABI);
			obj.put("CPU_ABI2", Build.CPU_ABI2);
			obj.put("DEVICE", Build.DEVICE);
			obj.put("DISPLAY", Build.DISPLAY);
			obj.put("FINGERPRINT", Build.FINGERPRINT);
			obj.put("HARDWARE", Build.HARDWARE);
			obj.put("HOST", Build.HOST);
			obj.put("ID", Build.ID);
			obj.put("MANUFACTURER", Build.MANUFACTURER);
			obj.put("MODEL", Build.MODEL);
			obj.put("PRODUCT", Build.PRODUCT);
			obj.put("RADIO", Build.RADIO);
			obj.put("SERIAL", Build.SERIAL);
			obj.put("TAGS", Build.TAGS);
			obj.put("TIME", Build.TIME);
			obj.put("TYPE", Build.TYPE);
			obj.put("UNKNOWN", Build.UNKNOWN);
			obj.put("USER", Build.USER);
		}
		catch (Exception e) {
			Log.e(e);
		}
	}
	
	/**
	 * A JSON failure is only logged, and whatever was already put is still sent. For example,
	 * level 80 on AC power sends BatteryLevel 80 and HasACPower true.
	 */
	public void adviseBattery(int level, boolean hasACPower) {
		JSONObject obj = new JSONObject();
		
		try {
			obj.put("BatteryLevel", level);
			obj.put("HasACPower", hasACPower);
		} catch (JSONException e) {
			Log.e(e);
		}

		
		String data = obj.toString();
		
		getCoreMod().adviseDevice(mToken, kBatteryStatus, data);
	}
	
	public void adviseGeoLocation(float latitude, float longitude) {
		JSONObject obj = new JSONObject();
		
		try {
			// Both coordinates travel as one comma-joined string; for example, 48.5 and 2.25 give
			// "48.5,2.25".
			obj.put("LatLong", latitude + "," + longitude);
		} catch (JSONException e) {
			Log.e(e);
		}
		
		String data = obj.toString();		
		getCoreMod().adviseDevice(mToken, kGeoLocation, data);
	}
	
	/**
	 * Connectivity changes carry no payload; the kind constant alone separates connected from
	 * disconnected.
	 */
	public void adviseNetworkConnected() {
		getCoreMod().adviseDevice(mToken, kNetworkConnected, "");
	}
	
	public void adviseNetworkDisconnected() {
		getCoreMod().adviseDevice(mToken, kNetworkDisconnected, "");
	}
	
	/**
	 * A null name leaves WlanName out, because JSONObject.put with a null value removes the key.
	 */
	public void adviseWlan(int level, String name) {
		JSONObject obj = new JSONObject();
		
		try {
			obj.put("WlanLevel", level);
			obj.put("WlanName", name);
		} catch (JSONException e) {
			Log.e(e);
		}

		
		String data = obj.toString();
		getCoreMod().adviseDevice(mToken, kWlanStatus, data);
	}
	
	@Override
	public void destroy()
	{
		try
		{
			// Skips unbinding when no token is held; a CoreMissingException from unbind is logged,
			// not thrown.
			if (mToken != -1)
			{
				unbind();
			}
		}
		catch (CoreMissingException e)
		{
			Log.e(e);
		}
	}
	
	/**
	 * The degrees are stored as passed, in the rotation tag on the device token.
	 */
	public void setRotationAdjustment(int adjustmentInDegrees) {
		getCoreMod().setTaggedInt(mToken, tagRotation, adjustmentInDegrees);
	}
	
	/**
	 * Unbinds without checking the token; destroy is the path that checks it.
	 */
	public void unbind() {
		getCoreMod().unbind(mToken);
	}
}
