/*
 * Replaces CoreMod's natives with an in-memory core held in static fields. bind, create and the
 * accept calls make objects numbered from token 100. Tag, item and config calls read and write
 * those objects, and calls the teacher would see are appended to records. emit queues a
 * notification and asks the PerformFacilitator registered by start() for a perform. Only
 * perform(1) delivers the queue, and it skips objects unbound meanwhile. Shared state is changed
 * only under LOCK, while onPerform and onNotification run outside it, so a callback can call back
 * into this class without blocking.
 */
package com.zalmetix.decatur.stub;

import static com.zalmetix.decatur.DecaturConstants.*;

import android.os.Build;

import com.zalmetix.decatur.CoreMod;
import com.zalmetix.decatur.Notifiable;
import com.zalmetix.decatur.PerformFacilitator;
import com.zalmetix.decatur.object.ChatElement;
import com.zalmetix.decatur.object.ChatMemberData;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the native core behind CoreMod (the JNI libraries cannot be had). A plain
 * Robolectric shadow, registered globally in robolectric.properties, that implements only the
 * natives the app reaches: an object table (token, kind, Notifiable, tags, ordered items), a typed
 * config store, sessions, chats, lists and the Q&A object. Every other native keeps Robolectric's
 * default (no-op, 0/false/null). Notifications are queued and delivered only through the
 * PerformFacilitator given to start(): onPerform(1), then perform(1) on the caller's handler;
 * never inside the call that caused them. TeacherConsole drives the teacher's side and reads what
 * the app sent. All state is static; the config outlives a service restart, @Resetter clears all.
 */
@Implements(CoreMod.class)
public class ShadowCoreMod {

    /** One object of the core: User, Student, Device, DropBox, Activity/n, Node, Session, Chat... */
    static final class Obj {
        final int token;
        final String kind;
        Notifiable notifiable;
        final Map<Integer, Object> tags = new HashMap<>();
        /** Indexed items (inbox messages, URLs, files), in order of arrival: key -> tags. */
        final LinkedHashMap<Integer, Map<Integer, Object>> items = new LinkedHashMap<>();
        /** Session status; list type; chat id. */
        int state;
        /** Session: tutor node; Chat, Q&A, View: session; List: Q&A object. */
        int link = -1;
        /** Q&A: list type (students, teams, results) -> node tokens. */
        final Map<Integer, List<Integer>> nodes = new HashMap<>();
        /** Chat: unread lines {member, text}; members: session -> name. */
        final ArrayDeque<String[]> unread = new ArrayDeque<>();
        final Map<Integer, String> members = new HashMap<>();

        Obj(int token, String kind, Notifiable notifiable) {
            this.token = token;
            this.kind = kind;
            this.notifiable = notifiable;
        }
    }

    /** A call the app made to the core, in order. object is the token the call was made on. */
    public static final class Record {
        public final String call;
        public final int object;
        public final int arg;
        public final String data;

        Record(String call, int object, int arg, String data) {
            this.call = call;
            this.object = object;
            this.arg = arg;
            this.data = data;
        }

        @Override
        public String toString() {
            return call + "(" + object + ", " + arg + ", " + data + ")";
        }
    }

    private static final class Pending {
        final Notifiable notifiable;
        final int code, object, p1, p2;

        Pending(Notifiable notifiable, int code, int object, int p1, int p2) {
            this.notifiable = notifiable;
            this.code = code;
            this.object = object;
            this.p1 = p1;
            this.p2 = p2;
        }
    }

    static final Object LOCK = new Object();
    static final Map<Integer, Obj> objects = new LinkedHashMap<>();
    static final List<Record> records = new ArrayList<>();
    private static final Map<String, Object> config = new HashMap<>();
    private static final Map<Integer, PerformFacilitator> facilitators = new HashMap<>();
    private static final ArrayDeque<Pending> pending = new ArrayDeque<>();
    private static int nextToken = 100;
    static String storeDirectory = "";
    /** The tutor session accepted last; -1 while none. */
    static int currentSession = -1;
    /** What getTransportStatus answers for every transport. */
    private static int transportStatus = kTransportOpened;
    /** The application of the test that used this state last. */
    private static Object application;

    @Resetter
    public static void reset() {
        synchronized (LOCK) {
            objects.clear();
            records.clear();
            config.clear();
            facilitators.clear();
            pending.clear();
            nextToken = 100;
            storeDirectory = "";
            currentSession = -1;
            transportStatus = kTransportOpened;
        }
    }

