package app.connected;

import app.fragment.BroadcastReceivingFragment;
import app.group.ErrorFragment;
import app.menu.ActionItem;
import app.menu.CountItem;
import app.menu.MenuSection;
import app.notification.StudentNotifications;
import app.res.Id;
import app.res.resources.DrawableRes;
import app.res.resources.IdRes;
import app.res.resources.LayoutRes;
import app.res.resources.StringRes;
import app.service.NativeWrappingService;
import app.util.ActivityUtils;
import app.util.BundleUtils;
import app.util.NetworkAddress;
import app.util.ToastHelper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.Chat;
import com.zalmetix.decatur.object.ChatContainer;
import com.zalmetix.decatur.object.ControlSession;
import com.zalmetix.decatur.object.FileExplorer;
import com.zalmetix.decatur.object.MessageInbox;
import com.zalmetix.decatur.object.Student;
import com.zalmetix.decatur.object.StudentConfiguration;
import com.zalmetix.decatur.object.StudentInbox;
import com.zalmetix.library.common.activity.DialogActivity;
import com.zalmetix.library.common.activity.SinglePaneActivity;
import com.zalmetix.library.view.LabeledTextView;
import com.zalmetix.school.student.app.StudentApp;
import com.zalmetix.school.student.service.NativeService;
import com.zalmetix.school.student.service.ScreenCaptureService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConnectedFragment extends SessionFragment implements Student.StudentListenable {
    private static final String TAG = "ConnectedFragment";
    private static final int SIGN_IN_REQUEST_CODE = 3;
    private boolean helpRequested = false;
    private Chat chat;
    private Chat.ChatListenable chatListener = new Chat.ChatListenable() {
        // Only the button background is reset on chat disconnect. The chat field and its listener
        // are left as they are.
        private void updateChatButton() {
            chatButton.setBackgroundResource(DrawableRes.button_default);
        }

        @Override
        public void onDisconnected(final Chat chat) {
            if (handler == null) {
                return;
            }
            handler.post(() -> updateChatButton());
        }
    };
    /**
     * A network change can change the local address, so the address and device name are refreshed
     * on either event.
     */
    private NativeService.NetworkListener networkListener = new NativeService.NetworkListener() {
        @Override
        public void onNetworkDisconnected() {
            updateDeviceNameLater();
        }

        @Override
        public void onNetworkConnected() {
            updateDeviceNameLater();
        }
    };
    private FileExplorer.FileExplorerListener fileExplorerListener = new FileExplorer.FileExplorerListener() {
        void scheduleFileCountUpdate() {
            Log.d(TAG, "onUpdateFileCount");
            if (handler == null) {
                return;
            }
            handler.post(() -> updateFileCount());
        }

        @Override
        public void onAdded(int id) {
            scheduleFileCountUpdate();
        }

        @Override
        public void onChanged(int id) {
            scheduleFileCountUpdate();
        }

        @Override
        public void onDeleted(int id) {
            scheduleFileCountUpdate();
        }

        private void updateFileCount() {
            final FileExplorer fileExplorer = (NativeService.getInstance() != null) ? NativeService.getInstance().getFileExplorer() : null;
            // This runs as a posted task, so the service may be gone and the fragment may no
            // longer be attached when it executes.
            if (fileExplorer == null || !isAdded()) {
                Log.d(TAG, "FileExplorer is null in onUpdateFileCount");
                return;
            }

            try {
                // With zero files the count badge is hidden instead of showing "0".
                if (fileExplorer.getCount() == 0) {
                    fileCountView.setVisibility(View.GONE);
                } else {
                    fileCountView.setText(String.valueOf(fileExplorer.getCount()));
                    fileCountView.setVisibility(View.VISIBLE);
                }

            } catch (CoreMissingException e) {
                Log.e(e);
            }
        }

        @Override
        public void onRenamed(int id) {

        }
    };
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "connectionReceiver onReceive");
            if (NativeService.getActiveSession() != null) {
                onConnected(NativeService.getActiveSession());
            }
        }
    };
    private TextView addressText;
    private TextView deviceNameText;
    public View chatButton;
    public View helpButton;
    public View signInButton;
    public View inboxButton;
    public View fileExplorerButton;
    private TextView messageCountBadge;
    private TextView helpText;
    private TextView emptyStateView;
    private TextView fileCountView;
    private LabeledTextView classTitleView;
    private LabeledTextView objectivesView;
    private LabeledTextView outcomeView;

    private ActionItem nameInfo;
    private ActionItem roomInfo;
    private ActionItem teacherInfo;
    private CountItem rewardsInfo;

    private TextView nameText;
    private TextView roomText;
    private TextView teacherText;

    private StudentInbox messageInbox;
    private MessageInbox.MessageInboxListenable messageInboxListener = (count, unread) -> onInboxChanged(count, unread);

    @Override
    public boolean onBack() {
        // Back is always consumed, so this screen is never popped by back. The dialog is skipped
        // only when auto sign-in details exist and auto start is enabled, and in that case back
        // does nothing.
        if ((NativeService.getAutoSignInDetails() == null) || !NativeService.isAutoStartEnabled()) {
            showSignInDialog();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        final NativeService nativeService = NativeService.getInstance();
        if (nativeService != null) {
            final Student student = nativeService.getStudent();

            // With no student, name and room are cleared and teacher shows the "-" placeholder.
            if (student != null) {
                nameText.setText(student.getName());
                roomText.setText(student.getRoom());
            } else {
                nameText.setText("");
                roomText.setText("");
                teacherText.setText("-");
            }
        } else {
            // With no service running, it is started and, once started, the student is signed in
            // automatically if auto start is set.
            Log.d(TAG, "Start nativeService because nativeService is null onResume");
            final Context appContext = requireContext().getApplicationContext();
            NativeWrappingService.start(appContext, new NativeWrappingService.StartCallback() {
                @Override
                public void onStarted() {
                    signInIfAutoStart(appContext);
                }
            }, NativeService.class);
        }

        // As in onStart: while the host state check fails, the views were not bound and nothing
        // is shown.
        if (checkHostState()) {
            return;
        }

        // Runs one second after resume. checkConnection then shows the current session, or
        // switches to the disconnected state if there is none.
        handler.postDelayed(() -> checkConnection(), 1000);

        updateDeviceNameLater();

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        if (checkHostState()) {
            return;
        }

        final NativeService nativeService = NativeService.getInstance();
        if (nativeService == null) {
            Log.d(TAG, "Start nativeService because nativeService is null onStart");
            final Context appContext = requireContext().getApplicationContext();
            NativeWrappingService.start(appContext, new NativeWrappingService.StartCallback() {
                @Override
                public void onStarted() {
                    signInIfAutoStart(appContext);
                }
            }, NativeService.class);
        } else {
            Log.d(TAG, "nativeService running on start");
            nativeService.addNetworkListener(networkListener);
            // The inbox is kept in a field so that onStop removes the listener from the same inbox
            // it was added to.
            messageInbox = NativeService.getInstance().getStudentInbox();
            messageInbox.addListener(messageInboxListener);

            FileExplorer fileExplorer = NativeService.getInstance().getFileExplorer();
            if (fileExplorer != null) {
                fileExplorer.addFileExplorerListener(fileExplorerListener);
                // The id is ignored, so this forces one file-count refresh for files that existed
                // before the listener was added.
                fileExplorerListener.onAdded(-1);
            }
        }

        if ((NativeService.getInstance() != null) && (NativeService.getInstance().getStudent() != null)) {
            NativeService.getInstance().getStudent().addStudentValueUpdatedListener(this);
        }

        // Registered here and unregistered in onStop, so connection broadcasts are handled only
        // while the fragment is started.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(connectionReceiver,
                new IntentFilter(StudentApp.connectedAction));
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");

        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(connectionReceiver);

        if (getStudent() != null) {
            getStudent().removeStudentValueUpdatedListener(this);
        }

        // The chat listener is added in onConnected, which first removes it from the chat it
        // replaces, and removed here.
        if (chat != null) {
            chat.removeListener(chatListener);
        }

        if (NativeService.getInstance() != null) {
            FileExplorer fileExplorer = NativeService.getInstance().getFileExplorer();
            if (fileExplorer != null) {
                fileExplorer.removeFileExplorerListener(fileExplorerListener);
            }
        }

        final NativeService nativeService = NativeService.getInstance();
        if (nativeService != null) {
            nativeService.removeNetworkListener(networkListener);
        }

        if (messageInbox != null) {
            messageInbox.removeListener(messageInboxListener);
        }
    }

    /**
     * The arguments are ignored. onMessageCountChanged re-reads the count from the inbox and posts
     * again, so the badge is set two handler hops later.
     */
    private void onInboxChanged(final int count, final int countUnread) {
        handler.post(() -> onMessageCountChanged());
    }

    /**
     * Runs from the service start callback, possibly after this fragment is gone. For that reason
     * it is static and uses only the given application context and static service accessors.
     */
    private static void signInIfAutoStart(final Context context) {
        if (StudentConfiguration.getAutoStartSharedPrefs(context)) {
            Log.d(TAG, "autoStart true so signing student in");
            final NativeService.AutoSignInDetails signInDetails = NativeService.getAutoSignInDetails();
            if (signInDetails != null) {
                try {
                    NativeService.getInstance().getStudent().signIn(signInDetails);
                    StudentNotifications.refreshNotifications(context);
                } catch (CoreMissingException e) {
                    Log.e(e);
                }
            }
        }
    }

    private void showSignInDialog() {
        final Intent intent = new Intent(getActivity(), DialogActivity.class);
        intent.setAction(ErrorFragment.class.getCanonicalName());
        final Activity activity = getActivity();
        if (activity != null) {
            activity.startActivityForResult(intent, SIGN_IN_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only RESULT_OK from the sign-in dialog signs out. Any other result leaves the session as
        // is.
        if ((requestCode == SIGN_IN_REQUEST_CODE) && (resultCode == Activity.RESULT_OK)) {
            signOut();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        // When checkHostState is true, the view is returned unbound and every view field stays
        // null.
        View view = inflater.inflate(LayoutRes.fragment_connected, null);
        if (checkHostState()) {
            return view;
        }
        bindViews(view);
        return view;
    }

    /**
     * A sign-out is refused while a file transfer is active, and the screen stays open. Otherwise
     * any pending help request is cancelled before signing out. The screen is left even when the
     * service is not running.
     */
    private void signOut() {
        final Activity activity = getActivity();
        if (NativeService.getInstance() != null) {
            if ((NativeService.getInstance().getFileExplorer() != null) && NativeService.getInstance().getFileExplorer().isFileTransferActive()) {
                if (activity != null) {
                    ToastHelper.show(activity, StringRes.file_transfer_active, Toast.LENGTH_LONG);
                }
                return;
            }
            if (NativeService.getActiveSession() != null) {
                NativeService.getActiveSession().cancelHelpRequest();
            }
            if (NativeService.getInstance().getStudent() != null) {
                try {
                    NativeService.getInstance().getStudent().signOut();
                } catch (CoreMissingException e) {
                    Log.e(e);
                }
            }
        } else {
            Log.d(TAG, "NativeService is null in doing sign out");
        }

        if (activity != null) {
            // As the task root, finishing would leave no screen, so the sign-in screen is opened
            // instead.
            if (activity.isTaskRoot()) {
                openHome();
            } else {
                activity.finish();
            }
        }
    }

    private void openHome() {
        final Intent intent = new Intent(getActivity(), SinglePaneActivity.class);
        intent.setAction(SignInFragment.class.getCanonicalName());
        startActivity(intent);
    }

    /**
     * Screen capture is started only when the service exists, whether or not a session is active.
     */
    private void checkConnection() {
        if (NativeService.getInstance() != null) {
            if (NativeService.getActiveSession() != null) {
                onConnected(NativeService.getActiveSession());
            } else {
                showDisconnectedLater();
            }
            startScreenCapture();
        } else {
            showDisconnectedLater();
        }
    }

    private String stripSurrogates(String string) {
        // Removes every UTF-16 surrogate code unit, so any character outside the Basic
        // Multilingual Plane is dropped whole, both halves. For example, "Maths " followed by an
        // emoji comes back as "Maths ". The pattern is compiled again on each call.
        final Pattern surrogatePattern = Pattern.compile("[\ud800-\udfff\\x{10000}-\\x{10FFFF}]");
        final Matcher m = surrogatePattern.matcher(string);
        return m.replaceAll("");
    }

    private void setClassTitle(final String classTitle) {
        if ((classTitle == null) || classTitle.isEmpty()) {
            classTitleView.setVisibility(View.GONE);
            return;
        }
        // A title made only of surrogate pairs is non-empty before stripping and empty after it,
        // so it is checked a second time and the view is hidden rather than shown blank.
        final String sanitised = stripSurrogates(classTitle);
        if (sanitised.isEmpty()) {
            classTitleView.setVisibility(View.GONE);
        } else {
            classTitleView.setVisibility(View.VISIBLE);
            classTitleView.setText(sanitised);
        }
    }

    private void setRoom(final String room) {
        // A null or empty room keeps the previously shown room.
        if ((room != null) && !room.isEmpty()) {
            roomText.setText(room);
        }
    }

    private void setTeacher(final String teacher) {
        // sanitise the returned string and display if not empty
        String sanitised = stripSurrogates(teacher);
        if (!sanitised.isEmpty()) {
            teacherText.setText(sanitised);
        } else {
            teacherText.setText("-");
        }

        // A teacher update enables the same controls as onConnected and hides the empty state, so
        // the screen looks connected even if it arrives before onConnected.
        inboxButton.setEnabled(true);
        chatButton.setEnabled(true);
        helpButton.setEnabled(true);
        emptyStateView.setVisibility(View.GONE);
    }

    private void setRewards(int rewards) {
        rewardsInfo.setCount(rewards);
    }

    private void updateDeviceName() {
        addressText.setText(NetworkAddress.getLocalIpAddress(true));
        String deviceName = "";
        if ((NativeService.getInstance() != null) && (NativeService.getInstance().getStudent() != null)) {
            deviceName = NativeService.getInstance().getStudent().getDeviceName();
        }
        deviceNameText.setText(deviceName);
    }

    private void onSignInClicked(View view) {
        showSignInDialog();
    }

    private void onInboxClicked(View view) {
        final Intent intent = new Intent(getActivity(), SinglePaneActivity.class);
        intent.setAction(InboxFragment.class.getCanonicalName());
        startActivity(intent);
    }

    private void onFileExplorerClicked(View view) {
        final Intent intent = new Intent(getActivity(), SinglePaneActivity.class);
        intent.setAction(FileExplorerFragment.class.getCanonicalName());
        startActivity(intent);
    }

    private void onChatClicked(View view) {
        if (chat != null) {
            final Intent intent = new Intent(getActivity(), SinglePaneActivity.class);
            intent.setAction(ChatFragment.class.getCanonicalName());
            intent.putExtras(BundleUtils.createIntBundle(chat.getToken()));
            startActivity(intent);
        } else {
            try {
                if (NativeService.getActiveSession() != null) {
                    NativeService.getActiveSession().requestStartChat();
                }
            } catch (CoreMissingException e) {
                Log.e(e);
            }
        }
    }

    /**
     * Toggles based on the session's own help state, not the helpRequested flag. With no session,
     * the button is shown as not requested.
     */
    private void onHelpClicked(View view) {
        final ControlSession session = NativeService.getActiveSession();
        if (session != null) {
            if (!session.isRequestingHelp()) {
                session.sendHelpRequest();
                helpRequested = true;
            } else {
                session.cancelHelpRequest();
                helpRequested = false;
            }
        } else {
            Log.d(TAG, "ControlSession is null");
            helpRequested = false;
        }
        updateHelpButton(helpRequested);
    }

    private void updateDeviceNameLater() {
        handler.post(() -> updateDeviceName());
    }

    private void bindViews(View view) {
        addressText = (TextView) view.findViewById(IdRes.address_text);
        deviceNameText = (TextView) view.findViewById(IdRes.device_name_text);

        chatButton = view.findViewById(IdRes.chat_button);
        helpButton = view.findViewById(IdRes.help_button);
        signInButton = view.findViewById(IdRes.sign_in_button);
        inboxButton = view.findViewById(IdRes.inbox_button);
        fileExplorerButton = view.findViewById(IdRes.file_explorer_button);

        messageCountBadge = (TextView) view.findViewById(IdRes.message_count_badge);
        helpText = (TextView) view.findViewById(IdRes.help_text);
        emptyStateView = (TextView) view.findViewById(IdRes.empty_state_text);
        fileCountView = (TextView) view.findViewById(IdRes.file_count_text);
        classTitleView = view.findViewById(IdRes.class_title);
        objectivesView = view.findViewById(IdRes.objectives);
        outcomeView = view.findViewById(IdRes.outcome);

        signInButton.setOnClickListener(v -> onSignInClicked(v));

        deviceNameText.setVisibility(ConfigTestFragment.isShowMacAddress(getActivity()) ? View.VISIBLE : View.GONE);

        inboxButton.setOnClickListener(v -> onInboxClicked(v));
        fileExplorerButton.setOnClickListener(v -> onFileExplorerClicked(v));
        chatButton.setOnClickListener(v -> onChatClicked(v));
        helpButton.setOnClickListener(v -> onHelpClicked(v));
    }

    /**
     * The button is hidden only when the service is running, auto sign-in details exist and auto
     * start is enabled.
     */
    private void updateSignInVisibility() {
        final NativeService nativeService = NativeService.getInstance();

        if ((nativeService == null) || (NativeService.getAutoSignInDetails() == null)
                || !NativeService.isAutoStartEnabled()) {
            signInButton.setVisibility(View.VISIBLE);
        } else {
            signInButton.setVisibility(View.GONE);
        }
    }

    private void startScreenCapture() {
        final Activity activity = getActivity();
        if (activity != null) {
            // Checks for a running ScreenCaptureService so capture is not started twice. The
            // service instance is expected to exist, because checkConnection checks it first.
            if (!ActivityUtils.isServiceRunning(activity, ScreenCaptureService.class)) {
                Log.d(TAG, "Starting Screen capture service");
                NativeService.getInstance().startScreenCapture();
            } else {
                Log.d(TAG, "Screen capture service already running");
            }
        }
    }

    /**
     * Negative or zero counts become 0, which hides the badge. The count is read here and the view
     * update is posted to the handler.
     */
    public void onMessageCountChanged() {
        Log.d(TAG, "onMessageCountChanged");
        if (handler == null) {
            return;
        }
        int count = 0;
        final NativeService nativeService = NativeService.getInstance();
        if (nativeService != null) {
            MessageInbox messageInbox = nativeService.getStudentInbox();
            if (messageInbox != null) {
                if (messageInbox.getCount() > 0) {
                    count = messageInbox.getCount();
                }
            }
        }

        final int messageCount = count;
        handler.post(() -> setMessageCount(messageCount));
    }

    @Override
    public void onClassTitleUpdated(final String classTitle) {
        // Updates that arrive while there is no handler are dropped, not queued.
        if (handler == null) {
            return;
        }
        handler.post(() -> setClassTitle(classTitle));

    }

    @Override
    public void onHelpRequestChange(boolean requestHelp) {
        // The base class is told about the change even when the view update is dropped.
        super.onHelpRequestChange(requestHelp);
        if (handler == null) {
            return;
        }
        handler.post(() -> updateHelpRequest(requestHelp));
    }

    @Override
    public void onObjectivesUpdated(final String objectives) {
        if (handler == null) {
            return;
        }
        handler.post(() -> setObjectives(objectives));
    }

    @Override
    public void onOutcomeUpdated(final String outcome) {
        if (handler == null) {
            return;
        }
        handler.post(() -> setOutcome(outcome));
    }

    @Override
    public void onRewardsUpdated(final int rewards) {
        if (handler == null) {
            return;
        }
        handler.post(() -> setRewards(rewards));
    }

    @Override
    public void onRoomUpdated(final String room) {
        if (handler == null) {
            return;
        }
        handler.post(() -> setRoom(room));
    }

    @Override
    public void onTeacherUpdated(final String teacher) {
        // Null or empty teacher names return before the handler check, so the previous teacher
        // text stays. Only showDisconnected resets it to "-".
        if ((teacher == null) || teacher.isEmpty()) {
            Log.d(TAG, "onTeacherUpdated null or empty");
            return;
        }

        Log.d(TAG, "onTeacherUpdated:" + teacher);

        if (handler == null) {
            return;
        }
        handler.post(() -> setTeacher(teacher));
    }

    /**
     * Any exception from the view update is logged so that a failure inside a posted runnable does
     * not propagate.
     */
    private void updateHelpRequest(boolean requestHelp) {
        try {
            updateHelpButton(requestHelp);
        } catch (final Exception e) {
            Log.e(e);
        }
    }

    private void setMessageCount(final int messageCount) {
        // The posted runnable can run after the fragment is detached, when getResources and the
        // views are no longer usable.
        if (!isAdded()) {
            return;
        }

        try {
            if (messageCount > 0) {
                messageCountBadge.setText(String.valueOf(messageCount));
                messageCountBadge.setVisibility(View.VISIBLE);
            } else {
                messageCountBadge.setVisibility(View.GONE);
            }
        } catch (final Exception e) {
            Log.e(e);
        }
    }

    private void setObjectives(final String objectives) {
        if ((objectives == null) || objectives.isEmpty()) {
            objectivesView.setVisibility(View.GONE);
            return;
        }

        final String sanitised = stripSurrogates(objectives);
        if (sanitised.isEmpty()) {
            objectivesView.setVisibility(View.GONE);
        } else {
            objectivesView.setVisibility(View.VISIBLE);
            objectivesView.setText(sanitised);
        }

    }

    private void setOutcome(final String outcome) {
        if ((outcome == null) || outcome.isEmpty()) {
            outcomeView.setVisibility(View.GONE);
            return;
        }

        final String sanitised = stripSurrogates(outcome);
        if (sanitised.isEmpty()) {
            outcomeView.setVisibility(View.GONE);
        } else {
            outcomeView.setVisibility(View.VISIBLE);
            outcomeView.setText(sanitised);
        }
    }

    private void updateHelpButton(boolean requestHelp) {
        if (!isAdded()) {
            return;
        }
        if (requestHelp) {
            helpText.setText(getResources().getString(StringRes.cancel_help));
            helpButton.setBackgroundResource(DrawableRes.button_help_requested);
        } else {
            helpText.setText(getResources().getString(StringRes.request_help));
            helpButton.setBackgroundResource(DrawableRes.button_default);
        }
    }

    @Override
    protected void onCreateActionBarView(final MenuSection menuSection) {
        super.onCreateActionBarView(menuSection);

        // nameInfo, roomInfo and teacherInfo are created in onCreateActionBar. If that has not
        // run, the NullPointerException below is logged and the text views stay null.
        if (checkHostState()) {
            return;
        }

        try {
            View view;
             view = nameInfo.createView(getActivity(), (ViewGroup)backgroundView);
             nameText = view.findViewById(Id.action_label);

            view = roomInfo.createView(getActivity(), (ViewGroup)backgroundView);
            roomText = view.findViewById(Id.action_label);

            view = teacherInfo.createView(getActivity(), (ViewGroup)backgroundView);
            teacherText = view.findViewById(Id.action_label);
        } catch (final NullPointerException e) {
            Log.e(e);
        }
    }

    @Override
    protected void onCreateActionBar(MenuSection menuSection) {
        super.onCreateActionBar(menuSection);
        if (checkHostState()) {
            return;
        }

        // Name and rewards lead, room trails and teacher is a plain item. All start as "-" until
        // updates arrive.
        nameInfo = new ActionItem(DrawableRes.ic_student_name, "-", null);
        roomInfo = new ActionItem(DrawableRes.ic_room, "-", null);
        teacherInfo = new ActionItem(DrawableRes.ic_teacher, "-", null);
        rewardsInfo = new CountItem(DrawableRes.ic_rewards, "", null);
        menuSection.addLeadingItem(nameInfo);
        menuSection.addLeadingItem(rewardsInfo);
        menuSection.addTrailingItem(roomInfo);
        menuSection.addItem(teacherInfo);
        menuSection.setChildrenVisible(false);
    }

    @Override
    protected boolean onBroadcastAction(Intent intent, String activity, String action, boolean restart) {
        Log.d(TAG, "onBroadcastAction");

        boolean result = super.onBroadcastAction(intent, activity, action, restart);
        // Acts only when the base class holds no pending intent and the broadcast names this
        // fragment's own class.
        if (BroadcastReceivingFragment.pendingIntent == null) {
            if (action.equals(getClass().getCanonicalName())) {
                if (NativeService.getActiveSession() != null) {
                    onConnected(NativeService.getActiveSession());
                } else {
                    Log.d(TAG, "Starting Native service for connecting to Teacher");
                    final Context context = requireContext().getApplicationContext();
                    NativeWrappingService.start(context, new NativeWrappingService.StartCallback() {
                        @Override
                        public void onStarted() {
                            // The session may still be null once the service starts. In that case
                            // onConnected only refreshes notifications and returns.
                            onConnected(NativeService.getActiveSession());
                        }
                    }, NativeService.class);
                }
            }
        }
        return result;
    }

    /**
     * Updates views directly rather than through the handler, so every caller must already be on
     * the main thread. Notifications are refreshed even when the session is null.
     */
    public void onConnected(ControlSession session) {
        Log.d(TAG, "onConnected");
        if (getActivity() != null) {
            StudentNotifications.refreshNotifications(getActivity());
        }

        if (session == null) {
            return;
        }
        setSession(session);
        session.addConnectionStateListener(this);
        session.addHelpRequestListener(this);

        // Sets the help button from the session's current state, so a help request made before
        // this screen connected is shown.
        onHelpRequestChange(session.isRequestingHelp());

        if ((NativeService.getInstance() != null) && (NativeService.getInstance().getStudent() != null)) {
            final Student student = NativeService.getInstance().getStudent();
            nameText.setText(student.getName());
            // These go through the same listener methods as live updates, so the values are posted
            // to the handler and the same null, empty and surrogate filtering applies.
            onTeacherUpdated(student.getTeacher());
            onRoomUpdated(student.getRoom());
            onClassTitleUpdated(student.getClassName());
            onObjectivesUpdated(student.getObjectives());
            onOutcomeUpdated(student.getOutcome());
            onRewardsUpdated(student.getRewards());
        }

        inboxButton.setEnabled(true);
        onMessageCountChanged();
        helpButton.setEnabled(true);
        emptyStateView.setVisibility(View.GONE);

        chatButton.setEnabled(true);
        // Any failure looking up the chat is only logged, so the sign-in button state below is
        // still updated.
        try {
            // The listener leaves the chat this screen followed before, which may have been
            // replaced.
            if (chat != null) {
                chat.removeListener(chatListener);
            }
            chat = ChatContainer.getChatForSession(session.getToken());
            if (chat != null) {
                chat.addListener(chatListener);
                chatButton.setBackgroundResource(DrawableRes.button_chat_active);
            } else {
                chatButton.setBackgroundResource(DrawableRes.button_default);
            }
        } catch (Exception e) {
            Log.e(e);
        }

        updateSignInVisibility();
        updateSignedInState();
    }

    private void updateSignedInState() {
        final NativeService nativeService = NativeService.getInstance();
        final Student student = (nativeService != null) ? nativeService.getStudent() : null;
        if (student != null) {
            // The button is enabled only for a signed-in student. With no student, its enabled
            // state is left unchanged.
            signInButton.setEnabled(student.isSignedIn());
        }
    }

    @Override
    public void onDisconnect(ControlSession aSession) {
        showDisconnectedLater();
    }

    @Override
    public void onReconnect(ControlSession aSession) {
        showDisconnectedLater();
    }

    public void showDisconnectedLater() {
        Log.d(TAG, "onDisconnect");
        if (handler == null) {
            return;
        }
        handler.post(() -> showDisconnected());
    }

    /**
     * Name and room keep their last values. Only the teacher and class fields are reset, and the
     * controls that need a session are disabled.
     */
    private void showDisconnected() {
        if (getActivity() != null) {
            StudentNotifications.refreshNotifications(getActivity());
        }
        teacherText.setText("-");

        classTitleView.setVisibility(View.GONE);
        objectivesView.setVisibility(View.GONE);
        outcomeView.setVisibility(View.GONE);

        inboxButton.setEnabled(false);
        chatButton.setEnabled(false);
        helpButton.setEnabled(false);
        emptyStateView.setVisibility(View.VISIBLE);

        // Both of these post through the handler, so the rewards count and help button change
        // after this method returns. The session is cleared last.
        onRewardsUpdated(0);
        onHelpRequestChange(false);
        setSession(null);
        updateSignedInState();
    }
}
