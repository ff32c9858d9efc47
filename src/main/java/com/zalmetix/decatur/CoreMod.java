/*
 * Wraps a native core whose libraries are loaded in a static block. Nearly every member is a
 * native entry point that takes int handles for sessions, views, chats, lists and other objects,
 * and receives Notifiable and PerformFacilitator objects for callbacks. Alongside these sit plain
 * Java helpers for copying, moving and downloading files, charset conversion, locale-aware string
 * comparison, AES/CBC and UUIDs; most of them catch their own exceptions and return a neutral
 * value. Screen-sharing and input-injection requests go to listeners kept in static fields, so
 * every instance shares them, while signal reports go to the per-instance SignalHandler.
 */
package com.zalmetix.decatur;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.Collator;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CoreMod {

    /**
     * Receives sigaction reports. The constructor sets it, but it is public, so it can be replaced
     * or nulled; sigaction prints to stdout when it is null.
     */
    public SignalHandler m_signalHandler;
    /**
     * Static, so one injector serves every CoreMod instance. While it is null, injectMouse and
     * injectKeyboard only log.
     */
    public static InputInjectable m_inputInjector;
    /**
     * Static listener behind the five screen-sharing wrappers. While it is null they return false
     * or 0 without calling anything.
     */
    public static ScreenShareControlable mScreenShareControlListener;

    /**
     * Copies source to dest in 1 KB chunks and, when isMove is set, deletes the source afterwards.
     * Returns true only when the copy ran to the end. It returns false without touching either
     * file when dest exists and overwrite is false, and false after printing the stack trace on
     * any exception, such as a missing source, which is opened before dest is created. A failed
     * delete on a move is only logged, so the result is still true and both files remain.
     */
    private boolean copyOrMoveFile(final String source, final String dest, final boolean overwrite, final boolean isMove) {
        try {

            File sourceFile = new File(source);
            File destFile = new File(dest);
            // A missing dest is always written; an existing one is written only when overwrite is
            // set, and FileOutputStream truncates it first.
            if ( !destFile.exists() || overwrite ) {
                // Both streams are closed on every path, an I/O error included.
                try (InputStream in = new FileInputStream(sourceFile);
                     OutputStream out = new FileOutputStream(destFile)) {
                    byte[] buf = new byte[1024];
                    int len;
                    // With a non-empty buffer a file stream blocks until at least one byte is read
                    // and returns -1 at end of file, so the > 0 test ends the loop exactly at end
                    // of file.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }

                    // The source is deleted only after every byte has been written, so a copy that
                    // throws part-way jumps to the catch and leaves the source intact.
                    if (isMove && !sourceFile.delete()){
                        System.out.println("Failed to delete " + source);
                    }

                    return true;
                }
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Installed in m_inputInjector. injectMouse and injectKeyboard below pass their arguments
     * straight through to it.
     */
    public interface InputInjectable {
        void injectMouse(final int x, final int y, final int buttons);
        void injectKeyboard(final int vk, final int event, final int buttons);
    }

    /**
     * Installed in mScreenShareControlListener. Each method maps onto a public wrapper below that
     * guards against a null listener and catches its exceptions.
     */
    public interface ScreenShareControlable {
        boolean hasScreensharing();
        boolean canDoControl();
        boolean startScreensharePipe(final String szMagicToken, final int flags);
        boolean stopScreensharePipe();
        int getScreensharingMode();
    }

    /**
     * Receives the signal number and stack text that sigaction is given.
     */
    public interface SignalHandler {
        void onSignal(final int signal, final String trace);
    }

    /**
     * Only stores the handler. Native setup happens in initialize and start, which CoreModImpl
     * calls right after construction.
     */
    public CoreMod(final SignalHandler signalHandler) {
        m_signalHandler = signalHandler;
    }

    static {
        // Libraries load in the listed order, and loading stops at the first one that fails. The
        // Error is caught, so the class still initialises, but any native method whose library did
        // not load throws UnsatisfiedLinkError when it is called.
        try {
            System.loadLibrary("c++_shared");
            System.loadLibrary("logging");
            System.loadLibrary("win32");
            System.loadLibrary("nsmtrace");
            System.loadLibrary("crypto");
            System.loadLibrary("ssl");
            System.loadLibrary("ws2_32");
            System.loadLibrary("tcctl32");
            System.loadLibrary("htctl32");
            System.loadLibrary("coremod");
        } catch (final Error err) {
            // native libraries could not be loaded
        }
    }

    /**
     * CoreModImpl calls initialize, start and bind in that order, and its die method undoes them
     * with unbind, stop and deinitialize.
     */
    public native void initialize(final String szDeviceID, final String szHashKey);
    public native void deinitialize();
    /**
     * CoreModImpl's short init passes an empty config and a null facilitator. Its full init passes
     * one that posts each onPerform tag to a Handler, which then calls perform with that tag.
     */
    public native void start(final int runMode, final String szConfig, final PerformFacilitator facilitator);
    public native void breakMe(final String szString, final int where, final boolean oops);
    public native void hello(final String pString);
    public native void stop();
    /**
     * CoreModImpl's facilitator calls this on the Handler's thread, with the tag that was passed
     * to onPerform.
     */
    public native void perform(final int tag);
    /**
     * CoreModImpl.registerThread wraps this call with a facilitator built the same way as in init.
     */
    public native void registerThread(final int tag, final PerformFacilitator facilitator);
    public native void unregisterThread(final int tag);
    /**
     * Returns an int handle. CoreModImpl binds "User", keeps the handle, and passes it to unbind
     * in die.
     */
    public native int bind(final String szObjectType, final Notifiable notifiable);
    public native void unbind(final int object);
    public native void update(final int object, final int ns);
    public native void invokeAction(final int object, final String szAction);
    public native void message(final int object, final String pString);
    public native void registerString(final int n, final String pString);
    public native String name(final int object);
    public native boolean isObject(final int object);
    public native String getObjectType(final int object);
    public native int getAttachedObject(final int object, final String szObjectType, final String szName);
    public native void updateMode(final int mode);
    public native int groupNode(final int nodeParentTag, final int iGroup);
    public native void degroupNode(final int node, final int iGroup);
    public native void removeNode(final int node);
    public native int addNode(final int userNode, final String szNodeName);
    public native void commitNode(final int node);
    public native int getNode(final int iGroup, final String szNodeName);
    public native void removeGroup(final int tag);
    public native int addGroup(final String szName, final Notifiable notifiable);
    public native boolean allTransportsOpen();
    public native boolean anyTransportAborted();
    public native int getTransportStatus(final int nTransportIndex);
    public native int createChat(final int iControl, final String pNodeName, final Notifiable notifiable);
    public native void closeChat(final int chatDisplayControl);
    public native void attachInventory(final int normalChatControl, final int dropBoxControl);
    public native void detachInventory(final int chatControl);
    public native void attachHciDevice(int chatControl, int hciControl);
    public native void detachHciDevice(int chatControl);
    public native void sendChat(final int chatControl, final String pMessage);
    public native Object[] receiveChat(final int chatControl, final int iPos, final Class classOf);
    public native Object getChatNotificationData(final int chatControl, final int iPos, final Class classOf);
    public native void inviteToChat(final int chatControl, final int iSessionTag);
    public native void ejectFromChat(final int chatControl, final int iSessionTag);
    public native void ejectAllFromChat(final int iChat);
    public native void requestToChat(final int chatControl);
    public native void rejectChat(final int iControl, final String pReason);
    public native void sendChar(final int threadIndex, final char ch);
    public native void sendMouseClick(final int threadIndex, final int button);
    public native void sendKey(final int threadIndex, final int key, final boolean release);
    public native void sendMouseMove(final int threadIndex, final int xpos, final int ypos, final int flags);
    public native void sendMouseWheel(final int threadIndex, final int delta);
    public native void sendMouseClickAt(final int threadIndex, final int button, final int xpos, final int ypos);
    public native int createHciDevice(final int iControl, final String pNodeName, final Notifiable notifiable);
    public native void closeHciDevice(final int iControl);
    public native int createInventory(final int iControl, final String pNodeName, final Notifiable notifiable);
    public native void closeInventory(final int iControl);
    public native void refreshInventory(final int iControl);
    public native void refreshDropBox(final int dropBoxControl);
    public native int getInventoryStatus(final int iControl);
    public native void injectScreen(final int shmId, final int width, final int height, final int bpp, final ByteBuffer pBuffer);
    public native void injectAShMemScreen(final int shmId);
    public native int createView(final int iControl, final String pNodeName, final Notifiable notifiable);
    public native void closeView(final int iControl);
    public native void detachView(final int threadIndex);
    public native void attachView(final int iView, final int iNewNode);
    public native void updateView(final int threadIndex);
    public native void refitView(final int threadIndex);
    public native void bounce(final int threadIndex);
    public native void setViewScale(final int threadIndex, final float scaleFactor, final float xPos, final float yPos);
    public native int moveViewByXDelta(final int threadIndex, final float xDelta);
    public native int moveViewByYDelta(final int threadIndex, final float yDelta);
    public native void moveViewPosition(final int threadIndex, final float xPos, final float yPos);
    public native int createSession(final int nTransportIndex, final int nNodeTag, final String pNodeName, final Notifiable notifiable);
    public native void closeSession(final int iDisplayControl);
    public native void loginSession(final int nSession);
    public native void disconnectSession(final int nSession);
    public native void acknowledgeSession(final int iSessionTag);
    public native void connectSession(final int nSession);
    public native void declineSession(final int nSession);
    public native int rejectSession(final int nConnectionId, final int slot, final String pReason);
    public native void sendSessionCommand(final int nSession, final int nCommand, final String pData);
    public native int getSessionStatus(final int nSession);
    public native boolean isSessionChatting(final int nSession);
    public native boolean isSessionViewing(final int nSession);
    public native int getThumbnailStatus(final int threadIndex);
    public native int createThumbnail(final int iControl, final String pNodeName, final Notifiable notifiable);
    public native void closeThumbnail(final int iControl);
    public native void attachThumbnail(final int iThumbnailTag, final int iNodeTag);
    public native void detachThumbnail(final int iThumbnail);
    public native void closeQandA(final int iControl);
    public native void attachQandA(final int iQandAControl, final int iRemoteUserTag);
    public native void detachQandA(final int iQandAControl);
    public native int getQandAStatus(final int qandAControl);
    public native int acceptQandA(final int iControl, final String pConfig, final Notifiable notifiable);
    public native void rejectQandA(final int iControl, final String pReason);
    public native void sendQandACommand(final int qandAControl, final int nCommand, final String pData);
    public native int createPinQuery(final int iControl, final int iCount, final String pNodeName, final Notifiable notifiable);
    public native void closePinQuery(final int iControl);
    public native void execPinQuery(final int threadIndex);
    public native int getPinQueryStatus(final int threadIndex);
    public native int createMessagingQuery(final int iControl, final int iCount, final String pNodeName, final Notifiable notifiable);
    public native void closeMessagingQuery(final int iControl);
    public native int getMessageCount(final int threadIndex);
    public native int getMessageKey(final int threadIndex, final int value);
    public native void eraseMessage(final int threadIndex, final int value);
    public native void eraseIndexed(final int threadIndex, final int value);
    public native int getIndexForPos(final int iQuery, final int iPos);
    public native int getIndexedCount(final int iPrefs);
    public native void execMessagingQuery(final int threadIndex);
    public native void closeFileTransfer(final int iControl);
    public native int getLicence(final int iRemoteTag);
    public native void setTaggedInt(final int nSession, final int nRemoteTag, final int nValue);
    public native int getTaggedInt(final int nSession, final int nRemoteTag, final int deft);
    public native void setTaggedIntAt(final int nSession, final int nRemoteTag, final int nIndexTag, final int nValue);
    public native int getTaggedIntAt(final int nSession, final int nRemoteTag, final int iIndex, final int deft);
    public native long getTaggedLong(final int nSession, final int nRemoteTag, final long deft);
    public native long getTaggedLongAt(final int nSession, final int nRemoteTag, final int iIndex, final long deft);
    public native void setTaggedBool(final int nSession, final int nRemoteTag, final boolean bValue);
    public native boolean getTaggedBool(final int nSession, final int nRemoteTag, final boolean deft);
    public native void setTaggedBoolAt(final int nSession, final int nRemoteTag, final int iIndex, final boolean value);
    public native boolean getTaggedBoolAt(final int nSession, final int nRemoteTag, final int iIndex, final boolean deft);
    public native void setTaggedString(final int nSession, final int nRemoteTag, final String pString);
    public native String getTaggedString(final int iSessionTag, final int iRemoteTag, final String szDeft);
    public native void setTaggedStringAt(final int nSession, final int nRemoteTag, final int nIndexTag, final String szwString);
    public native String getTaggedStringAt(final int iSessionTag, final int iRemoteTag, final int iIndexTag, final String szDeft);
    public native void setTaggedBlob(final int iSessionTag, final int iRemoteTag, final byte[] pdata);
    public native byte[] getTaggedBlob(final int iSessionTag, final int iRemoteTag, final byte[] data);
    public native void adviseUser(final int nSession, final String pString);
    public native void adviseDevice(final int nSession, final int listTag, final String pString);
    public native int createList(final int nTransportIndex, final int nType, final String pString, final Notifiable notifiable);
    public native void closeList(final int nListControl);
    public native int getListSize(final int nRemoteTag, final int nType);
    public native int getListedNode(final int iListTag, final int iPos);
    public native Object[] enumList(final int iListTag, final int iStart, final int iCount, final Class classOf);
    public native int acceptList(final int iControl, final int nList, final String pConfig, final Notifiable notifiable);
    public native void rejectList(final int iControl, final int iList, final String pReason);
    public native int createSurvey(final int nTransportIndex, final String pDir, final Notifiable notifiable);
    public native void closeSurvey(final int consultantControl);
    public native void removeSurveyQuestion(final int doc);
    public native void removeSurveyAnswers(final int doc);
    public native void sendSurvey(final int xact);
    public native void cancelSurvey(final int xact);
    public native void respondToSurvey(final int threadIndex, final int docIndex, final String pJson);
    public native int getSurveyStatus(final int threadIndex);
    public native int createActivity(final int xact, final int type, final String pNodeName, final Notifiable notifiable);
    public native void closeActivity(final int iActivityControl);
    public native void sendSelectGroupResponse(final int iActivityControl, final String pNodeName);
    public native void sendQuickLaunchItem(final int threadIndex, final int iItem);
    /**
     * Overloads the previous sendQuickLaunchItem. Java picks the form from the argument types;
     * this one takes a name and a node tag instead of an item index.
     */
    public native void sendQuickLaunchItem(final int threadIndex, final String pName, final int iNodeTag);
    public native void removeQuickLaunchItem(final int iNodeTag);
    public native int addQuickLaunchItem(final int iNodeTag, final String pName);
    public native void startQuestion(final int threadIndex);
    public native void endQandAMode(final int nTransportIndex);
    public native void nextRound(final int nTransportIndex);
    public native void resetEnrolledStudentsForSurvey(final int nTransportIndex);
    public native void resetEnrolledStudentsForQandA(final int nTransportIndex);
    public native void refreshTutor();
    public native void updateLicence(final int commandMode, final String pKey);
    /**
     * Overloads the previous updateLicence and takes only the mode, without the key string.
     */
    public native void updateLicence(final int commandMode);
    public native int licenceDaysRemaining(final int nType);
    public native boolean isLicenceValid(final int nType);
    public native boolean acceptsLicenceType(final int licenceType);
    public native void enrolStudentForSurvey(final int threadIndex, final int node);
    public native void enrolStudentForQandA(final int threadIndex, final int node);
    public native void startPeerReview(final int threadIndex, final int node);
    public native void startTeamAssignment(final int nTransportIndex, final int nListTag);
    public native void endTeamAssignment(final int threadIndex);
    public native void markStudent(final int threadIndex, final int node, final boolean mark);
    public native void selectRandomStudent(final int threadIndex, final int count, final String pGroup);
    public native int createFind(final int iControl, final int iType, final String pNodeName, final Notifiable notifiable);
    public native Object[] enumFind(final int id, final int iStart, final int iCount, final String pFilter, final Class classOf);
    public native void find(final int id, final int iFind);
    public native void closeFind(final int threadIndex);
    public native int getFindStatus(final int key);
    public native void signInTutor(final String szTutor);
    public native void signInStudent(final String szUserName);
    public native void signOutStudent();
    public native void signOutTutor();
    public native int addUserDefinedSurveyAnswers(final String pName);
    public native int addPreDefinedSurveyAnswers(final String pName, final String szAnswers);
    public native int addSurveyQuestion(final String pName, final String szQuestion, final int iType);
    public native int createQandA(final int nodeTag, final String szMessage, final Notifiable notifiable);
    public native int createFileTransfer(final String path, final Notifiable notifiable);
    public native int getFileTransferStatus(final int threadIndex);
    public native void startQandAMode(final int iQandA, final int iMode);
    public native String encryptPassword(final String szPassword);
    public native String convertPassword(final String szPassword);
    public native boolean getConfigBool(final String pSection, final String pName, final boolean defaultValue);
    public native int getConfigInt(final String pSection, final String pName, final int defaultValue);
    public native String getConfigString(final String pSection, final String pName, final String defaultValue);
    public native void setConfigBool(final String pSection, final String pName, final boolean value);
    public native void setConfigInt(final String pSection, final String pName, final int value);
    public native void setConfigString(final String pSection, final String pName, final String value);
    public native long getNSValue();
    public native String generateUuid(final boolean bStrip);
    public native String encryptSafeguardingRequest(final String question);
    public native String decryptSafeguardingResponse(final String encrypted);
    public native int acceptView(final int iControl, final String pConfig, final Notifiable notifiable);
    public native int acceptSession(final int nConnectionId, final int slot, final String pConfig, final Notifiable notifiable);
    public native int acceptChat(final int iControl, final String pConfig, final Notifiable notifiable);
    public native void addSessionToFileTransfer(final int transferControl, final int nSessionTag);
    public native int getFileTransferCountOf(final int transferIndex, final int type);
    public native void startFileTransfer(final int threadIndex);
    public native void stopFileTransfer(final int threadIndex);
    public native int getNodeForSession(final int nSessionTag);
    public native int getSessionForNode(final int nTargetTag);
    public native int findSession(final int transportId, final int slot, final String name);
    public native int getViewStatus(final int nViewControl);

    /**
     * Decodes data as text in the named charset. An unknown charset name or null data throws; the
     * exception is caught, printed and turned into an empty string, so callers cannot tell a
     * failure from empty input.
     */
    public String convertToUTF8(final byte[] data, final String charset) {
        String ret;
        try {
            ret = new String(data, charset);
        } catch (final Exception ex) {
            ex.printStackTrace();
            ret = "";
        }
        return ret;
    }

    /**
     * Encodes data with the named charset and appends one zero byte as a terminator; for example,
     * "ab" in UTF-8 gives 3 bytes: 0x61 0x62 0x00. Null data or charset gives an empty array with
     * no terminator. An unknown charset name throws from Charset.forName to the caller, because
     * nothing here catches it.
     */
    public byte[] convertFromUTF8(final String data, final String charset) {
        if (data != null && charset != null) {
            byte[] encoded = data.getBytes(Charset.forName(charset));
            // copy with a trailing null terminator
            byte[] ret = new byte[encoded.length + 1];
            for (int i = 0; i < encoded.length; i++) {
                ret[i] = encoded[i];
            }
            ret[encoded.length] = 0;
            return ret;
        }
        return new byte[0];
    }

    public native void flushLogging();

    /**
     * Ignores the error code and always returns CoreModException.class.
     */
    public Class exceptionForError(final int error) {
        return CoreModException.class;
    }

    /**
     * Hands the signal and stack text to m_signalHandler. Without a handler it prints the text and
     * then the signal number to stdout, with null text printed as empty. In both cases
     * Thread.dumpStack then writes the current Java thread's stack to stderr, after the handler
     * has returned.
     */
    public void sigaction(final int sig, final String szStack) {
        if (m_signalHandler != null) {
            m_signalHandler.onSignal(sig, szStack);
        } else {
            System.out.print((null == szStack ? "" : szStack) + " " + sig);
        }
        Thread.dumpStack();
    }

    /**
     * Logs the call, then copies without deleting the source; copyOrMoveFile gives the result
     * rules.
     */
    public boolean copyFile(final String src, final String dest, final boolean bOverwrite) {
        System.out.println("copyFile(" + src + ", " + dest + ", " + bOverwrite + ")");
        return copyOrMoveFile(src, dest, bOverwrite, false);
    }

    /**
     * Streams the resource at url into fileName and returns the number of bytes written. Every
     * exception, including a malformed URL or a failed connection, is caught and reported only by
     * its message. The return is therefore whatever had been counted so far: 0 if nothing was
     * read, or, for example, 4096 if two 2048-byte reads succeeded before the failure, which
     * leaves a partial file.
     */
    public long downloadFile(final String url, final String fileName) {

        System.out.println("downloadFile(" + url + ", " + fileName + ")");

        long total = 0;
        try {

            URL url1 = null;
            URLConnection connection;
            url1 = new URL(url);
            connection = url1.openConnection();
            // Connecting here makes a failure to reach the host throw before fileName is created.
            connection.connect();

            connection.getContentLength();

            // download the file; both streams are closed on every path, an I/O error included
            try (InputStream input = new BufferedInputStream(url1.openStream(), 8192);
                 OutputStream output = new FileOutputStream(fileName)) {

                // Reads 2048-byte chunks from an 8192-byte buffered stream. total is a long, so a
                // download past 2,147,483,647 bytes is still counted correctly where an int would
                // overflow.
                byte data[] = new byte[2048];
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);
                }

                System.out.println("Downloaded " + total + " bytes");

                output.flush();
            }

        } catch (final Exception e) {
            System.out.println("Error: " + e.getMessage());
        }

        return total;
    }

    /**
     * Logs, then copies and deletes the source. A failed delete still returns true.
     */
    public boolean moveFile(final String src, final String dest, final boolean bOverwrite) {
        System.out.println("moveFile(" + src + ", " + dest + ", " + bOverwrite + ")");
        return copyOrMoveFile(src, dest, bOverwrite, true);
    }

    /**
     * Uses the default locale, so results depend on it; under a Turkish locale, for example, "i"
     * becomes the dotted capital İ. A null s throws, and the exception is caught and printed,
     * returning an empty string.
     */
    public String convertToUpperCase(String s) {
        String ret = "";
        try {
            ret = s.toUpperCase();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Works like convertToUpperCase but to lower case: it uses the default locale, and a null s
     * gives an empty string.
     */
    public String convertToLowerCase(String s) {
        String ret = "";
        try {
            ret = s.toLowerCase();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Compares with a Collator for the default locale at PRIMARY strength, so only base letters
     * count: "abc" and "ABC" compare as 0, and so do "e" and "é". Canonical decomposition makes
     * precomposed and combining-accent forms of a letter match. A negative, zero or positive
     * result puts s1 before, level with, or after s2. Any exception is printed and also returns 0,
     * which reads the same as equal.
     */
    public int caseInsensitiveComparison(String s1, String s2) {
        int ret = 0;
        try {
            Collator collator = Collator.getInstance();
            collator.setStrength(java.text.Collator.PRIMARY);
            collator.setDecomposition(java.text.Collator.CANONICAL_DECOMPOSITION);
            ret = collator.compare(s1, s2);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Uses the same collator settings as caseInsensitiveComparison and is true when compare gives
     * 0. An exception yields false.
     */
    public boolean caseInsensitiveEquals(String s1, String s2) {
        boolean ret = false;
        try {
            Collator collator = Collator.getInstance();
            collator.setStrength(java.text.Collator.PRIMARY);
            collator.setDecomposition(java.text.Collator.CANONICAL_DECOMPOSITION);
            ret = collator.equals(s1, s2);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * IDENTICAL strength makes case, accents and any other code-point difference count, so "a" and
     * "A" compare non-zero. Canonical decomposition still lets the precomposed "é" equal "e"
     * followed by a combining acute accent. An exception returns 0.
     */
    public int caseSensitiveComparison(String s1, String s2) {
        int ret = 0;
        try {
            Collator collator = Collator.getInstance();
            collator.setStrength(java.text.Collator.IDENTICAL);
            collator.setDecomposition(java.text.Collator.CANONICAL_DECOMPOSITION);
            ret = collator.compare(s1, s2);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * Tests equality at IDENTICAL strength with the same decomposition as caseSensitiveComparison.
     * An exception yields false.
     */
    public boolean caseSensitiveEquals(String s1, String s2) {
        boolean ret = false;
        try {
            Collator collator = Collator.getInstance();
            collator.setStrength(java.text.Collator.IDENTICAL);
            collator.setDecomposition(java.text.Collator.CANONICAL_DECOMPOSITION);
            ret = collator.equals(s1, s2);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Encrypts pData with AES in CBC mode with PKCS7 padding. The key must be 16, 24 or 32 bytes
     * and the iv 16 bytes. Output is always padded up to the next multiple of 16 with at least one
     * padding byte, so 20 input bytes give 32 and 16 bytes also give 32. Any failure, such as a
     * bad key or iv length or an unavailable transformation, is printed and returns null.
     */
    public byte[] aesEncrypt(final byte[] key, final byte[] iv, final byte[] pData) {
        byte[] ret = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            ret = cipher.doFinal(pData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Reverses aesEncrypt when given the same key and iv, and strips the padding. A failure such
     * as a padding mismatch or input whose length is not a multiple of 16 is printed and returns
     * null.
     */
    public byte[] aesDecrypt(final byte[] key, final byte[] iv, final byte[] pData) {

        byte[] ret = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            ret = cipher.doFinal(pData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns a random version 4 UUID as 36 characters: lowercase hex in 8-4-4-4-12 groups joined
     * by dashes. If an exception is caught the result is an empty string instead.
     */
    public String randomUUID() {
        System.out.println("randomUUID()");

        String ret = "";
        try {
            UUID uuid = UUID.randomUUID();
            ret = uuid.toString();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * Asks the static listener and logs its answer. No listener and an exception from the listener
     * both give false.
     */
    public boolean hasScreenSharing() {
        boolean bRet = false;
        try {
            if (null != mScreenShareControlListener) {
                bRet = mScreenShareControlListener.hasScreensharing();
                System.out.println("screensharing: " + (bRet ? "YES" : "NO"));
            }
        } catch (final Exception ex) {
            System.out.println("Exception testing for screensharing utility");
        }

        return bRet;
    }

    /**
     * Follows the same pattern as hasScreenSharing but asks canDoControl; its log line uses the
     * same screensharing text.
     */
    public boolean canDoControl() {

        boolean bRet = false;
        try {
            if (null != mScreenShareControlListener) {
                bRet = mScreenShareControlListener.canDoControl();
                System.out.println("screensharing: " + (bRet ? "YES" : "NO"));
            }
        } catch (final Exception ex) {
            System.out.println("Exception testing for screensharing utility");
        }
        return bRet;
    }

    /**
     * Passes the token and flags unchanged to startScreensharePipe. A false result can mean no
     * listener, a refusal from the listener, or an exception.
     */
    public boolean startScreenSharing(final String pascal_token, final int flags) {

        boolean bRet = false;
        try {
            if (null != mScreenShareControlListener) {
                bRet = mScreenShareControlListener.startScreensharePipe(pascal_token, flags);
            }
        } catch (final Exception ex) {
            System.out.println("Exception starting screensharing utility");
        }
        return bRet;
    }

    /**
     * Returns the listener's stopScreensharePipe result, or false when there is no listener or an
     * exception is thrown.
     */
    public boolean stopScreenSharing() {
        boolean bRet = false;
        try {
            if (null != mScreenShareControlListener) {
                bRet = mScreenShareControlListener.stopScreensharePipe();
            }
        } catch (final Exception ex) {
            System.out.println("Exception stopping screensharing utility");
        }
        return bRet;
    }

    /**
     * Returns the listener's mode, or 0 when there is no listener or an exception is thrown, so
     * that 0 cannot be told apart from a mode the listener reports as 0.
     */
    public int getScreenSharingMode() {

        int iRet = 0;
        try {
            if (null != mScreenShareControlListener) {
                iRet = mScreenShareControlListener.getScreensharingMode();
            }
        } catch (final Exception ex) {
            System.out.println("Exception testing for screensharing utility");
        }

        return iRet;
    }

    /**
     * Logs, then forwards to the shared static injector if one is set; otherwise the event is
     * dropped.
     */
    public void injectMouse(final int x, final int y, final int buttons) {
        System.out.println("injectMouse(" + x + ", " + y + ", " + buttons + ")");
        if (null != m_inputInjector) {
            m_inputInjector.injectMouse(x, y, buttons);
        }
    }

    /**
     * The log line prints vk and event but not buttons; all three are forwarded when an injector
     * is set.
     */
    public void injectKeyboard(final int vk, final int event, final int buttons) {
        System.out.println("injectKeyboard(" + vk + ", " + event + ")");

        if (null != m_inputInjector) {
            m_inputInjector.injectKeyboard(vk, event, buttons);
        }
    }

}
