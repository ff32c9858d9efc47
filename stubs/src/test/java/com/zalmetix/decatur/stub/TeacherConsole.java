package com.zalmetix.decatur.stub;

import static com.zalmetix.decatur.DecaturConstants.*;

import com.zalmetix.decatur.stub.ShadowCoreMod.Obj;
import com.zalmetix.decatur.stub.ShadowCoreMod.Record;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the teacher's console at the other end of the core (the real console cannot be
 * had). Each static method is one thing a teacher does: it sets the tags and items in
 * ShadowCoreMod's object table and emits the notifications the app handles; they arrive when the
 * main looper runs. What the student side sent is read back with received(call). Nothing is
 * answered on the app's behalf: every value comes from the caller or from the app.
 */
public final class TeacherConsole {

    private TeacherConsole() {
    }

    // ---------------------------------------------------------------------------------------
    // Reading what the app did
    // ---------------------------------------------------------------------------------------

    /**
     * The app's calls of one native, in order: "invokeAction" (help, data = JSON), "sendChat"
     * (data = line), "requestToChat", "ejectFromChat" (arg = session), "closeChat",
     * "respondToSurvey" (object = survey or register token, data = JSON), "sendSelectGroupResponse",
     * "sendQandACommand" (arg = command, data = JSON), "closeQandA", "adviseDevice" (arg = code,
     * data = JSON), "rejectSession" (data = {"Node":tutor}), "setConfig" (data =
     * "Section/Name=value"), "attachView" (arg = session), "closeView", "closeSession",
     * "disconnectSession", "signInStudent", "signOutStudent", "refreshDropBox", "injectScreen" (data =
     * "WxHxBPP", arg = bytes), "attachHciDevice" (arg = session), "detachHciDevice", "sendChar"
     * (arg = char), "sendKey" (arg = key, data = flag), "sendMouseClick" (arg = button),
     * "sendMouseMove" (data = "x,y").
     */
    public static List<Record> received(String call) {
        ShadowCoreMod.fresh();
        List<Record> found = new ArrayList<>();
        synchronized (ShadowCoreMod.LOCK) {
            for (Record r : ShadowCoreMod.records) {
                if (r.call.equals(call)) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    /** A tag the app or the teacher set on an object (e.g. the device's rotation), or null. */
    public static Object tag(int object, int tag) {
        ShadowCoreMod.fresh();
        synchronized (ShadowCoreMod.LOCK) {
            Obj o = ShadowCoreMod.objects.get(object);
            return o == null ? null : o.tags.get(tag);
        }
    }

    /** The newest live object of a kind ("User", "Student", "Device", "DropBox", "Activity/0"...), or -1. */
    public static int token(String kind) {
        ShadowCoreMod.fresh();
        Obj o = ShadowCoreMod.latest(kind);
        return o == null ? -1 : o.token;
    }

    /** The tutor session the app accepted last. */
    public static int session() {
        int session = ShadowCoreMod.currentSession;
        if (ShadowCoreMod.get(session) == null) {
            throw new IllegalStateException("no teacher session: connect(), then run the main looper");
        }
        return session;
    }

    // ---------------------------------------------------------------------------------------
    // Connection
    // ---------------------------------------------------------------------------------------

    /** A teacher asks to take the class: a tutor node named teacherName, offered to the User. */
    public static int connect(String teacherName) {
        Obj node = ShadowCoreMod.create("Node", null);
        put(node, tagName, teacherName);
        ShadowCoreMod.emit(require("User").token, CN_PENDINGSESSION, node.token, 0);
        return node.token;
    }

    public static void disconnect() {
        status(kSessionDisconnected);
    }

    public static void reconnecting() {
        status(kSessionReconnecting);
    }

    /** The teacher's side refuses the session with a reject code and text. */
    public static void rejected(int code, String text) {
        put(ShadowCoreMod.get(session()), tagRejectCode, code);
        put(ShadowCoreMod.get(session()), tagRejectString, text);
        status(kSessionRejected);
    }

    /** The connection breaks off. */
    public static void aborted() {
        status(kSessionAborted);
    }

    private static void status(int status) {
        int session = session();
        ShadowCoreMod.setState(session, status);
        ShadowCoreMod.emit(session, CN_SESSIONSTATUSCHANGED, 0, status);
    }

    // ---------------------------------------------------------------------------------------
    // Lesson, rewards, messages, web pages
    // ---------------------------------------------------------------------------------------

    /** Sets the lesson details given; a null leaves that detail as it is. */
    public static void lesson(String teacher, String classTitle, String room, String objectives, String outcome) {
        Obj student = require("Student");
        int mask = 0;
        mask |= putIf(student, tagLessonTeacher, teacher, kLessonTeacher);
        mask |= putIf(student, tagLessonTitle, classTitle, kLessonTitle);
        mask |= putIf(student, tagLessonRoom, room, kLessonRoom);
        mask |= putIf(student, tagLessonObjectives, objectives, kLessonObjectives);
        mask |= putIf(student, tagLessonOutcome, outcome, kLessonOutcome);
        ShadowCoreMod.emit(student.token, CN_LESSONDETAILSUPDATED, 0, mask);
    }

    public static void rewards(int count) {
        Obj student = require("Student");
        put(student, tagRewardCount, count);
        ShadowCoreMod.emit(student.token, CN_REWARDCHANGED, 0, 0);
    }

    /** A message from the teacher (no sender tag: the app shows the tutor's name). */
    public static int message(String caption, String text, int icon, int timeout) {
        return messageFrom(null, caption, text, icon, timeout);
    }

    /** A message with its own sender, e.g. "Q and A". */
    public static int messageFrom(String sender, String caption, String text, int icon, int timeout) {
        Map<Integer, Object> item = new HashMap<>();
        if (sender != null) {
            item.put(tagSender, sender);
        }
        item.put(tagCaption, caption);
        item.put(tagText, text);
        item.put(tagIcon, icon);
        item.put(tagTimeout, timeout);
        return addItem(require("Activity/" + kMessageInbox), item, CN_ACTIVITYITEMADDED);
    }

    /** Clears the inbox; the app erases the messages itself. */
    public static void clearMessages() {
        ShadowCoreMod.emit(require("Activity/" + kMessageInbox).token, CN_ACTIVITYITEMSCLEARED, 0, 0);
    }

    public static int openUrl(String url) {
        Map<Integer, Object> item = new HashMap<>();
        item.put(tagURL, url);
        return addItem(require("Activity/" + kLoadURL), item, CN_ACTIVITYITEMADDED);
    }

    /** Adds an item under a fresh key and emits (code, object, count, key). */
    private static int addItem(Obj object, Map<Integer, Object> item, int code) {
        int key = ShadowCoreMod.newToken();
        int count;
        synchronized (ShadowCoreMod.LOCK) {
            object.items.put(key, item);
            count = object.items.size();
        }
        ShadowCoreMod.emit(object.token, code, count, key);
        return key;
    }

    // ---------------------------------------------------------------------------------------
    // Chat
    // ---------------------------------------------------------------------------------------

    /** Starts a chat with the student; returns the chat id the app accepts. */
    public static int startChat() {
        int chatId = ShadowCoreMod.newToken();
        ShadowCoreMod.emit(session(), CN_PENDINGCHAT, 0, chatId);
        return chatId;
    }

    public static void chatLine(String member, String text) {
        Obj chat = chat();
        synchronized (ShadowCoreMod.LOCK) {
            chat.unread.add(new String[] {member, text});
        }
        ShadowCoreMod.emit(chat.token, CN_CHAT, 0, 0);
    }

    /** Another member joins; returns the session that stands for them. */
    public static int chatMemberJoined(String name) {
        Obj chat = chat();
        int member = ShadowCoreMod.newToken();
        synchronized (ShadowCoreMod.LOCK) {
            chat.members.put(member, name);
        }
        ShadowCoreMod.emit(chat.token, CN_CHATMEMBERJOINED, 0, member);
        return member;
    }

    public static void chatMemberLeft(int member) {
        ShadowCoreMod.emit(chat().token, CN_CHATMEMBERLEFT, 0, member);
    }

    public static void endChat() {
        ShadowCoreMod.emit(chat().token, CN_CHATCLOSE, 0, 0);
    }

    private static Obj chat() {
        int session = session();
        synchronized (ShadowCoreMod.LOCK) {
            Obj found = null;
            for (Obj o : ShadowCoreMod.objects.values()) {
                if (o.kind.equals("Chat") && o.link == session) {
                    found = o;
                }
            }
            if (found == null) {
                throw new IllegalStateException("no chat accepted: startChat(), then run the main looper");
            }
            return found;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Surveys and the register
    // ---------------------------------------------------------------------------------------

    /** answerType 0 = multiple choice, 1 = yes/no. Returns the survey token. */
    public static int survey(String question, int answerType, String... answers) {
        JSONObject json = new JSONObject();
        try {
            json.put("answertype", answerType);
            json.put("question", question);
            JSONArray list = new JSONArray();
            for (String answer : answers) {
                list.put(answer);
            }
            json.put("answers", list);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        Obj survey = ShadowCoreMod.create("Survey", null);
        put(survey, tagSurvey, json.toString());
        ShadowCoreMod.emit(session(), CN_SURVEY, survey.token, 0);
        return survey.token;
    }

    public static void cancelSurvey() {
        ShadowCoreMod.emit(session(), CN_SURVEYCANCELLED, require("Survey").token, 0);
    }

    /** Shows results: counts maps each answer to its number of responses, in order. */
    public static int surveyResults(String question, int type, int participants, Map<String, Integer> counts) {
        return results(CN_SHOWSURVEYRESULT, question, type, participants, counts);
    }

    public static int updateSurveyResults(String question, int type, int participants, Map<String, Integer> counts) {
        return results(CN_SURVEYRESULTUPDATED, question, type, participants, counts);
    }

    public static void hideSurveyResults() {
        ShadowCoreMod.emit(session(), CN_HIDESURVEYRESULT, 0, 0);
    }

    private static int results(int code, String question, int type, int participants, Map<String, Integer> counts) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("question", question);
            json.put("participants", participants);
            JSONArray responses = new JSONArray();
            for (Map.Entry<String, Integer> count : counts.entrySet()) {
                responses.put(new JSONObject().put(count.getKey(), count.getValue()));
            }
            json.put("responses", responses);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        Obj results = ShadowCoreMod.create("Results", null);
        put(results, tagSurveyResult, json.toString());
        ShadowCoreMod.emit(session(), code, results.token, 0);
        return results.token;
    }

    /**
     * The register form: fields is the mask of kStudentRegister* bits asked for; each custom
     * caption, teacher, room and lesson given (null = not sent) adds its own bit. Returns the
     * register token; the app's answers arrive as respondToSurvey on it.
     */
    public static int register(int fields, String customOne, String customTwo, String teacher, String room, String lesson) {
        Obj register = ShadowCoreMod.create("Register", null);
        fields |= putIf(register, tagCustomField1, customOne, kStudentRegisterCustomField1);
        fields |= putIf(register, tagCustomField2, customTwo, kStudentRegisterCustomField2);
        fields |= putIf(register, tagLessonTeacher, teacher, kStudentRegisterTeacher);
        fields |= putIf(register, tagLessonRoom, room, kStudentRegisterRoom);
        fields |= putIf(register, tagLessonTitle, lesson, kStudentRegisterLesson);
        put(register, tagFlags, fields);
        ShadowCoreMod.emit(session(), CN_SURVEY, register.token, kStudentRegister);
        return register.token;
    }

    public static void cancelRegister() {
        ShadowCoreMod.emit(session(), CN_SURVEYCANCELLED, require("Register").token, kStudentRegister);
    }

    // ---------------------------------------------------------------------------------------
    // Groups, random selection, help
    // ---------------------------------------------------------------------------------------

    public static void askGroup(String... names) {
        int session = session();
        put(ShadowCoreMod.get(session), tagGroups, String.join(",", names));
        ShadowCoreMod.emit(session, CN_SELECT_GROUP_REQUEST, 0, 0);
    }

    public static void randomSelection(boolean chosen, boolean sound) {
        int session = session();
        put(ShadowCoreMod.get(session), tagSound, sound ? 1 : 0);
        ShadowCoreMod.emit(session, CN_RANDOM_CANDIDATE, 0, chosen ? 1 : 0);
    }

    public static void clearHelpRequest() {
        ShadowCoreMod.emit(session(), CN_ACTION, 0, kClearHelpRequest);
    }

    // ---------------------------------------------------------------------------------------
    // Q&A
    // ---------------------------------------------------------------------------------------

    /** Starts a Q&A on the session; returns the Q&A token the app accepts. */
    public static int startQandA() {
        int session = session();
        Obj qanda = ShadowCoreMod.create("QandA", null);
        synchronized (ShadowCoreMod.LOCK) {
            qanda.link = session;
            qanda.tags.put(tagRoundNumber, 0);
            qanda.nodes.put(kQandAStudents, new ArrayList<>());
            qanda.nodes.put(kQandATeams, new ArrayList<>());
            qanda.nodes.put(kQandAResults, new ArrayList<>());
        }
        ShadowCoreMod.emit(session, CN_QANDA_START, 0, 0);
        return qanda.token;
    }

    public static int qandaTeam(String name, int colour, int rewards) {
        Obj qanda = qanda();
        Obj team = ShadowCoreMod.create("QandATeam", null);
        put(team, tagTeamName, name);
        put(team, tagColor, colour);
        put(team, tagRewardCount, rewards);
        return addNode(qanda, kQandATeams, team.token);
    }

    public static void qandaTeamRewards(int team, int rewards) {
        put(ShadowCoreMod.get(team), tagRewardCount, rewards);
        ShadowCoreMod.emitList(qanda().token, kQandATeams, CN_LISTITEMUPDATED, team);
    }

    /** A student in team (-1 = none); local = this device's student. */
    public static int qandaStudent(String name, int team, boolean local) {
        Obj qanda = qanda();
        Obj student = ShadowCoreMod.create("QandAStudent", null);
        put(student, tagStudentName, name);
        put(student, tagName, name);
        put(student, tagTeamToken, team);
        put(student, tagIsExcluded, false);
        clearResult(student);
        if (local) {
            put(qanda, tagLocalStudentID, student.token);
        }
        return addNode(qanda, kQandAStudents, student.token);
    }

    /** Asks a question: type (1 or 4 = enter an answer), times in ms (0 = none). */
    public static void qandaQuestion(int type, int thinkingTime, int answerTime) {
        Obj qanda = requireAccepted();
        List<Integer> students;
        synchronized (ShadowCoreMod.LOCK) {
            qanda.tags.put(tagQuestionType, type);
            qanda.tags.put(tagRoundNumber, (Integer) qanda.tags.get(tagRoundNumber) + 1);
            qanda.tags.put(tagThinkingTimeEnabled, thinkingTime > 0);
            qanda.tags.put(tagThinkingTime, thinkingTime);
            qanda.tags.put(tagAnswerTimeLimitEnabled, answerTime > 0);
            qanda.tags.put(tagAnswerTimeLimit, answerTime);
            qanda.nodes.get(kQandAResults).clear();
            students = new ArrayList<>(qanda.nodes.get(kQandAStudents));
        }
        for (int student : students) {
            clearResult(ShadowCoreMod.get(student));
        }
        ShadowCoreMod.emitList(qanda.token, kQandAResults, CN_LISTCLEARED, -1);
        ShadowCoreMod.emitList(qanda.token, kQandAStudents, CN_LISTUPDATED, -1);
        ShadowCoreMod.emit(qanda.token, CN_QANDA_QUESTION_ASKED, 0, 0);
    }

    /** Opens the answer phase (before the thinking time is over). */
    public static void qandaEnableResponses() {
        ShadowCoreMod.emit(requireAccepted().token, CN_QANDA_ENABLE_RESPONSES, 0, 0);
    }

    /** Shows or hides the other students' answers. */
    public static void qandaShowResponses(boolean show) {
        Obj qanda = requireAccepted();
        put(qanda, tagShowResponses, show);
        ShadowCoreMod.emit(qanda.token, CN_QANDA_RESPONSES, 0, show ? 1 : 0);
    }

    /** A student's result: correct or not, answer time in ms, position in the answer order. */
    public static void qandaResult(int student, boolean correct, int answerTime, int position) {
        Obj qanda = qanda();
        Obj node = ShadowCoreMod.get(student);
        put(node, tagAnswerResult, correct ? kQandAAnsweredCorrectly : kQandAAnsweredIncorrectly);
        put(node, tagAnswerTime, answerTime);
        put(node, tagPosition, position);
        boolean added;
        synchronized (ShadowCoreMod.LOCK) {
            List<Integer> results = qanda.nodes.get(kQandAResults);
            added = !results.contains(student) && results.add(student);
        }
        if (added) {
            ShadowCoreMod.emitList(qanda.token, kQandAResults, CN_LISTITEMADDED, student);
        }
        ShadowCoreMod.emitList(qanda.token, kQandAStudents, CN_LISTITEMUPDATED, student);
    }

    public static void qandaQuestionEnd() {
        ShadowCoreMod.emit(requireAccepted().token, CN_QANDA_QUESTION_FINISHED, 0, 0);
    }

    public static void qandaPeerReview(int reviewee) {
        Obj qanda = requireAccepted();
        put(qanda, tagPeerRevieweeToken, reviewee);
        ShadowCoreMod.emit(qanda.token, CN_QANDA_REQUESTED_PEER_REVIEW, 0, reviewee);
    }

    public static void qandaPeerReviewEnd() {
        ShadowCoreMod.emit(requireAccepted().token, CN_QANDA_PEER_REVIEW_FINISHED, 0, 0);
    }

    public static void endQandA() {
        ShadowCoreMod.emit(requireAccepted().token, CN_QANDA_FINISHED, 0, 0);
    }

    private static Obj qanda() {
        Obj qanda = ShadowCoreMod.latest("QandA");
        if (qanda == null || qanda.link != session()) {
            throw new IllegalStateException("no Q&A on the session: startQandA() first");
        }
        return qanda;
    }

    private static Obj requireAccepted() {
        Obj qanda = qanda();
        if (qanda.notifiable == null) {
            throw new IllegalStateException("Q&A not accepted yet: run the main looper after startQandA()");
        }
        return qanda;
    }

    private static int addNode(Obj qanda, int list, int node) {
        synchronized (ShadowCoreMod.LOCK) {
            qanda.nodes.get(list).add(node);
        }
        ShadowCoreMod.emitList(qanda.token, list, CN_LISTITEMADDED, node);
        return node;
    }

    private static void clearResult(Obj student) {
        put(student, tagAnswerResult, kQandANotAnswered);
        put(student, tagAnswerTime, -1);
        put(student, tagPosition, 0);
    }

    // ---------------------------------------------------------------------------------------
    // Show, lock, blank, files, settings
    // ---------------------------------------------------------------------------------------

    public static void show() {
        ShadowCoreMod.emit(session(), CN_SHOWSTART, 0, 0);
    }

    public static void endShow() {
        ShadowCoreMod.emit(session(), CN_SHOWEND, 0, 0);
    }

    public static void lock(boolean on) {
        ShadowCoreMod.emit(session(), CN_LOCKSCREEN, 0, on ? 1 : 0);
    }

    public static void blank(boolean on) {
        ShadowCoreMod.emit(session(), CN_BLANKSCREEN, 0, on ? 1 : 0);
    }

    /** Sends a file into the DropBox folder: transfer started, file added, transfer finished. */
    public static int sendFile(String name, byte[] bytes) {
        Obj dropBox = require("DropBox");
        ShadowCoreMod.emit(dropBox.token, CN_FILETRANSFERSTARTED, 0, 0);
        File file = new File((String) tag(dropBox.token, tagPath), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Calendar now = Calendar.getInstance();
        Map<Integer, Object> item = new HashMap<>();
        item.put(tagName, name);
        item.put(tagPath, file.getAbsolutePath());
        item.put(tagSize, (long) bytes.length);
        item.put(tagDate, ((now.get(Calendar.YEAR) - 1980) << 9) | ((now.get(Calendar.MONTH) + 1) << 5)
                | now.get(Calendar.DAY_OF_MONTH));
        item.put(tagTime, (now.get(Calendar.HOUR_OF_DAY) << 11) | (now.get(Calendar.MINUTE) << 5)
                | (now.get(Calendar.SECOND) / 2));
        int key = ShadowCoreMod.newToken();
        synchronized (ShadowCoreMod.LOCK) {
            dropBox.items.put(key, item);
        }
        ShadowCoreMod.emit(dropBox.token, CN_DROPBOX_CHANGE, key, 0);
        ShadowCoreMod.emit(dropBox.token, CN_FILETRANSFERFINISHED, 0, 0);
        return key;
    }

    /** A transfer into the DropBox starts (true) or finishes (false), as while a large file is on its way. */
    public static void transfer(boolean running) {
        ShadowCoreMod.emit(require("DropBox").token, running ? CN_FILETRANSFERSTARTED : CN_FILETRANSFERFINISHED, 0, 0);
    }

    /** Pushes one setting (Integer, Boolean or String) and tells the app settings changed. */
    public static void pushSetting(String section, String name, Object value) {
        ShadowCoreMod.putConfig(section, name, value);
        ShadowCoreMod.emit(session(), CN_SETTINGSUPDATED, 0, 0);
    }

    // ---------------------------------------------------------------------------------------

    private static Obj require(String kind) {
        Obj o = ShadowCoreMod.latest(kind);
        if (o == null) {
            throw new IllegalStateException("the app holds no " + kind + " object");
        }
        return o;
    }

    private static void put(Obj o, int tag, Object value) {
        synchronized (ShadowCoreMod.LOCK) {
            o.tags.put(tag, value);
        }
    }

    /** Sets the tag when value is given and returns bit, else 0. */
    private static int putIf(Obj o, int tag, String value, int bit) {
        if (value == null) {
            return 0;
        }
        put(o, tag, value);
        return bit;
    }
}
