/*
 * Drives one Q&A game from the core's notifications. The constructor accepts the game with the
 * core, builds student, team and result lists filtered on the new token, and opens the main
 * screen. Each notification then moves a small state machine: a question resets the per-question
 * flags and either starts a thinking timer or goes straight to the answer phase; enabled responses
 * or the thinking timer's end start the single answer countdown; the end of a question or of the
 * game cancels both timers. Listener lists last for the whole game and are attached to every new
 * timer, and destroy releases the lists and closes the game token once.
 */
package com.zalmetix.decatur.object;

import static com.zalmetix.decatur.DecaturConstants.CN_QANDA_ENABLE_RESPONSES;
import static com.zalmetix.decatur.DecaturConstants.CN_QANDA_FINISHED;
import static com.zalmetix.decatur.DecaturConstants.CN_QANDA_PEER_REVIEW_FINISHED;
import static com.zalmetix.decatur.DecaturConstants.CN_QANDA_QUESTION_ASKED;
import static com.zalmetix.decatur.DecaturConstants.CN_QANDA_QUESTION_FINISHED;
import static com.zalmetix.decatur.DecaturConstants.CN_QANDA_REQUESTED_PEER_REVIEW;
import static com.zalmetix.decatur.DecaturConstants.kQandAAnswerTimeCmd;
import static com.zalmetix.decatur.DecaturConstants.kQandAPeerAssessCmd;
import static com.zalmetix.decatur.DecaturConstants.kQandAResults;
import static com.zalmetix.decatur.DecaturConstants.kQandAStudents;
import static com.zalmetix.decatur.DecaturConstants.kQandATeams;
import static com.zalmetix.decatur.DecaturConstants.kQandATimedoutCmd;
import static com.zalmetix.decatur.DecaturConstants.tagAnswerTimeLimit;
import static com.zalmetix.decatur.DecaturConstants.tagAnswerTimeLimitEnabled;
import static com.zalmetix.decatur.DecaturConstants.tagLocalStudentID;
import static com.zalmetix.decatur.DecaturConstants.tagQuestionType;
import static com.zalmetix.decatur.DecaturConstants.tagRoundNumber;
import static com.zalmetix.decatur.DecaturConstants.tagShowResponses;
import static com.zalmetix.decatur.DecaturConstants.tagThinkingTime;
import static com.zalmetix.decatur.DecaturConstants.tagThinkingTimeEnabled;

import app.connected.QandAFragment;
import app.fragment.BroadcastReceivingFragment;
import app.group.PeerReviewFragment;
import app.group.QuestionFragment;
import app.notification.StudentNotifications;
import app.progress.ProgressThread;
import app.receiver.DefaultBroadcastReceiver;
import app.util.BundleUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zalmetix.decatur.Notifiable;
import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.school.student.service.NativeService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Q&A game of one tutor session, started by CN_QANDA_START. It accepts the Q&A object, keeps
 * the student, team and response lists, runs the thinking (count-up) and answer (count-down)
 * timers of the current question, opens the Q&A screens and sends the student's answers. Times
 * are in ms.
 */
public class QandASession extends CoreInterfaceObject
{
	private static final String TAG = "QandASession";
	/**
	 * Sent at most once per question, as an ordered broadcast limited to the service's own package
	 * and requiring no receiver permission.
	 */
	private static final String TIME_IS_RUNNING_ACTION = "com.zalmetix.school.student.QandATimeIsRunning";
	/**
	 * Threshold on the remaining answer time, checked at each progress report of the countdown.
	 */
	private static final int TIME_IS_RUNNING_MS = 5000;
	private static final int TIMER_STEP_MS = 100;

	/**
	 * Game-level callbacks. Answer-visibility changes are reported only when tagShowResponses
	 * differs from the last value read, and none are reported after CN_QANDA_FINISHED.
	 */
	public interface QandASessionListenable
	{
		void onAnswerVisibilityChanged(boolean answerVisible);

