package com.zalmetix.school.student.service;

import app.connected.ConnectedFragment;
import app.connected.SignInFragment;
import app.device.DeviceWatcher;
import app.fragment.BroadcastReceivingFragment;
import app.notification.ScreenDividerLayout;
import app.notification.StudentNotifications;
import app.notification.VisibilityPanel;
import app.receiver.DefaultBroadcastReceiver;
import app.res.resources.IntegerRes;
import app.res.resources.StringRes;
import app.service.NativeWrappingService;
import app.util.FileOpener;
import app.util.OverlayWindow;
import app.util.ToastHelper;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.RestrictionsManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Toast;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.CoreMod;
import com.zalmetix.decatur.CoreModImpl;
import com.zalmetix.decatur.Notifiable;
import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.ControlSession;
import com.zalmetix.decatur.object.DeviceStatus;
import com.zalmetix.decatur.object.FileExplorer;
import com.zalmetix.decatur.object.Message;
import com.zalmetix.decatur.object.MessageInbox;
import com.zalmetix.decatur.object.SessionException;
import com.zalmetix.decatur.object.Student;
import com.zalmetix.decatur.object.StudentConfiguration;
import com.zalmetix.decatur.object.StudentInbox;
import com.zalmetix.decatur.object.Tutor;
import com.zalmetix.decatur.object.UrlIntentContainer;
import com.zalmetix.library.common.activity.NoAnimationActivity;
import com.zalmetix.library.common.activity.OverlayPermissionsActivity;
import com.zalmetix.school.student.activity.ScreenCaptureActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service that hosts the student Core.
 *
 */
public class NativeService extends NativeWrappingService  implements CoreInterfaceable
{
	/** The classname used for debug output */
	private static final String CLSNAME = "NativeService";

	// Room mode used by restrictions
	public static int roomModeOff = 0;
	/**
	 * These values are written to the Core's RoomMode setting by applyAppRestrictions.
	 */
	public static int roomModeFixed = 1;
	public static int roomModeList = 2;

	public static class AutoSignInDetails
	{
		public String roomName;
		public String studentName;

		AutoSignInDetails(String room, String student)
		{
			roomName = room;
			studentName = student;
		}
	}

	/**
	 * Get the auto sign in details
	 */
	public static AutoSignInDetails getAutoSignInDetails()
	{
		try
		{
			// Returns null unless auto sign-in to a fixed room is set, the mode is kFixedRoom, the
			// room is non-empty and a student exists. A missing Core also gives null.
			StudentConfiguration studentConfig = StudentConfiguration.getInstance(getInstance());

			if (!studentConfig.shouldAutoSignInToFixedRoom()) return null;

			Student student = getInstance().getStudent();
			if (studentConfig.getRoomMode() == StudentConfiguration.kFixedRoom && studentConfig.getRoom() != null && !studentConfig.getRoom().equals("") && student != null)
			{
				return new AutoSignInDetails(studentConfig.getRoom(), student.getName());
			}
		}
		catch (CoreMissingException cme)
		{
			Log.e(cme);
		}

		return null;
	}

	/**
	 * Get an instance of this service.
	 */
	public static NativeService getInstance()
	{
		// Only logs; the caller still receives null when no service is running.
		if (runningInstance == null)
		{
			Log.e(CLSNAME, "getInstance() called on missing service");
		}

		return (NativeService) runningInstance;
	}

	public static ControlSession getActiveSession()
	{
		if (runningInstance == null)
			return null;

		return getInstance().activeSession;
	}

	/**
	 * is auto start option set in the configuration
	 */
	public static boolean isAutoStartEnabled()
	{
		try
		{
			return StudentConfiguration.getInstance(getInstance()).getAutoStart();
		}
		catch (CoreMissingException cme)
		{
			Log.e(cme);
			return false;
		}
	}

	/**
	 * If the Core is currently running and initialised
	 */
	public static boolean isCoreInitialised()
	{
		try
		{
			// Any exception, including a null service or Core, counts as not initialised.
			return getInstance().coreMod.isCoreInitialised();
		}
		catch (Exception ex)
		{
			return false;
		}
	}

	/**
	 * Store directory passed to the Core
	 *
	 */
	public static String storeDirectory = "";

