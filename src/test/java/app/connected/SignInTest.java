/*
 * Tests signing in to a room and the screens around it: the sign-in form, sign-out confirmation,
 * auto sign-in to a fixed room, and the password that guards the settings. Each test builds a
 * Classroom, either started at the sign-in screen or already connected to a teacher, and drives it
 * with the Classroom calls and the SignInSteps helpers. Results are checked through the fragments
 * shown, the toasts, the console's record of calls, and the tags the core stub keeps for the
 * student.
 */
package app.connected;

import static com.zalmetix.decatur.DecaturConstants.tagChannel;
import static com.zalmetix.decatur.DecaturConstants.tagName;
import static com.zalmetix.decatur.DecaturConstants.tagSignedIn;
import static org.junit.Assert.*;

import app.res.resources.IdRes;
import app.res.resources.StringRes;
import com.zalmetix.decatur.stub.TeacherConsole;
import com.zalmetix.library.view.LabeledCheckBox;
import com.zalmetix.library.view.LabeledEditText;
import com.zalmetix.school.student.service.NativeService;
import com.zalmetix.school.student.start.Classroom;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Signing in to a room, auto sign-in, sign out and the settings-password prompt. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

  /**
   * Reads a tag that the core stub holds for the student's token, for example the name or room set
   * by sign-in.
   */
  private static Object studentTag(int tag) {
    return TeacherConsole.tag(TeacherConsole.token("Student"), tag);
  }

  @Test
  public void signingInReachesTheConnectedScreenAndTheCoreHoldsNameAndRoom() {
    Classroom c = new Classroom();
    c.start();
    c.signIn("Ann", "12");
    assertNotNull(c.phone.fragment(ConnectedFragment.class));
    assertEquals(1, TeacherConsole.received("signInStudent").size());
    assertEquals("Ann", studentTag(tagName));
    assertEquals("12", studentTag(tagChannel));
  }

  @Test
  public void anEmptyFieldShowsTheErrorAndSendsNothing() {
    Classroom c = new Classroom();
    c.start();
    LabeledEditText name = c.phone.top().findViewById(IdRes.name);
    LabeledEditText room = c.phone.top().findViewById(IdRes.room);
    // Each empty field gets "Required", and the other field's error is cleared on the next try, so
    // only the latest empty field is marked.
    c.signIn("", "12");
    assertEquals("Required", String.valueOf(name.getEditText().getError()));
    assertNull(room.getEditText().getError());
    c.signIn("Ann", "");
    assertNull(name.getEditText().getError());
    assertEquals("Required", String.valueOf(room.getEditText().getError()));
    assertNotNull(c.phone.fragment(SignInFragment.class));
    assertTrue(TeacherConsole.received("signInStudent").isEmpty());
  }

  @Test
  public void signingOutCancelsTheHelpRequestAndReturnsToSignIn() {
    Classroom c = Classroom.withTeacher();
    // A help request is raised first so that signing out has one to cancel.
    c.click(IdRes.help_button);
    // On the connected screen this button asks for sign-out confirmation, which is answered with
    // OK.
    c.click(IdRes.sign_in_button);
    SignInSteps.answer(c, StringRes.ok);
    assertNotNull(c.phone.fragment(SignInFragment.class));
    assertEquals(1, TeacherConsole.received("signOutStudent").size());
    assertEquals(false, studentTag(tagSignedIn));
    // The second recorded invokeAction call is the one that cancels help, carrying Action 8.
    assertTrue(TeacherConsole.received("invokeAction").get(1).data.contains("\"Action\":8"));
  }

  @Test
  public void signOutIsRefusedWhileAFileTransferRuns() {
    Classroom c = Classroom.withTeacher();
    TeacherConsole.transfer(true);
    c.phone.settle();
    c.phone.top().onBackPressed(); // Back asks as the sign-out button does
    c.phone.settle();
    // Confirming does not sign out while the transfer runs; a toast is shown and the connected
    // screen stays.
    SignInSteps.answer(c, StringRes.ok);
    assertEquals("A file transfer is in progress", ShadowToast.getTextOfLatestToast());
    assertNotNull(c.phone.fragment(ConnectedFragment.class));
    assertTrue(TeacherConsole.received("signOutStudent").isEmpty());
  }

  @Test
  public void autoSignInToAFixedRoomOpensTheConnectedScreenAtStart() {
    Classroom c = new Classroom();
    c.start();
    // no screen writes this key: it comes with the core's config
    NativeService.getInstance().getCoreMod().setConfigBool("General", "SignInToFixedRoom", true);
    SignInSteps.settings(c);
    c.click(IdRes.confRoomFixed);
    SignInSteps.type(c, IdRes.confRoom, "R1");
    ((LabeledCheckBox) c.phone.top().findViewById(IdRes.confAutoConnect)).setChecked(true);
    // Saving with auto-connect checked signs in at once to the fixed room R1.
    SignInSteps.action(c, StringRes.saveLabel);
    assertNotNull(c.phone.fragment(ConnectedFragment.class));
    assertEquals("R1", studentTag(tagChannel));
  }

  @Test
  public void thePasswordPromptRefusesAWrongPasswordAndOpensSettingsOnTheRightOne() {
    Classroom c = new Classroom();
    c.start();
    SignInSteps.settings(c);
    // The new password must be typed twice, in the text and confirm inputs, before OK accepts it.
    c.click(IdRes.confEnterAccessKey);
    SignInSteps.type(c, IdRes.text_input, "pw");
    SignInSteps.type(c, IdRes.confirm_input, "pw");
    SignInSteps.answer(c, StringRes.ok);
    // The settings are saved so the password takes effect for the next time they are opened.
    SignInSteps.action(c, StringRes.saveLabel);

    // With a password set, the settings menu option opens the password prompt instead of the
    // settings.
    SignInSteps.settings(c);
    SignInSteps.type(c, IdRes.text_input, "wrong");
    SignInSteps.answer(c, StringRes.submit);
    // A wrong password leaves the prompt open, so the right one can be typed into the same dialog.
    assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
    assertNull(c.phone.fragment(ConfigurationFragment.class));
    SignInSteps.type(c, IdRes.text_input, "pw");
    SignInSteps.answer(c, StringRes.submit);
    assertNotNull(c.phone.fragment(ConfigurationFragment.class));
  }
}