		void onQandASessionFinished();

		void onQuestionFinished();

		void onPeerReviewFinished();
	}

	/**
	 * Thrown when a count-down listener is added after the answer time has run out.
	 */
	public static class ThreadFinishedException extends RuntimeException
	{
	}

	/**
	 * Kept so that onFinished can drop this game from the control session, and only while the
	 * session still holds this instance.
	 */
	private final ControlSession mControlSession;
	/**
	 * Created once in the constructor with the filter {"QandA": token} and destroyed in destroy;
	 * the getters return these same instances.
	 */
	private CoreList mStudentList;
	private CoreList mTeamList;
	private CoreList mResponseList;

	/**
	 * Copy-on-write lists, so notification and timer callbacks can iterate them while screens add
	 * or remove listeners on other threads. The count-up and count-down lists outlive any single
	 * timer: each new timer receives every listener registered when it starts.
	 */
	private final List<QandASessionListenable> mSessionListeners = new CopyOnWriteArrayList<>();
	private final List<ProgressThread.ProgressListener> mCountUpListeners = new CopyOnWriteArrayList<>();
	private final List<ProgressThread.ProgressListener> mCountDownListeners = new CopyOnWriteArrayList<>();
	/**
	 * Null when no timer of that kind is running. Each is replaced for every question and nulled
	 * by stopTimers, so readers copy the field to a local before using it.
	 */
	private volatile ProgressThread mThinkingThread;
	private volatile ProgressThread mAnswerThread;

	private volatile boolean mQuestionInProgress = false;
	/**
	 * Wall-clock start times in ms, -1 when unset. A mAnswerStartedAt of 0 or more also marks that
	 * this question's answer phase has begun, which startAnswerPhase checks.
	 */
	private volatile long mQuestionAskedAt = -1;
	private volatile long mAnswerStartedAt = -1;
	/**
	 * Per-question flags reset by onQuestionAsked: once an answer or time-out has been sent, or
	 * the warning has gone out, no further warning is broadcast.
	 */
	private volatile boolean mAnswerSent = false;
	private volatile boolean mTimeWarningSent = false;
	/**
	 * Last value of tagShowResponses seen. It is set in the constructor and compared in
	 * checkAnswerVisibility to detect changes.
	 */
	private boolean mAnswerVisible;

	private final Notifiable mNotifiable = new Notifiable()
	{
		@Override
		public void onNotification(int code, int object, int p1, int p2)
		{
			Log.logNotification(TAG, code, object, p1, p2);
			// An exception from handling one event is logged and not rethrown into the core's
			// caller.
			try
			{
				if (code == CN_QANDA_QUESTION_ASKED)
				{
					onQuestionAsked();
				}
				else if (code == CN_QANDA_ENABLE_RESPONSES)
				{
					startAnswerPhase();
				}
				else if (code == CN_QANDA_QUESTION_FINISHED)
				{
					onQuestionEnded();
				}
				else if (code == CN_QANDA_REQUESTED_PEER_REVIEW)
				{
					// The action joins the two fragment class names with "|"; the notification's
					// p2 travels to the peer-review screen in the bundle.
					openScreen(QandAFragment.class.getCanonicalName() + "|" + PeerReviewFragment.class.getCanonicalName(), BundleUtils.createIntBundle(p2));
				}
				else if (code == CN_QANDA_PEER_REVIEW_FINISHED)
				{
					for (QandASessionListenable listener : mSessionListeners)
					{
						listener.onPeerReviewFinished();
					}
				}
				else if (code == CN_QANDA_FINISHED)
				{
					onFinished();
					// Returns before the visibility check, so no visibility change is reported
					// once the game has finished.
					return;
				}
				// Runs after every other code, unknown ones included, so a visibility change is
				// picked up whichever event brings it.
				checkAnswerVisibility();
			}
			catch (Exception e)
			{
				Log.e(e);
			}
		}
	};