    /**
     * Robolectric runs @Resetter only for its own shadow providers, not for shadows named in
     * robolectric.properties; each test has a new Application, so the first use in a test resets.
     */
    static void fresh() {
        Object app = RuntimeEnvironment.getApplication();
        synchronized (LOCK) {
            if (app != application) {
                reset();
                application = app;
            }
        }
    }

    /** A test's transport state, e.g. kTransportAborted (the app checks transports 2 and 3). */
    public static void setTransportStatus(int status) {
        fresh();
        transportStatus = status;
    }

    // ---------------------------------------------------------------------------------------
    // Helpers shared with TeacherConsole
    // ---------------------------------------------------------------------------------------

    static int newToken() {
        synchronized (LOCK) {
            return nextToken++;
        }
    }

    static Obj create(String kind, Notifiable notifiable) {
        synchronized (LOCK) {
            Obj o = new Obj(newToken(), kind, notifiable);
            objects.put(o.token, o);
            return o;
        }
    }

    static Obj get(int token) {
        synchronized (LOCK) {
            return objects.get(token);
        }
    }

    /** The newest live object of that kind, or null. */
    static Obj latest(String kind) {
        synchronized (LOCK) {
            Obj found = null;
            for (Obj o : objects.values()) {
                if (o.kind.equals(kind)) {
                    found = o;
                }
            }
            return found;
        }
    }

    static void record(String call, int object, int arg, String data) {
        synchronized (LOCK) {
            records.add(new Record(call, object, arg, data));
        }
    }

    /** Queues (code, object, p1, p2) for the object's Notifiable and asks for a perform(1). */
    static void emit(int object, int code, int p1, int p2) {
        PerformFacilitator facilitator;
        synchronized (LOCK) {
            Obj o = objects.get(object);
            if (o == null || o.notifiable == null) {
                return;
            }
            pending.add(new Pending(o.notifiable, code, object, p1, p2));
            facilitator = facilitators.get(1);
        }
        if (facilitator != null) {
            facilitator.onPerform(1);
        }
    }

    /** Emits a list change to every open list over (owner, type). */
    static void emitList(int owner, int type, int code, int node) {
        List<Integer> lists = new ArrayList<>();
        synchronized (LOCK) {
            for (Obj o : objects.values()) {
                if (o.kind.equals("List") && o.link == owner && o.state == type) {
                    lists.add(o.token);
                }
            }
        }
        for (int list : lists) {
            emit(list, code, 0, node);
        }
    }

    private static Map<Integer, Object> item(int object, int key) {
        Obj o = objects.get(object);
        return o == null ? null : o.items.get(key);
    }

    private static Object tag(int object, int tag) {
        synchronized (LOCK) {
            Obj o = objects.get(object);
            return o == null ? null : o.tags.get(tag);
        }
    }

    private static Object tagAt(int object, int key, int tag) {
        synchronized (LOCK) {
            Map<Integer, Object> item = item(object, key);
            return item == null ? null : item.get(tag);
        }
    }

    private static void setTag(int object, int tag, Object value) {
        synchronized (LOCK) {
            Obj o = objects.get(object);
            if (o != null) {
                o.tags.put(tag, value);
            }
        }
    }

