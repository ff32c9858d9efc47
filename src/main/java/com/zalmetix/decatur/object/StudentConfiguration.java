/*
 * Holds the student settings as a snapshot. Constructing with linkToCore reads each value from the
 * core config's General or Connectivity section, using a default for each; otherwise the fields
 * keep their initial values. Setters change only the fields; save writes them back to the core,
 * mirrors auto-start into shared preferences and makes this object the cached instance.
 * getInstance lazily creates a core-linked instance, and resetInstance clears it so the next call
 * rereads the core. equals compares the stored settings field by field.
 */
package com.zalmetix.decatur.object;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.school.student.service.NativeService;

public class StudentConfiguration extends CoreInterfaceObject
{
	// Configuration sharedPrefs ...
	private static final String CONFIGURATION = "configuration";
	/**
	 * Key within the CONFIGURATION preferences file; it lets auto-start be read without the core.
	 */
	private static final String AUTO_START = "autostart";

	/**
	 * Values stored in mRoomMode; isInFixedRoom compares against kFixedRoom.
	 */
	public static int kManualRoom = 0;
	public static int kFixedRoom = 1;
	public static int kRoomList = 2;
	
	/**
	 * -1 marks a value never loaded from the core; save writes any negative port as 0.
	 */
	private int mDefaultPort = -1;
	private String mRoom = "";
	private String mMultiRoom = "";
	private int mRoomMode = -1;
	private String mPassword = "";
	private boolean mUseGateway = false;
	private String mGatewayAddress = "";
	private String mGatewayKey = "";
	private String mMulticastAddress = "";
	private boolean mAutoStart = false;
	private boolean mSignIntoFixedRoom = false;
	private String mSecurityKey = "";
	private static StudentConfiguration mInstance;

	public StudentConfiguration(CoreInterfaceable coreInterface, boolean linkToCore)
	{
		super(coreInterface);
		
		// When linkToCore is false, the object keeps the blank initial values, for example to
		// build a configuration from setters and then save it.
		if(linkToCore)
		{
			mDefaultPort = getCoreMod().getConfigInt("Connectivity", "DefaultPort", 5405);
			mRoom = getCoreMod().getConfigString("General", "FixedRoom", "");
			mMultiRoom = getCoreMod().getConfigString("General", "RoomList", "");
			mRoomMode = getCoreMod().getConfigInt("General", "RoomMode", kManualRoom);
			mPassword = getCoreMod().getConfigString("General", "ProtectSettingsPassword", "");
			// Stored as an int; only 1 counts as true, so 0 or 2 both give false.
			mUseGateway = getCoreMod().getConfigInt("Connectivity", "UseGateway", 0) == 1;
			mGatewayAddress = getCoreMod().getConfigString("Connectivity", "PrimaryGateway", "");
			mGatewayKey = getCoreMod().getConfigString("Connectivity", "GatewayKey", "");
			mMulticastAddress = getCoreMod().getConfigString("Connectivity", "MulticastAddress", "225.16.8.68");
			mAutoStart = getCoreMod().getConfigBool("General", "LaunchAtStartup", false);
			mSignIntoFixedRoom = getCoreMod().getConfigBool("General", "SignInToFixedRoom", false);
			mSecurityKey = getCoreMod().getConfigString("Connectivity", "SecurityKey", "");
		}
	}

	/**
	 * Reads from app preferences, independent of the core; returns false when the context is null
	 * or the key was never written.
	 */
	public static boolean getAutoStartSharedPrefs(Context appContext)
	{
		if(appContext != null)
		{
			// Using the application context means the same preferences file is read whichever
			// Context is passed in.
			SharedPreferences prefs = appContext.getApplicationContext().getSharedPreferences(CONFIGURATION,
					Context.MODE_PRIVATE);
			return prefs.getBoolean(AUTO_START, false);
		}
		return false;
	}

	/*
	Return the existing mInstance unless it is null in which case create one linked to the core
	 */
	public static StudentConfiguration getInstance(CoreInterfaceable coreInterface)
	{
		// coreInterface is used only when no instance is cached; later calls ignore their
		// argument.
		if(mInstance == null)
		{
			mInstance = new StudentConfiguration(coreInterface,true);
		}
		return mInstance;
	}
	/*
	 Force re-read of configuration
	 */
	public static void resetInstance()
	{
		// The next getInstance call builds a fresh instance that rereads every value from the
		// core.
		mInstance = null;
	}

	public static void setAutoStartSharedPrefs(Context appContext, boolean autoStart)
	{
		if(appContext != null)
		{
			SharedPreferences prefs = appContext.getApplicationContext().getSharedPreferences(CONFIGURATION,
					Context.MODE_PRIVATE);
			// commit writes synchronously; nothing is written when the context is null.
			prefs.edit().putBoolean(AUTO_START, autoStart).commit();
		}
	}
	
	@Override
	public void destroy()
	{	
	}

