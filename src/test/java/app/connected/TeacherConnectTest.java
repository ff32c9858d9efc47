/*
 * Tests how the student app follows the teacher's session: a connect, a second teacher's connect,
 * lesson details and rewards, disconnect, rejection, abort, reconnecting, and a screen restored
 * before its service runs. The static helpers cover the phone like the system does, look for a
 * fragment on the top activity, and read the service notification with id 1, whose text shows the
 * current state. Tests check the result through the fragments shown, toasts, the session that
 * NativeService holds, and the calls the console has recorded.
 */
package app.connected;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import app.res.resources.IdRes;
import app.service.NativeWrappingService;
import com.zalmetix.decatur.object.ControlSession;
import com.zalmetix.decatur.stub.TeacherConsole;
import com.zalmetix.library.common.activity.SinglePaneActivity;
import com.zalmetix.school.student.service.NativeService;
import com.zalmetix.school.student.start.Classroom;
import com.zalmetix.school.student.start.Phone;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The teacher connects, the connected screen, lesson details, disconnect and reconnect. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large") // the action bar shows its labels on large screens only
public class TeacherConnectTest {

  /** Pauses and stops every activity but the top one, as the system does with covered screens. */
  static void cover(Phone phone) {
    // Only activities at RESUMED are paused and stopped, so calling this more than once never
    // pauses one twice; the top activity is left alone.
    for (int i = 0; i < phone.activities.size() - 1; i++) {
      Stage stage = ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(phone.activities.get(i).get());
      if (stage == Stage.RESUMED) phone.activities.get(i).pause().stop();
    }
  }

