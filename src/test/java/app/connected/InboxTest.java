/*
 * Checks how teacher messages reach a connected student: TeacherConsole sends them, and tests read
 * the toast, notification, badge, inbox screen and the app's StudentInbox through NativeService.
 * Messages from "Q and A", or any message while a Q&A runs, only toast and are not stored; without
 * a session a message is stored with no toast. A swipe helper feeds raw touch events to the
 * message list, and the last test checks a teacher URL leaves as a view intent.
 */
package app.connected;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.res.resources.IdRes;
import app.res.resources.StringRes;
import com.zalmetix.decatur.object.StudentInbox;
import com.zalmetix.decatur.stub.TeacherConsole;
import com.zalmetix.school.student.service.NativeService;
import com.zalmetix.school.student.start.Classroom;
import com.zalmetix.school.student.start.Phone;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InboxTest {

  /** The inbox as the stand-in core holds it, read through the app's own inbox. */
  private static StudentInbox inbox() {
    // Goes through the running NativeService, so it works only after a Classroom has started it.
    return NativeService.getInstance().getStudentInbox();
  }

  @Test
  public void messagesReachTheInboxScreenAndASwipeDismissesOne() {
    Classroom c = Classroom.withTeacher();
    TeacherConsole.message("Homework", "Read page 4", 1, 0);
    TeacherConsole.message("Kit", "Bring pens", 3, 0);
    c.phone.settle();
    // Two messages must leave a toast, a notification with id 2 and a badge reading 2.
    assertEquals(c.phone.app.getString(StringRes.tcl_str_message_received), ShadowToast.getTextOfLatestToast());
    assertNotNull(shadowOf(c.phone.app.getSystemService(NotificationManager.class)).getNotification(2));
    assertEquals("2", ((TextView) c.phone.top().findViewById(IdRes.message_count_badge)).getText().toString());

    c.click(IdRes.inbox_button);
    List<String> seen = Phone.texts(c.phone.top());
    assertTrue(seen.toString(), seen.containsAll(List.of(
        "TextView: Mr Smith", "TextView: Read page 4", "TextView: Bring pens")));

    RecyclerView list = c.phone.top().findViewById(app.res.constants.Id.MESSAGE_LIST);
    swipeRight(list, list.getChildAt(0)); // newest first: "Bring pens"
    c.phone.settle();
    // The swipe must remove the newest message from the app's inbox, leaving "Read page 4" at
    // index 0, and its row must leave the screen.
    assertEquals(1, inbox().getCount());
    assertEquals("Read page 4", inbox().getMessageAt(0).getText());
    seen = Phone.texts(c.phone.top());
    assertFalse(seen.toString(), seen.contains("TextView: Bring pens"));
  }

  @Test
  public void clearFromTheTeacherEmptiesTheInbox() {
    Classroom c = Classroom.withTeacher();
    // Four messages with an empty sender; after the clear the inbox screen shows nothing but its
    // title text.
    for (String text : new String[] {"one", "two", "three", "four"}) TeacherConsole.message("", text, 0, 0);
    c.phone.settle();
    assertEquals(4, inbox().getCount());
    TeacherConsole.clearMessages();
    c.phone.settle();
    assertEquals(0, inbox().getCount());
    c.click(IdRes.inbox_button);
    assertEquals(List.of("TextView: " + c.phone.app.getString(StringRes.INBOX)), Phone.texts(c.phone.top()));
  }

  @Test
  public void qandaMessagesOnlyToast() {
    Classroom c = Classroom.withTeacher();
    TeacherConsole.messageFrom("Q and A", "", "Time is up", 0, 0);
    c.phone.settle();
    assertEquals("Time is up", ShadowToast.getTextOfLatestToast());
    // Sent from "Q and A", the text is toasted and never stored.
    assertEquals(0, inbox().getCount());

    // any message while a Q&A runs goes the same way
    TeacherConsole.startQandA();
    c.phone.settle();
    TeacherConsole.message("", "During the quiz", 0, 0);
    c.phone.settle();
    assertEquals("During the quiz", ShadowToast.getTextOfLatestToast());
    assertEquals(0, inbox().getCount());
  }

  @Test
  public void withoutASessionMessagesAreKeptQuietly() {
    Classroom c = new Classroom();
    c.start();
    // Signed in with no teacher, so there is no session: the same Q and A message is stored
    // quietly and no toast shows.
    c.signIn("Ann", "12");
    TeacherConsole.messageFrom("Q and A", "", "Kept", 0, 0);
    c.phone.settle();
    assertEquals(0, ShadowToast.shownToastCount());
    assertEquals(1, inbox().getCount());
  }

  @Test
  public void aWebPageFromTheTeacherOpensInTheBrowser() {
    Classroom c = Classroom.withTeacher();
    TeacherConsole.openUrl("https://example.org/lesson");
    c.phone.settle();
    Intent view = c.phone.outside.get(c.phone.outside.size() - 1);
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("https://example.org/lesson", view.getDataString());
  }

  /** A finger drags the row across the list to the right. */
  private static void swipeRight(RecyclerView list, View row) {
    // The vertical middle of the row, held fixed so the gesture is purely horizontal.
    float y = row.getTop() + row.getHeight() / 2f;
    long t = SystemClock.uptimeMillis();
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
    // Ten moves 10 ms apart, each a tenth of the list width further, go from x = 5 to the right
    // edge; the up follows at 110 ms.
    for (int i = 1; i <= 10; i++) {
      list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 5 + list.getWidth() * i / 10f, y, 0));
    }
    list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, list.getWidth(), y, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the swipe animation, before the connected screen's 1 s timer
  }
}