	// Warns once per question, while no answer was sent, when the answer time is nearly over.
	private final ProgressThread.ProgressListener mTimeIsRunningListener = new ProgressThread.ProgressListener()
	{
		@Override
		public void onProgress(int progress, int remaining)
		{
			// Example: a report with remaining 4200 and no answer sent sets the flag and
			// broadcasts; later reports, even lower ones, do nothing until the next question
			// clears the flag.
			if (remaining <= TIME_IS_RUNNING_MS && !mTimeWarningSent && !mAnswerSent)
			{
				mTimeWarningSent = true;
				NativeService service = NativeService.getInstance();
				// With no running service the flag stays set anyway, so this question gets no
				// warning at all.
				if (service != null)
				{
					Intent intent = new Intent(TIME_IS_RUNNING_ACTION);
					intent.setPackage(service.getPackageName());
					service.sendOrderedBroadcast(intent, null);
				}
			}
		}
	};

	// Starts the answer phase when the thinking time is over.
	private final ProgressThread.ProgressListener mThinkingOverListener = new ProgressThread.ProgressListener()
	{
		@Override
		public void onFinish()
		{
			// This can race with CN_QANDA_ENABLE_RESPONSES; the lock and guard in startAnswerPhase
			// make whichever arrives second a no-op.
			startAnswerPhase();
		}
	};

	public QandASession(ControlSession session) throws CoreMissingException
	{
		super(session);
		mControlSession = session;
		// The core returns this game's token, which must be set before the list filter below is
		// built from it.
		mToken = getCoreMod().acceptQandA(getUserID(), createJson("Session", session.getToken()), mNotifiable);

		String filter = createJson("QandA", mToken);
		mStudentList = new CoreList(this, kQandAStudents, filter);
		mTeamList = new CoreList(this, kQandATeams, filter);
		mResponseList = new CoreList(this, kQandAResults, filter);
		// Read now, so the first checkAnswerVisibility call reports only a real change.
		mAnswerVisible = getAnswerVisibility();

		// Posted, so the refresh finds this Q&A set on the session.
		new Handler(Looper.getMainLooper()).post(() -> StudentNotifications.refreshNotifications(NativeService.getInstance()));
		openScreen(QandAFragment.class.getCanonicalName(), new Bundle());
	}