    private static int jsonInt(String json, String name) {
        try {
            return new JSONObject(json).getInt(name);
        } catch (JSONException | NullPointerException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Natives
    // ---------------------------------------------------------------------------------------

    @Implementation
    protected static void __staticInitializer__() {
        // no native libraries to load
    }

    @Implementation
    protected void initialize(String szDeviceID, String szHashKey) {
        fresh();
        // CoreModImpl passes the store directory second
        storeDirectory = szHashKey;
    }

    @Implementation
    protected void deinitialize() {
        synchronized (LOCK) {
            objects.clear();
            pending.clear();
            currentSession = -1;
        }
    }

    @Implementation
    protected void start(int runMode, String szConfig, PerformFacilitator facilitator) {
        synchronized (LOCK) {
            facilitators.put(1, facilitator);
        }
    }

    @Implementation
    protected void stop() {
        synchronized (LOCK) {
            facilitators.remove(1);
            pending.clear();
        }
    }

    @Implementation
    protected void registerThread(int tag, PerformFacilitator facilitator) {
        synchronized (LOCK) {
            facilitators.put(tag, facilitator);
        }
    }

    @Implementation
    protected void unregisterThread(int tag) {
        synchronized (LOCK) {
            facilitators.remove(tag);
        }
    }

    /** Delivers the queued notifications, one at a time, outside the lock. */
    @Implementation
    protected void perform(int tag) {
        if (tag != 1) {
            return;
        }
        while (true) {
            Pending p;
            synchronized (LOCK) {
                p = pending.poll();
                if (p == null) {
                    return;
                }
                if (!objects.containsKey(p.object)) {
                    continue;
                }
            }
            p.notifiable.onNotification(p.code, p.object, p.p1, p.p2);
        }
    }

    @Implementation
    protected int bind(String szObjectType, Notifiable notifiable) {
        Obj o = create(szObjectType, notifiable);
        if (szObjectType.equals("DropBox")) {
            File dir = new File(storeDirectory, "DropBox");
            dir.mkdirs();
            setTag(o.token, tagPath, dir.getAbsolutePath());
        }
        return o.token;
    }

    @Implementation
    protected void unbind(int object) {
        synchronized (LOCK) {
            objects.remove(object);
        }
    }

    /** 0 = alias (none set), 1 = the device's name. */
    @Implementation
    protected String name(int object) {
        return object == 1 ? Build.MODEL : "";
    }

    @Implementation
    protected int getTransportStatus(int nTransportIndex) {
        return transportStatus;
    }

    // --- tags ---

    @Implementation
    protected void setTaggedInt(int object, int tag, int value) {
        setTag(object, tag, value);
    }

    @Implementation
    protected int getTaggedInt(int object, int tag, int deft) {
        Object v = tag(object, tag);
        return v instanceof Number ? ((Number) v).intValue() : deft;
    }

    /** On the DropBox, tags 400 (size), 401 (name) and 402 (date) sort the files; true = ascending. */
    @Implementation
    protected void setTaggedBool(int object, int tag, boolean value) {
        setTag(object, tag, value);
        if (tag >= tagAscendingOrderSize && tag <= tagAscendingOrderTime && sortFiles(object, tag, value)) {
            emit(object, CN_DROPBOX_CHANGE, 0, kOrderChanged);
        }
    }

    private static boolean sortFiles(int object, int tag, boolean ascending) {
        synchronized (LOCK) {
            Obj o = objects.get(object);
            if (o == null || !o.kind.equals("DropBox")) {
                return false;
            }
            Comparator<Map<Integer, Object>> order = tag == tagAscendingOrderName
                    ? Comparator.comparing(f -> String.valueOf(f.get(tagName)), String.CASE_INSENSITIVE_ORDER)
                    : tag == tagAscendingOrderSize
                    ? Comparator.comparingLong(f -> ((Number) f.get(tagSize)).longValue())
                    : Comparator.comparingLong(f -> ((Number) f.get(tagDate)).longValue() << 16
                            | ((Number) f.get(tagTime)).longValue());
            Comparator<Map<Integer, Object>> by = ascending ? order : order.reversed();
            List<Integer> keys = new ArrayList<>(o.items.keySet());
            keys.sort((a, b) -> by.compare(o.items.get(a), o.items.get(b)));
            LinkedHashMap<Integer, Map<Integer, Object>> sorted = new LinkedHashMap<>();
            for (int key : keys) {
                sorted.put(key, o.items.get(key));
            }
            o.items.clear();
            o.items.putAll(sorted);
            return true;
        }
    }

    @Implementation
    protected boolean getTaggedBool(int object, int tag, boolean deft) {
        Object v = tag(object, tag);
        return v instanceof Boolean ? (Boolean) v : deft;
    }

    @Implementation
    protected void setTaggedString(int object, int tag, String value) {
        setTag(object, tag, value);
    }

    @Implementation
    protected String getTaggedString(int object, int tag, String deft) {
        Object v = tag(object, tag);
        return v instanceof String ? (String) v : deft;
    }

    @Implementation
    protected int getTaggedIntAt(int object, int key, int tag, int deft) {
        Object v = tagAt(object, key, tag);
        return v instanceof Number ? ((Number) v).intValue() : deft;
    }

    @Implementation
    protected long getTaggedLongAt(int object, int key, int tag, long deft) {
        Object v = tagAt(object, key, tag);
        return v instanceof Number ? ((Number) v).longValue() : deft;
    }

    @Implementation
    protected String getTaggedStringAt(int object, int key, int tag, String deft) {
        Object v = tagAt(object, key, tag);
        return v instanceof String ? (String) v : deft;
    }

    /** On a DropBox file, tag 13 renames the file itself and reports the rename. */
    @Implementation
    protected void setTaggedStringAt(int object, int key, int tag, String value) {
        boolean renamed = false;
        synchronized (LOCK) {
            Obj o = objects.get(object);
            Map<Integer, Object> item = item(object, key);
            if (item == null) {
                return;
            }
            if (o.kind.equals("DropBox") && tag == tagName && item.get(tagPath) != null) {
                File from = new File((String) item.get(tagPath));
                File to = new File(from.getParentFile(), value);
                if (!from.renameTo(to)) {
                    return;
                }
                item.put(tagPath, to.getAbsolutePath());
                renamed = true;
            }
            item.put(tag, value);
        }
        if (renamed) {
            emit(object, CN_DROPBOX_CHANGE, key, 1);
        }
    }

    // --- indexed items ---

    @Implementation
    protected int getIndexedCount(int object) {
        synchronized (LOCK) {
            Obj o = objects.get(object);
            return o == null ? 0 : o.items.size();
        }
    }

    @Implementation
    protected int getIndexForPos(int object, int pos) {
        synchronized (LOCK) {
            Obj o = objects.get(object);
            if (o == null || pos < 0 || pos >= o.items.size()) {
                return -1;
            }
            return new ArrayList<>(o.items.keySet()).get(pos);
        }
    }

    /** On the DropBox the file itself is deleted and the deletion reported. */
    @Implementation
    protected void eraseIndexed(int object, int key) {
        boolean deleted = false;
        synchronized (LOCK) {
            Obj o = objects.get(object);
            Map<Integer, Object> item = o == null ? null : o.items.remove(key);
            if (item != null && o.kind.equals("DropBox")) {
                Object path = item.get(tagPath);
                if (path != null) {
                    new File((String) path).delete();
                }
                deleted = true;
            }
        }
        if (deleted) {
            emit(object, CN_DROPBOX_CHANGE, key, 3);
        }
    }

    @Implementation
    protected int createActivity(int user, int type, String pNodeName, Notifiable notifiable) {
        return create("Activity/" + type, notifiable).token;
    }

    @Implementation
    protected void closeActivity(int object) {
        unbind(object);
    }

    // --- student ---

    @Implementation
    protected void signInStudent(String szJson) {
        Obj student = latest("Student");
        if (student == null) {
            return;
        }
        String room = "";
        try {
            JSONObject jo = new JSONObject(szJson);
            room = jo.optString("Room", "");
            setTag(student.token, tagName, jo.optString("Name", ""));
        } catch (JSONException e) {
            // kept empty
        }
        setTag(student.token, tagSignedIn, true);
        setTag(student.token, tagChannel, room);
        record("signInStudent", student.token, 0, szJson);
        emit(student.token, CN_LESSONDETAILSUPDATED, 0, kLessonRoom);
    }

    @Implementation
    protected void signOutStudent() {
        Obj student = latest("Student");
        if (student == null) {
            return;
        }
        setTag(student.token, tagSignedIn, false);
        setTag(student.token, tagChannel, "");
        record("signOutStudent", student.token, 0, "");
    }

    // --- sessions ---

    /** Accepts the tutor node given as "Node": a connected session, reported by notification. */
    @Implementation
    protected int acceptSession(int user, int slot, String pConfig, Notifiable notifiable) {
        Obj node = get(jsonInt(pConfig, "Node"));
        if (node == null) {
            return -1;
        }
        Obj session = create("Session", notifiable);
        synchronized (LOCK) {
            session.link = node.token;
            session.tags.put(tagName, node.tags.get(tagName));
            session.state = kSessionConnected;
            currentSession = session.token;
        }
        emit(session.token, CN_SESSIONSTATUSCHANGED, 0, kSessionConnected);
        return session.token;
    }

    @Implementation
    protected int rejectSession(int user, int slot, String pReason) {
        record("rejectSession", user, slot, pReason);
        return 0;
    }

    /** A token that is not a live session reads as closed. */
    @Implementation
    protected int getSessionStatus(int session) {
        Obj o = get(session);
        return o == null || !o.kind.equals("Session") ? kSessionClosed : o.state;
    }

    @Implementation
    protected void closeSession(int session) {
        setState(session, kSessionClosed);
        record("closeSession", session, 0, "");
    }

    @Implementation
    protected void disconnectSession(int session) {
        setState(session, kSessionDisconnected);
        record("disconnectSession", session, 0, "");
    }

    static void setState(int object, int state) {
        synchronized (LOCK) {
            Obj o = objects.get(object);
            if (o != null) {
                o.state = state;
            }
        }
    }

    @Implementation
    protected void invokeAction(int object, String szAction) {
        record("invokeAction", object, 0, szAction);
    }

    @Implementation
    protected void requestToChat(int session) {
        record("requestToChat", session, 0, "");
    }

    @Implementation
    protected void sendSelectGroupResponse(int session, String pJson) {
        record("sendSelectGroupResponse", session, 0, pJson);
    }

    @Implementation
    protected void respondToSurvey(int token, int docIndex, String pJson) {
        record("respondToSurvey", token, docIndex, pJson);
    }

    @Implementation
    protected void adviseDevice(int device, int code, String pString) {
        record("adviseDevice", device, code, pString);
    }

    @Implementation
    protected void refreshDropBox(int dropBox) {
        record("refreshDropBox", dropBox, 0, "");
    }

    /** A frame of the student's shared screen: data = "WxHxBPP", arg = bytes handed over. */
    @Implementation
    protected void injectScreen(int shmId, int width, int height, int bpp, ByteBuffer pBuffer) {
        record("injectScreen", shmId, pBuffer == null ? 0 : pBuffer.remaining(), width + "x" + height + "x" + bpp);
    }

    // --- chat ---

    @Implementation
    protected int acceptChat(int user, String pConfig, Notifiable notifiable) {
        Obj chat = create("Chat", notifiable);
        synchronized (LOCK) {
            chat.link = jsonInt(pConfig, "Session");
            chat.state = jsonInt(pConfig, "ChatID");
        }
        return chat.token;
    }

    /** Hands over every unread line, as the type asked for, built by ChatElement's factory. */
    @Implementation
    protected Object[] receiveChat(int chat, int iPos, Class classOf) {
        List<String[]> lines = new ArrayList<>();
        synchronized (LOCK) {
            Obj o = objects.get(chat);
            if (o != null) {
                lines.addAll(o.unread);
                o.unread.clear();
            }
        }
        Object[] result = (Object[]) Array.newInstance(classOf, lines.size());
        for (int i = 0; i < result.length; i++) {
            result[i] = ChatElement.createFromFields(lines.get(i)[0], lines.get(i)[1]);
        }
        return result;
    }

    @Implementation
    protected Object getChatNotificationData(int chat, int session, Class classOf) {
        String name;
        synchronized (LOCK) {
            Obj o = objects.get(chat);
            name = o == null ? null : o.members.get(session);
        }
        return ChatMemberData.createFromFields(name == null ? "" : name, session);
    }

    @Implementation
    protected void sendChat(int chat, String pMessage) {
        record("sendChat", chat, 0, pMessage);
    }

    @Implementation
    protected void ejectFromChat(int chat, int session) {
        record("ejectFromChat", chat, session, "");
    }

    @Implementation
    protected void closeChat(int chat) {
        record("closeChat", chat, 0, "");
        unbind(chat);
    }

    // --- config (static: survives a service restart) ---

    private static Object config(String section, String name) {
        fresh();
        synchronized (LOCK) {
            return config.get(section + "/" + name);
        }
    }

    /** Also a test's stored settings, e.g. those a boot start finds. */
    public static void putConfig(String section, String name, Object value) {
        fresh();
        synchronized (LOCK) {
            config.put(section + "/" + name, value);
        }
    }

    @Implementation
    protected boolean getConfigBool(String section, String name, boolean defaultValue) {
        Object v = config(section, name);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).intValue() != 0;
        }
        return v instanceof String ? Boolean.parseBoolean((String) v) : defaultValue;
    }

