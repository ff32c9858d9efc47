/*
 * Drives a full Q&A round on a simulated phone with a connected teacher console: the console
 * starts the Q&A, adds teams and students, asks questions, sends results and peer reviews, and the
 * tests check the screens, the counter, notifications, broadcasts and the commands sent back. The
 * helper settle is needed because the stub phone only runs its loopers; it pauses every activity
 * under the top one and resumes the top one, as Android would. The paused set is shared by settle
 * and goHome so that no activity is paused twice. Each test must call startQandA first, because it
 * creates the room that every helper reads.
 */
package app.connected;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.EditText;
import app.group.PeerReviewFragment;
import app.group.QuestionFragment;
import app.res.resources.IdRes;
import app.res.resources.StringRes;
import com.zalmetix.decatur.stub.ShadowCoreMod.Record;
import com.zalmetix.decatur.stub.TeacherConsole;
import com.zalmetix.school.student.start.Classroom;
import com.zalmetix.school.student.start.Phone;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Q&A from the start with a teacher connected: question, timers, answer, lists, peer review. */
@RunWith(RobolectricTestRunner.class)
public class QandATest {

  /**
   * Activities this test has paused; a set add or remove only succeeds on a change of state, which
   * keeps pause and resume calls matched.
   */
  private final Set<Activity> paused = new HashSet<>();
  private Classroom room;
  private int ann, bob, cat;

  /** Starts a Q&A with two teams and three students; Ann is this phone's student. */
  private void startQandA() {
    // The room must exist before settle runs, since settle reads room.phone.
    room = Classroom.withTeacher();
    TeacherConsole.startQandA();
    settle(200);
    // The console returns an id for each team, and the student calls use those ids to place Ann
    // and Bob in Reds and Cat in Blues.
    int reds = TeacherConsole.qandaTeam("Reds", 0xffcc0000, 2);
    int blues = TeacherConsole.qandaTeam("Blues", 0xff0000cc, 0);
    ann = TeacherConsole.qandaStudent("Ann", reds, true);
    bob = TeacherConsole.qandaStudent("Bob", reds, false);
    cat = TeacherConsole.qandaStudent("Cat", blues, false);
    // A second settle lets the Q&A screen take in the teams and students before any test looks at
    // it.
    settle(200);
  }

  /** Lets the app run, then pauses what Android pauses: every activity under the top one. */
  private void settle(long ms) {
    room.phone.settle(ms);
    Activity top = room.phone.top();
    // Iterates over a copy, so the loop does not rely on the activity list staying the same while
    // activities are paused or resumed.
    for (ActivityController<? extends Activity> c : new ArrayList<>(room.phone.activities)) {
      Activity a = c.get();
      // Finishing activities are skipped, and paused.add succeeds only the first time, so a
      // covered activity is paused exactly once.
      if (a != top && !a.isFinishing() && paused.add(a)) c.pause();
      // The top activity is resumed only if this helper paused it earlier, for example when a
      // question screen closes and the Q&A screen is on top again.
      if (a == top && paused.remove(a)) c.resume();
    }
    // A short extra run lets the app react to the pause and resume calls just made.
    room.phone.settle(100);
  }

  private List<String> seen() {
    return Phone.texts(room.phone.top());
  }

  private String counter() {
    // The counter view's text is read by reflection through its "text" field, so this helper
    // depends on the view keeping a field with that name.
    return ReflectionHelpers.getField(room.phone.top().findViewById(IdRes.count_indicator), "text");
  }

  private List<String> commands(int command) {
    // Collects, in the order they were sent, the data of every recorded sendQandACommand call
    // whose arg matches; the tests see 118 carry the typed answer, 119 an empty object on timeout
    // and 120 the peer-review verdict.
    List<String> out = new ArrayList<>();
    for (Record r : TeacherConsole.received("sendQandACommand")) {
      if (r.arg == command) out.add(r.data);
    }
    return out;
  }

