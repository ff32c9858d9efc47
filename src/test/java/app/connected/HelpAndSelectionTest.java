/*
 * Tests help requests, group selection and random selection on a connected student. Each test
 * starts from Classroom.withTeacher() and TeacherConnectTest.cover, then acts on the connected
 * screen or has TeacherConsole send a request. It checks the JSON the app sends back and the
 * screens, colours and toasts that follow, watching media players and toasts through Robolectric
 * shadows.
 */
package app.connected;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import app.group.GroupSelectFragment;
import app.res.resources.IdRes;
import app.res.types.ColorRes;
import com.zalmetix.decatur.stub.TeacherConsole;
import com.zalmetix.school.student.service.NativeService;
import com.zalmetix.school.student.start.Classroom;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Help request and its cancel, group selection, random selection. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndSelectionTest {

  private Classroom c;

  @Before
  public void connect() {
    c = Classroom.withTeacher();
    // Runs before every test so each one starts from the same connected phone.
    TeacherConnectTest.cover(c.phone);
  }

  private String helpLabel() {
    return ((TextView) c.phone.top().findViewById(IdRes.help_text)).getText().toString();
  }

  private int barColour() {
    // The connected fragment's background view holds a ColorDrawable; the cast fails if another
    // kind of drawable is set.
    return ((ColorDrawable) c.phone.fragment(ConnectedFragment.class).backgroundView.getBackground()).getColor();
  }

  @Test
  public void helpIsRequestedCancelledAndClearedByTheTeacher() {
    c.click(IdRes.help_button);
    // Action 6 asks for help with the student's name; the second click sends action 8 to cancel
    // and restores the default colour.
    assertEquals("{\"Action\":6,\"Name\":\"Ann\",\"Message\":\"I need help\"}", TeacherConsole.received("invokeAction").get(0).data);
    assertEquals("Cancel help request", helpLabel());
    assertEquals(ContextCompat.getColor(c.phone.app, ColorRes.helpRequestBackground), barColour());

    c.click(IdRes.help_button);
    assertEquals("{\"Action\":8}", TeacherConsole.received("invokeAction").get(1).data);
    assertEquals("Request help", helpLabel());
    assertEquals(ContextCompat.getColor(c.phone.app, ColorRes.defaultBackground), barColour());

    c.click(IdRes.help_button);
    // The third click raises a new request as record 2; the teacher's clear then makes the app
    // send action 8 itself as record 3 and drop the session's help flag.
    TeacherConsole.clearHelpRequest();
    c.phone.settle();
    assertEquals("{\"Action\":8}", TeacherConsole.received("invokeAction").get(3).data);
    assertEquals("Request help", helpLabel());
    assertFalse(NativeService.getActiveSession().isRequestingHelp());
  }

  @Test
  public void groupRequestListsTheGroupsAndJoinSendsTheChoice() {
    TeacherConsole.askGroup("Red", "Green", "Blue");
    // settle(500) gives the group screen time to open before the check.
    c.phone.settle(500);
    assertTrue(TeacherConnectTest.shows(c.phone, GroupSelectFragment.class));
    Spinner spinner = c.phone.top().findViewById(IdRes.team_spinner);
    List<String> shown = new ArrayList<>();
    for (int i = 0; i < spinner.getCount(); i++) {
      // Each row is built through the adapter and read from its team_name view, giving the names
      // in spinner order.
      shown.add(((TextView) spinner.getAdapter().getView(i, null, spinner).findViewById(IdRes.team_name)).getText().toString());
    }
    assertEquals(List.of("Red", "Green", "Blue"), shown);

    spinner.setSelection(1);
    c.phone.settle();
    c.click(IdRes.join_button);
    // Index 1 is "Green", which must be sent as GroupName before the connected screen returns.
    assertEquals("{\"GroupName\":\"Green\"}", TeacherConsole.received("sendSelectGroupResponse").get(0).data);
    assertTrue(TeacherConnectTest.shows(c.phone, ConnectedFragment.class));
  }

  @Test
  public void groupRequestWithOneNameOpensNothingAndCancelsAShownOne() {
    int screens = c.phone.activities.size();
    TeacherConsole.askGroup("Solo");
    c.phone.settle(500);
    // One group name opens no screen; a later one-name request must close a group screen already
    // open, without sending an answer.
    assertEquals(screens, c.phone.activities.size());

    TeacherConsole.askGroup("Red", "Green");
    c.phone.settle(500);
    Activity dialog = c.phone.top();
    assertTrue(TeacherConnectTest.shows(c.phone, GroupSelectFragment.class));
    TeacherConsole.askGroup("Solo");
    c.phone.settle();
    assertTrue(dialog.isDestroyed());
    assertTrue(TeacherConsole.received("sendSelectGroupResponse").isEmpty());
  }

  @Test
  public void chosenShowsTheSelectedToastWithItsSound() {
    List<ShadowMediaPlayer> players = new ArrayList<>();
    // Every player gets empty media info so it can prepare, and the listener collects each shadow
    // to check its state.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    TeacherConsole.randomSelection(true, false);
    c.phone.settle();
    assertEquals("You have been chosen", ShadowToast.getTextOfLatestToast());
    // Without the sound flag no player is created; with it one more toast appears and the first
    // player must be started.
    assertTrue(players.isEmpty());

    int toasts = ShadowToast.shownToastCount();
    TeacherConsole.randomSelection(true, true);
    c.phone.settle();
    assertEquals(toasts + 1, ShadowToast.shownToastCount());
    assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
  }

  @Test
  public void notChosenFlashesEvenWhenTheLooperRunsLate() throws InterruptedException {
    TeacherConsole.randomSelection(false, false);
    shadowOf(Looper.getMainLooper()).idle(); // the notification arrives; the toast's creation is posted
    Thread.sleep(300); // the 100 ms flash is over before the main looper runs again
    shadowOf(Looper.getMainLooper()).idle();
    Toast toast = ShadowToast.getLatestToast();
    // The not-chosen toast shows "?" and must be cancelled even though it was created after its
    // flash time had passed.
    assertEquals("?", ((TextView) toast.getView()).getText().toString());
    assertTrue(shadowOf(toast).isCancelled());
  }
}
