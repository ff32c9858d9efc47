/*
 * Tests the file explorer for files the teacher sends. explorer() connects a Classroom, has
 * TeacherConsole send two files, checks the count badge and opens the Files screen, leaving the
 * Classroom and the notes.txt File in fields the tests share. Helpers read the grid's items in
 * order, tap a file by name, find action-bar items by label in the view tree, and finish dialogs
 * started for a result by handing the dialog's result back to its host. Other tests cover a
 * running transfer, the decoding of DOS date and time words, and thumbnails whose decode finishes
 * after the grid was re-sorted.
 */
package app.connected;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import app.menu.ActionItem;
import app.res.resources.IdRes;
import app.res.resources.StringRes;
import com.zalmetix.decatur.object.FileExplorerFile;
import com.zalmetix.decatur.stub.TeacherConsole;
import com.zalmetix.school.student.service.NativeService;
import com.zalmetix.school.student.start.Classroom;
import androidx.core.content.FileProvider;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Files the teacher sends, listed, sorted, opened, renamed and deleted; transfers. */
@RunWith(RobolectricTestRunner.class)
public class FileExplorerTest {

  /**
   * Set by explorer() or directly by a test; every helper reads it, so it must be set before any
   * of them runs.
   */
  private Classroom c;
  /**
   * The file on disk where notes.txt was stored; rename and delete tests check whether it still
   * exists.
   */
  private File notes;

  /**
   * Each test is a new process on a phone; here the classes stay, so the service left running and
   * FileProvider's roots (cached per authority, over the last test's files folder) are dropped.
   */

  /** The teacher sends notes.txt (100 bytes), then big.pdf (3000); the student opens Files. */
  private Activity explorer() {
    c = Classroom.withTeacher();
    TeacherConsole.sendFile("notes.txt", new byte[100]);
    TeacherConsole.sendFile("big.pdf", new byte[3000]);
    c.phone.settle();
    // The folder comes from the console's tag for the DropBox token, and notes.txt is expected
    // directly inside it.
    notes = new File((String) TeacherConsole.tag(TeacherConsole.token("DropBox"), 267), "notes.txt");
    // The count badge must show both files before the explorer opens.
    assertEquals("2", ((TextView) c.phone.top().findViewById(IdRes.file_count_text)).getText().toString());
    c.click(IdRes.file_explorer_button);
    return c.phone.top();
  }

  private GridView grid() {
    return c.phone.top().findViewById(app.R.id.fragment_grid_grid);
  }

  private List<String> names() {
    GridView grid = grid();
    List<String> names = new ArrayList<>();
    // Grid items are FileExplorerFile objects, so the names come out in the grid's current order,
    // which the sort tests compare.
    for (int i = 0; i < grid.getCount(); i++) names.add(((FileExplorerFile) grid.getItemAtPosition(i)).getName());
    return names;
  }

  private void tapFile(String name) {
    int at = names().indexOf(name);
    // The position serves as both item position and id, and the row view is the grid's child at
    // that position, so this holds only while the first row is the first child.
    grid().performItemClick(grid().getChildAt(at), at, at);
    c.phone.settle();
  }

  /** Presses the action-bar item of the top activity labelled with that string. */
  private void press(int label) {
    Activity a = c.phone.top();
    // Searches the whole decor view so the item is found wherever the bar sits; the assert message
    // names the missing label.
    View item = find(a.getWindow().getDecorView(), a.getString(label));
    assertNotNull(a.getString(label), item);
    item.performClick();
    c.phone.settle();
  }