  private int warnings() {
    int n = 0;
    // Counts every matching broadcast sent since the app started, so the count adds up across
    // questions within one test.
    for (Intent i : shadowOf(room.phone.app).getBroadcastIntents()) {
      if ("com.zalmetix.school.student.QandATimeIsRunning".equals(i.getAction())) n++;
    }
    return n;
  }

  /** The student leaves the app: every activity is paused and stopped. */
  private void goHome() {
    // Activities already paused by settle are only stopped; the others are paused first, keeping
    // the pause-before-stop order.
    for (ActivityController<? extends Activity> c : room.phone.activities) {
      if (c.get().isFinishing()) continue;
      if (paused.add(c.get())) c.pause();
      c.stop();
    }
  }

  @Test
  public void answeringAQuestion() {
    startQandA();
    assertNotNull(room.phone.fragment(QandAFragment.class));
    NotificationManager notifications = room.phone.app.getSystemService(NotificationManager.class);
    // The Q&A keeps notification 5 posted from its start until endQandA, as the check at the end
    // of this test confirms.
    assertNotNull(shadowOf(notifications).getNotification(5));
    TeacherConsole.qandaQuestion(1, 3000, 20000);
    settle(200);
    // With the arguments 1, 3000 and 20000 the question first shows a thinking phase and then a
    // typed-answer phase, as the next checks show.
    assertNotNull(room.phone.fragment(QuestionFragment.class));
    // thinking: the seconds count up
    assertTrue(counter(), Integer.parseInt(counter()) < 3);
    assertFalse(seen().contains("TextView: Type your answer"));
    settle(3000);
    // answering: the seconds left count down
    int left = Integer.parseInt(counter());
    // Roughly 3.4 s have passed in all, so the 3 s thinking time is over and the answer countdown
    // has started from 20; the lower bound of 10 leaves room for timing slack.
    assertTrue("answer time left " + left, left > 10 && left < 20);
    assertTrue(seen().toString(), seen().contains("TextView: Type your answer"));

    ((EditText) room.phone.top().findViewById(IdRes.answer_input)).setText("Paris");
    room.click(IdRes.submit_button);
    // Submitting sends the answer once, as a JSON object under command 118.
    assertEquals(List.of("{\"Answer\":\"Paris\"}"), commands(118));

    // Ann's 1250 and Bob's 2500 appear later as "1.25" and "2.50", the values the teacher shows.
    TeacherConsole.qandaResult(ann, true, 1250, 1);
    TeacherConsole.qandaResult(bob, false, 2500, 2);
    TeacherConsole.qandaQuestionEnd();
    settle(300);
    assertNull(room.phone.fragment(QuestionFragment.class));
    // Results are only displayed once the teacher chooses to show the responses.
    assertFalse(seen().contains("TextView: 1.25"));
    // the teacher shows the responses while the Q&A screen is on top
    TeacherConsole.qandaShowResponses(true);
    settle(300);
    List<String> seen = seen();
    for (String text : new String[] {"Ann", "Bob", "Cat", "Reds", "Blues", "1.25", "2.50"}) {
      assertTrue(text + " in " + seen, seen.contains("TextView: " + text));
    }
    // No command 119 was sent, since the question was answered before its time ran out.
    assertTrue(commands(119).isEmpty());

    TeacherConsole.endQandA();
    settle(200);
    assertNull(room.phone.fragment(QandAFragment.class));
    assertEquals(1, TeacherConsole.received("closeQandA").size());
    assertNull(shadowOf(notifications).getNotification(5));
  }

  @Test
  public void questionAskedAwayFromTheQandAScreenOpensOneQuestionScreen() {
    startQandA();
    // Back closes the Q&A screen, so the next question has to arrive while a different screen is
    // on top.
    room.phone.top().onBackPressed();
    settle(200);
    assertNull(room.phone.fragment(QandAFragment.class));
    TeacherConsole.qandaQuestion(1, 0, 20000);
    settle(500);
    int screens = 0;
    // Counts the live activities whose intent action is the question fragment's class name; a
    // question asked away from the Q&A screen must not open more than one.
    for (ActivityController<? extends Activity> c : room.phone.activities) {
      if (!c.get().isFinishing() && QuestionFragment.class.getName().equals(c.get().getIntent().getAction())) screens++;
    }
    assertEquals(1, screens);
  }