	/**
	 * directory for storing log files
	 */
	public static String logDirectory = "";

	/**
	 * Filename for the location of the trust store
	 */
	public static String trustStoreFile = "trust.pem";

	/**
	 * Variable used to bind the service to the Core
	 */
	private CoreModImpl coreMod;
	private StudentInbox studentInbox;
	private DeviceStatus deviceStatus;
	private FileExplorer fileExplorer;
	private Student student;
	private Tutor tutor;
	private ControlSession activeSession;
	private ControlSession previousSession;
	private ControlSession pendingSession;
	private OverlayWindow overlay;

	private DeviceWatcher deviceWatcher;

	private ConnectivityManager connectivityManager;

	private boolean tutorAppRunning = false;

	private boolean overlayRequested;
	private boolean pendingDrawFullScreen;

	private OverlayPermissionsActivity.OverlayPermissionCallback overlayListenerLock = new OverlayPermissionsActivity.OverlayPermissionCallback()
	{
		@Override
		public void onGranted()
		{
			postShowLockScreen(pendingDrawFullScreen);
			overlayRequested = false;
		}

		@Override
		public void onDenied()
		{
			pendingDrawFullScreen = false;
			overlayRequested = false;
		}
	};

	private OverlayPermissionsActivity.OverlayPermissionCallback overlayListenerBlank = new OverlayPermissionsActivity.OverlayPermissionCallback()
	{
		@Override
		public void onGranted()
		{
			postShowBlankScreen();
			overlayRequested = false;
		}

		@Override
		public void onDenied()
		{
			overlayRequested = false;
		}
	};

	private OverlayPermissionsActivity.OverlayPermissionCallback overlayListenerIdle = new OverlayPermissionsActivity.OverlayPermissionCallback()
	{
		@Override
		public void onGranted()
		{
			overlayRequested = false;
		}

		@Override
		public void onDenied()
		{
			overlayRequested = false;
		}
	};

	private void requestOverlayPermission(OverlayPermissionsActivity.OverlayPermissionCallback listener)
	{
		// Set before the permission activity starts. Every listener clears it on both grant and
		// deny, which lets a later request through.
		overlayRequested = true;
		OverlayPermissionsActivity.setPendingCallback( listener );
		startActivity(OverlayPermissionsActivity.createIntent(this));
	}

