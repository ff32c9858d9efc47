/*
 * Shows a live Q&A question: the round number, a status line, an optional answer field, a submit
 * button and a CountIndicator timer. onResume registers a count-up and a count-down listener on
 * qandaSession and uses the session's thinking and answer times to pick the timer that shows
 * first; onPause removes both listeners. The listeners are called from the session's thread and
 * post their view work through handler. The count-up listener's finish either refreshes the status
 * or starts the answer timer, while the count-down listener's finish closes the screen and reports
 * that no answer was given in time. Submit sends the typed answer and closes the screen.
 */
package app.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.QandASession;
import com.zalmetix.library.common.activity.DialogActivityNonDismissable;
import com.zalmetix.school.student.view.CountIndicator;

import java.util.concurrent.TimeUnit;

import app.connected.QandAAncestorFragment;
import app.connected.QandAFragment;
import app.progress.ProgressThread;
import app.res.resources.ColorRes;
import app.res.resources.IdRes;
import app.res.resources.LayoutRes;
import app.res.resources.StringRes;

public class QuestionFragment extends QandAAncestorFragment
{
	private EditText answerInput;
	private CountIndicator countIndicator;
	/**
	 * A new listener is made on each onResume and removed from the session in onPause.
	 */
	private CountDownListener countDownListener;
	/**
	 * Replaced on each onResume like countDownListener, which also gives it a fresh inputOpened
	 * flag.
	 */
	private CountUpListener countUpListener;
	private TextView roundLabel;
	private TextView statusText;
	public Button submitButton;

	/**
	 * Callbacks come from qandaSession's countdown thread, so anything that touches views is posted to
	 * handler.
	 */
	private class CountDownListener extends ProgressThread.ProgressListener
	{
		public CountDownListener(String namePrefix)
		{
			super(namePrefix);
		}

		@Override
		public void onFinish()
		{
			if(QuestionFragment.this.getActivity() == null)
			{
				return;
			}
			if(QuestionFragment.this.qandaSession == null)
			{
				QuestionFragment.this.getActivity().finish();
				return;
			}
			try
			{
				// With an answer time limit of 0 the countdown's end leaves the screen open;
				// refreshStatus hides the timer in that case.
				if(QuestionFragment.this.qandaSession.getAnswerTimeLimit() == 0)
				{
					return;
				}
			}
			catch(CoreMissingException e)
			{
				// If the limit cannot be read, the exception is logged and execution falls through
				// to finishing and sending the not-answered report.
				Log.e(e);
			}
			QuestionFragment.this.getActivity().finish();
			QuestionFragment.this.qandaSession.sendNotAnsweredInTime();
		}