	/**
	 * Builds a one-key JSON object; on JSONException the error is logged and the result is "{}".
	 */
	private static String createJson(String key, int value)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put(key, value);
		}
		catch (JSONException e)
		{
			Log.e(e);
		}
		return json.toString();
	}

	private static void openScreen(String action, Bundle extras)
	{
		// Nothing is sent when the service is not running; the action names the fragment or
		// fragments to show.
		if (NativeService.getInstance() != null)
		{
			BroadcastReceivingFragment.sendBroadcastWithReceiver(NativeService.getInstance(), "", action, false, extras, new DefaultBroadcastReceiver());
		}
	}

	private void onQuestionAsked()
	{
		// Cancels timers left over from an earlier question first, so a question asked during an
		// answer phase restarts both phases cleanly.
		stopTimers();
		mQuestionInProgress = true;
		mAnswerSent = false;
		mTimeWarningSent = false;
		// Reset to -1 so that the guard in startAnswerPhase lets this question's answer phase
		// start.
		mAnswerStartedAt = -1;
		mQuestionAskedAt = System.currentTimeMillis();
		int limit = getThinkingTimeLimit();
		// A limit of 0 (thinking time disabled or set to zero) skips the count-up and starts the
		// answer phase at once.
		if (limit > 0)
		{
			mThinkingThread = startTimer(limit, mThinkingOverListener, mCountUpListeners, "QandAThinking");
		}
		else
		{
			startAnswerPhase();
		}
		StudentNotifications.refreshNotifications(NativeService.getInstance());
		openScreen(QandAFragment.class.getCanonicalName() + "|" + QuestionFragment.class.getCanonicalName(), new Bundle());
	}

	/**
	 * The answer phase of the current question starts once, when the thinking time is over or
	 * when the responses are enabled, whichever comes first.
	 */
	private synchronized void startAnswerPhase()
	{
		// Example: thinking ends first and sets mAnswerStartedAt, so a later
		// CN_QANDA_ENABLE_RESPONSES returns here. Once the question has ended, mQuestionInProgress
		// is false and both calls return.
		if (!mQuestionInProgress || mAnswerStartedAt >= 0)
		{
			return;
		}
		mAnswerStartedAt = System.currentTimeMillis();
		int limit = getAnswerTimeLimit();
		// With no answer limit, no countdown runs and mAnswerThread stays null, so count-down
		// listeners wait in the list.
		if (limit > 0)
		{
			mAnswerThread = startTimer(limit, mTimeIsRunningListener, mCountDownListeners, "QandAAnswer");
		}
	}

	private void onQuestionEnded()
	{
		stopTimers();
		// Resetting both start times makes the elapsed getters return -1 until the next question.
		mQuestionInProgress = false;
		mQuestionAskedAt = -1;
		mAnswerStartedAt = -1;
		for (QandASessionListenable listener : mSessionListeners)
		{
			listener.onQuestionFinished();
		}
		StudentNotifications.refreshNotifications(NativeService.getInstance());
	}

	private void onFinished()
	{
		stopTimers();
		mQuestionInProgress = false;
		for (QandASessionListenable listener : mSessionListeners)
		{
			listener.onQandASessionFinished();
		}
		// Only this instance is cleared, so a newer game already set on the session stays in
		// place.
		if (mControlSession.getQuestionAndAnswer() == this)
		{
			mControlSession.clearQandASession();
		}
		StudentNotifications.refreshNotifications(NativeService.getInstance());
	}

	private void checkAnswerVisibility()
	{
		boolean visible = getAnswerVisibility();
		// Listeners hear only transitions, for example false to true when responses are shown, not
		// every event.
		if (visible != mAnswerVisible)
		{
			mAnswerVisible = visible;
			for (QandASessionListenable listener : mSessionListeners)
			{
				listener.onAnswerVisibilityChanged(visible);
			}
		}
	}

	// The session's own listener comes first, so the screens see its effect.
	private static ProgressThread startTimer(int limit, ProgressThread.ProgressListener own, List<ProgressThread.ProgressListener> listeners, String name)
	{
		// A fresh thread for each phase, running from 0 to the limit with TIMER_STEP_MS under the
		// given thread name.
		ProgressThread thread = new ProgressThread(0, limit, TIMER_STEP_MS, name);
		thread.addListener(own);
		for (ProgressThread.ProgressListener listener : listeners)
		{
			thread.addListener(listener);
		}
		thread.start();
		return thread;
	}

	// All listeners are taken off first, so a stopped timer reports no finish.
	private static void stopTimer(ProgressThread thread, ProgressThread.ProgressListener own, List<ProgressThread.ProgressListener> listeners)
	{
		if (thread != null)
		{
			thread.removeListener(own);
			for (ProgressThread.ProgressListener listener : listeners)
			{
				thread.removeListener(listener);
			}
			thread.cancel();
		}
	}

	private void stopTimers()
	{
		stopTimer(mThinkingThread, mThinkingOverListener, mCountUpListeners);
		stopTimer(mAnswerThread, mTimeIsRunningListener, mCountDownListeners);
		// Nulled after cancelling, so listeners added later go into the lists only and wait for
		// the next timer.
		mThinkingThread = null;
		mAnswerThread = null;
	}

	@Override
	public void destroy()
	{
		// Timers are stopped and the lists destroyed before the game token is closed with the
		// core.
		stopTimers();
		mQuestionInProgress = false;
		mStudentList.destroy();
		mTeamList.destroy();
		mResponseList.destroy();
		if (mToken != -1)
		{
			try
			{
				final int token = mToken;
				// The field is cleared before the close call, so a second destroy, including one
				// after a failed close, never closes the token again.
				mToken = -1;
				getCoreMod().closeQandA(token);
			}
			catch (CoreMissingException e)
			{
				Log.e(e);
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// LISTENERS
	// ///////////////////////////////////////////////////////////////////////////
	public void addSessionListener(QandASessionListenable listener)
	{
		// Duplicates are refused, so a screen that registers twice is still called once per event.
		if (!mSessionListeners.contains(listener))
		{
			mSessionListeners.add(listener);
		}
	}

	public void removeSessionListener(QandASessionListenable listener)
	{
		mSessionListeners.remove(listener);
	}

	public void addStudentListener(CoreList.ListListenable listener)
	{
		mStudentList.addListener(listener);
	}

	public void removeStudentListener(CoreList.ListListenable listener)
	{
		mStudentList.removeListener(listener);
	}

	public void addTeamListener(CoreList.ListListenable listener)
	{
		mTeamList.addListener(listener);
	}

	public void removeTeamListener(CoreList.ListListenable listener)
	{
		mTeamList.removeListener(listener);
	}

	public void addResponseListener(CoreList.ListListenable listener)
	{
		mResponseList.addListener(listener);
	}

	public void removeResponseListener(CoreList.ListListenable listener)
	{
		mResponseList.removeListener(listener);
	}

	/**
	 * The listener follows the thinking time of this and later questions.
	 */
	public void addCountUpListener(ProgressThread.ProgressListener listener)
	{
		mCountUpListeners.add(listener);
		// Copied to a local, since stopTimers may null the field on another thread between the
		// check and the call.
		ProgressThread thread = mThinkingThread;
		if (thread != null)
		{
			thread.addListener(listener);
		}
	}

	public void removeCountUpListener(ProgressThread.ProgressListener listener)
	{
		mCountUpListeners.remove(listener);
		ProgressThread thread = mThinkingThread;
		if (thread != null)
		{
			thread.removeListener(listener);
		}
	}

	/**
	 * The listener follows the answer time of this and later questions; one added after the answer
	 * time started hears that start at once.
	 *
	 * @throws ThreadFinishedException when the answer time of the current question has run out
	 */
	public void addCountDownListener(ProgressThread.ProgressListener listener)
	{
		ProgressThread thread = mAnswerThread;
		// With no thread yet (no question, or no answer limit), the listener is only stored and
		// attaches to the next countdown.
		if (thread != null && thread.isFinished())
		{
			throw new ThreadFinishedException();
		}
		mCountDownListeners.add(listener);
		if (thread != null)
		{
			thread.addListener(listener);
			// A listener that joins a running countdown gets onStart called directly, since the
			// thread's start happened before it joined.
			if (thread.isStarted())
			{
				listener.onStart();
			}
		}
	}

	public void removeCountDownListener(ProgressThread.ProgressListener listener)
	{
		mCountDownListeners.remove(listener);
		ProgressThread thread = mAnswerThread;
		if (thread != null)
		{
			thread.removeListener(listener);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// GETTERS
	// ///////////////////////////////////////////////////////////////////////////
	public CoreList getStudentList()
	{
		return mStudentList;
	}

	public CoreList getTeamList()
	{
		return mTeamList;
	}

	public CoreList getResponseList()
	{
		return mResponseList;
	}

	/**
	 * The team of the local student (tagLocalStudentID), null when it has none.
	 */
	public QandATeam getLocalTeam()
	{
		try
		{
			// A missing tagLocalStudentID gives -1, which makes the QandAStudent constructor
			// throw. A student without a team gives -1 to QandATeam in turn, so both cases return
			// null.
			QandAStudent student = new QandAStudent(this, getCoreMod().getTaggedInt(mToken, tagLocalStudentID, -1));
			return new QandATeam(this, student.getTeam());
		}
		catch (InvalidTokenException e)
		{
			return null;
		}
	}

	public boolean getAnswerVisibility()
	{
		return getCoreMod().getTaggedBool(mToken, tagShowResponses, false);
	}

	/**
	 * Enter-an-answer questions (tagQuestionType 1, or 4 for teams).
	 */
	public boolean isEnterAnAnswerMode()
	{
		int type = getCoreMod().getTaggedInt(mToken, tagQuestionType, 0);
		return type == 1 || type == 4;
	}

	public boolean isQuestionInProgress()
	{
		return mQuestionInProgress;
	}

	public int getRoundNumber()
	{
		return getCoreMod().getTaggedInt(mToken, tagRoundNumber, 0);
	}

	/**
	 * 0 when the question has no thinking time.
	 */
	public int getThinkingTimeLimit()
	{
		// Both tags are read from the core on every call. Example: enabled with 20000 gives 20000;
		// disabled gives 0 whatever tagThinkingTime holds.
		return getCoreMod().getTaggedBool(mToken, tagThinkingTimeEnabled, false) ? getCoreMod().getTaggedInt(mToken, tagThinkingTime, 0) : 0;
	}

	/**
	 * 0 when the answer time is not limited.
	 */
	public int getAnswerTimeLimit()
	{
		return getCoreMod().getTaggedBool(mToken, tagAnswerTimeLimitEnabled, false) ? getCoreMod().getTaggedInt(mToken, tagAnswerTimeLimit, 0) : 0;
	}

	/**
	 * Time since the question was asked, -1 without a question.
	 */
	public int getThinkingTimeElapsed()
	{
		long askedAt = mQuestionAskedAt;
		// Cast to int, so the elapsed value stays correct for up to about 24.8 days (2^31 ms).
		return askedAt < 0 ? -1 : (int) (System.currentTimeMillis() - askedAt);
	}

	/**
	 * Time since the responses were enabled, -1 before.
	 */
	public int getAnswerTimeElapsed()
	{
		long startedAt = mAnswerStartedAt;
		return startedAt < 0 ? -1 : (int) (System.currentTimeMillis() - startedAt);
	}

	// ///////////////////////////////////////////////////////////////////////////
	// COMMANDS
	// ///////////////////////////////////////////////////////////////////////////
	private void sendCommand(int command, String data)
	{
		try
		{
			// A missing core is logged and not rethrown, so the send methods report no failure to
			// their callers.
			getCoreMod().sendQandACommand(mToken, command, data);
		}
		catch (CoreMissingException e)
		{
			Log.e(TAG, "Unable to send Q&A command - Core Missing");
		}
	}

	/**
	 * kQandAAnswerTimeCmd (118) with {"Answer": answer}.
	 */
	public void sendAnswer(String answer)
	{
		// Set before sending, so the time warning is suppressed even if the send fails.
		mAnswerSent = true;
		try
		{
			JSONObject json = new JSONObject();
			json.put("Answer", answer);
			sendCommand(kQandAAnswerTimeCmd, json.toString());
		}
		catch (JSONException e)
		{
			Log.e(e);
		}
	}

	/**
	 * kQandATimedoutCmd (119).
	 */
	public void sendNotAnsweredInTime()
	{
		mAnswerSent = true;
		sendCommand(kQandATimedoutCmd, "{}");
	}

	/**
	 * kQandAPeerAssessCmd (120) with {"Student": token, "Result": 0 correct | 1 incorrect}.
	 */
	public void sendPeerReview(int studentToken, boolean correct)
	{
		try
		{
			JSONObject json = new JSONObject();
			json.put("Student", studentToken);
			json.put("Result", correct ? 0 : 1);
			sendCommand(kQandAPeerAssessCmd, json.toString());
		}
		catch (JSONException e)
		{
			Log.e(e);
		}
	}
}