  private static View find(View v, String label) {
    // Only views tagged with an ActionItem count, matched on the text of their action_label child;
    // contentEquals compares the String with the CharSequence as is.
    if (v.getTag() instanceof ActionItem) {
      TextView l = v.findViewById(app.res.Id.action_label);
      if (l != null && label.contentEquals(l.getText())) return v;
    }
    // Depth-first over children, returning the first match, so of two items with the same label
    // the earlier one in tree order wins.
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = find(((ViewGroup) v).getChildAt(i), label);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Answers the dialog the host started for a result with the given button; hands the result back. */
  private void answer(Activity host, int button) {
    // Taken before pressing, since the press finishes the dialog; receiveResult then delivers its
    // result code and intent to the host as the system would.
    ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
    Activity dialog = c.phone.top();
    press(button);
    shadowOf(host).receiveResult(request.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    c.phone.settle();
  }

  @Test
  public void receivedFileIsListedAndOpens() {
    Activity a = explorer();
    List<String> seen = c.phone.texts(a);
    // 100 bytes stays in bytes while 3000 shows as "2 KB", about 2.93 KB, so the shown size is not
    // rounded up.
    assertTrue(seen.toString(), seen.contains("TextView: notes.txt"));
    assertTrue(seen.contains("TextView: 100 bytes"));
    assertTrue(seen.contains("TextView: 2 KB"));
    tapFile("notes.txt");
    // OPEN must hand the file out as a content Uri under the app's FileProvider authority, with
    // the text/plain type for the .txt file.
    c.click(IdRes.OPEN);
    Intent view = c.phone.outside.get(c.phone.outside.size() - 1);
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("content", view.getData().getScheme());
    assertEquals(a.getString(res.ResString.file_provider_authority), view.getData().getAuthority());
    assertTrue(view.getData().getPath().endsWith("/notes.txt"));
    assertEquals("text/plain", view.getType());
  }

  @Test
  public void sortBySizeTurnsOverOnSecondTap() {
    explorer();
    // The first listing has notes.txt before big.pdf, which is also smallest first.
    assertEquals(List.of("notes.txt", "big.pdf"), names());
    FileExplorerFragment f = c.phone.fragment(FileExplorerFragment.class);
    f.actionItem.getView().performClick();
    c.phone.settle();
    ListView sortBy = c.phone.top().findViewById(app.R.id.popup_list_content);
    // Item 2 of the sort popup is taken as size; the first tap sorts ascending (100 before 3000),
    // so nothing moves, and the second tap reverses it.
    sortBy.performItemClick(null, 2, 2);
    c.phone.settle();
    assertEquals(List.of("notes.txt", "big.pdf"), names());
    sortBy.performItemClick(null, 2, 2);
    c.phone.settle();
    assertEquals(List.of("big.pdf", "notes.txt"), names());
    assertEquals(false, TeacherConsole.tag(TeacherConsole.token("DropBox"), 400));
    assertTrue(c.phone.texts(c.phone.top()).toString().contains("Size (descending)"));
  }

  @Test
  public void renameReachesTheCore() {
    explorer();
    // a phone pauses the screens under the top one, so only the file list hears the broadcast
    for (ActivityController<?> a : c.phone.activities) if (a.get() != c.phone.top()) a.pause();
    tapFile("notes.txt");
    // SEND opens the rename dialog here, which must show the current name.
    c.click(IdRes.SEND);
    Activity dialog = c.phone.top();
    assertTrue(c.phone.texts(dialog).contains("TextView: notes.txt"));
    ((EditText) dialog.findViewById(IdRes.name_input)).setText("essay.txt");
    press(StringRes.rename);
    // Rename must move the file on disk and update its grid entry.
    assertTrue(new File(notes.getParentFile(), "essay.txt").exists());
    assertFalse(notes.exists());
    assertEquals(List.of("essay.txt", "big.pdf"), names());
  }

  @Test
  public void deleteOnlyAfterConfirming() {
    Activity a = explorer();
    tapFile("notes.txt");
    // MOVE asks for a delete confirmation: cancel must leave the file, and OK removes it and its
    // grid entry.
    c.click(IdRes.MOVE);
    answer(a, StringRes.cancel);
    assertTrue(notes.exists());
    c.click(IdRes.MOVE);
    answer(a, StringRes.ok);
    assertFalse(notes.exists());
    assertEquals(List.of("big.pdf"), names());
  }

  @Test
  public void runningTransferKeepsScreenOnAndRefusesSignOut() {
    c = Classroom.withTeacher();
    NativeService service = c.phone.service(NativeService.class);
    Activity connected = c.phone.top();
    // A running transfer must hold the screen bright and block sign-out: the confirmed sign-out
    // only toasts and sends nothing to the console.
    TeacherConsole.transfer(true);
    c.phone.settle();
    assertTrue(service.isBrightScreenHeld());
    c.click(IdRes.sign_in_button);
    answer(connected, StringRes.ok);
    assertEquals(connected.getString(StringRes.file_transfer_active), ShadowToast.getTextOfLatestToast());
    assertTrue(TeacherConsole.received("signOutStudent").isEmpty());
    assertSame(connected, c.phone.top());

    TeacherConsole.transfer(false);
    c.phone.settle();
    // Ten seconds of main-looper time pass after the transfer ends, so any delayed release of the
    // bright screen has run before the check.
    ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
    c.phone.settle();
    assertFalse(service.isBrightScreenHeld());
    connected.findViewById(IdRes.sign_in_button).performClick();
    c.phone.settle();
    answer(connected, StringRes.ok);
    // With no transfer, the same confirmed sign-out must reach the console exactly once.
    assertEquals(1, TeacherConsole.received("signOutStudent").size());
  }

  @Test
  public void dosDateAndTimeDecode() {
    // 2026-12-15 14:30:20: year - 1980 in bits 9.., month 5..8, day 0..4; hour 11.., minute 5..10, seconds / 2
    int date = (46 << 9) | (12 << 5) | 15;
    // The seconds field holds 10, half the 20 seconds asserted, since it counts two-second steps.
    int time = (14 << 11) | (30 << 5) | 10;
    Calendar at = Calendar.getInstance();
    // The fields are read back in the default time zone, so decodeDateTime must produce local
    // time.
    at.setTimeInMillis(FileExplorerFile.decodeDateTime(date, time));
    assertEquals(2026, at.get(Calendar.YEAR));
    assertEquals(Calendar.DECEMBER, at.get(Calendar.MONTH));
    assertEquals(15, at.get(Calendar.DAY_OF_MONTH));
    assertEquals(14, at.get(Calendar.HOUR_OF_DAY));
    assertEquals(30, at.get(Calendar.MINUTE));
    assertEquals(20, at.get(Calendar.SECOND));
  }

  @Test
  public void aThumbnailDecodedLateStaysOffARowNowShowingAnotherFile() {
    List<Runnable> decodes = new ArrayList<>(); // thumbnails decode only when run below
    // Robolectric queues each AsyncTask here instead of running it, so every thumbnail decode
    // waits for the loop below.
    ShadowPausedAsyncTask.overrideExecutor(decodes::add);
    c = Classroom.withTeacher();
    TeacherConsole.sendFile("photo.png", new byte[100]);
    TeacherConsole.sendFile("notes.txt", new byte[3000]);
    c.phone.settle();
    c.click(IdRes.file_explorer_button);
    FileExplorerFragment f = c.phone.fragment(FileExplorerFragment.class);
    // The medium view is the one that decodes thumbnails, so the photo's decode is queued before
    // the re-sort.
    f.selectMediumView();
    c.phone.settle();
    assertEquals(List.of("photo.png", "notes.txt"), names());
    f.actionItem.getView().performClick();
    c.phone.settle();
    ListView sortBy = c.phone.top().findViewById(app.R.id.popup_list_content);
    sortBy.performItemClick(null, 2, 2);
    sortBy.performItemClick(null, 2, 2); // size, descending: the photo's row now shows notes.txt
    c.phone.settle();
    assertEquals(List.of("notes.txt", "photo.png"), names());
    // The decodes run only after the rows were rebound, so a decode started for the photo's old
    // row must not land there: row 0, now notes.txt, keeps a non-bitmap icon while row 1, now the
    // photo, gets its bitmap.
    for (Runnable decode : decodes) decode.run();
    c.phone.settle();
    assertFalse(icon(0) instanceof BitmapDrawable);
    assertTrue(icon(1) instanceof BitmapDrawable);
  }

  private Drawable icon(int row) {
    return ((ImageView) grid().getChildAt(row).findViewById(res.Id.file_icon)).getDrawable();
  }
}
