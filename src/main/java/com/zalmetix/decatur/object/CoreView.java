/*
 * Drives a remote view through an ordered lifecycle kept by the core module: thread registration,
 * view creation or acceptance, session attachment, start, stop, close and thread unregistration.
 * Callers ask for a target state with moveToState, which posts the work to the GL thread handler.
 * There recurseToNextState walks state numbers upward from 0 and performs each step above the
 * recorded state. Every step records itself through setLifecycleState, which also fires the
 * matching CoreViewLifecycleListener callback. The token from creation keys every tagged read and
 * write, core notifications reach the ViewListenable, and moveToState and updateView lock the
 * instance so updates run only while the state is START.
 */
package com.zalmetix.decatur.object;

import static com.zalmetix.decatur.DecaturConstants.CN_VIEWINVALIDATED;
import static com.zalmetix.decatur.DecaturConstants.kRendererThread;
import static com.zalmetix.decatur.DecaturConstants.tagColorDepth;
import static com.zalmetix.decatur.DecaturConstants.tagFormat;
import static com.zalmetix.decatur.DecaturConstants.tagHeight;
import static com.zalmetix.decatur.DecaturConstants.tagMode;
import static com.zalmetix.decatur.DecaturConstants.tagMonitorCount;
import static com.zalmetix.decatur.DecaturConstants.tagMonitorSelection;
import static com.zalmetix.decatur.DecaturConstants.tagWidth;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.CoreModImpl;
import com.zalmetix.decatur.Notifiable;
import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreView extends CoreInterfaceObject {

	/**
	 * recurseToNextState compares these as numbers, so the forward order is the numeric order 0 to
	 * 6. INIT lies below all of them, and the detach state, at -5, lies below the walk's starting
	 * point of 0.
	 */
	public static final int LIFECYCLE_INIT = -1;
	public static final int LIFECYCLE_REGISTER_THREAD = 0;
	public static final int LIFECYCLE_CREATE_VIEW = 1;
	public static final int LIFECYCLE_ATTATCH_TO_SESSION = 2;
	public static final int LIFECYCLE_START_VIEW = 3;
	public static final int LIFECYCLE_STOP_VIEW = 4;
	public static final int LIFECYCLE_CLOSE_VIEW = 5;
	public static final int LIFECYCLE_DEATTACH_FROM_SESSION = -5;
	public static final int LIFECYCLE_UNREGISTER_THREAD = 6;
	
	private static final String TAG = "CoreView";
	
	public static final int VIEW_MODE_PROPORTIONAL = 0;
	public static final int VIEW_MODE_SCALEDTOFIT = 1;
	public static final int VIEW_MODE_FIXED = 2;
	
	public static final int CONTROL_MODE_NONE = -1;
	public static final int CONTROL_MODE_SHARE = 0;
	public static final int CONTROL_MODE_WATCH = 1;
	public static final int CONTROL_MODE_CONTROL = 2;
	
	public static final int COLOR_DEPTH_HIGH = 0;
	public static final int COLOR_DEPTH_2 = 1;
	public static final int COLOR_DEPTH_16 = 2;
	public static final int COLOR_DEPTH_256 = 3;
	
	/**
	 * A value of -1 means there is no view. It stays -1 until createView gets a result other than
	 * -1, unless the second constructor supplies a token.
	 */
	private int mToken = -1;
	protected ViewListenable mListener;
	/**
	 * Holds the last state actually performed; a step that is skipped, or whose work fails, leaves
	 * it unchanged.
	 */
	private int mCurrentLifecycleState = LIFECYCLE_INIT;
	private CoreViewLifecycleListener mLifecycleListener;
	
	private int mSessionToken;
	private boolean mIsShow;
	/**
	 * Lifecycle moves, forced updates, scaling and size changes are all posted to this handler
	 * rather than run on the caller's thread.
	 */
	private CoreModImpl.Handler mGLThreadHandler;

	public CoreView(CoreInterfaceable coreInterface, CoreModImpl.Handler glHandler, int sessionToken, boolean isShow)
	{
		super(coreInterface);
		mGLThreadHandler = glHandler;
		mSessionToken = sessionToken;
		mIsShow = isShow;		
	}
	
	
	/**
	 * With a token given up front, createView returns early without recording a state. A walk then
	 * goes from REGISTER_THREAD straight to attaching, and the createView lifecycle callback never
	 * fires.
	 */
	public CoreView(CoreInterfaceable coreInterface, CoreModImpl.Handler glHandler, int sessionToken, int viewToken, boolean isShow) {
		this(coreInterface, glHandler, sessionToken, isShow);
		mToken = viewToken;
	}
	
	private void attachViewToSession()
	{
		log("attachView(" + mToken + ", " + mSessionToken + ")");
		getCoreMod().attachView(mToken, mSessionToken);
		setLifecycleState(LIFECYCLE_ATTATCH_TO_SESSION);
	}
	
	private void closeView() {
		log("closeView(" + mToken +")");
		getCoreMod().closeView(mToken);
		setLifecycleState(LIFECYCLE_CLOSE_VIEW);
	}
	
	
	private void createView()
	{
		// Guards against a second creation; this also covers a token passed to the second
		// constructor.
		if (mToken != -1)
		{
			Log.d(TAG, "CoreView has already been created");
			return;
		}
		
		try
		{
			Notifiable listener = new Notifiable()
			{
				public void onNotification(int code, int object, int p1, int p2)
				{
					// 6: the view became invalid, 16: the view reported an error
					if (code == CN_VIEWINVALIDATED)
					{
						// The field is read once into a local, so a concurrent
						// addViewListener(null) between the null check and the call cannot cause a
						// NullPointerException.
						ViewListenable listener = mListener;
						if (listener != null)
						{
							listener.viewInvalidated();
						}
					}
					else if (code == 16)
					{
						ViewListenable listener = mListener;
						if (listener != null)
						{
							listener.viewError(p2);
						}
					}
				}
			};
			
			int result;
			// A show view is accepted with a fixed 512 by 384 size sent as JSON; otherwise a new
			// view is created with an empty description.
			if (mIsShow) {
				JSONObject shareViewInfo = new JSONObject();
				shareViewInfo.put("Width", 512);
				shareViewInfo.put("Height", 384);
				Log.d(TAG, "acceptView(" + getUserID() + ", " + shareViewInfo.toString() + ", new Notifiable()");
				result = getCoreMod().acceptView(getUserID(), shareViewInfo.toString(), listener);
			}
			else {
				Log.d(TAG, "createView(" + getUserID() + ", , new Notifiable()");
				result = getCoreMod().createView(getUserID(), "", listener);
			}

			mToken = result;
		}
		catch (Exception e)
		{
			// Any failure, including a JSONException from put, is only logged and leaves mToken at
			// -1, so the state does not advance.
			Log.e(TAG, "Exception while creating View", e);
		}
		
		// The core may also return -1, which counts as no view: the state stays where it was, and
		// performState then skips the steps from attach to detach.
		if (mToken != -1)
		{
			setLifecycleState(LIFECYCLE_CREATE_VIEW);
		}
		
		
	}
	
	private void deattachViewFromSession() {
		log("detachView(" + mToken + ")");
		getCoreMod().detachView(mToken);
		setLifecycleState(LIFECYCLE_DEATTACH_FROM_SESSION);
	}

	/**
	 * Posts updateView to the GL thread. Because updateView reaches the core only in START, a
	 * forced update made before start is only logged.
	 */
	private void forceUpdate() {
		mGLThreadHandler.post(new Runnable()
		{
			public void run() 
			{
				try {
					updateView();
				}
				catch (CoreMissingException e) {
					Log.e(e);
				}
			}
		});

	}
	
	private String getLifecycleStateFromInt(int lifecycleState) {
		if (lifecycleState == LIFECYCLE_INIT) {
			return "LIFECYCLE_INIT";
		} 
		if (lifecycleState == LIFECYCLE_REGISTER_THREAD) {
			return "LIFECYCLE_REGISTER_THREAD";
		} 
		if (lifecycleState == LIFECYCLE_ATTATCH_TO_SESSION) {
			return "LIFECYCLE_ATTATCH_TO_SESSION";
		} 
		if (lifecycleState == LIFECYCLE_CREATE_VIEW) {
			return "LIFECYCLE_CREATE_VIEW";
		} 
		if (lifecycleState == LIFECYCLE_START_VIEW) {
			return "LIFECYCLE_START_VIEW";
		} 
		if (lifecycleState == LIFECYCLE_STOP_VIEW) {
			return "LIFECYCLE_STOP_VIEW";
		} 
		if (lifecycleState == LIFECYCLE_CLOSE_VIEW) {
			return "LIFECYCLE_CLOSE_VIEW";
		} 
		if (lifecycleState == LIFECYCLE_DEATTACH_FROM_SESSION) {
			return "LIFECYCLE_DEATTACH_FROM_SESSION";
		} 
		if (lifecycleState == LIFECYCLE_UNREGISTER_THREAD) {
			return "LIFECYCLE_UNREGISTER_THREAD";
		} 
		return "UNKNOWN_STATE";
	}


	private void log(String msg)
	{
		Log.d(TAG, msg);
	}
	
	/**
	 * Register and create always run. While mToken is -1, the attach, start, stop, close and
	 * detach steps do nothing and the recorded state stays behind, but unregistering still runs.
	 */
	private void performState(int lifecycleState)
	{
		if (lifecycleState == LIFECYCLE_INIT)
		{
			// Nothing to do
		}
		else if (lifecycleState == LIFECYCLE_REGISTER_THREAD)
		{
			registerThread();
		}
		else if (lifecycleState == LIFECYCLE_CREATE_VIEW)
		{
			createView();
		}
		else if (mToken == -1 && lifecycleState != LIFECYCLE_UNREGISTER_THREAD)
		{
			// No view was created, so there is nothing to attach, start, stop, close or detach
		}
		else if (lifecycleState == LIFECYCLE_ATTATCH_TO_SESSION)
		{
			attachViewToSession();
		}
		else if (lifecycleState == LIFECYCLE_START_VIEW)
		{
			startView();
		}
		else if (lifecycleState == LIFECYCLE_STOP_VIEW)
		{
			stopView();
		}
		else if (lifecycleState == LIFECYCLE_CLOSE_VIEW)
		{
			closeView();
		}
		else if (lifecycleState == LIFECYCLE_DEATTACH_FROM_SESSION)
		{
			deattachViewFromSession();
		}
		else if (lifecycleState == LIFECYCLE_UNREGISTER_THREAD)
		{
			unregisterThread();
		}
	}

	private void registerThread()
	{
		log("registerThread(DecaturConstants.kRendererThread)");
		CoreModImpl.registerThread(getCoreMod(), kRendererThread, mGLThreadHandler);
		setLifecycleState(LIFECYCLE_REGISTER_THREAD);
	}
	
	/**
	 * Walks state numbers from currentState upward while desiredState is at least both the
	 * recorded state and currentState, and performs only the numbers above the recorded state.
	 * Example: with the state recorded as INIT, moveToState(START) performs 0, 1, 2 and 3 and
	 * stops at 4. With START recorded, moveToState(UNREGISTER_THREAD) skips 0 to 3 and performs 4,
	 * 5 and 6. A target below the recorded state performs nothing, so the walk never goes
	 * backward.
	 */
	private void recurseToNextState(int desiredState, int currentState)
	{
		if (desiredState >= mCurrentLifecycleState && desiredState >= currentState)
		{
			if (currentState > mCurrentLifecycleState)
			{
				performState(currentState);
			
			}
			recurseToNextState(desiredState, currentState +1);
		}
	}
	
	/**
	 * The state is recorded before the callback, so a callback that calls getLifecycleState sees
	 * the new value. INIT has no callback.
	 */
	private void setLifecycleState(int state)
	{
		mCurrentLifecycleState = state;
		CoreViewLifecycleListener listener = mLifecycleListener;
		
		if (listener == null)
		{
			return;
		}
		
		if (state == LIFECYCLE_REGISTER_THREAD)
		{
			listener.registerThread();
		}
		else if (state == LIFECYCLE_CREATE_VIEW)
		{
			listener.createView();
		}
		else if (state == LIFECYCLE_ATTATCH_TO_SESSION)
		{
			listener.attachViewToSession();
		}
		else if (state == LIFECYCLE_START_VIEW)
		{
			listener.startView();
		}
		else if (state == LIFECYCLE_STOP_VIEW)
		{
			listener.stopView();
		}
		else if (state == LIFECYCLE_CLOSE_VIEW)
		{
			listener.closeView();
		}
		else if (state == LIFECYCLE_DEATTACH_FROM_SESSION)
		{
			listener.deattachViewFromSession();
		}
		else if (state == LIFECYCLE_UNREGISTER_THREAD)
		{
			listener.unregisterThread();
		}
	}
	
	/**
	 * Start and stop call nothing in the core; they only record the state, which updateView checks
	 * for START.
	 */
	private void startView()
	{
		setLifecycleState(LIFECYCLE_START_VIEW);
	}
	
	private void stopView()
	{
		setLifecycleState(LIFECYCLE_STOP_VIEW);
	}
	
	private void unregisterThread() {
		log("unregisterThread(DecaturConstants.kRendererThread)");
		CoreModImpl.unregisterThread(getCoreMod(), kRendererThread);
		setLifecycleState(LIFECYCLE_UNREGISTER_THREAD);
	}
	
	/**
	 * Only one listener is held, so a later call replaces the earlier one.
	 */
	public void addViewListener(ViewListenable listener)
	{
		this.mListener = listener;
	}

	@Override
	public void destroy() {
		// Only a view that holds a token is torn down. moveToState only posts the work, so
		// failures during the walk are logged on the GL thread, and this catch covers failures
		// while posting.
		if (mToken != -1) {
			try {
				moveToState(LIFECYCLE_UNREGISTER_THREAD);
			} catch (Exception e) {
				Log.e(e);
			}
		}
	}

	
	public int getColorDepth() {
		log("getTaggedInt(" + mToken + ", DecaturConstants.tagColorDepth, -1)");
		return getCoreMod().getTaggedInt(mToken, tagColorDepth, -1);
	}
	
	
	public int getControlMode()
	{
		log("getTaggedInt(" + mToken + ", DecaturConstants.tagMode, -1)");
		return getCoreMod().getTaggedInt(mToken, tagMode, -1);
	}
	
	public String getLifecycleState()
	{
		return getLifecycleStateFromInt(mCurrentLifecycleState);
	}
	
	public int getMonitorCount() {
		log("getTaggedInt(" + mToken + ", DecaturConstants.tagMonitorCount, -1)");
		return getCoreMod().getTaggedInt(mToken, tagMonitorCount, -1);
	}
	
	/**
	 * Passes 0 as the fallback where the other getters pass -1.
	 */
	public int getSelectedMonitor() {
		log("getTaggedInt(" + mToken + ", DecaturConstants.tagMonitorSelection, 0)");
		return getCoreMod().getTaggedInt(mToken, tagMonitorSelection, 0);
	}
	
	@Override
	public int getToken() {
		return mToken;
	}
	
	public int getViewMode()
	{
		log("getTaggedInt(" + mToken + ", DecaturConstants.tagFormat, -1)");
		return getCoreMod().getTaggedInt(mToken, tagFormat, -1);
	}
	
	/**
	 * Returns at once and the walk runs later on the GL thread. It holds the instance lock there,
	 * so it cannot interleave with updateView. The walk always starts at 0 and relies on
	 * recurseToNextState to skip the states already done.
	 */
	public void moveToState(final int state) {		
		mGLThreadHandler.post(new Runnable()
		{
			public void run() 
			{
				synchronized(CoreView.this) {
				String resolvedState = getLifecycleStateFromInt(state);
				String currentState = getLifecycleStateFromInt(mCurrentLifecycleState);
				Log.d(TAG, "Moving to state: " + resolvedState + " from " + currentState );
				try {
					recurseToNextState(state, 0);
				} catch (CoreMissingException e) {
					Log.e(e);
				}
				}
			}
		});
	}
	
	public int moveViewByXDelta(float x) {	
		return getCoreMod().moveViewByXDelta(mToken, x);
	}
	
	public int moveViewByYDelta(float y) {
		return getCoreMod().moveViewByYDelta(mToken, y);
	}
	
	public void moveViewPosition(float x, float y) {
		getCoreMod().moveViewPosition(mToken, x, y);
	}
	
	public void resizeView() {
		getCoreMod().refitView(mToken);
	}
	
	/**
	 * Sends the action to the given device token, not to this view's token. If put fails, an empty
	 * JSON object is sent.
	 */
	public void sendCtrlAltDelete(int deviceToken) {
		JSONObject keyObj = new JSONObject();
		try {
			keyObj.put("Action", 1);
		} catch (JSONException e) {
			Log.e(e);
		}
		getCoreMod().invokeAction(deviceToken, keyObj.toString());
	}
	
	public void setColorDepth(int depth) {
		log("setTaggedInt(" + mToken + ", DecaturConstants.tagFormat, -1)");
		getCoreMod().setTaggedInt(mToken, tagColorDepth, depth);
		forceUpdate();
	}
	
	public void setControlMode(int controlMode)
	{
		log("setTaggedInt(" + mToken + ", DecaturConstants.tagMode, " + controlMode + ")");
		getCoreMod().setTaggedInt(mToken, tagMode, controlMode);
		forceUpdate();
	}
	
	
	public void setLifecycleListener(CoreViewLifecycleListener listener)
	{
		mLifecycleListener = listener;
	}
	
	public void setSelectedMonitor(int monitor) {
		log("setTaggedInt(" + mToken + ", DecaturConstants.tagMonitorSelection, " + monitor + ")");
		getCoreMod().setTaggedInt(mToken, tagMonitorSelection, monitor);
		forceUpdate();
	}
	
	/**
	 * Unlike the other setters, this one posts no forced update.
	 */
	public void setViewMode(int viewMode)
	{
		log("setTaggedInt(" + mToken + ", DecaturConstants.tagFormat, " + viewMode + ")");
		getCoreMod().setTaggedInt(mToken, tagFormat, viewMode);
	}
	
	/**
	 * mToken is read on the GL thread when the task runs, not when it is posted.
	 */
	public void setViewScale(final float scaleFactor, final float pivotX, final float pivotY)
	{
		mGLThreadHandler.post(new Runnable()
		{
			public void run() 
			{
				try {

					getCoreMod().setViewScale(mToken, scaleFactor, pivotX, pivotY);
				}
				catch (CoreMissingException e) {
					Log.e(e);
				}
			}
		});

	}
	
	/**
	 * Width and height are written in one posted task, so they reach the core together and in that
	 * order.
	 */
	public void setWidthHeight(final int width, final int height) {
		mGLThreadHandler.post(new Runnable() {
			public void run() {
				try {
					log("setTaggedInt(" + mToken + ", DecaturConstants.tagWidth, " + width + ")");
					getCoreMod().setTaggedInt(mToken, tagWidth, width);
					log("setTaggedInt(" + mToken + ", DecaturConstants.tagHeight, " + height + ")");
					getCoreMod().setTaggedInt(mToken, tagHeight, height);
				}
				catch (CoreMissingException e) {
					Log.e(e);
				}
			}
		});
	}
	
	/**
	 * Calls the core only in START; in any other state it logs an error and returns. The lock is
	 * shared with the lifecycle walk, so the state cannot change between the check and the call.
	 */
	public void updateView() {
		synchronized(this) {
		if (mCurrentLifecycleState == LIFECYCLE_START_VIEW)
		{
			getCoreMod().updateView(mToken);
		}
		else
		{
			Log.e(TAG, "Tried to call UPDATE but View is currently in state " + getLifecycleStateFromInt(mCurrentLifecycleState));
		}
		}
	}
	
	/**
	 * The base methods do nothing, so subclasses override only the callbacks they need.
	 * setLifecycleState calls one of them after each state it records.
	 */
	public static class CoreViewLifecycleListener {
		
		public void attachViewToSession()
		{
			// to be overriden
		}

		public void closeView() {
			// to be overriden
		}

		public void createView() {
			// to be overriden
		}
		
		public void deattachViewFromSession() {
			// to be overriden
		}
		
	
		public void registerThread()
		{
			// to be overriden
		}

		public void startView()
		{
			// to be overriden
		}
		
		public void stopView()
		{
			// to be overriden
		}
		
		public void unregisterThread()
		{
			// to be overriden
		}
		
	}

	
	
	/**
	 * Receives the core's notifications for this view through the Notifiable that createView
	 * installs.
	 */
	public interface ViewListenable {
		
		/**
		 * The associated view has become invalid.
		 */
		public void viewInvalidated();

		/**
		 * The associated view has encountered an error
		 * @param errorCode The error code
		 */
		public void viewError(int errorCode);
	}
}
