/*
 * Checks the register form that the teacher's console requests: the request mask decides which
 * fields show, filled fields go back as one respondToSurvey JSON, and the teacher can cancel the
 * form. Each test gets a fresh connected room from connect, then runs the console call and settles
 * the phone before it inspects the top activity. The helpers read the visible fields in a fixed
 * order, find a field by id, and read the text of the service notification.
 */
package app.connected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.service.notification.StatusBarNotification;
import android.view.View;
import app.res.Id;
import app.res.resources.IdRes;
import com.zalmetix.decatur.stub.TeacherConsole;
import com.zalmetix.library.view.LabeledEditText;
import com.zalmetix.school.student.start.Classroom;
import com.zalmetix.school.student.start.Phone;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The teacher's register form. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

  /**
   * The order here sets the order of the names in shownFields, so the expected lists in the tests
   * must follow it.
   */
  private static final int[] FIELDS = {IdRes.teacher, IdRes.room, IdRes.lesson, IdRes.forename, IdRes.surname,
      IdRes.class_name, IdRes.student_id, IdRes.custom_one, IdRes.custom_two};

  private Classroom c;

  @Before
  public void connect() {
    c = Classroom.withTeacher();
  }

  @Test
  public void fillingTheRegisterSendsTheAnswersAndCloses() {
    // Going by the assertions, mask 1|2 with the label "House" shows forename, surname and
    // custom_one, and the label becomes the custom field's caption.
    TeacherConsole.register(1 | 2, "House", null, null, null, null);
    c.phone.settle();
    assertEquals(List.of("forename", "surname", "custom_one"), shownFields());
    assertEquals("House", field(IdRes.custom_one).getLabel().getText().toString());
    // The forename comes filled in with the name the student signed in with.
    assertEquals("Ann", field(IdRes.forename).getText().toString());

    field(IdRes.surname).setText("Smith");
    field(IdRes.custom_one).setText("Red");
    c.click(Id.action_check);

    // Only the shown fields are sent, keyed Forename, Surname and CustomField1, in that order.
    assertEquals("{\"Forename\":\"Ann\",\"Surname\":\"Smith\",\"CustomField1\":\"Red\"}",
        TeacherConsole.received("respondToSurvey").get(0).data);
    assertNull(c.phone.fragment(RegisterFragment.class));
  }

  @Test
  public void otherFieldsShowTheLessonAndAreRequiredAndTheUserNameGoesAlong() {
    // Mask 4|8|512 shows the lesson details passed as text plus class_name and student_id; 512
    // adds no field and only appends the user name to the reply.
    TeacherConsole.register(4 | 8 | 512, null, null, "Mr Smith", "12", "Maths");
    c.phone.settle();
    assertEquals(List.of("teacher", "room", "lesson", "class_name", "student_id"), shownFields());
    assertTrue(Phone.texts(c.phone.top()).containsAll(List.of("TextView: Mr Smith", "TextView: 12", "TextView: Maths")));

    field(IdRes.class_name).setText("7B");
    c.click(Id.action_check);
    // student_id was left empty, so it gets an error and the reply is held back until the field is
    // filled.
    assertNotNull(field(IdRes.student_id).getEditText().getError());
    assertTrue(TeacherConsole.received("respondToSurvey").isEmpty());

    field(IdRes.student_id).setText("42");
    c.click(Id.action_check);
    assertEquals("{\"Classname\":\"7B\",\"StudentID\":\"42\",\"Username\":\"Ann\"}",
        TeacherConsole.received("respondToSurvey").get(0).data);
  }

  @Test
  public void anEmojiTypedInAFieldIsLeftOut() {
    TeacherConsole.register(1, null, null, null, null, null);
    c.phone.settle();
    // The emoji is a surrogate pair; it is dropped from the reply, while the space before it
    // stays.
    field(IdRes.forename).setText("Ann \uD83D\uDE00");
    c.click(Id.action_check);
    assertEquals("{\"Forename\":\"Ann \"}", TeacherConsole.received("respondToSurvey").get(0).data);
  }

  @Test
  public void aUserNameOnlyRequestIsAnsweredAtOnceWithoutAScreen() {
    // Mask 512 alone needs no input, so the reply goes out during the settle and no form opens.
    TeacherConsole.register(512, null, null, null, null, null);
    c.phone.settle();
    assertEquals("{\"Username\":\"Ann\"}", TeacherConsole.received("respondToSurvey").get(0).data);
    assertNull(c.phone.fragment(RegisterFragment.class));
  }

  @Test
  public void aPendingRegisterIsNotifiedAndTheTeachersCancelClosesIt() {
    TeacherConsole.register(1, null, null, null, null, null);
    c.phone.settle();
    assertNotNull(c.phone.fragment(RegisterFragment.class));
    // While the form is open, the service notification asks the student to do the register; after
    // the teacher cancels, it shows the connected help text again.
    assertEquals("Your teacher is taking the register", serviceNotification());
    TeacherConsole.cancelRegister();
    c.phone.settle();
    assertNull(c.phone.fragment(RegisterFragment.class));
    assertTrue(TeacherConsole.received("respondToSurvey").isEmpty());
    assertEquals("Ask your teacher Mr Smith for help", serviceNotification());
  }

  private String serviceNotification() {
    NotificationManager nm = c.phone.app.getSystemService(NotificationManager.class);
    for (StatusBarNotification n : nm.getActiveNotifications()) {
      // Id 1 is the notification read as the service's; a null is returned when it is not posted.
      if (n.getId() == 1) return String.valueOf(n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
    }
    return null;
  }

  private LabeledEditText field(int id) {
    return c.phone.top().findViewById(id);
  }

  private List<String> shownFields() {
    Activity a = c.phone.top();
    List<String> shown = new ArrayList<>();
    for (int id : FIELDS) {
      // getResourceEntryName turns each visible field's id into its resource name, for example
      // IdRes.forename into "forename".
      if (a.findViewById(id).getVisibility() == View.VISIBLE) shown.add(a.getResources().getResourceEntryName(id));
    }
    return shown;
  }
}
