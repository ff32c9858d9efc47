/*
 * Keeps one shared NotificationBuilder in static fields for each kind of notification: service
 * status, chat, mail, survey and Q&A. It keeps what is posted in step with NativeService state.
 * refreshNotifications is the entry point. It cancels everything while the service or core isn't
 * ready. On first use it creates the channels and builders. It then shows or cancels each
 * notification based on the active session, and finishes by reposting the service notification.
 * updateChatNotification fills the chat notification with the last few non-system messages. The
 * builders are changed in place, so each refresh rewrites text, action and extras before showing.
 */
package app.notification;

import app.util.BundleUtils;
import app.util.NotificationHelper;

import app.res.resources.DrawableRes;
import app.res.resources.StringRes;

import app.connected.ChatFragment;
import app.connected.InboxFragment;
import app.connected.QandAFragment;
import app.connected.RegisterFragment;
import app.connected.SignInFragment;
import app.connected.SurveyFragment;
import app.connected.SurveyResultsFragment;
import app.connected.ConnectedFragment;

import app.group.QuestionFragment;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.Chat;
import com.zalmetix.decatur.object.ChatContainer;
import com.zalmetix.decatur.object.ChatElement;
import com.zalmetix.decatur.object.ControlSession;
import com.zalmetix.decatur.object.CoreInterfaceObject;
import com.zalmetix.decatur.object.QandASession;
import com.zalmetix.decatur.object.Session;
import com.zalmetix.decatur.object.Student;
import com.zalmetix.school.student.receiver.ChatExitReceiver;
import com.zalmetix.school.student.receiver.ChatReplyReceiver;
import com.zalmetix.school.student.service.NativeService;

import java.util.ArrayList;
import java.util.List;

public abstract class StudentNotifications {

    /**
     * createChannels registers the chat, mail, survey and Q&A channels. appChannelId is used by
     * the service builder but is not registered in this class.
     */
    private static String appChannelId = "com.zalmetix.school.student.app";
    private static String mailChannelId = "com.zalmetix.school.client.mail";
    private static String chatChannelId = "com.zalmetix.school.client.chat";
    private static String surveyChannelId = "com.zalmetix.school.client.survey";
    private static String qandaChannelId = "com.zalmetix.school.client.qanda";

    /**
     * Each builder has its own id from 1 to 5, so one kind can be shown or cancelled without
     * touching the others.
     */
    private static NotificationBuilder serviceBuilder;
    private static NotificationBuilder chatBuilder;
    private static NotificationBuilder mailBuilder;
    private static NotificationBuilder surveyBuilder;
    private static NotificationBuilder qandaBuilder;

    /**
     * Set at the end of createChannels, so channels and builders are created only on the first
     * refresh that gets past the readiness check.
     */
    private static boolean channelsCreated = false;

    // we only want the last couple of messages in the chat notification
    private static List getRecentMessages(Chat chat) {
        List recentMessages = new ArrayList();
        ArrayList history = chat.getHistory();
        if (history==null || history.isEmpty())
            return recentMessages;

        // History of 5 gives fromIndex 2 and toIndex 5, taking elements 2 to 4; history of 2 gives
        // max(-1,0)=0, taking both. System messages are dropped after slicing, so the result can
        // hold fewer than three.
        int fromIndex = Math.max(history.size()-3,0);
        int toIndex = history.size();
        // Copies the subList view into its own list before iterating.
        ArrayList<ChatElement> recent = new ArrayList(history.subList(fromIndex,toIndex));
        for (ChatElement element : recent) {
            if (!element.isSystemMessage())
                recentMessages.add(element);
        }
        return recentMessages;
    }

    /**
     * A null context returns null. The builder is created once with the application context, and
     * later calls return that same instance whatever context is passed.
     */
    public static NotificationBuilder getServiceBuilder(Context context) {
        if (context==null)
            return null;
        Context applicationContext = context.getApplicationContext();
        if (serviceBuilder == null) {

            serviceBuilder = new NotificationBuilder(applicationContext,1)
                .setTitleFromResource(StringRes.app_name)
                .setSmallIcon(DrawableRes.notification_service)
                .setTextFromResource(StringRes.not_ready)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setChannelId(appChannelId)
                .setGroup("service")
                .setOngoing(true);
        }
        return serviceBuilder;
    }

