/*
 * Shows a diagnostic overlay with the current student's details and colour-coded session, view and
 * chat status, refreshed about every 100 ms while visible. show starts a fresh MonitorThread and
 * hide interrupts it. The thread only sleeps and posts; the posted Runnable reads NativeService
 * state and writes the four TextViews found by createPanelView. Touches on the panel are also
 * passed on to the current activity's content view.
 */
package app.notification;

import app.util.OverlayWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res.resources.IdRes;
import app.res.resources.LayoutRes;

import com.zalmetix.decatur.DecaturConstants;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.ChatContainer;
import com.zalmetix.decatur.object.ControlSession;
import com.zalmetix.decatur.object.CoreView;
import com.zalmetix.decatur.object.Session;
import com.zalmetix.decatur.object.Student;
import com.zalmetix.library.view.HighlightableView;
import com.zalmetix.school.student.service.NativeService;

import app.activity.CurrentActivityHolder;
import app.action.ActionType;

public class MonitorPanel extends OverlayWindow 
{
	/**
	 * Assigned only in show, so hide expects show to have run first.
	 */
	MonitorThread monitorThread;
	
	/**
	 * Created during construction, so it is bound to that thread's Looper; every text update runs
	 * there, not on MonitorThread.
	 */
	Handler handler = new Handler();
	
	TextView sessionStatusText;
	TextView chatStatusText;
	TextView coreViewStatusText;
	TextView studentInfoText;
	
	private class MonitorThread extends Thread
	{
		/**
		 * Set by interrupt before the base interrupt, so the loop stops whether the interrupt
		 * arrives during sleep or between iterations.
		 */
		private boolean stopRequested = false;
		
		@Override
		public void interrupt() 
		{
			stopRequested = true;
			super.interrupt();
		}

		@Override
		public void run() 
		{
			while(!stopRequested)
			{
				try 
				{
					// Gives about ten refreshes a second; a Runnable already posted can still run
					// once after hide.
					Thread.sleep(100);

					handler.post(new Runnable()
					{
						@Override
						public void run() 
						{
							NativeService service = NativeService.getInstance();
							// The student is read only when the service instance exists, while the
							// session is fetched through a separate static call that does not
							// depend on that check.
							Student student = service != null ? service.getStudent() : null;
							ControlSession session = NativeService.getActiveSession();
																				
							if(student != null)
							{
								studentInfoText.setText("Student Name: " + student.getName() + "\n" +
														"Class Name: " + student.getClassName() + "\n" +
														"Device Name: " + student.getDeviceName() + "\n" +
														"Lesson Room: " + student.getLessonRoom() + "\n" +
														"Channel: " + student.getRoom() + "\n" +
														"Tutor: " + student.getTeacher() + "\n" +
														"Rewards: " + student.getRewards() );
							}
							else
							{
								studentInfoText.setText("Student is null");
							}
							
							if(session != null)
							{
								// Green while connected or connecting, red otherwise
								if(session.getSessionStatus() == DecaturConstants.kSessionConnected || session.getSessionStatus() == DecaturConstants.kSessionConnecting)
								{
									sessionStatusText.setTextColor(0xff007f0e);
								}
								else
								{
									sessionStatusText.setTextColor(0xff7f0000);
								}
								
								sessionStatusText.setText("Session Status: " + Session.getSessionStatusName(session.getSessionStatus()));
								
								CoreView coreView = session.getCoreView();
								
								if(coreView != null)
								{
									// Only the exact state LIFECYCLE_START_VIEW shows green;
									// equals is called on the returned state, so it must not be
									// null.
									if(coreView.getLifecycleState().equals("LIFECYCLE_START_VIEW"))
									{
										coreViewStatusText.setTextColor(0xff007f0e);
									}
									else
									{
										coreViewStatusText.setTextColor(0xff7f0000);
									}
									
									coreViewStatusText.setText("View Status: " + coreView.getLifecycleState());
								}
								else
								{
									coreViewStatusText.setText("CoreView is null");
									coreViewStatusText.setTextColor(Color.BLACK);
								}
								
								// Chat presence is looked up by the session's token through
								// ChatContainer.
								if(ChatContainer.getChatForSession(session.getToken()) != null)
								{
									chatStatusText.setText("Chat is present");
									chatStatusText.setTextColor(0xff007f0e);
								}
								else
								{
									chatStatusText.setText("Chat is null");
									chatStatusText.setTextColor(Color.BLACK);
								}
							}
							else
							{
								// With no session, all three status lines reset to black
								// placeholder text.
								sessionStatusText.setText("Session is null");
								sessionStatusText.setTextColor(Color.BLACK);
								
								coreViewStatusText.setText("CoreView is null");
								coreViewStatusText.setTextColor(Color.BLACK);
								
								chatStatusText.setText("Chat is null");
								chatStatusText.setTextColor(Color.BLACK);
							}
						}
					});
				} 
				catch (InterruptedException e) 
				{
					// An interrupt during sleep lands here; stopRequested is already true, so the
					// loop exits after logging.
					Log.e(e);
				}
			}
		}
	}
	
	public MonitorPanel(Context context) 
	{
		super(context);
		
		View panelView = createPanelView(context);
		panelView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		HighlightableView highlightView = new HighlightableView(context, 0)
		{
			@Override
			public boolean dispatchTouchEvent(MotionEvent event)
			{
				// The base class handles the touch first, then the same event goes to the current
				// activity's content view and is reported as consumed; with no current activity it
				// returns false.
				super.dispatchTouchEvent(event);
				
				Activity currentActivity = CurrentActivityHolder.currentActivity;
				
				// Forward the touch to the current activity's content
				if(currentActivity != null)
				{
					currentActivity.findViewById(android.R.id.content).dispatchTouchEvent(event);
					
					return true;
				}
				
				return false;
			}
		};
		
		// The same inflated panel is passed for all three content arguments.
		highlightView.setContentViews((ViewGroup)panelView, panelView, panelView);
		highlightView.setUnhighlightedBackground(ActionType.unhighlightedBackground);

		// The highlight view fills the overlay, so it covers that whole area for touches.
		addView(highlightView, createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	private View createPanelView(Context context)
	{
		View view = LayoutInflater.from(context).inflate(LayoutRes.monitor_panel, null);
		sessionStatusText = (TextView)view.findViewById(IdRes.session_status);
		chatStatusText = (TextView)view.findViewById(IdRes.chat_status);
		coreViewStatusText = (TextView)view.findViewById(IdRes.view_status);
		studentInfoText = (TextView)view.findViewById(IdRes.student_info);
		
		return view;
	}
	
	@Override
	public void hide() 
	{
		monitorThread.interrupt();
		
		super.hide();
	}
	
	@Override
	public void show() 
	{
		super.show();
		
		monitorThread = new MonitorThread();
		monitorThread.start();
	}
}
