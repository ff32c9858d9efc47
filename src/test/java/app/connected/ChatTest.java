package app.connected;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import app.res.resources.IdRes;
import app.res.resources.StringRes;
import com.zalmetix.decatur.stub.TeacherConsole;
import com.zalmetix.school.student.start.Classroom;
import com.zalmetix.school.student.start.Phone;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

  private Classroom c;

  /** A teacher connected who starts a chat that opens the chat screen. */
  private void chatting() {
    c = Classroom.withTeacher();
    TeacherConsole.startChat();
    c.phone.settle();
    assertNotNull(c.phone.fragment(ChatFragment.class));
  }

  private List<String> seen() {
    return Phone.texts(c.phone.top());
  }

  @Test
  public void chatWithTheTeacher() {
    c = Classroom.withTeacher();
    c.click(IdRes.chat_button); // no chat yet: the student asks for one
    assertEquals(1, TeacherConsole.received("requestToChat").size());
    TeacherConsole.startChat();
    c.phone.settle();
    TeacherConsole.chatLine("Mr Smith", "Hello Ann");
    TeacherConsole.chatLine("Mr Smith", "Page 4 please");
    c.phone.settle();
    assertTrue(seen().toString(), seen().containsAll(List.of(
        "TextView: Mr Smith", "TextView: Hello Ann", "TextView: Page 4 please")));
    PowerManager.WakeLock bright = ShadowPowerManager.getLatestWakeLock();
    assertTrue("a line wakes the screen", bright != null && bright.isHeld());

    EditText input = c.phone.top().findViewById(IdRes.message_input);
    input.setText("On it");
    input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    c.phone.settle();
    View send = c.phone.top().findViewById(IdRes.send_button);
    send.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0)); // empty field
    c.phone.settle();
    assertEquals(1, TeacherConsole.received("sendChat").size());
    assertEquals("On it", TeacherConsole.received("sendChat").get(0).data);
    assertTrue(seen().toString(), seen().contains("TextView: On it"));

    SignInSteps.menu(c, c.phone.app.getString(StringRes.leave_chat));
    assertEquals(TeacherConsole.session(), TeacherConsole.received("ejectFromChat").get(0).arg);
    assertEquals(1, TeacherConsole.received("closeChat").size());
    assertNull(c.phone.fragment(ChatFragment.class));
  }

  @Test
  public void theTeacherEndsTheChat() {
    chatting();
    TeacherConsole.endChat();
    c.phone.settle();
    assertNull(c.phone.fragment(ChatFragment.class));
    assertEquals(c.phone.app.getString(StringRes.live_chat_disconnected), ShadowToast.getTextOfLatestToast());
    assertEquals(1, TeacherConsole.received("closeChat").size());
    assertNull(shadowOf(c.phone.app.getSystemService(NotificationManager.class)).getNotification(3));
  }

  @Test
  public void aLineDuringAFileTransferLeavesItsBrightScreenOn() {
    chatting();
    TeacherConsole.sendFile("notes.txt", new byte[] {1});
    c.phone.settle();
    PowerManager.WakeLock transfer = ShadowPowerManager.getLatestWakeLock();
    assertTrue(transfer.isHeld());
    TeacherConsole.chatLine("Mr Smith", "Got it?");
    c.phone.settle();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // past the line's 2 s wake
    assertTrue(transfer.isHeld());
  }

  @Test
  public void membersJoinAndLeave() {
    chatting();
    int bob = TeacherConsole.chatMemberJoined("Bob");
    c.phone.settle();
    TeacherConsole.chatMemberLeft(bob);
    c.phone.settle();
    assertTrue(seen().toString(), seen().containsAll(List.of(
        "TextView: Bob joined the chat", "TextView: Bob left the chat")));
  }

  @Test
  public void theChatScreenComesBackAfterAMemberJoined() {
    chatting();
    TeacherConsole.chatMemberJoined("Bob");
    c.phone.settle();
    c.phone.activities.get(c.phone.activities.size() - 1).pause().resume();
    c.phone.settle();
    assertTrue(seen().toString(), seen().contains("TextView: Bob joined the chat"));
  }

  @Test
  public void replyAndExitFromTheNotification() throws Exception {
    chatting();
    TeacherConsole.chatLine("Mr Smith", "Are you there?");
    c.phone.settle();
    Notification chat = shadowOf(c.phone.app.getSystemService(NotificationManager.class)).getNotification(3);
    Notification.Action reply = null, exit = null;
    for (Notification.Action a : chat.actions) {
      if (a.getRemoteInputs() != null) reply = a; else exit = a;
    }
    Intent typed = new Intent();
    Bundle text = new Bundle();
    text.putCharSequence("reply_text", "Yes");
    RemoteInput.addResultsToIntent(reply.getRemoteInputs(), typed, text);
    reply.actionIntent.send(c.phone.app, 0, typed);
    c.phone.settle();
    assertEquals("Yes", TeacherConsole.received("sendChat").get(0).data);

    exit.actionIntent.send();
    c.phone.settle();
    assertEquals(TeacherConsole.session(), TeacherConsole.received("ejectFromChat").get(0).arg);
    assertEquals(1, TeacherConsole.received("closeChat").size());
    assertNull(c.phone.fragment(ChatFragment.class));
  }

  @Test
  public void exitTappedAgainAfterTheChatClosedDoesNothing() throws Exception {
    chatting();
    Notification chat = shadowOf(c.phone.app.getSystemService(NotificationManager.class)).getNotification(3);
    Notification.Action exit = null;
    for (Notification.Action a : chat.actions) if (a.getRemoteInputs() == null) exit = a;
    exit.actionIntent.send();
    c.phone.settle();
    exit.actionIntent.send();
    c.phone.settle();
    assertEquals(1, TeacherConsole.received("ejectFromChat").size());
  }
}