    @Implementation
    protected int getConfigInt(String section, String name, int defaultValue) {
        Object v = config(section, name);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1 : 0;
        }
        try {
            return v instanceof String ? Integer.parseInt((String) v) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Implementation
    protected String getConfigString(String section, String name, String defaultValue) {
        Object v = config(section, name);
        return v == null ? defaultValue : String.valueOf(v);
    }

    @Implementation
    protected void setConfigBool(String section, String name, boolean value) {
        putConfig(section, name, value);
        record("setConfig", -1, 0, section + "/" + name + "=" + value);
    }

    @Implementation
    protected void setConfigInt(String section, String name, int value) {
        putConfig(section, name, value);
        record("setConfig", -1, 0, section + "/" + name + "=" + value);
    }

    @Implementation
    protected void setConfigString(String section, String name, String value) {
        putConfig(section, name, value);
        record("setConfig", -1, 0, section + "/" + name + "=" + value);
    }

    // --- view (the teacher's show; nothing is drawn) ---

    @Implementation
    protected int acceptView(int user, String pConfig, Notifiable notifiable) {
        Obj view = create("View", notifiable);
        synchronized (LOCK) {
            view.tags.put(tagWidth, jsonInt(pConfig, "Width"));
            view.tags.put(tagHeight, jsonInt(pConfig, "Height"));
            // one blank monitor, the first selected
            view.tags.put(tagMonitorCount, 1);
            view.tags.put(tagMonitorSelection, 0);
        }
        return view.token;
    }

    @Implementation
    protected void attachView(int view, int session) {
        attach("attachView", view, session);
    }

    /** Links a view or input device to the session (arg) and records the call. */
    private static void attach(String call, int object, int session) {
        synchronized (LOCK) {
            Obj o = objects.get(object);
            if (o != null) {
                o.link = session;
            }
        }
        record(call, object, session, "");
    }

    @Implementation
    protected void closeView(int view) {
        record("closeView", view, 0, "");
        unbind(view);
    }

    // --- the controlling viewer: its own view and input devices (type 1 mouse, 2 keyboard) ---

    @Implementation
    protected int createView(int user, String pNodeName, Notifiable notifiable) {
        return create("View", notifiable).token;
    }

    @Implementation
    protected int createHciDevice(int type, String pNodeName, Notifiable notifiable) {
        Obj hci = create("Hci", notifiable);
        setState(hci.token, type);
        return hci.token;
    }

    @Implementation
    protected void attachHciDevice(int hci, int session) {
        attach("attachHciDevice", hci, session);
    }

    @Implementation
    protected void detachHciDevice(int hci) {
        record("detachHciDevice", hci, 0, "");
    }

    @Implementation
    protected void sendChar(int hci, char ch) {
        record("sendChar", hci, ch, String.valueOf(ch));
    }

    /** data = the flag as sent ("true" on a key's press, as the app calls it). */
    @Implementation
    protected void sendKey(int hci, int key, boolean flag) {
        record("sendKey", hci, key, String.valueOf(flag));
    }

    @Implementation
    protected void sendMouseClick(int hci, int button) {
        record("sendMouseClick", hci, button, "");
    }

    /** data = "x,y", arg = flags. */
    @Implementation
    protected void sendMouseMove(int hci, int x, int y, int flags) {
        record("sendMouseMove", hci, flags, x + "," + y);
    }

    // --- lists (over the Q&A object named by "QandA" in the filter) ---

    @Implementation
    protected int createList(int user, int type, String filter, Notifiable notifiable) {
        Obj list = create("List", notifiable);
        synchronized (LOCK) {
            list.state = type;
            list.link = jsonInt(filter, "QandA");
        }
        return list.token;
    }

    private static List<Integer> listed(int list) {
        Obj o = objects.get(list);
        Obj owner = o == null ? null : objects.get(o.link);
        return owner == null ? null : owner.nodes.get(o.state);
    }

    @Implementation
    protected int getListSize(int list, int type) {
        synchronized (LOCK) {
            List<Integer> nodes = listed(list);
            return nodes == null ? 0 : nodes.size();
        }
    }

    @Implementation
    protected int getListedNode(int list, int pos) {
        synchronized (LOCK) {
            List<Integer> nodes = listed(list);
            return nodes == null || pos < 0 || pos >= nodes.size() ? -1 : nodes.get(pos);
        }
    }

    @Implementation
    protected void closeList(int list) {
        unbind(list);
    }

    // --- Q&A ---

    /** Takes up the Q&A the teacher started on the session named by "Session". */
    @Implementation
    protected int acceptQandA(int user, String pConfig, Notifiable notifiable) {
        int session = jsonInt(pConfig, "Session");
        synchronized (LOCK) {
            for (Obj o : objects.values()) {
                if (o.kind.equals("QandA") && o.link == session && o.notifiable == null) {
                    o.notifiable = notifiable;
                    return o.token;
                }
            }
        }
        return -1;
    }

    @Implementation
    protected void sendQandACommand(int qanda, int nCommand, String pData) {
        record("sendQandACommand", qanda, nCommand, pData);
    }

    @Implementation
    protected void closeQandA(int qanda) {
        record("closeQandA", qanda, 0, "");
        synchronized (LOCK) {
            Obj o = objects.remove(qanda);
            if (o != null) {
                for (List<Integer> nodes : o.nodes.values()) {
                    for (int node : nodes) {
                        objects.remove(node);
                    }
                }
            }
        }
    }
}