    /**
     * Each channel is registered before the builder that posts to it. All four share one try
     * block, so an exception stops the builders that follow it from being created.
     */
    private static void createChannels(Context context) {
        try {
            // ensure the service builder is created too
            getServiceBuilder(context);

            String name = context.getString(StringRes.not_chat_channel_name);
            NotificationHelper.createNotificationChannel(context, chatChannelId, name, NotificationManager.IMPORTANCE_DEFAULT);

            // Chat style needs a message list before build() runs; updateChatNotification sets one
            // before every show.
            chatBuilder = new NotificationBuilder(context,3)
                    .setSmallIcon(DrawableRes.notification_chat)
                    .setTitleFromResource(StringRes.not_ready)
                    .setTextFromResource(StringRes.not_chat_prompt)
                    .setOngoing(false)
                    .setAction(ChatFragment.class.getCanonicalName())
                    .addAction(context.getString(StringRes.chat_exit), ChatExitReceiver.class)
                    .addReplyAction(context.getString(StringRes.chat_reply),ChatReplyReceiver.class)
                    .setChatStyle(true)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setChannelId(chatChannelId)
                    .setGroup("msg");

            name = context.getString(StringRes.home_mail);
            NotificationHelper.createNotificationChannel(context, mailChannelId, name, NotificationManager.IMPORTANCE_DEFAULT);

            mailBuilder = new NotificationBuilder(context,2)
                .setSmallIcon(DrawableRes.notification_mail)
                .setTitleFromResource(StringRes.not_ready)
                .setTextFromResource(StringRes.not_new_mail)
                .setOngoing(false)
                .setAction(InboxFragment.class.getCanonicalName())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setChannelId(mailChannelId)
                .setGroup("event");

            name = context.getString(StringRes.home_survey);
            NotificationHelper.createNotificationChannel(context, surveyChannelId, name, NotificationManager.IMPORTANCE_DEFAULT);

            // No action is set here; refreshNotifications sets one before each show.
            surveyBuilder = new NotificationBuilder(context,4)
                    .setSmallIcon(DrawableRes.notification_survey)
                    .setTitleFromResource(StringRes.not_ready)
                    .setTextFromResource(StringRes.not_survey_results_available)
                    .setOngoing(false)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setChannelId(surveyChannelId)
                    .setGroup("event");

            name = context.getString(StringRes.home_qanda);
            NotificationHelper.createNotificationChannel(context, qandaChannelId, name, NotificationManager.IMPORTANCE_DEFAULT);

            qandaBuilder = new NotificationBuilder(context,5)
                .setSmallIcon(DrawableRes.notification_qanda)
                .setTitleFromResource(StringRes.not_ready)
                .setTextFromResource(StringRes.home_qanda)
                .setOngoing(false)
                .setAction(QandAFragment.class.getCanonicalName())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setChannelId(qandaChannelId)
                .setGroup("event");

        } catch (Exception e) {
            Log.e(e);
        }

        channelsCreated = true;
    }

    /**
     * Relies on createChannels having run so that chatBuilder exists. The chat is looked up by the
     * session token. The tap extras carry the chat's own token as an int bundle alongside the
     * ChatFragment name.
     */
    public static void updateChatNotification(Context context, Session active) {
        if (context==null)
            return;
        Context applicationContext = context.getApplicationContext();
        Chat chat = ChatContainer.getChatForSession(active.getToken());
        if (chat != null) {
            chatBuilder.setActionAndExtras(ChatFragment.class.getCanonicalName(), BundleUtils.createIntBundle(chat.getToken()))
                    .setMessages(getRecentMessages(chat))
                    .show();
        } else {
            chatBuilder.cancel(applicationContext);
        }
    }

