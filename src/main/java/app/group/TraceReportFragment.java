/*
 * Lets the user send a trace report. Building the view asks the core module to flush logging, then
 * shows an info text, a note field, a send button and a progress bar. Send shows the progress bar,
 * disables the button and calls ActivityUtils.sendLogs with two file paths and several string
 * resources. traceListener's onDone hides the progress bar and re-enables the button. If no
 * activity can handle the send, a long toast reports the failure. Cancel finishes the activity.
 */
package app.group;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.school.student.service.NativeService;

import app.action.ActionType;
import app.fragment.BroadcastReceivingFragment;
import app.menu.ActionItem;
import app.menu.MenuSection;
import app.res.resources.IdRes;
import app.res.resources.LayoutRes;
import app.res.resources.StringRes;
import app.util.ActivityUtils;
import app.util.ToastHelper;

public class TraceReportFragment extends BroadcastReceivingFragment
{
	private ProgressBar progressBar;
	private Button sendButton;
	private TextView statusText;
	private EditText traceInput;

	/**
	 * onDone posts its view changes through handler, and any exception thrown while touching the
	 * views is logged instead of propagating.
	 */
	private ActivityUtils.LogSendListener traceListener = new ActivityUtils.LogSendListener() {
		@Override
		public void onDone()
		{
			TraceReportFragment.this.handler.post(new Runnable() {
				@Override
				public void run()
				{
					try
					{
						progressBar.setVisibility(View.GONE);
						sendButton.setEnabled(true);
					}
					catch(Exception e)
					{
						Log.e(e);
					}
				}
			});
		}
	};

	@Override
	protected View createContentView(LayoutInflater layoutInflater, Bundle bundle)
	{
		View v = layoutInflater.inflate(LayoutRes.trace_report, null);
		try
		{
			// Logging is flushed whenever the screen is built; a missing core is only logged and
			// the screen still opens.
			NativeService.getInstance().getCoreMod().flushLogging();
		}
		catch(CoreMissingException e)
		{
			Log.e(e);
		}
		statusText = v.findViewById(IdRes.trace_message);
		sendButton = v.findViewById(IdRes.send_button);
		traceInput = v.findViewById(IdRes.trace_input);
		progressBar = v.findViewById(IdRes.progress_bar);
		statusText.setText(String.format(getResources().getString(StringRes.trace_info_format), getResources().getString(StringRes.app_name)));
		// handler is replaced by a Handler bound to the thread that runs createContentView, and
		// both the send click and traceListener post to it.
		handler = new Handler();
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				// The click already runs on the UI thread, so posting only defers the work until
				// the click has returned.
				TraceReportFragment.this.handler.post(new Runnable() {
					@Override
					public void run()
					{
						progressBar.setVisibility(View.VISIBLE);
						sendButton.setEnabled(false);
						try
						{
							// The body is the intro text, a blank line, then the note as typed,
							// and app_name fills the subject format. The button stays disabled
							// until traceListener reports onDone.
							ActivityUtils.sendLogs(getActivity(), traceListener, NativeService.logDirectory + "/nsmtrace.log", NativeService.storeDirectory + "/store.db", getResources().getString(StringRes.trace_send_to), String.format(getResources().getString(StringRes.trace_subject_format), getResources().getString(StringRes.app_name)), getResources().getString(StringRes.trace_body_intro) + "\n\n" + traceInput.getText().toString(), getResources().getString(res.ResString.file_provider_authority));
						}
						catch(ActivityNotFoundException e)
						{
							ToastHelper.showText(getActivity(), getResources().getString(StringRes.trace_send_failed), Toast.LENGTH_LONG);
						}
					}
				});
			}
		});
		return v;
	}

	@Override
	protected void onCreateActionBar(MenuSection menuSection)
	{
		super.onCreateActionBar(menuSection);
		// Cancel is added with addItem rather than as a leading item, and it sets no result code.
		menuSection.addItem(new ActionItem(ActionType.CANCEL, StringRes.cancel, new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				getActivity().finish();
			}
		}));
		menuSection.setLargeTitle();
		menuSection.setTitle(getActivity().getResources().getString(StringRes.trace_title));
	}
}