  @Test
  public void questionWithoutThinkingTimeCanBeAnsweredAtOnce() {
    startQandA();
    // A zero thinking time leads straight to the answer phase, so the input shows at the first
    // settle.
    TeacherConsole.qandaQuestion(1, 0, 12000);
    settle(200);
    assertTrue(seen().toString(), seen().contains("TextView: Type your answer"));
    ((EditText) room.phone.top().findViewById(IdRes.answer_input)).setText("Rome");
    room.click(IdRes.submit_button);
    assertEquals(List.of("{\"Answer\":\"Rome\"}"), commands(118));
  }

  @Test
  public void unansweredQuestionTimesOut() {
    startQandA();
    // A first argument of 0 gives a choose-an-answer question rather than a typed one; its answer
    // time here is 3000 ms.
    TeacherConsole.qandaQuestion(0, 0, 3000);
    settle(200);
    assertNotNull(room.phone.fragment(QuestionFragment.class));
    assertTrue(seen().toString(), seen().contains("TextView: Choose your answer before the time runs out"));
    assertTrue(commands(119).isEmpty());
    // After 3.5 s the 3 s answer time has run out: the app sends an empty object under 119 and
    // closes the question.
    settle(3500);
    assertEquals(List.of("{}"), commands(119));
    assertNull(room.phone.fragment(QuestionFragment.class));
  }

  @Test
  public void peerReviewRequestShowsTheRevieweeAndSendsYes() {
    startQandA();
    // A question with no thinking time and no answer time is enough to start a round that peer
    // reviews can belong to.
    TeacherConsole.qandaQuestion(1, 0, 0);
    settle(200);
    TeacherConsole.qandaPeerReview(bob);
    settle(300);
    assertNotNull(room.phone.fragment(PeerReviewFragment.class));
    assertTrue(seen().toString(), seen().contains("TextView: Is the answer from Bob correct?"));
    room.click(IdRes.yes_button);
    // Yes is sent as Result 0 together with Bob's student id, and the review screen closes.
    assertEquals(List.of("{\"Student\":" + bob + ",\"Result\":0}"), commands(120));
    assertNull(room.phone.fragment(PeerReviewFragment.class));

    // a review the teacher ends closes without a verdict
    TeacherConsole.qandaPeerReview(cat);
    settle(300);
    assertNotNull(room.phone.fragment(PeerReviewFragment.class));
    TeacherConsole.qandaPeerReviewEnd();
    settle(200);
    assertNull(room.phone.fragment(PeerReviewFragment.class));
    // Still one verdict, so a review that the teacher ends sends nothing.
    assertEquals(1, commands(120).size());
  }

  @Test
  public void timeRunningOutIsAbsorbedByTheQandAScreenAndToastedWithoutIt() {
    startQandA();
    String warning = room.phone.app.getString(StringRes.qanda_time_running_out);
    // 5 s before the end of the answer time, while the question shows
    TeacherConsole.qandaQuestion(0, 0, 7000);
    settle(2500);
    assertNotNull(room.phone.fragment(QuestionFragment.class));
    assertEquals(1, warnings());
    // The question screen takes in the warning itself, so no toast is shown.
    assertFalse(ShadowToast.showedToast(warning));
    TeacherConsole.qandaQuestionEnd();
    settle(200);

    TeacherConsole.qandaQuestion(0, 0, 7000);
    settle(200);
    assertNotNull(room.phone.fragment(QuestionFragment.class));
    // The phone's own settle is used after goHome because the settle helper would resume the top
    // activity and undo leaving the app.
    goHome();
    room.phone.settle(2500);
    // Two warnings in all, one for each question; with no screen left to take it in, the second
    // one becomes a toast.
    assertEquals(2, warnings());
    assertTrue(ShadowToast.showedToast(warning));
  }
}