    public static void refreshNotifications(Context context) {
        if (context==null)
            return;
        Context applicationContext = context.getApplicationContext();
        try {
            // Without the service or an initialised core, all five notifications are cancelled. If
            // a builder hasn't been created yet, its cancel throws and the catch ends the refresh
            // quietly.
            if (NativeService.getInstance() == null
                    || !NativeService.isCoreInitialised()) {
                serviceBuilder.cancel(applicationContext);
                chatBuilder.cancel(applicationContext);
                mailBuilder.cancel(applicationContext);
                surveyBuilder.cancel(applicationContext);
                qandaBuilder.cancel(applicationContext);
                return;
            }
        } catch (NullPointerException e) {
            return;
        }

        if (!channelsCreated)
            createChannels(applicationContext);

        try {
            CoreInterfaceObject surveyResults;
            ControlSession active = NativeService.getActiveSession();
            // With no active session, the four session-bound notifications are cancelled, and only
            // the service text and action are updated.
            if (active == null) {
                chatBuilder.cancel(applicationContext);
                mailBuilder.cancel(applicationContext);
                surveyBuilder.cancel(applicationContext);
                qandaBuilder.cancel(applicationContext);
                if (NativeService.getInstance().getStudent().getRoom().equals("")) {
                    serviceBuilder.setTextFromResource(StringRes.no_connection);
                    serviceBuilder.setAction(SignInFragment.class.getCanonicalName());
                } else {
                    Student me = NativeService.getInstance().getStudent();
                    String format = applicationContext.getResources().getString(StringRes.in_room_as);
                    // The room and then the name are substituted, in that order, into the
                    // in_room_as format.
                    String text = String.format(format, me.getRoom(), me.getName());
                    serviceBuilder.setText(text);
                    serviceBuilder.setAction(ConnectedFragment.class.getCanonicalName());
                }
            } else {
                // Results available: show the results text with the results token in the extras.
                // No survey: cancel. Survey without results: show the prompt, and setAction resets
                // the extras so a results token from an earlier refresh doesn't carry over.
                if ((surveyResults = active.getSurveyResults()) != null) {
                    surveyBuilder.setTextFromResource(StringRes.not_survey_results_available)
                            .setActionAndExtras(SurveyResultsFragment.class.getCanonicalName(),BundleUtils.createIntBundle(surveyResults.getToken()))
                            .show();
                } else if (active.getSurvey() == null) {
                    surveyBuilder.cancel(applicationContext);
                } else {
                    surveyBuilder.setTextFromResource(StringRes.not_survey_prompt)
                            .setAction(SurveyFragment.class.getCanonicalName())
                            .show();
                }

                // Unread count 3 shows subtext "3", and 0 cancels the notification. A null inbox
                // leaves the mail notification as it was.
                if (NativeService.getInstance().getStudentInbox() != null) {
                    int unreadCount = NativeService.getInstance().getStudentInbox().getCount();
                    if (unreadCount > 0)
                        mailBuilder.setSubText(String.valueOf(unreadCount)).show();
                    else
                        mailBuilder.cancel(applicationContext);
                }

                QandASession qanda = active.getQuestionAndAnswer();
                if (qanda != null) {
                    if (qanda.isQuestionInProgress()) {
                        // A question in progress makes the action string join the two class names
                        // with "|"; otherwise it holds only the Q&A name.
                        qandaBuilder.setAction(QandAFragment.class.getCanonicalName()+"|"+ QuestionFragment.class.getCanonicalName());
                    }
                    else {
                        qandaBuilder.setAction(QandAFragment.class.getCanonicalName());
                    }
                    qandaBuilder.show();
                }
                else {
                    qandaBuilder.cancel(applicationContext);
                }

                if (active.getRegister() != null) {
                    serviceBuilder.setTextFromResource(StringRes.not_register_prompt);
                    serviceBuilder.setAction(RegisterFragment.class.getCanonicalName());
                } else {
                    String format = applicationContext.getResources().getString(StringRes.not_teacher_how_can_i_help);
                    String tutor;
                    if (NativeService.getInstance().getTutor() != null)
                        tutor = NativeService.getInstance().getTutor().getName();
                    else
                        tutor = null;
                    // A null tutor becomes "", because String.format would otherwise insert the
                    // text "null".
                    if (tutor == null)
                        tutor = "";
                    serviceBuilder.setText(String.format(format, tutor));
                    serviceBuilder.setAction(ConnectedFragment.class.getCanonicalName());
                }

                // Passes the application context, which updateChatNotification uses when it has to
                // cancel.
                updateChatNotification(applicationContext, active);
            }
            // Reached from both branches, so every refresh that gets this far reposts the service
            // notification with the text and action chosen above.
            serviceBuilder.show();

        } catch (Exception e) {
            // Any failure is logged, and notifications already shown or cancelled in this pass
            // stay as they are.
            Log.e(e);
        }
    }
}