	/**
	 * Compares every field that save writes; mSignIntoFixedRoom is not compared. A null string
	 * field in the other object throws inside the try, is logged, and yields false.
	 */
	@Override
	public boolean equals(Object object)
	{
		boolean sameRet = false;
		
		if(object == null)
		{
			return false;
		}
			
		if(object == this )
		{
			return true;
		}
		
		try
		{
			if(object instanceof StudentConfiguration)
			{
				StudentConfiguration config = (StudentConfiguration)object;
				
				if(config.getRoomMode() != getRoomMode())
				{
					return false;
				}
				if(config.getDefaultPort() != getDefaultPort())
				{
					return false;
				}
				if(config.usesGateway() != usesGateway())
				{
					return false;
				}
				if(config.getAutoStart() != getAutoStart())
				{
					return false;
				}
				if(!config.getMultipleRoom().equals(getMultipleRoom()))
				{
					return false;
				}	
				if(!config.getGatewayAddress().equals(getGatewayAddress()))
				{
					return false;
				}
				if(!config.getGatewayKey().equals(getGatewayKey()))
				{
					return false;
				}
				if(!config.getPassword().equals(getPassword()))
				{
					return false;
				}
				if(!config.getRoom().equals(getRoom()))
				{
					return false;
				}
				if(!config.getMulticastAddress().equals(getMulticastAddress()))
				{
					return false;
				}
				if(!config.getSecurityKey().equals(getSecurityKey()))
				{
					return false;
				}
				
				sameRet = true;
			}
			else
			{
				// Any object that is not a StudentConfiguration falls back to the superclass
				// comparison.
				sameRet = super.equals(object);
			}
		}
		catch(Exception e)
		{
			Log.e("Configuration", "Exception occurred while comparing: " + Log.getStackTrace(e));
		}
		
		return sameRet;
	}
	
	public boolean getAutoStart() {return mAutoStart;}

	
	public int getDefaultPort() {return mDefaultPort;}

	
	public String getGatewayAddress() {return mGatewayAddress;}

	
	public String getGatewayKey() {return mGatewayKey;}

	
	public String getMulticastAddress() {return mMulticastAddress;}

	
	public String getMultipleRoom() {return mMultiRoom;}

	
	public String getPassword() {return mPassword;}

	
	public String getRoom() {return mRoom;}
	
	public int getRoomMode() {return mRoomMode;}
	
	public String getSecurityKey() {return mSecurityKey;}
	
	public boolean isInFixedRoom()
	{
		return (mRoomMode == kFixedRoom);
	}
	
	/**
	 * Writes every field except mSignIntoFixedRoom, then caches this object as mInstance, so later
	 * getInstance calls return it without rereading the core.
	 */
	public void save()
	{
		// Read values from fields and save to core
		
		if(mDefaultPort < 0)
		{
			// The field itself is changed, so an unlinked instance with port -1 both saves and
			// keeps 0.
			mDefaultPort = 0;
		}
		getCoreMod().setConfigInt("Connectivity", "DefaultPort", mDefaultPort);
		getCoreMod().setConfigString("General", "FixedRoom", mRoom);
		getCoreMod().setConfigString("General", "RoomList", mMultiRoom);
		getCoreMod().setConfigInt("General", "RoomMode", mRoomMode);
		getCoreMod().setConfigString("General", "ProtectSettingsPassword", mPassword);
		getCoreMod().setConfigInt("Connectivity", "UseGateway", (mUseGateway? 1:0));
		getCoreMod().setConfigString("Connectivity", "PrimaryGateway", mGatewayAddress);
		getCoreMod().setConfigString("Connectivity", "GatewayKey", mGatewayKey);
		getCoreMod().setConfigString("Connectivity", "MulticastAddress", mMulticastAddress);
		getCoreMod().setConfigBool("General", "LaunchAtStartup", mAutoStart);
		getCoreMod().setConfigString("Connectivity", "SecurityKey", mSecurityKey);
		// The service is passed as the Context; when it is null, the preferences are left
		// unchanged.
		setAutoStartSharedPrefs(NativeService.getInstance(), mAutoStart);
		// Store instance
		mInstance = this;
	}
	
	public void setAutoStart(boolean autoStart)
	{
		mAutoStart = autoStart;
	}
	
	public void setDefaultPort(int defaultPort)
	{
		mDefaultPort = defaultPort;
	}
	
	public void setGatewayAddress(String address)
	{
		mGatewayAddress = address;
	}
	
	public void setGatewayKey(String key)
	{
		mGatewayKey = key;
	}
	
	public void setMulticastAddress(String mc)
	{
		mMulticastAddress = mc;
	}
	
	public void setMultipleRoom(String mr)
	{
		mMultiRoom = mr;
	}
	
	public void setPassword(String password)
	{
		mPassword = password;
	}
	
	public void setRoom(String room)
	{
		mRoom = room;
	}
	
	public void setRoomMode(int mode)
	{
		mRoomMode = mode;
	}
	
	public void setSecurityKey(String securityKey)
	{
		mSecurityKey = securityKey;
	}
	
	public void setUseGateway(boolean useGateway)
	{
		mUseGateway = useGateway;
	}
	
	/**
	 * Loaded only from the core; there is no setter, and save does not write it back.
	 */
	public boolean shouldAutoSignInToFixedRoom()
	{
		return mSignIntoFixedRoom;
	}
	
	public boolean usesGateway()
	{
		return mUseGateway;
	}
}
