/*
 * Connects the student app to a tutor through the native core and turns the core's numbered
 * notifications into app behaviour. The constructor asks the core module to accept a session and
 * keeps the returned token. Every later core call and the static token-to-session cache are keyed
 * on that token. The anonymous Notifiable logs each callback and dispatches it by id to a private
 * handler, which creates or clears survey, register, results, Q&A and chat objects, shows toasts,
 * sounds and overlays, or broadcasts the fragment to display. Status changes reach the
 * connection-state listeners, help requests go out as JSON actions that help-request listeners
 * mirror, and destroy() clears child objects before closing the core session.
 */
package com.zalmetix.decatur.object;

import static com.zalmetix.decatur.DecaturConstants.CN_ACTION;
import static com.zalmetix.decatur.DecaturConstants.CN_BLANKSCREEN;
import static com.zalmetix.decatur.DecaturConstants.CN_HIDESURVEYRESULT;
import static com.zalmetix.decatur.DecaturConstants.CN_LOCKSCREEN;
import static com.zalmetix.decatur.DecaturConstants.CN_PENDINGCHAT;
import static com.zalmetix.decatur.DecaturConstants.CN_QANDA_START;
import static com.zalmetix.decatur.DecaturConstants.CN_RANDOM_CANDIDATE;
import static com.zalmetix.decatur.DecaturConstants.CN_SELECT_GROUP_REQUEST;
import static com.zalmetix.decatur.DecaturConstants.CN_SESSIONSTATUSCHANGED;
import static com.zalmetix.decatur.DecaturConstants.CN_SETTINGSUPDATED;
import static com.zalmetix.decatur.DecaturConstants.CN_SHOWEND;
import static com.zalmetix.decatur.DecaturConstants.CN_SHOWSTART;
import static com.zalmetix.decatur.DecaturConstants.CN_SHOWSURVEYRESULT;
import static com.zalmetix.decatur.DecaturConstants.CN_SURVEY;
import static com.zalmetix.decatur.DecaturConstants.CN_SURVEYCANCELLED;
import static com.zalmetix.decatur.DecaturConstants.CN_SURVEYRESULTUPDATED;
import static com.zalmetix.decatur.DecaturConstants.kClearHelpRequest;
import static com.zalmetix.decatur.DecaturConstants.kHelpRequest;
import static com.zalmetix.decatur.DecaturConstants.kSessionAborted;
import static com.zalmetix.decatur.DecaturConstants.kSessionConnected;
import static com.zalmetix.decatur.DecaturConstants.kSessionDisconnected;
import static com.zalmetix.decatur.DecaturConstants.kSessionReconnecting;
import static com.zalmetix.decatur.DecaturConstants.kSessionRejected;
import static com.zalmetix.decatur.DecaturConstants.tagGroups;
import static com.zalmetix.decatur.DecaturConstants.tagSound;

import app.util.ToastHelper;

import app.util.BundleUtils;

import app.res.resources.IdRes;
import app.res.resources.LayoutRes;
import resources.RawRes;
import app.res.resources.StringRes;

import app.connected.RegisterFragment;
import app.connected.SignInFragment;
import app.connected.SurveyFragment;
import app.connected.SurveyResultsFragment;
import app.connected.ConnectedFragment;
import app.connected.ChatFragment;

import app.group.GroupSelectFragment;

import app.receiver.DefaultBroadcastReceiver;

import app.notification.StudentNotifications;

import app.fragment.BroadcastReceivingFragment;

import app.service.NativeWrappingService;