  /** True when the top activity hosts a fragment of that class. */
  static boolean shows(Phone phone, Class<? extends Fragment> type) {
    // Returns false when the top activity is not a FragmentActivity, rather than failing the cast.
    return phone.top() instanceof FragmentActivity
        && ((FragmentActivity) phone.top()).getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance);
  }

  static Notification serviceNotification(Classroom c) {
    // Returns null when notification 1 is not posted; serviceText would then throw on the null.
    NotificationManager nm = (NotificationManager) c.phone.app.getSystemService(Context.NOTIFICATION_SERVICE);
    for (StatusBarNotification n : nm.getActiveNotifications()) {
      if (n.getId() == 1) return n.getNotification();
    }
    return null;
  }

  static String serviceText(Classroom c) {
    return String.valueOf(serviceNotification(c).extras.getCharSequence(Notification.EXTRA_TEXT));
  }

  @Test
  public void teacherConnectsAndDisconnects() throws PendingIntent.CanceledException {
    Classroom c = new Classroom();
    c.start();
    c.signIn("Ann", "12");
    // Before any teacher connects, the notification shows the room and name.
    assertEquals("In room 12 as Ann", serviceText(c));
    c.connect("Mr Smith");
    assertTrue(shows(c.phone, ConnectedFragment.class));
    assertEquals("Connected to Mr Smith", ShadowToast.getTextOfLatestToast());
    assertEquals("Ask your teacher Mr Smith for help", serviceText(c));
    assertTrue(c.phone.fragment(ConnectedFragment.class).requireView().findViewById(IdRes.help_button).isEnabled());

    TeacherConsole.lesson("Mr Smith", "Maths", null, null, null);
    TeacherConsole.rewards(3);
    c.phone.settle();
    List<String> texts = Phone.texts(c.phone.top());
    assertTrue(texts.toString(), texts.containsAll(List.of("TextView: Ann", "TextView: 12", "TextView: Mr Smith",
        "TextView: Maths", "TextView:  x 3")));

    // A second teacher connecting while a session is active is rejected, and the first session's
    // token stays active.
    int first = TeacherConsole.session();
    TeacherConsole.connect("Mrs Jones");
    c.phone.settle();
    assertEquals(1, TeacherConsole.received("rejectSession").size());
    assertEquals(first, NativeService.getActiveSession().getToken());

    // Screens below the top are stopped first, so the app switching screens on disconnect happens
    // as it would on a device.
    cover(c.phone);
    TeacherConsole.disconnect();
    c.phone.settle();
    assertTrue(shows(c.phone, SignInFragment.class));
    assertEquals("Disconnected from the teacher", ShadowToast.getTextOfLatestToast());
    assertNull(NativeService.getActiveSession());
    assertEquals(1, TeacherConsole.received("closeSession").size());

    // still in the room: tapping the notification leads to the connected screen
    assertEquals("In room 12 as Ann", serviceText(c));
    cover(c.phone);
    // Tapping the notification opens the connected screen again even though no teacher is
    // connected.
    serviceNotification(c).contentIntent.send();
    c.phone.settle();
    assertTrue(shows(c.phone, ConnectedFragment.class));
  }

  @Test
  public void connectingInTheBackgroundBringsTheConnectedScreen() {
    Classroom c = new Classroom();
    c.start();
    c.signIn("Ann", "12");
    int shown = c.phone.activities.size();
    cover(c.phone);
    // Stopping the top activity as well leaves the app fully in the background before the teacher
    // connects.
    c.phone.activities.get(shown - 1).pause().stop(); // home: the app leaves the screen
    c.connect("Mr Smith");
    // The main looper is run for one second so the connect can start a new activity from the
    // background.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // A new activity was added above the stopped ones to show the connected screen.
    assertTrue(c.phone.activities.size() > shown);
    assertTrue(shows(c.phone, ConnectedFragment.class));
    assertTrue(c.phone.fragment(ConnectedFragment.class).requireView().findViewById(IdRes.help_button).isEnabled());
  }

  @Test
  public void rejectedOrAbortedSessionEndsAtSignIn() {
    Classroom c = Classroom.withTeacher();
    cover(c.phone);
    // A rejected session ends the same way as a disconnect: sign-in screen, no active session, the
    // same toast.
    TeacherConsole.rejected(3, "Class full");
    c.phone.settle();
    assertTrue(shows(c.phone, SignInFragment.class));
    assertNull(NativeService.getActiveSession());
    assertEquals("Disconnected from the teacher", ShadowToast.getTextOfLatestToast());

    c.connect("Mr Smith");
    assertNotNull(NativeService.getActiveSession());
    // A chat is open when the session aborts, so closeChat must be sent as well.
    TeacherConsole.startChat();
    c.phone.settle();
    cover(c.phone);
    TeacherConsole.aborted();
    c.phone.settle();
    assertNull(NativeService.getActiveSession());
    assertEquals(1, TeacherConsole.received("closeChat").size());
    // The count includes the closeSession from the earlier rejected session, giving 2.
    assertEquals(2, TeacherConsole.received("closeSession").size());
    assertTrue(shows(c.phone, SignInFragment.class));
  }

  @Test
  public void reconnectingArchivesTheSessionAndDropsItsSurvey() {
    Classroom c = Classroom.withTeacher();
    cover(c.phone);
    ControlSession session = NativeService.getActiveSession();
    TeacherConsole.survey("Ready?", 1, "Yes", "No");
    c.phone.settle();
    assertNotNull(session.getSurvey());

    // Reconnecting clears the active session and drops the survey of the session object kept from
    // before, while the student stays in the room.
    TeacherConsole.reconnecting();
    c.phone.settle();
    assertNull(NativeService.getActiveSession());
    assertNull(session.getSurvey());
    assertEquals("Reconnecting to the teacher", ShadowToast.getTextOfLatestToast());
    assertEquals("In room 12 as Ann", serviceText(c));
    // Help is disabled while no session is active.
    assertFalse(c.phone.fragment(ConnectedFragment.class).requireView().findViewById(IdRes.help_button).isEnabled());

    // the teacher comes back: the archived session is dropped and the new one accepted
    c.connect("Mr Smith");
    assertNotNull(NativeService.getActiveSession());
    assertTrue(c.phone.fragment(ConnectedFragment.class).requireView().findViewById(IdRes.help_button).isEnabled());
    assertTrue(TeacherConsole.received("rejectSession").isEmpty());
    // The archived session is closed once, and the returning teacher is accepted rather than
    // rejected as a second session.
    assertEquals(1, TeacherConsole.received("closeSession").size());
  }

  @Test
  public void theConnectedScreenRestoredBeforeTheServiceRunsDoesNotCrash() {
    Phone phone = new Classroom().phone;
    ReflectionHelpers.setStaticField(NativeWrappingService.class, "runningInstance", null); // a new process
    // The action names the fragment class that the SinglePaneActivity shows.
    phone.app.startActivity(new Intent(phone.app, SinglePaneActivity.class)
        .setAction(ConnectedFragment.class.getCanonicalName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    // 1500 ms gives the screen time to start the service that was cleared above.
    phone.settle(1500);
    assertTrue(shows(phone, ConnectedFragment.class));
    assertNotNull(phone.service(NativeService.class)); // the screen still starts the service
  }

  @Test
  public void lessonMaskUpdatesOnlyTheFlaggedDetails() {
    Classroom c = Classroom.withTeacher();
    // Null arguments leave their details unchanged; the outcome line stays hidden because it was
    // never set.
    TeacherConsole.lesson(null, "Maths", null, "Fractions", null);
    c.phone.settle();
    List<String> texts = Phone.texts(c.phone.top());
    assertTrue(texts.toString(), texts.containsAll(List.of("TextView: Maths", "TextView: Fractions")));
    assertFalse(c.phone.top().findViewById(IdRes.outcome).isShown());

    // an empty objective hides its line; the title, not in the mask, stays
    TeacherConsole.lesson(null, null, null, "", "Add halves");
    c.phone.settle();
    texts = Phone.texts(c.phone.top());
    // The empty string hides the objectives line, while Maths from the earlier update is still
    // shown.
    assertFalse(c.phone.top().findViewById(IdRes.objectives).isShown());
    assertTrue(texts.toString(), texts.containsAll(List.of("TextView: Maths", "TextView: Add halves")));
  }
}