		@Override
		public void onStart()
		{
			if((QuestionFragment.this.getActivity() == null) || (QuestionFragment.this.qandaSession == null))
			{
				return;
			}
			// Posting moves refreshStatus onto handler's thread, because this callback runs on the
			// session's thread.
			QuestionFragment.this.handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					QuestionFragment.this.refreshStatus();
				}
			});
		}

		@Override
		public void onProgress(final int progress, final int remaining)
		{
			if((QuestionFragment.this.getActivity() == null) || (QuestionFragment.this.qandaSession == null))
			{
				return;
			}
			QuestionFragment.this.handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// Remaining time is shown with tenths below ten seconds; for example, 9450 ms
					// gives 9 seconds plus (9450 - 9000) / 100 = 4 tenths, shown as "9.4".
					QuestionFragment.this.countIndicator.setText(QuestionFragment.this.formatTime(remaining, true));
				}
			});
		}
	}

	private class CountUpListener extends ProgressThread.ProgressListener
	{
		/**
		 * Limits opening the keyboard to once per listener, rather than on every tick; onResume
		 * makes a new listener each time.
		 */
		private boolean inputOpened = false;

		public CountUpListener(String namePrefix)
		{
			super(namePrefix);
		}

		@Override
		public void onFinish()
		{
			if((QuestionFragment.this.getActivity() == null) || (QuestionFragment.this.qandaSession == null))
			{
				return;
			}
			try
			{
				// An answer elapsed time of -1 only refreshes the status; any other value starts
				// the answer countdown, in both cases on handler's thread.
				if(QuestionFragment.this.qandaSession.getAnswerTimeElapsed() == -1)
				{
					QuestionFragment.this.handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							QuestionFragment.this.refreshStatus();
						}
					});
					return;
				}
				QuestionFragment.this.handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						QuestionFragment.this.startAnswerTimer();
					}
				});
				return;
			}
			catch(CoreMissingException e)
			{
				// When the core is missing, the exception is logged and neither the refresh nor
				// the timer runs.
				Log.e(e);
			}
		}

		@Override
		public void onProgress(final int elapsed, final int remaining)
		{
			if((QuestionFragment.this.getActivity() == null) || (QuestionFragment.this.qandaSession == null))
			{
				return;
			}
			QuestionFragment.this.handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// Elapsed time is shown without tenths, so 45300 ms shows "45" and 72000 ms
					// shows "1:12".
					QuestionFragment.this.countIndicator.setText(QuestionFragment.this.formatTime(elapsed, false));
					try
					{
						if(qandaSession.isEnterAnAnswerMode())
						{
							if(!CountUpListener.this.inputOpened)
							{
								// Opens only in enter-an-answer mode and while remaining is under 500.
								if(remaining < 500)
								{
									CountUpListener.this.inputOpened = true;
									QuestionFragment.showSoftKeyboard(getActivity());
								}
							}
						}
					}
					catch (CoreMissingException e)
					{
						Log.e(e);
					}
				}
			});
		}
	}

	/**
	 * Above 60000 ms the result is minutes:seconds with two-digit seconds, so 125000 gives 2
	 * minutes and 125 - 120 = 5 seconds, shown as "2:05". Above 10000 ms, or when showTenths is
	 * false, it is whole truncated seconds, so 30900 gives "30". Otherwise it is seconds.tenths,
	 * so 3250 gives "3.2". Exactly 60000 takes the seconds branch and gives "60".
	 */
	private String formatTime(int millis, boolean showTenths)
	{
		if(millis > 60000)
		{
			return String.format("%d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
		}
		if((millis > 10000) || (!showTenths))
		{
			return String.format("%d", TimeUnit.MILLISECONDS.toSeconds(millis));
		}
		return String.format("%d.%d", TimeUnit.MILLISECONDS.toSeconds(millis), (millis - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(millis))) / 100L);
	}

	/**
	 * Sets the status text and visible views from the session's mode and answer time limit.
	 * Enter-an-answer mode shows and focuses the answer field, opens the keyboard, and hides the
	 * timer only when the limit is 0. Outside that mode, a positive limit shows the timed status,
	 * and any other limit shows the plain status and hides the timer. Nothing changes when
	 * checkHostState returns true.
	 */
	private void refreshStatus()
	{
		if(checkHostState())
		{
			return;
		}
		submitButton.setVisibility(View.VISIBLE);
		try
		{
			if(qandaSession.isEnterAnAnswerMode())
			{
				statusText.setText(getResources().getString(StringRes.enter_answer_status));
				answerInput.setVisibility(View.VISIBLE);
				showSoftKeyboard(getActivity());
				answerInput.requestFocus();
				if(qandaSession.getAnswerTimeLimit() != 0)
				{
					return;
				}
				countIndicator.setVisibility(View.GONE);
				return;
			}
			if(qandaSession.getAnswerTimeLimit() > 0)
			{
				statusText.setText(getResources().getString(StringRes.answer_timed_status));
				return;
			}
			statusText.setText(getResources().getString(StringRes.answer_status));
			countIndicator.setVisibility(View.GONE);
			return;
		}
		catch(CoreMissingException e)
		{
			Log.e(e);
			// A missing core closes the screen, because no status can be chosen without the
			// session.
			getActivity().finish();
		}
	}

	/**
	 * toggleSoftInput flips the keyboard's state, so a call made while the keyboard is already
	 * shown can hide it. Any exception, including one from the service lookup, is logged and
	 * ignored.
	 */
	public static void showSoftKeyboard(Activity activity)
	{
		if(activity == null)
		{
			return;
		}
		try
		{
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			return;
		}
		catch(Exception ex)
		{
			Log.e(ex);
		}
	}

	/**
	 * This touches views, so the count-up listener posts it through handler. It passes 1 as the
	 * third colour argument, where the thinking timer in onResume passes -1.
	 */
	private void startAnswerTimer()
	{
		countIndicator.setColors(ColorRes.answer_primary, ColorRes.answer_secondary, 1);
		countIndicator.startCountdown(qandaSession.getAnswerTimeElapsed(), qandaSession.getAnswerTimeLimit());
		countIndicator.setVisibility(View.VISIBLE);
		countIndicator.startTicker();
	}

	@Override
	protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState)
	{
		View v = inflater.inflate(LayoutRes.question, null);
		statusText = v.findViewById(IdRes.question_status);
		answerInput = v.findViewById(IdRes.answer_input);
		submitButton = v.findViewById(IdRes.submit_button);
		countIndicator = v.findViewById(IdRes.count_indicator);
		roundLabel = v.findViewById(IdRes.round_label);
		answerInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View view, boolean hasFocus)
			{
				if(hasFocus)
				{
					// After focus, the window asks for the soft keyboard to stay visible.
					QuestionFragment.this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// In enter-an-answer mode, the watcher added in onResume keeps this button
				// disabled while the field is empty.
				QuestionFragment.this.qandaSession.sendAnswer(QuestionFragment.this.answerInput.getText().toString());
				QuestionFragment.this.getActivity().finish();
			}
		});
		return v;
	}

	/**
	 * action may carry "name|fragment". It is split on a literal bar, escaped because split
	 * takes a regex, so "A|B" gives name A and fragment B; further parts are ignored.
	 */
	@Override
	protected boolean onBroadcastAction(Intent intent, String activity, String action, boolean restart)
	{
		String fragment = "";
		if(action.contains("|"))
		{
			String[] parts = action.split("\\|");
			if(parts.length > 0)
			{
				action = parts[0];
			}
			if(parts.length > 1)
			{
				fragment = parts[1];
			}
		}
		// A PeerReviewFragment target opens a non-dismissable dialog activity whose action is the
		// fragment name and which carries the broadcast's extras, and the broadcast counts as
		// handled. A QandAFragment action is also handled and leaves this screen as it is.
		// Anything else goes to the superclass.
		if((fragment != null) && (fragment.equals(PeerReviewFragment.class.getCanonicalName())))
		{
			Intent dialogIntent = new Intent(getActivity(), DialogActivityNonDismissable.class);
			dialogIntent.setAction(fragment);
			dialogIntent.putExtras(intent.getExtras());
			startActivity(dialogIntent);
			return true;
		}
		if(action.equals(QandAFragment.class.getCanonicalName()))
		{
			return true;
		}
		return super.onBroadcastAction(intent, activity, action, restart);
	}

	/**
	 * Left empty, so the end of a peer review leaves the question screen open.
	 */
	@Override
	public void onPeerReviewFinished()
	{
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Removes the listeners added in onResume. Resume and pause must stay paired, or
		// callbacks keep arriving for a paused screen and pile up across resumes.
		if((this.qandaSession != null) && (this.countUpListener != null))
		{
			this.qandaSession.removeCountUpListener(this.countUpListener);
		}
		if((this.qandaSession != null) && (this.countDownListener != null))
		{
			this.qandaSession.removeCountDownListener(this.countDownListener);
		}
	}

	@Override
	public void onQuestionFinished()
	{
		getActivity().finish();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Finishes at once unless qandaSession exists and a question is in progress.
		if((checkHostState()) || (this.qandaSession == null) || (!this.qandaSession.isQuestionInProgress()))
		{
			getActivity().finish();
			return;
		}
		try
		{
			// The empty-string concatenation makes setText receive text; passing the int alone
			// would treat it as a string resource id.
			roundLabel.setText("" + this.qandaSession.getRoundNumber());
			if(qandaSession.isEnterAnAnswerMode())
			{
				// The watcher enables submit only while the field has text, and the check after it
				// sets the starting state for text kept from an earlier resume.
				this.answerInput.addTextChangedListener(new TextWatcher()
				{
					@Override
					public void afterTextChanged(Editable editable)
					{
						if(editable.length() > 0)
						{
							QuestionFragment.this.submitButton.setEnabled(true);
							return;
						}
						QuestionFragment.this.submitButton.setEnabled(false);
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after)
					{
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count)
					{
					}
				});
				if(answerInput.getText().toString().length() > 0)
				{
					submitButton.setEnabled(true);
				}
				else
				{
					submitButton.setEnabled(false);
				}
			}
			// These four times are read before the listeners are added, and they decide which
			// timer is shown below.
			int thinkingTimeElapsed = this.qandaSession.getThinkingTimeElapsed();
			int thinkingTimeLimit = this.qandaSession.getThinkingTimeLimit();
			int answerTimeElapsed = this.qandaSession.getAnswerTimeElapsed();
			int answerTimeLimit = this.qandaSession.getAnswerTimeLimit();
			try
			{
				// If the session's thread has ended, adding a listener throws
				// ThreadFinishedException and the activity is finished, but the timer selection
				// below still runs.
				this.countUpListener = new CountUpListener("CountUpListener");
				this.countDownListener = new CountDownListener("CountDownListener");
				this.qandaSession.addCountUpListener(this.countUpListener);
				this.qandaSession.addCountDownListener(this.countDownListener);
			}
			catch(QandASession.ThreadFinishedException e)
			{
				getActivity().finish();
			}
			// The thinking countdown shows while thinking elapsed is in [0, limit), for example
			// 4000 of 20000. Otherwise the answer timer shows while answer elapsed is in (0,
			// limit], for example 3000 of 30000. An answer elapsed of 0 with thinking over falls
			// through to the status refresh.
			if((thinkingTimeElapsed >= 0) && (thinkingTimeElapsed < thinkingTimeLimit))
			{
				this.countIndicator.setColors(ColorRes.thinking_primary, ColorRes.thinking_secondary, -1);
				this.countIndicator.startCountdown(thinkingTimeElapsed, thinkingTimeLimit);
				this.countIndicator.setVisibility(View.VISIBLE);
				this.countIndicator.startTicker();
			}
			else if((answerTimeElapsed > 0) && (answerTimeElapsed <= answerTimeLimit))
			{
				startAnswerTimer();
			}
			else if(!this.qandaSession.isQuestionInProgress())
			{
				onQuestionFinished();
			}
			else
			{
				this.handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						QuestionFragment.this.refreshStatus();
					}
				});
			}
		}
		catch(Exception e)
		{
			Log.e(e);
			getActivity().finish();
		}
	}

	@Override
	public boolean onBack()
	{
		// Returns true for every back press and does nothing else; the screen closes only by
		// submit, the timers or the end of the session.
		return true;
	}
}