import res.ColorRes;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalmetix.decatur.Notifiable;
import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.library.clientviewer.activity.BasicSurfaceViewActivity;
import com.zalmetix.school.student.activity.SplashActivity;
import com.zalmetix.school.student.app.StudentApp;
import com.zalmetix.school.student.service.NativeService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlSession extends Session {

    private static final String TAG = "ControlSession";
    /**
     * Maps each core session token to its ControlSession. The constructor fills it after a
     * successful accept, and getSession reads it. Entries are removed only through
     * clearSessionCache; destroy() leaves this map as it is.
     */
    private static SparseArray<ControlSession> sSessions = new SparseArray();
    private QandASession mQandASession;
    private Register mRegister;
    private Survey mSurvey;
    private SurveyResults mSurveyResults;
    private GroupRequestListenable mGroupRequestListener;
    /**
     * Set to true only after the help-request action has been handed to the core, and set back to
     * false by cancelHelpRequest. That includes the case where the tutor clears the request
     * through CN_ACTION.
     */
    private boolean mHelpRequestSent = false;
    private SurveyListenable mRegisterListener;
    private SurveyListenable mSurveyQuestionListener;
    private SurveyListenable mSurveyResultsListener;

    /**
     * Collections.synchronizedList serializes add and remove calls. Each dispatch loop iterates
     * over a fresh ArrayList copy, so a listener that removes itself during its callback does not
     * raise ConcurrentModificationException.
     */
    private List<ConnectionStateListenable> mConnectionStateListeners = Collections.synchronizedList(new ArrayList<>());
    private List<HelpRequestListenable> mHelpRequestListeners = Collections.synchronizedList(new ArrayList<>());

    /**
     * The toast is written on the main looper and read and cancelled from the worker thread in
     * onNotificationRandomCandidate. volatile makes each thread see the latest toast.
     */
    private volatile Toast mToast;

    // Notification ids match the names logged in logControlSessionNotification()
    private Notifiable mNotifiable = new Notifiable() {
        @Override
        public void onNotification(int iNotificationID, int iObject, int iParam1, final int iParam2) {

            logControlSessionNotification(iNotificationID, iObject, iParam1, iParam2);

            if (iNotificationID == CN_SHOWSTART) {
                onNotificationShowStart();
            } else if (iNotificationID == CN_SHOWEND) {
                onNotificationShowEnd();
            } else if (iNotificationID == CN_SESSIONSTATUSCHANGED) {
                onNotificationStatusChanged(iParam2);
            } else if (iNotificationID == CN_PENDINGCHAT) {
                onNotificationStartChat(iParam2);
            } else if (iNotificationID == CN_SURVEY) {
                // The argument order is swapped here: iParam2 is the kind (0 survey, 1 register)
                // and iParam1 is the token. CN_SURVEYCANCELLED below passes them the other way
                // round, token first.
                onNotificationSurveyOrRegister(iParam2, iParam1);
            } else if (iNotificationID == CN_SURVEYCANCELLED) {
                onNotificationSurveyCancelled(iParam1, iParam2);
            } else if (iNotificationID == CN_SURVEYRESULTUPDATED) {
                onNotificationSurveyResultsUpdated(iParam1);
            } else if (iNotificationID == CN_SHOWSURVEYRESULT) {
                onNotificationResults(iParam1);
            } else if (iNotificationID == CN_HIDESURVEYRESULT) {
                onNotificationHideSurveyResults();
            } else if (iNotificationID == CN_SETTINGSUPDATED) {
                onNotificationSettingsUpdated();
            } else if (iNotificationID == CN_ACTION && iParam2 == kClearHelpRequest) {
                cancelHelpRequest();
            } else if (iNotificationID == CN_LOCKSCREEN) {
                // Locking treats any non-zero value as "lock", but blanking on the next branch
                // needs exactly 1. For example, iParam2 = 2 locks here, while the same value under
                // CN_BLANKSCREEN hides the overlay.
                onNotificationLockKeyboardAndMouse(iParam2 != 0);
            } else if (iNotificationID == CN_BLANKSCREEN) {
                onNotificationBlankScreen(iParam2 == 1);
            } else if (iNotificationID == CN_QANDA_START) {
                onNotificationQuestionAndAnswerStart();
            }else if (iNotificationID == CN_SELECT_GROUP_REQUEST) {
                onNotificationGroupRequest();
            }else if (iNotificationID == CN_RANDOM_CANDIDATE) {
                onNotificationRandomCandidate(iParam2);
            }

        }
    };
    /**
     * Set by onNotificationGroupRequest and exposed through isGroupRequestVisible, so UI created
     * later can find out whether the group picker should be showing.
     */
    private boolean mGroupRequestVisible = false;

    /**
     * Lets destroy() call closeSession at most once. The constructor sets it to true, and
     * destroy() sets it to false before closing.
     */
    private boolean mSessionAlive;

    /**
     * The tutor's token is sent to the core as "Node". A token of -1 from acceptSession means the
     * core refused, so SessionException is thrown and the session is never cached.
     */
    public ControlSession(Tutor tutor) throws CoreMissingException, SessionException {

        super(tutor);
        try {
            JSONObject peerConnectObject = new JSONObject();
            peerConnectObject.put("Node", tutor.getToken());
            // mToken comes from Session. It becomes the key for every later core call, for the
            // chat lookup and for sSessions.
            mToken = getCoreMod().acceptSession(getUserID(), 1, peerConnectObject.toString(), mNotifiable);

            if (mToken == -1) {
                throw new SessionException();
            }
            // Runs only after the -1 check, so a refused accept never becomes reachable through
            // getSession.
            addSessionToCache();

        } catch (JSONException e) {
            Log.e(TAG, "Exception creating session");
        }

        mSessionAlive = true;
    }

    /**
     * Each Q&A start stores a new QandASession in place of the previous reference. If the core is
     * missing, the old reference stays and the error is logged.
     */
    private void onNotificationQuestionAndAnswerStart() {
        try {
            mQandASession = new QandASession(this);
        } catch (CoreMissingException e) {
            Log.e(e);
        }
    }

    /**
     * The tagged string holds the group names separated by commas. The picker is shown only for at
     * least two names and a running service. For example, "Red,Blue" splits into 2 and shows the
     * picker. "Red" has no comma and cancels. "Red," contains a comma, but split drops the
     * trailing empty entry and gives 1, so it also cancels.
     */
    private void onNotificationGroupRequest() {
        try {
            String groupsCSVP = getCoreMod().getTaggedString(mToken, tagGroups, "");

            if (groupsCSVP != null && groupsCSVP.contains(",") &&  groupsCSVP.split(",").length > 1
                    && NativeService.getInstance() != null) {
                mGroupRequestVisible = true;

                // The target string names ConnectedFragment followed by GroupSelectFragment,
                // separated by '|', and an empty Bundle is sent.
                BroadcastReceivingFragment.sendBroadcast(NativeService.getInstance(), "", ConnectedFragment.class.getCanonicalName() + "|" + GroupSelectFragment.class.getCanonicalName(), false, new Bundle());
            }else{
                // This branch also runs when no NativeService exists, so a missing service reports
                // a cancelled request to the listener.
                mGroupRequestVisible = false;

                if(mGroupRequestListener != null){
                    mGroupRequestListener.onRequestCancelled();
                }
            }
        } catch (CoreMissingException e) {
            Log.e(e);
        }
    }

    /**
     * iChosen == 1 plays the chosen sound and shows a long toast with the selected title. Any
     * other value plays the not-chosen sound and flashes a large red "?". The method returns early
     * without a service because both paths need it as the Context.
     */
    private  void onNotificationRandomCandidate(int iChosen){
        if(NativeService.getInstance() == null){
            return;
        }

        if(iChosen == 1){
            try {
                // A tagSound value of 0 keeps the selection silent. Any other value plays the
                // sound. Sound failures are logged and never stop the toast.
                int flag = getCoreMod().getTaggedInt(mToken, tagSound, 0);
                if (flag != 0) {
                    playSound(RawRes.chosen_sound);
                }
            } catch (Exception e) {
                Log.e(e);
            }
            ToastHelper.showResourceToast(NativeService.getInstance(), StringRes.dialog_title_selected, Toast.LENGTH_LONG);
        }
        else{
            try {
                int flag = getCoreMod().getTaggedInt(mToken, tagSound, 0);
                if (flag != 0) {
                    playSound(RawRes.not_chosen_sound);
                }
            } catch (Exception e) {
                Log.e(e);
            }

            TextView label = new TextView(NativeService.getInstance());
            label.setText("?");
            label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            // TextView.setTextSize(float) takes scaled-pixel units, so 200 makes the label fill
            // much of the screen.
            label.setTextSize(200);
            label.setTextColor(NativeService.getInstance().getResources().getColor(ColorRes.red));

            // A worker thread is used so the 100 ms sleep does not block the thread that delivered
            // the notification. The "?" toast is therefore visible for roughly that long before it
            // is cancelled.
            new Thread(){
                @Override
                public void run() {

                    // Cancels a toast left over from an earlier candidate notification, so
                    // repeated notifications do not stack their labels.
                    if(mToast != null){
                        mToast.cancel();
                    }

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Toasts must be built on a Looper thread, which is why creation is
                            // posted to the main looper rather than done on the worker.
                            mToast = new Toast(NativeService.getInstance().getApplicationContext());
                            mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            mToast.setDuration(Toast.LENGTH_SHORT);
                            // Set the view of the toast
                            mToast.setView(label);
                            mToast.show();
                        }
                    });

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Log.e(e);
                    }

                    // Queued behind the creation, so it cancels that toast even if the looper
                    // has not run yet.
                    handler.post(() -> mToast.cancel());
                }
            }.start();
        }

    }

    /**
     * MediaPlayer.create returns null when the resource cannot be prepared, and that case is only
     * logged. No reference is kept, so the completion listener's reset and release are what free
     * each player after playback.
     */
    private void playSound(int sound){
        try {
            MediaPlayer mp = MediaPlayer.create(NativeService.getInstance(), sound);
            if (mp == null) {
                Log.e(TAG, "Creating media player failed");
                return;
            }
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer aMediaPlayer) {
                    aMediaPlayer.reset();
                    aMediaPlayer.release();
                }
            });
            mp.start();
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * A value of true asks the service to put up its overlay if needed. false hides the overlay
     * asynchronously, which is the same call that unlocking uses.
     */
    private void onNotificationBlankScreen(boolean aBlank) {
        if (aBlank) {
            NativeService.getInstance().requestOverlayIfNeeded();
        } else {
            NativeService.getInstance().hideOverlayAsync();
        }
    }

    /**
     * Only the named ids get a short debug line. CN_BLANKSCREEN, CN_QANDA_START,
     * CN_RANDOM_CANDIDATE and any unknown id fall through to Log.logNotification with all four
     * values. The status reasons use separate ifs, so a value matching none of them logs nothing.
     */
    private void logControlSessionNotification(int iNotificationID, int iObject, int iParam1, int iParam2) {
        if (iNotificationID == CN_SHOWSTART) {
            Log.d(TAG, "CN_SHOWSTART");
        } else if (iNotificationID == CN_SHOWEND) {
            Log.d(TAG, "CN_SHOWEND");
        } else if (iNotificationID == CN_PENDINGCHAT) {
            Log.d(TAG, "CN_PENDINGCHAT");
        } else if (iNotificationID == CN_SURVEY) {
            Log.d(TAG, "CN_SURVEY");
        } else if (iNotificationID == CN_SURVEYCANCELLED) {
            Log.d(TAG, "CN_SURVEYCANCELLED");
        } else if (iNotificationID == CN_SURVEYRESULTUPDATED) {
            Log.d(TAG, "CN_SURVEYRESULTUPDATED");
        } else if (iNotificationID == CN_SHOWSURVEYRESULT) {
            Log.d(TAG, "CN_SHOWSURVEYRESULT");
        } else if (iNotificationID == CN_HIDESURVEYRESULT) {
            Log.d(TAG, "CN_HIDESURVEYRESULT");
        } else if (iNotificationID == CN_SETTINGSUPDATED) {
            Log.d(TAG, "CN_SETTINGSUPDATED");
        } else if (iNotificationID == CN_SESSIONSTATUSCHANGED) {

            // iParam2 carries the session status reason

            if (iParam2 == kSessionAborted) {
                Log.d(TAG, "kSessionAborted");
            }

            if (iParam2 == kSessionDisconnected) {
                Log.d(TAG, "kSessionDisconnected");
            }

            if (iParam2 == kSessionRejected) {
                Log.d(TAG, "kSessionRejected");
            }

            if (iParam2 == kSessionConnected) {
                Log.d(TAG, "kSessionConnected");
            }

            if (iParam2 == kSessionReconnecting) {
                Log.d(TAG, "kSessionReconnecting");
            }

        } else if (iNotificationID == CN_SELECT_GROUP_REQUEST) {
            Log.d(TAG, "CN_SELECT_GROUP_REQUEST");
        } else if (iNotificationID == CN_ACTION) {
            Log.d(TAG, "CN_ACTION");
        } else if (iNotificationID == CN_LOCKSCREEN) {
            // Lock notifications are logged under the "StudentControl" tag rather than TAG.
            Log.d("StudentControl", "CN_LOCKKEYBOARD" + "||" + "CN_LOCKMOUSE");
        } else {
            Log.logNotification("logControlSessionNotification", iNotificationID, iObject, iParam1, iParam2);
        }
    }

    /**
     * Reads the static callback slot on BasicSurfaceViewActivity that onNotificationShowStart
     * fills, and casts it to BasicShowInterface. Callers null-check the result because no show may
     * be installed.
     */
    private static BasicShowInterface getShowInterfaceInstance() {
        return (BasicShowInterface) BasicSurfaceViewActivity.sessionCallbacks;
    }

    /**
     * Destroys the results object and then drops the reference, so repeated calls do nothing. The
     * same pattern is used by clearSurvey, clearRegister and clearQandASession.
     */
    private void clearSurveyResults() {
        if (mSurveyResults != null) {
            mSurveyResults.destroy();
            mSurveyResults = null;
        }
    }

    private void clearCoreView() {
        if (getShowInterfaceInstance() != null) {
            getShowInterfaceInstance().clearCoreView();
        }
    }

    public void clearSurvey() {
        if (mSurvey != null) {
            mSurvey.destroy();
            mSurvey = null;
        }
    }

    /**
     * Ends any running show and refreshes the notifications.
     */
    private void onNotificationConnectionLost() {

        // Called from the reconnecting and disconnected status branches and from
        // onNotificationSettingsUpdated, so losing the connection always ends the show first.
        onNotificationShowEnd();

        if (NativeService.getInstance() != null) {
            StudentNotifications.refreshNotifications(NativeService.getInstance());
        }
    }

    /**
     * Synchronized on this session. Setting currentActivity to null after finish() means a second
     * show end does not finish the activity again. The overlay is hidden every time.
     */
    void onNotificationShowEnd() {
        synchronized (ControlSession.this) {
            NativeService.getInstance().hideOverlayAsync();
            if (BasicSurfaceViewActivity.currentActivity != null) {
                BasicSurfaceViewActivity.currentActivity.finish();
                BasicSurfaceViewActivity.currentActivity = null;
            }
        }
    }

    /**
     * The results object is stored before the broadcast, so the fragment can fetch it through
     * getSurveyResults. The token travels in the bundle.
     */
    private void onNotificationResults(int iToken) {
        try {
            mSurveyResults = new SurveyResults(this, iToken);

            BroadcastReceivingFragment.sendBroadcastWithReceiver(NativeService.getInstance(), "", SurveyResultsFragment.class.getCanonicalName(), false, BundleUtils.createIntBundle(iToken), new DefaultBroadcastReceiver());

        } catch (CoreMissingException e) {
            Log.e(TAG, "Exception showing Survey Results", e);
        }
    }

    /**
     * A type of 0 opens a survey and 1 opens a register. Any other type is ignored.
     */
    private void onNotificationSurveyOrRegister(int type, int iToken) {
        if (type == 0) {
            onNotificationSurvey(iToken);
        } else if (type == 1) {
            onNotificationRegister(iToken);
        }
    }

    private void onNotificationSurvey(int iToken) {
        try {
            mSurvey = new Survey(this, iToken);

            BroadcastReceivingFragment.sendBroadcastWithReceiver(NativeService.getInstance(), "", SurveyFragment.class.getCanonicalName(), false, BundleUtils.createIntBundle(iToken), new DefaultBroadcastReceiver());

        } catch (CoreMissingException e) {
            Log.e(e);
        }
    }

    private void onNotificationRegister(int iToken) {
        try {
            mRegister = new Register(this, iToken);

            // When the register only needs the logged-in name, it is answered at once with
            // all-null fields and no fragment is shown.
            if(mRegister.isJustGetLoggedInName()){
                mRegister.setAnswers(null,null,null,null,null, null);
            }else{
                BroadcastReceivingFragment.sendBroadcastWithReceiver(NativeService.getInstance(), "", RegisterFragment.class.getCanonicalName(), false, BundleUtils.createIntBundle(iToken), new DefaultBroadcastReceiver());
            }

        } catch (CoreMissingException e) {
            Log.e(TAG, "Exception starting Registration", e);
        }
    }

    /**
     * Only one chat exists per session token. If ChatContainer already holds one for mToken, this
     * notification is ignored. Otherwise a chat is created, seeded with a "chat started" line,
     * given a listener and opened in ChatFragment.
     */
    private void onNotificationStartChat(final int iChatID) {

        if (NativeService.getInstance() == null) {
            return;
        }

        // The current session token is captured once, so the lookup and the creation both use the
        // same key.
        final int lTutorSessionToken = mToken;
        Chat lChat = ChatContainer.getChatForSession(lTutorSessionToken);

        if (lChat == null) {

            try {

                lChat = ChatContainer.createChat(this, lTutorSessionToken, iChatID);
                // The time uses the device's default locale and time zone, and it is inserted into
                // the chat_started_string resource through String.format.
                DateFormat lDateTimeFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss");
                String lDateTimeString = lDateTimeFormat.format(new Date());
                String lChatStartedString = String.format(NativeService.getInstance().getResources().getString(StringRes.chat_started_string), lDateTimeString);
                ChatElement lNewElement = ChatElement.getChatStartedAtElement(lChatStartedString);
                lChat.addChatElement(lNewElement);

            } catch (CoreMissingException e) {
                // If creation fails, the method returns before any listener is attached or
                // fragment broadcast, so no half-built chat is shown.
                Log.e(TAG, "Exception creating chat", e.getStackTrace());
                return;
            }

            lChat.addListener(new Chat.ChatListenable() {

                @Override
                public void addChatElement(Chat aChat, ChatElement aNewElement) {
                    // Each new chat element refreshes the chat notification for the service's
                    // active session and then tells the service.
                    StudentNotifications.updateChatNotification(NativeService.getInstance(), NativeService.getActiveSession());
                    NativeService.getInstance().onChatElementAdded();

                }

                @Override
                public void onDisconnected(Chat aChat) {
                    StudentNotifications.refreshNotifications(NativeService.getInstance());
                    NativeService.getInstance().showToastResourceAsync(StringRes.live_chat_disconnected);
                }
            });

            BroadcastReceivingFragment.sendBroadcastWithReceiver(NativeService.getInstance(), "", ChatFragment.class.getCanonicalName(), false, BundleUtils.createIntBundle(lChat.getToken()), new DefaultBroadcastReceiver());
        }
    }

    /**
     * Reconnecting notifies listeners, archives the active session and clears every child object.
     * Disconnected, rejected and aborted notify listeners, destroy the service session and return
     * to sign-in, without clearing child objects here. Connected installs this session as active
     * and shows the connected screen. Any other status does nothing.
     */
    private void onNotificationStatusChanged(int iStatus) {
        if (iStatus == kSessionReconnecting) {

            Log.d(TAG, "Session Reconnecting");
            for (ConnectionStateListenable listener : new ArrayList<>(mConnectionStateListeners)) {
                listener.onReconnect(this);
            }
            String baseMessage = NativeService.getInstance().getResources().getString(StringRes.session_reconnecting);
            // If no tutor name has been seen yet, the base string is shown as-is without
            // String.format being applied.
            String message = Tutor.lastKnownName == null ? baseMessage : String.format(baseMessage, Tutor.lastKnownName);
            ToastHelper.showToast(NativeService.getInstance(), message, Toast.LENGTH_LONG);

            // The session is archived before the show ends and the chat is disconnected.
            NativeService.getInstance().archiveActiveSession();

            onNotificationConnectionLost();

            Chat lChat = ChatContainer.getChatForSession(mToken);
            if (lChat != null) {
                try {
                    lChat.disconnect();
                } catch (CoreMissingException e) {
                    Log.e(e);
                }
            }

            // Clearing after the chat disconnect means child objects from the lost session cannot
            // be reopened after a reconnect.
            clearSurvey();
            clearRegister();
            clearSurveyResults();
            clearQandASession();

        } else if (iStatus == kSessionDisconnected || iStatus == kSessionRejected || iStatus == kSessionAborted) {

            Log.d(TAG, "Session Disconnected");
            for (ConnectionStateListenable listener : new ArrayList<>(mConnectionStateListeners)) {
                listener.onDisconnect(this);
            }

            NativeService.getInstance().destroySession();

            onNotificationConnectionLost();

            NativeService.getInstance().showToastResourceAsync(StringRes.session_disconnected);

            BroadcastReceivingFragment.sendBroadcastWithReceiver(NativeService.getInstance(), "", SignInFragment.class.getCanonicalName(), false, new Bundle(), new DefaultBroadcastReceiver());

            Chat lChat = ChatContainer.getChatForSession(mToken);
            if (lChat != null) {
                try {
                    lChat.disconnect();
                } catch (CoreMissingException e) {
                    Log.e(e);
                }
            }

        } else if (iStatus == kSessionConnected) {
            Log.d(TAG, "Session Connected");

            if (NativeService.getInstance() != null) {
                NativeService.getInstance().setActiveSession(this);

                // With auto-start and stored sign-in details, a custom-layout toast is shown and
                // notifications are refreshed. Otherwise a plain toast names the tutor.
                if (NativeService.isAutoStartEnabled() && NativeService.getAutoSignInDetails() != null) {
                    showConnectedToast(NativeService.getInstance());
                    StudentNotifications.refreshNotifications(NativeService.getInstance());
                }else{
                    String baseMessage = NativeService.getInstance().getResources().getString(StringRes.session_connected);
                    String message = String.format(baseMessage, NativeService.getInstance().getTutor().getName());
                    ToastHelper.showToast(NativeService.getInstance(), message, Toast.LENGTH_LONG);
                }

                // In the background the fragment is requested through BroadcastReceivingFragment.
                // In the foreground a local broadcast of StudentApp.connectedAction is sent
                // instead.
                if (StudentApp.getActivityTracker().isInBackground()) {
                    Log.d(TAG, "App in the background - ordered broadcast");
                    BroadcastReceivingFragment.sendBroadcastWithReceiver(NativeService.getInstance(), "", ConnectedFragment.class.getCanonicalName(), false, new Bundle(), new DefaultBroadcastReceiver());
                } else {
                    Log.d(TAG, "App in the foreground - local broadcast");
                    Intent intent = new Intent(StudentApp.connectedAction);
                    intent.putExtras(new Bundle());
                    LocalBroadcastManager.getInstance(NativeService.getInstance()).sendBroadcast(intent);
                }


            } else {
                Log.e(TAG, "Connected with no Service");
            }
        }
    }

    /**
     * Ends any show, copies the auto-start setting from a freshly read StudentConfiguration into
     * shared preferences, toasts "away" and stops the native service. The splash screen is
     * requested only from the stop callback, so it follows the service shutdown.
     */
    private void onNotificationSettingsUpdated() {

        onNotificationConnectionLost();

        try {
            StudentConfiguration lConfiguration = new StudentConfiguration(NativeService.getInstance(), true);
            boolean lAutoStartEnabled = lConfiguration.getAutoStart();
            StudentConfiguration.setAutoStartSharedPrefs(NativeService.getInstance(), lAutoStartEnabled);
        } catch (CoreMissingException e) {
            Log.e(e);
        }

        NativeService.getInstance().showToastResourceAsync(StringRes.away);
        NativeWrappingService.stopNativeService(new NativeWrappingService.StopCallback() {

            @Override
            public void onStopped() {

                BroadcastReceivingFragment.sendBroadcastWithReceiver(NativeService.getInstance(), SplashActivity.class.getCanonicalName(), "", true, new Bundle(), new DefaultBroadcastReceiver());
            }

        });
    }

    /**
     * A show starts only when the static callback slot is empty. The new BasicShowInterface is
     * stored before startShow, so getCoreView and clearCoreView can reach it while the show runs.
     */
    private void onNotificationShowStart() {
        if (BasicSurfaceViewActivity.sessionCallbacks != null) {
            Log.e(TAG, "Interface not cleared, not starting Show");
        } else {
            BasicShowInterface newInterface = new BasicShowInterface();
            BasicSurfaceViewActivity.sessionCallbacks = newInterface;
            newInterface.startShow(mToken);
        }
    }

    /**
     * Drops the results reference without calling destroy, tells the results listener to close,
     * and refreshes notifications.
     */
    private void onNotificationHideSurveyResults() {
        mSurveyResults = null;
        if (mSurveyResultsListener != null) {
            mSurveyResultsListener.onClose();
        }
        StudentNotifications.refreshNotifications(NativeService.getInstance());
    }

    /**
     * Each update replaces mSurveyResults with a new object for iToken before the listener is
     * told, so a listener reading getSurveyResults sees the updated data.
     */
    private void onNotificationSurveyResultsUpdated(int iToken) {
        try {
            mSurveyResults = new SurveyResults(this, iToken);
            if (mSurveyResultsListener != null) {
                mSurveyResultsListener.onUpdated(iToken);
            }
        } catch (CoreMissingException e) {
            Log.e(TAG, "Exception Updating Survey Results", e);
        }
    }

    /**
     * Locking requests the lock screen with false as its argument. Unlocking hides the overlay,
     * the same way blanking is turned off.
     */
    private void onNotificationLockKeyboardAndMouse(boolean lock) {
        if (lock) {
            NativeService.getInstance().requestLockScreen(false);
        } else {
            NativeService.getInstance().hideOverlayAsync();
        }
    }

    /**
     * A stored survey or register is dropped only when its token matches, but the listener is
     * closed whether or not it matches. For example, with mSurvey at token 7, a cancellation for
     * token 5 keeps mSurvey and still calls onClose.
     */
    private void onNotificationSurveyCancelled(int iToken, int type) {
        StudentNotifications.refreshNotifications(NativeService.getInstance());

        if (type == 0) {
            if (mSurvey != null && mSurvey.getToken() == iToken) {
                mSurvey = null;
            }
            if (mSurveyQuestionListener == null) {
                return;
            }
            mSurveyQuestionListener.onClose();

        } else if (type == 1) {
            if (mRegister != null && mRegister.getToken() == iToken) {
                mRegister = null;
            }
            if (mRegisterListener == null) {
                return;
            }
            mRegisterListener.onClose();
        }
    }

    /**
     * The view is inflated and filled in on the calling thread, and only the toast itself is
     * posted to the main looper. Any failure, including inflation, is logged and shows nothing.
     */
    private void showConnectedToast(Context aContext) {

        try {
            final LayoutInflater lInflater = LayoutInflater.from(aContext);
            final View lCustomToastView = lInflater.inflate(LayoutRes.toast_connected, null);

            TextView lTitleTextView = lCustomToastView.findViewById(IdRes.toast_title);
            TextView lMessageTextView = lCustomToastView.findViewById(IdRes.toast_message);

            String baseMessage = NativeService.getInstance().getResources().getString(StringRes.session_connected);
            String message = String.format(baseMessage, NativeService.getInstance().getTutor().getName());

            lTitleTextView.setText(aContext.getResources().getString(StringRes.connected_title));
            lMessageTextView.setText(message);

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                Toast lToast = new Toast(aContext.getApplicationContext());
                lToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                lToast.setDuration(Toast.LENGTH_LONG);
                lToast.setView(lCustomToastView);
                lToast.show();
            });
        } catch (Exception e) {
            Log.e(e);
        }
    }

    @Override
    public void destroy() {

        // Clears the core view first, then the survey, register, results and Q&A objects, and only
        // then closes the core session.
        clearCoreView();
        clearSurvey();
        clearRegister();
        clearSurveyResults();
        clearQandASession();

        if (mSessionAlive) {
            try {
                // The flag is cleared before closeSession, so an exception from closing still
                // prevents a second attempt.
                mSessionAlive = false;
                closeSession();
            } catch (Exception e) {
                Log.e(e);
            }
        }
    }

    /**
     * Does nothing while mToken is -1. The flag is set and listeners are told true only after
     * invokeAction returns, so a CoreMissingException or JSONException leaves the state unchanged.
     */
    public void sendHelpRequest() {
        try {
            if (mToken == -1) {
                return;
            }

            JSONObject statusJSON = new JSONObject();

            // Action 6 raises a help request under the student's name. Action 8 in
            // cancelHelpRequest withdraws it.
            statusJSON.put("Action", kHelpRequest);
            statusJSON.put("Name", NativeService.getInstance().getStudent().getName());
            statusJSON.put("Message", NativeService.getInstance().getString(StringRes.native_default_help_request));
            
            getCoreMod().invokeAction(mToken, statusJSON.toString());

            mHelpRequestSent = true;
            for (HelpRequestListenable listener : new ArrayList<>(mHelpRequestListeners)) {
                listener.onHelpRequestChange(true);
            }
        } catch (CoreMissingException e) {
            Log.e(TAG, "Exception sending help request - Core Missing");
        } catch (JSONException e) {
            Log.e(TAG, "Exception creating json");
        }
    }

    /**
     * Also runs when the tutor clears the request through CN_ACTION, in which case the clear
     * action is sent back to the core as well. Listeners hear false only after invokeAction
     * returns.
     */
    public void cancelHelpRequest() {
        if (mToken == -1) {
            return;
        }

        try {
            JSONObject lStatusJSON = new JSONObject();
            lStatusJSON.put("Action", kClearHelpRequest);
            getCoreMod().invokeAction(mToken, lStatusJSON.toString());
            mHelpRequestSent = false;
            for (HelpRequestListenable lListener : new ArrayList<>(mHelpRequestListeners)) {
                lListener.onHelpRequestChange(false);
            }
        } catch (CoreMissingException e) {
            Log.e(TAG, "Exception sending help request - Core Missing");
        } catch (JSONException e) {
            Log.e(e);
        }
    }

    /**
     * Returns null when no show interface is installed.
     */
    public CoreView getCoreView() {
        if (getShowInterfaceInstance() != null) {
            return getShowInterfaceInstance().getCoreView();
        }
        return null;
    }

    public QandASession getQuestionAndAnswer() {
        return mQandASession;
    }

    public Register getRegister() {
        return mRegister;
    }

    void clearQandASession(){
        if (mQandASession != null) {
            mQandASession.destroy();
            mQandASession = null;
        }
    }

    void clearRegister(){
        if (mRegister != null) {
            mRegister.destroy();
            mRegister = null;
        }
    }

    public SurveyResults getSurveyResults() {
        return mSurveyResults;
    }

    public Survey getSurvey() {
        return mSurvey;
    }

    public void requestStartChat() {
        getCoreMod().requestToChat(mToken);
    }

    public boolean isRequestingHelp() {
        return mHelpRequestSent;
    }

    public boolean isGroupRequestVisible() {
        return mGroupRequestVisible;
    }

    /**
     * Returns the comma-separated group names, or an empty array for null or "". Unlike the group
     * request check, a single name such as "A" yields a one-element array.
     */
    public String[] getTeams(){
        String groupsCSVP = getCoreMod().getTaggedString(mToken, tagGroups, "");
        if(groupsCSVP != null && !groupsCSVP.equals("")){
            return groupsCSVP.split(",");
        }
        return new String[0];
    }

    /**
     * Sends the chosen name to the core as a JSON object with a GroupName key, under this
     * session's token.
     */
    public void setGroup(String groupName) {
        try {
            String response = "";
            try {
                JSONObject groupJSON = new JSONObject();
                groupJSON.put("GroupName", groupName);
                response = groupJSON.toString();
            } catch (JSONException e) {
                Log.e(e);
            }

            // If building the JSON fails, response stays an empty string and that empty response is
            // still sent.
            getCoreMod().sendSelectGroupResponse(mToken, response);

        } catch (CoreMissingException e) {
            Log.e(e);
        }
    }

    public void addConnectionStateListener(ConnectionStateListenable aListener) {
        mConnectionStateListeners.add(aListener);
    }

    public void removeConnectionStateListener(ConnectionStateListenable aListener) {
        mConnectionStateListeners.remove(aListener);
    }

    public void addHelpRequestListener(HelpRequestListenable aListener) {
        mHelpRequestListeners.add(aListener);
    }

    public void removeHelpRequestListener(HelpRequestListenable aListener) {
        mHelpRequestListeners.remove(aListener);
    }

    /**
     * Holds a single listener, so a new call replaces the previous one. null detaches it, because
     * the caller checks for null.
     */
    public void setGroupRequestListener(GroupRequestListenable aListener){
        mGroupRequestListener = aListener;
    }

    /**
     * SparseArray.put replaces any earlier session stored under the same token.
     */
    private void addSessionToCache()
    {
        Log.d(TAG, "Adding session to cache");
        sSessions.put(mToken, this);
    }

    /**
     * Returns null for a token that was never cached or was removed by clearSessionCache.
     */
    public static ControlSession getSession(int aSessionToken)
    {
        return sSessions.get(aSessionToken);
    }

    public static void clearSessionCache(){
        sSessions.clear();
    }

    /**
     * These three setters each hold a single listener that is replaced on every call. null is
     * allowed, because the handlers check for null before calling.
     */
    public void setRegisterListener(SurveyListenable aListener) {
        mRegisterListener = aListener;
    }

    public void setSurveyResultsListenable(SurveyListenable aListener) {
        mSurveyResultsListener = aListener;
    }

    public void setSurveyQuestionListenable(SurveyListenable aListener) {
        mSurveyQuestionListener = aListener;
    }

    /**
     * Receives true after a help request is sent and false after it is cleared, whether this app
     * or the tutor cleared it.
     */
    public interface HelpRequestListenable {
        void onHelpRequestChange(boolean aRequestSet);
    }

    /**
     * Informs a listener of session disconnects and reconnects.
     */
    public interface ConnectionStateListenable {
        /**
         * Called for the disconnected, rejected and aborted statuses, before the service destroys
         * its session.
         */
        void onDisconnect(ControlSession session);
        /**
         * Called for the reconnecting status, before the active session is archived.
         */
        void onReconnect(ControlSession session);

    }

    /**
     * Informs the listener when a survey, register or survey results view is closed or updated.
     */
    public interface SurveyListenable {
        /**
         * Called when a survey or register is cancelled and when survey results are hidden.
         */
        void onClose();
        /**
         * Called only when survey results are updated, with the new results token.
         */
        void onUpdated(int token);
    }

    public interface GroupRequestListenable{
        /**
         * Called when a group request arrives with fewer than two group names or without a running
         * service.
         */
        void onRequestCancelled();
    }
}