	private List networkListeners = Collections.synchronizedList(new ArrayList());
	private boolean networkConnected = false;
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive( Context context, Intent intent )
		{

			try {
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				// Only Wi-Fi is tracked. When the active network is absent or of another type,
				// networkConnected keeps its last value.
				if (networkInfo != null &&
						networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
					if (networkInfo.isConnected()){
						// onNetworkConnected acts only on a change from disconnected, so listeners
						// are not re-notified while connected. The WLAN strength is still
						// re-advised on every broadcast.
						onNetworkConnected();
						WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
						int wifiInfoRSSI = wifiManager.getConnectionInfo().getRssi();
						// A reading of exactly 0 is replaced by 1 before scaling. Any other
						// reading, normally a negative dBm value, passes through unchanged.
						wifiInfoRSSI = (wifiInfoRSSI != 0) ? wifiInfoRSSI : 1;
						// Maps the RSSI onto 100 levels, so the value advised to the Core is in
						// 0..99.
						wifiInfoRSSI = WifiManager.calculateSignalLevel(wifiInfoRSSI, 100);
						deviceStatus.adviseWlan(wifiInfoRSSI, wifiManager.getConnectionInfo().getSSID());
					}else{
						onNetworkDisconnected();
					}
				}
			}catch (CoreMissingException ce){
				Log.e(CLSNAME, "Error advising network availability - Core missing");
			}
		}
	};

	private BroadcastReceiver powerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive( Context context, Intent intent )
		{
			// Battery low and battery okay broadcasts also arrive here. They are reported as not
			// connected, the same as a power disconnect.
			boolean powerConnected = (intent != null && intent.getAction().equals(Intent.ACTION_POWER_CONNECTED));
			if(deviceWatcher != null)
				deviceWatcher.onPowerStateChanged(getDeviceStatus(), powerConnected);
		}
	};

	public interface NetworkListener
	{
		void onNetworkConnected();
		void onNetworkDisconnected();
	}

	@Override
	protected void initService()
	{
		// the student does not run alongside the tutor app
		for (ActivityManager.RunningAppProcessInfo info : ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses())
		{
			// The check runs before super.initService(), so native start never happens while
			// the tutor app runs. onNativeStop then returns early because nothing was set up.
			if (info.processName.startsWith("com.zalmetix.school.tutor"))
			{
				tutorAppRunning = true;
				stopSelf();
				return;
			}
		}
		super.initService();
	}

	@Override
	public void onNativeStart()
	{
		// Both paths point at app-private storage. onNativeStop resets them to "".
		logDirectory = storeDirectory = getFilesDir().getAbsolutePath();
		File sharedDataDirectory = getExternalFilesDir(null);
		// Falls back to internal storage when getExternalFilesDir returns null, for example when
		// shared storage is unavailable.
		String libraryPath = (sharedDataDirectory != null) ? sharedDataDirectory.getAbsolutePath() + "/decatur/" : storeDirectory + "/decatur/";

		// Initialise the logging.
		try
		{
			Log.init(logDirectory);
		}
		catch (IOException ioe)
		{
			Log.e(ioe);
		}

		acquireWakeLock();
		acquireWifiLock();

		// copy the trusted root certificate store file
		try
		{
			// The trust store is copied into storeDirectory before coreMod.init, because that
			// directory is handed to the Core. A failed copy is only logged.
			FileOpener.copyAssetToDir(NativeService.this, trustStoreFile, storeDirectory);
		}
		catch (Exception ex)
		{
			Log.e(ex);
		}

		// A failed put skips the remaining keys, but the partly filled config is still passed to
		// init.
		JSONObject config = new JSONObject();
		try
		{
			config.put("CharEncoding", getResources().getString(StringRes.Decatur_DefaultCharEncoding));
			config.put("OemName", getResources().getString(StringRes.Decatur_OemName));
			config.put("ProductName", getResources().getString(StringRes.Decatur_ProductName));
			config.put("ProductShortname", getResources().getString(StringRes.Decatur_ProductShortName));
			config.put("ProductVer", getResources().getString(StringRes.Decatur_ProductVersion));
			config.put("ProductCode", getResources().getInteger(IntegerRes.Decatur_ProductCode));
			config.put("MacAddressSubstitute", NativeWrappingService.getDeviceId(this));
		}
		catch (JSONException je)
		{
			Log.e(je);
		}

		coreMod = new CoreModImpl();

		Log.d(CLSNAME, "CORE INSTANCE::start::" + coreMod);
		Log.d(CLSNAME, "STORE_DIRECTORY::" + storeDirectory);
		Log.d(CLSNAME, "LOG_DIRECTORY::" + logDirectory);

		coreMod.init(
				5,
				storeDirectory,
				libraryPath,
				new CoreModImpl.Handler()
				{
					@Override
					public void post(Runnable runnable)
					{
						// Every callback from the Core runs on the service handler.
						handler.post(runnable);
					}
				},
				new CoreMod.SignalHandler()
				{
					@Override
					public void onSignal(int signal, String message)
					{
						Log.e(CLSNAME, "Signal " + signal + ", " + message);
						// Any signal from the Core kills the whole process; no recovery is
						// attempted.
						android.os.Process.killProcess(android.os.Process.myPid());
						return;
					}
				},
				new Notifiable()
				{
					@Override
					public void onNotification(int module, int code, int param1, int param2)
					{
						if (module == 18)
						{
							// For module 18, param1 is passed to acceptTutor as the tutor token.
							acceptTutor(param1);
						}
					}
				},
				config.toString() // the oem config
		);

		// Student is created after coreMod.init because binding needs the Core. A missing Core is
		// only logged, and startup continues.
		student = new Student(NativeService.this);

		try {
			student.bind();
		}catch (CoreMissingException ce) {
			Log.e(ce);
		}

		try {
			// If a constructor here throws, the fields after it stay null. For example, a failure
			// creating deviceStatus also leaves fileExplorer null.
			studentInbox = new StudentInbox(NativeService.this, new MessageListener());
			deviceStatus = new DeviceStatus(this, this);
			fileExplorer = FileExplorer.getFileExplorer(this);
			fileExplorer.setFileTransferListener( fileTransferListener );
		}catch (CoreMissingException ce) {
			Log.e(ce);
		}

		try {
			new UrlIntentContainer(coreMod);
		}catch(CoreMissingException ce){
			Log.e(ce);
		}

		// Receivers are registered last because the network receiver and DeviceWatcher both use
		// deviceStatus.
		this.registerReceivers();

		StudentNotifications.refreshNotifications(this);
	}

	private class MessageListener implements MessageInbox.MessageInboxListenable
	{
		@Override
		public void onMessageCountChanged(int count, int previousCount)
		{
			// Messages are acted on only while a service and an active session exist. Otherwise
			// they simply stay in the inbox.
			if (NativeService.getInstance() != null && NativeService.getActiveSession() != null)
			{
				try
				{
					NativeService ns = NativeService.getInstance();
					Message m = studentInbox.getMessageAt(studentInbox.getCount() - 1);
					// Q&A messages, and any message while the session has a Q&A in progress, are
					// shown as a toast and dismissed at once. The newest message is taken as the
					// last one in the inbox.
					if (m.isSenderQandA() || getActiveSession().getQuestionAndAnswer() != null)
					{
						getInstance().showMessageAsync(m.getText());
						studentInbox.dismiss(m);
					}
					else
					{
						// not a Q&A message: leave it to the notification
						StudentNotifications.refreshNotifications(ns);
						ns.showToastResourceAsync(app.res.resources.StringRes.tcl_str_message_received);
					}

				}
				catch (CoreMissingException coreMissingException)
				{
					Log.e(coreMissingException);
				}
			}
		}
    }

	@Override
	public void onNativeStop()
	{
		Log.d(CLSNAME, "stop() called");

		if( tutorAppRunning == true )
			return;

		synchronized (this)
		{

			hideOverlayAsync();

			// Clean referances
			StudentConfiguration.resetInstance();

			if (deviceStatus != null)
			{
				try{
					deviceStatus.unbind();
				}
				catch(CoreMissingException e){
					Log.e(e);
				}
			}

			this.unregisterReceivers();
			releaseWakeLock();
			releaseWifiLock();
			
			// The session fields are not nulled after destroy. The Core is torn down afterwards,
			// so none of them is used again.
			if (activeSession != null) activeSession.destroy();
			if (previousSession != null) previousSession.destroy();
			if (pendingSession != null) pendingSession.destroy();
			if (student != null) student.destroy();
			if (studentInbox != null) studentInbox.destroy();
			FileExplorer.destroyAll();

			ControlSession.clearSessionCache();

			try
			{
				// coreMod is cleared inside the lock first, so getCoreMod() throws
				// CoreMissingException from here on. The Core itself dies later on the handler,
				// after work already queued there, such as the hideOverlay posted above.
				final CoreModImpl cmc = coreMod;
				coreMod = null;
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						destroyCore(cmc);
					}
				});
			}
			catch (Exception ex)
			{
				Log.e(CLSNAME, "Exception unbinding coremod:" + ex.getMessage());
			}
			storeDirectory = "";
			logDirectory = "";
		}
	}

	private static void destroyCore(CoreModImpl coreModImpl)
	{
		// die() is called only on a Core that is still initialised, so a Core that never
		// initialised is not touched.
		if (coreModImpl != null && coreModImpl.isCoreInitialised())
		{
			coreModImpl.die();
		}
	}

	private void restartAfterRestrictions(final Application application)
	{
		BroadcastReceivingFragment.sendBroadcastWithReceiver(getApplication(), "", "", true, new Bundle(), new DefaultBroadcastReceiver());

		Runnable startActivityAfterInit = new Runnable()
		{
			@Override
			public void run()
			{
				launchActivity(application);
			}
		};

		// launchActivity runs only once the restarted service has finished initialising.
		restart(application, startActivityAfterInit::run, NativeService.class);
	}

	private void launchActivity(final Application application)
	{
		Intent activityIntent = null;
		try
		{
			Class initialActivityClass;
			activityIntent = new Intent(application, NoAnimationActivity.class);
			activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			NativeService.AutoSignInDetails autoSignInDetails = getAutoSignInDetails();
			// Order of choice: a connected session opens ConnectedFragment. Otherwise a valid
			// fixed-room auto sign-in with auto start signs in first if needed and also opens
			// ConnectedFragment. Anything else opens SignInFragment.
			if ((getActiveSession() != null && getActiveSession().isSessionConnected()))
			{
				initialActivityClass = ConnectedFragment.class;
			}
			else if (autoSignInDetails != null && isAutoStartEnabled())
			{
				if (!getInstance().getStudent().isSignedIn())
				{
					getInstance().getStudent().signIn(autoSignInDetails);
				}
				initialActivityClass = ConnectedFragment.class;
			}
			else
			{
				initialActivityClass = SignInFragment.class;
			}

			// The target fragment class travels as the intent action of NoAnimationActivity.
			activityIntent.setAction(initialActivityClass.getCanonicalName());
			application.startActivity(activityIntent);
		}
		catch (CoreMissingException cme)
		{
			Log.e(cme);
			// Without a Core there is nothing to show, so the service stops.
			stopSelf();
		}
	}

	/**
	 * A new chat line wakes the screen briefly. A bright lock already held (a file transfer's) is
	 * left alone, since the timed release would drop it.
	 */
	public void onChatElementAdded()
	{
		if (!isBrightScreenHeld())
			acquireBrightScreenTimed();
	}

	public void startScreenCapture()
	{
		Log.d(CLSNAME, "startScreenCapture");
		startActivity(ScreenCaptureActivity.createIntent(this));
	}

	private void showBlankScreen()
	{
		// The current overlay is hidden before it is replaced, so at most one is showing at a
		// time.
		if (overlay != null)
		{
			overlay.hide();
		}

		overlay = new ScreenDividerLayout(getApplicationContext());
		overlay.show();
	}

	private void hideOverlay()
	{
		if (overlay != null)
		{
			overlay.hide();
			overlay = null;
		}
	}

	private void showLockScreen(boolean drawFullscreen)
	{
		if (overlay != null)
		{
			overlay.hide();
		}

		overlay = new VisibilityPanel(getApplicationContext(), drawFullscreen);
		overlay.show();
	}

	private void showToast(String message)
	{
		ToastHelper.showText(NativeService.this, message, Toast.LENGTH_LONG);
	}

	private void showToastResource(int resource)
	{
		ToastHelper.showTextResource(NativeService.this, resource, Toast.LENGTH_LONG);
	}

	private void acceptTutor(int token)
	{
		synchronized (this)
		{
			try
			{
				Log.d(CLSNAME, "Tutor added with token " + token);

				// A previous session that is no longer connected is disconnected and destroyed
				// before the new tutor is considered, so it cannot linger alongside the new one.
				if( previousSession != null && !previousSession.isSessionConnected() )
				{
					Log.e(CLSNAME, "Tutor connection currently in reconnecting state - disconnecting and destroying it");
					previousSession.disconnect();
					previousSession.destroy();
					previousSession = null;
				}

				// Create Tutor and asociate to Session
				Tutor tutor = new Tutor(this, token);

				if (canAcceptTutor())
				{
					Log.d(CLSNAME, "Tutor accepted session");
					this.tutor = tutor;
					// A pending session that is disconnecting or disconnected is replaced, so it is
					// destroyed first.
					if (pendingSession != null) pendingSession.destroy();
					this.pendingSession = new ControlSession(this.tutor);
				}
				else
				{
					// Acknowledge and discard the tutor
					Log.d(CLSNAME, "Tutor rejected session");
					tutor.rejectSession();
				}
			}
			catch (CoreMissingException coreMissingException)
			{
				Log.e(CLSNAME, "Unable to accept control - Core Missing");
			}
			catch (SessionException e)
			{
				Log.e(CLSNAME, "Error creating session", e.getStackTrace());
			}
		}
	}

	private boolean canAcceptTutor()
	{
		// A tutor is accepted only when there is no active session and any pending session is
		// already disconnecting or disconnected. Such a pending session may then be replaced.
		return ( activeSession == null && (pendingSession == null || pendingSession.isSessionDisconnecting() || pendingSession.isSessionDisconnected() ));
	}

	private void onNetworkConnected()
	{
		if( !networkConnected )
		{
			synchronized (this)
			{
				try
				{
					deviceStatus.adviseNetworkConnected();
					// The flag flips only after the Core has been advised. If the Core is missing
					// it stays unchanged, so the next broadcast tries again.
					networkConnected = true;
					Iterator i = networkListeners.iterator();
					while (i.hasNext())
					{
						((NetworkListener) i.next()).onNetworkConnected();
					}
				}
				catch (CoreMissingException coreMissing)
				{
					Log.e(coreMissing);
				}
			}
		}
	}

	private void onNetworkDisconnected()
	{
		if( networkConnected )
		{
			synchronized (this)
			{
				try
				{
					deviceStatus.adviseNetworkDisconnected();
					networkConnected = false;
					Iterator i = networkListeners.iterator();
					while (i.hasNext())
					{
						((NetworkListener) i.next()).onNetworkDisconnected();
					}
				}
				catch (CoreMissingException coreMissing)
				{
					Log.e(coreMissing);
				}
			}
		}
	}

	private void postShowBlankScreen()
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				showBlankScreen();
			}
		});
	}

	private void postShowLockScreen(final boolean drawFullScreen)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				showLockScreen(drawFullScreen);
			}
		});
	}

	private void registerReceivers()
	{
		// check if I have a net already
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null
				&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI )
		{
			// This seeds the flag from the current Wi-Fi state without advising the Core or the
			// listeners. An already-connected network therefore reaches the Core only through a
			// later broadcast that finds the flag false.
			networkConnected = networkInfo.isConnected();
		}
		IntentFilter netFilter = new IntentFilter();
		netFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		netFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			registerReceiver(networkReceiver, netFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(networkReceiver, netFilter);
		}

		IntentFilter powerFilter = new IntentFilter();
		powerFilter.addAction(Intent.ACTION_POWER_CONNECTED);
		powerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		powerFilter.addAction(Intent.ACTION_BATTERY_LOW);
		powerFilter.addAction(Intent.ACTION_BATTERY_OKAY);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			registerReceiver(powerReceiver, powerFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(powerReceiver, powerFilter);
		}

		deviceWatcher = new DeviceWatcher(getDeviceStatus(), this);
		deviceWatcher.start();
		deviceWatcher.startWatching();
	}

	private void unregisterReceivers()
	{
		try
		{
			unregisterReceiver(networkReceiver);
			unregisterReceiver(powerReceiver);
			deviceWatcher.stopWatching();
		}
		catch (Exception ex)
		{
			Log.e(ex);
		}
	}

	public void showMessageAsync(final String message)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				showToast(message);
			}
		});
	}

	public void stopAndRestartAfterAppRestrictions()
	{
		Log.d(CLSNAME, "stopAndRestartAfterAppRestrictions()");
		final Application application = getApplication();
		stopNativeService(
				new StopCallback()
				{
					@Override
					public void onStopped()
					{
						restartAfterRestrictions(application);
					}
				}
		);
	}

	public void hideOverlayAsync()
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				hideOverlay();
			}
		});
	}

	public void addNetworkListener(NetworkListener listener)
	{
		networkListeners.add(listener);
	}

	public void applyAppRestrictions()
	{
		Log.e(CLSNAME, "applyAppRestrictions()");
		RestrictionsManager restrictionsManager = (RestrictionsManager) getSystemService(Context.RESTRICTIONS_SERVICE);
		if (restrictionsManager != null)
		{
			Bundle appRestrictions = restrictionsManager.getApplicationRestrictions();
			if (appRestrictions != null && !appRestrictions.isEmpty())
			{
				try
				{
					// Only keys present in the managed restrictions are written. Absent keys leave
					// the Core config as it was.
					if (appRestrictions.containsKey("android.nss.student.RoomMode"))
					{
						String roomModestring = appRestrictions.getString("android.nss.student.RoomMode");
						int roomMode = roomModeOff;
						// Maps the string to the int stored in RoomMode: "kFixedRoom" gives 1,
						// "kRoomList" gives 2, and anything else, including null, gives 0.
						if( "kFixedRoom".equals(roomModestring) )
							roomMode = roomModeFixed;
						else if( "kRoomList".equals(roomModestring) )
							roomMode = roomModeList;
                        getCoreMod().setConfigInt("General", "RoomMode", roomMode);
					}
					if (appRestrictions.containsKey("android.nss.student.FixedRoom"))
					{
                        getCoreMod().setConfigString("General", "FixedRoom", appRestrictions.getString("android.nss.student.FixedRoom"));
					}
					if (appRestrictions.containsKey("android.nss.student.RoomList"))
					{
                        getCoreMod().setConfigString("General", "RoomList", appRestrictions.getString("android.nss.student.RoomList"));
					}
					if (appRestrictions.containsKey("android.nss.student.AutoStart"))
					{
                        // Auto start is written both to the Core config and to shared preferences.
                        getCoreMod().setConfigBool("General", "LaunchAtStartup", appRestrictions.getBoolean("android.nss.student.AutoStart"));

						// Set the launch at startup (auto start) in shared preferences
						StudentConfiguration.setAutoStartSharedPrefs(NativeService.getInstance(), appRestrictions.getBoolean("android.nss.student.AutoStart"));
					}
					if (appRestrictions.containsKey("android.nss.student.SecurityKey"))
					{
                        getCoreMod().setConfigString("Connectivity", "SecurityKey", appRestrictions.getString("android.nss.student.SecurityKey"));
					}
					if (appRestrictions.containsKey("android.nss.student.DefaultPort"))
					{
                        getCoreMod().setConfigInt("Connectivity", "DefaultPort", appRestrictions.getInt("android.nss.student.DefaultPort"));
					}
					if (appRestrictions.containsKey("android.nss.student.MulticastAddress"))
					{
                        getCoreMod().setConfigString("Connectivity", "MulticastAddress", appRestrictions.getString("android.nss.student.MulticastAddress"));
					}
					if (appRestrictions.containsKey("android.nss.student.UseGateway"))
					{
                        // The boolean is stored as an int, 1 or 0.
                        getCoreMod().setConfigInt("Connectivity", "UseGateway", appRestrictions.getBoolean("android.nss.student.UseGateway") ? 1 : 0);
					}
					if (appRestrictions.containsKey("android.nss.student.GatewayAddress"))
					{
                        getCoreMod().setConfigString("Connectivity", "PrimaryGateway", appRestrictions.getString("android.nss.student.GatewayAddress"));
					}
					if (appRestrictions.containsKey("android.nss.student.GatewayAddress"))
					{
                        getCoreMod().setConfigString("Connectivity", "PrimaryGateway", appRestrictions.getString("android.nss.student.GatewayAddress"));
					}
					if (appRestrictions.containsKey("android.nss.student.GatewayKey"))
					{
                        getCoreMod().setConfigString("Connectivity", "GatewayKey", appRestrictions.getString("android.nss.student.GatewayKey"));
					}
					if (appRestrictions.containsKey("android.nss.student.Password"))
					{
                        getCoreMod().setConfigString("General", "ProtectSettingsPassword", appRestrictions.getString("android.nss.student.Password"));
					}
				}
				catch (CoreMissingException cme)
				{
					// Keys already written before the Core went missing stay applied.
					Log.e(cme);
					stopSelf();
				}
			}
		}
	}

	public void requestOverlayIfNeeded()
	{
		// Without overlay permission, only one permission screen is opened at a time. Once
		// permission is granted, overlayListenerBlank shows the blank screen.
		if( !Settings.canDrawOverlays(this) )
		{
			if( !overlayRequested )
				requestOverlayPermission(overlayListenerBlank);
		}
		else
		{
			postShowBlankScreen();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (deviceWatcher != null)
		{
			deviceWatcher.adviseRotation();
		}
	}

	@Override
	public void onDestroy()
	{
		Log.d(CLSNAME, "onDestroy() called");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.d(CLSNAME, "onStartCommand Starting Service...");
		return super.onStartCommand(intent, flags, startId);
	}

	public void requestLockScreen(boolean drawFullScreen)
	{
		if( !Settings.canDrawOverlays(this) )
		{
			if( !overlayRequested )
			{
				// The fullscreen choice is kept until permission is granted, then used by
				// overlayListenerLock.
				this.pendingDrawFullScreen = drawFullScreen;
				requestOverlayPermission(overlayListenerLock);
			}
		}
		else
		{
			postShowLockScreen(drawFullScreen);
		}
	}

	public boolean isScreenLocked()
	{
		// True only while a VisibilityPanel is the shown overlay; a ScreenDividerLayout does not
		// count.
		return overlay != null && overlay.isShowing() && overlay instanceof VisibilityPanel;
	}

	public DeviceStatus getDeviceStatus()
	{
		return deviceStatus;
	}

	public FileExplorer getFileExplorer()
	{
		return fileExplorer;
	}

	public StudentInbox getStudentInbox()
	{
		return studentInbox;
	}

	public Student getStudent()
	{
		return student;
	}

	public Tutor getTutor()
	{
		return tutor;
	}

    public void removeNetworkListener(NetworkListener listener )
    {
        networkListeners.remove( listener );
    }

    public void setActiveSession( ControlSession session )
    {
        synchronized (this)
        {
            // Promoting a session clears the slot it came from. Otherwise onNativeStop would
            // destroy the same object twice, once as active and once as previous or pending.
            if( session == previousSession ) previousSession = null;
            if( session == pendingSession ) pendingSession = null;
            activeSession = session;
        }
    }

	public void archiveActiveSession()
	{
        synchronized ( this )
        {
            // The archived session stays in previousSession. acceptTutor drops it once it is no
            // longer connected, and onNativeStop destroys it.
            previousSession = activeSession;
            activeSession = null;
        }
	}

    public void showToastResourceAsync(final int messageResId )
    {
        handler.post( new Runnable()
        {
            @Override
            public void run()
            {
                showToastResource( messageResId );
            }
        } );
    }

	public void destroySession()
	{
		synchronized(this)
		{
			if (activeSession != null)
			{
				activeSession.destroy();
				activeSession = null;
			}
		}
	}

	/**
	 * @return the com.zalmetix.decatur.CoreMod of the Core
	 * @throws CoreMissingException when the Core is not available
	 */
	@Override
	public CoreMod getCoreMod() throws CoreMissingException
	{
		synchronized (this)
		{
			CoreModImpl coreModWrapper = coreMod;
			// Throws rather than returning null, so callers handle an absent Core through
			// CoreMissingException.
			if(coreModWrapper != null && coreModWrapper.getCoreMod() != null)
				return coreModWrapper.getCoreMod();
			else{
				Log.e(CLSNAME, "CoreMod requested when CoreMod is null", Thread.currentThread().getStackTrace());
				throw new CoreMissingException();
			}
		}
	}

	/**
	 * @return the user id, or -1 if there is no Core
	 */
	@Override
	public int getUserID()
	{
		synchronized (this)
		{
			CoreModImpl coreModWrapper = coreMod;
			// A -1 is logged but still returned, the same as when no Core exists.
			if(coreModWrapper == null || coreModWrapper.getUserID() == -1)
				Log.e(CLSNAME, "UserId requested when its -1", Thread.currentThread().getStackTrace());
			if(coreModWrapper != null)
				return coreModWrapper.getUserID();
			else
				return -1;
		}
	}

	public boolean isTransportActive() throws CoreMissingException
	{
		int tcpState = getCoreMod().getTransportStatus(2);
		int gwState = getCoreMod().getTransportStatus(3);
		// True when either of the two queried transports reports state 2.
		return (tcpState == 2) || (gwState == 2);
	}

	private FileExplorer.FileTransferListenable fileTransferListener = new FileExplorer.FileTransferListenable()
	{
		private boolean checkScheduled = false;
		// Created during field initialisation, so it is bound to the Looper of the thread that
		// constructs the service.
		private Handler handler = new Handler();
		private final Object lock = new Object();

		private void checkIfIdle()
		{
			synchronized( lock )
			{
				checkScheduled = false;
				if( fileExplorer.isFileTransferActive() == false )
				{
					releaseBrightWakeLock();
				}
			}
		}

		@Override
		public void onFileTransferFinished()
		{
			// wait a while before checking whether a transfer is still active
			if( checkScheduled == false )
			{
				checkScheduled = true;
				handler.postDelayed( new Runnable()
				{
					@Override
					public void run()
					{
						checkIfIdle();
					}
				}, 10000 );
			}
		}

		@Override
		public void onFileTransferStarted()
		{
			// The bright screen lock is acquired only when not already held, so repeated starts do
			// not stack.
			if( isBrightScreenHeld() == false )
			{
				acquireBrightScreen();
			}
		}
	};

}
