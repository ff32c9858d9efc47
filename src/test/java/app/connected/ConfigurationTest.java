/*
 * Drives the student app through Robolectric to check its settings: each test opens the settings
 * screen, feeds managed restrictions, or has the teacher push a value, then acts through
 * SignInSteps. It reads back what reached the core from the "setConfig" records TeacherConsole
 * collected. Many tests then check the sign-in screen on top of the phone to see the setting take
 * effect. The config-test screen opens only after seven clicks on a hidden view, which
 * configTest() does for the last two tests.
 */
package app.connected;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import app.res.resources.IdRes;
import app.res.resources.StringRes;
import com.zalmetix.decatur.object.StudentConfiguration;
import com.zalmetix.decatur.stub.ShadowCoreMod;
import com.zalmetix.decatur.stub.TeacherConsole;
import com.zalmetix.library.view.LabeledEditText;
import com.zalmetix.school.student.activity.SplashActivity;
import com.zalmetix.school.student.service.NativeService;
import com.zalmetix.school.student.start.Classroom;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Settings, settings password, managed restrictions, pushed settings, config test, trace report. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

  /**
   * Starts a fresh Classroom and walks it to the settings screen; start() must run before
   * SignInSteps.settings, which works on the running app.
   */
  private static Classroom settings() {
    Classroom c = new Classroom();
    c.start();
    SignInSteps.settings(c);
    return c;
  }

  /** The settings the app wrote to the core, as "Section/Name=value". */
  private static List<String> saved() {
    List<String> out = new ArrayList<>();
    // Only the data of each setConfig record is kept, and tests match entries with contains or
    // containsAll, so the order of saves and any repeats don't affect them.
    for (ShadowCoreMod.Record r : TeacherConsole.received("setConfig")) out.add(r.data);
    return out;
  }

  private static Spinner roomSpinner(Classroom c) {
    // The roomSpinner id names a group whose second child, index 1, is the Spinner itself; the
    // cast fails if that layout changes.
    return (Spinner) ((ViewGroup) c.phone.top().findViewById(IdRes.roomSpinner)).getChildAt(1);
  }

  @Test
  public void savingARoomListMakesTheSignInScreenOfferItsRooms() {
    Classroom c = settings();
    c.click(IdRes.confRoomList);
    // Three comma-separated names must become three spinner entries, checked below.
    SignInSteps.type(c, IdRes.confMultipleRooms, "A,B,C");
    SignInSteps.action(c, StringRes.saveLabel);
    assertTrue(saved().contains("General/RoomList=A,B,C"));
    Spinner rooms = roomSpinner(c);
    // With a room list saved, the free-text room field is hidden and the spinner takes its place.
    assertEquals(View.GONE, c.phone.top().findViewById(IdRes.room).getVisibility());
    assertEquals(3, rooms.getAdapter().getCount());
    assertEquals("C", rooms.getAdapter().getItem(2));
    // Index 1 is "B", which must then appear as the Room in the sign-in JSON the console receives.
    rooms.setSelection(1);
    SignInSteps.type(c, IdRes.name, "Ann");
    c.click(IdRes.signIn);
    assertTrue(TeacherConsole.received("signInStudent").get(0).data.contains("\"Room\":\"B\""));
  }

  @Test
  public void aFixedRoomIsReadOnlyOnTheSignInScreen() {
    Classroom c = settings();
    c.click(IdRes.confRoomFixed);
    SignInSteps.type(c, IdRes.confRoom, "R,1"); // a comma is taken out of a room name
    SignInSteps.action(c, StringRes.saveLabel);
    LabeledEditText room = c.phone.top().findViewById(IdRes.room);
    // The typed "R,1" comes back as "R1" once saved, and the field is disabled so it can't be
    // edited on sign-in.
    assertEquals("R1", room.getText().toString());
    assertFalse(room.getEditText().isEnabled());
  }

  @Test
  public void aPasswordIsSetOnlyWhenEnteredTwiceAlike() {
    Classroom c = settings();
    c.click(IdRes.confEnterAccessKey);
    SignInSteps.type(c, IdRes.text_input, "pw");
    // The two entries differ, so OK must refuse with a toast and leave the dialog up for the
    // cancel below.
    SignInSteps.type(c, IdRes.confirm_input, "pv");
    SignInSteps.answer(c, StringRes.ok);
    assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());
    SignInSteps.answer(c, StringRes.cancel);
    LabeledEditText password = c.phone.top().findViewById(IdRes.confAccessKey);
    // Cancelling after the mismatch must leave the password field empty; the second attempt with
    // matching entries is the one that saves.
    assertEquals("", password.getText().toString());
    c.click(IdRes.confEnterAccessKey);
    SignInSteps.type(c, IdRes.text_input, "pw");
    SignInSteps.type(c, IdRes.confirm_input, "pw");
    SignInSteps.answer(c, StringRes.ok);
    SignInSteps.action(c, StringRes.saveLabel);
    assertTrue(saved().contains("General/ProtectSettingsPassword=pw"));
  }

  @Test
  public void aPortOutsideOneTo65535IsRefused() {
    Classroom c = settings();
    LabeledEditText port = c.phone.top().findViewById(IdRes.confPort);
    // Both values sit just outside the range, 0 below and 65536 above; each save must show the
    // field error.
    for (String wrong : new String[] {"0", "65536"}) {
      SignInSteps.type(c, IdRes.confPort, wrong);
      SignInSteps.action(c, StringRes.saveLabel);
      assertEquals("Enter a valid port number", String.valueOf(port.getEditText().getError()));
    }
    // Neither refused attempt wrote anything, so the later check proves the top bound, 65535, is
    // accepted.
    assertTrue(saved().isEmpty());
    SignInSteps.type(c, IdRes.confPort, "65535");
    SignInSteps.action(c, StringRes.saveLabel);
    assertTrue(saved().contains("Connectivity/DefaultPort=65535"));
  }

  @Test
  public void theSettingsScreenRestoredInANewProcessStillSaves() {
    Classroom c = settings();
    ReflectionHelpers.setStaticField(ConfigurationFragment.class, "configuration", null); // the process was killed
    // The top activity is recreated with the static cleared, so the fragment must rebuild what it
    // needs; the save below proves it still writes.
    c.phone.activities.get(c.phone.activities.size() - 1).recreate();
    c.phone.settle();
    SignInSteps.type(c, IdRes.confPort, "6001");
    SignInSteps.action(c, StringRes.saveLabel);
    assertTrue(saved().contains("Connectivity/DefaultPort=6001"));
  }

  private static void restrict(Classroom c, Bundle b) {
    // Robolectric's shadow sets the application restrictions directly; the broadcast then tells
    // the app they changed, as the system would.
    RestrictionsManager rm = (RestrictionsManager) c.phone.app.getSystemService(Context.RESTRICTIONS_SERVICE);
    shadowOf(rm).setApplicationRestrictions(b);
    c.phone.app.sendBroadcast(new Intent(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED));
  }

  @Test
  public void managedRestrictionsGoIntoTheConfigAndRestart() {
    Classroom c = new Classroom();
    c.start();
    Bundle b = new Bundle();
    // Every key carries this prefix, and a key can land under a different core name, e.g.
    // AutoStart becomes General/LaunchAtStartup and Password becomes
    // General/ProtectSettingsPassword.
    String p = "android.nss.student.";
    b.putString(p + "RoomMode", "kRoomList");
    b.putString(p + "RoomList", "X,Y");
    b.putString(p + "FixedRoom", "F");
    b.putBoolean(p + "AutoStart", true);
    b.putString(p + "SecurityKey", "s");
    b.putInt(p + "DefaultPort", 6000);
    b.putString(p + "MulticastAddress", "225.1.1.1");
    b.putBoolean(p + "UseGateway", true);
    b.putString(p + "GatewayAddress", "gw");
    b.putString(p + "GatewayKey", "k");
    b.putString(p + "Password", "pw");
    restrict(c, b);
    SignInSteps.settle(c);
    // The mode string kRoomList is expected as RoomMode=2 and the boolean UseGateway as 1, while
    // AutoStart is written as "true".
    assertTrue(saved().containsAll(List.of("General/RoomMode=2", "General/RoomList=X,Y", "General/FixedRoom=F",
        "General/LaunchAtStartup=true", "Connectivity/SecurityKey=s", "Connectivity/DefaultPort=6000",
        "Connectivity/MulticastAddress=225.1.1.1", "Connectivity/UseGateway=1", "Connectivity/PrimaryGateway=gw",
        "Connectivity/GatewayKey=k", "General/ProtectSettingsPassword=pw")));
    assertTrue(StudentConfiguration.getAutoStartSharedPrefs(c.phone.app));
    // The two listed rooms must reach the sign-in spinner, so the new configuration has been
    // applied on screen.
    assertEquals(2, roomSpinner(c).getAdapter().getCount());
  }

  @Test
  public void restrictionsThatArriveBeforeTheServiceAreAppliedAtStart() {
    Classroom c = new Classroom();
    Bundle b = new Bundle();
    b.putString("android.nss.student.RoomMode", "kFixedRoom");
    b.putString("android.nss.student.FixedRoom", "F");
    // Restrictions are set and broadcast before start(), so the app must read them when it starts;
    // kFixedRoom is expected as RoomMode=1.
    restrict(c, b);
    c.start();
    SignInSteps.settle(c);
    assertTrue(saved().containsAll(List.of("General/RoomMode=1", "General/FixedRoom=F")));
    LabeledEditText room = c.phone.top().findViewById(IdRes.room);
    assertEquals("F", room.getText().toString());
  }

  @Test
  public void aSettingPushedByTheTeacherRestartsToTheSplashWithTheNewValue() {
    Classroom c = Classroom.withTeacher();
    ByteArrayOutputStream seen = new ByteArrayOutputStream();
    // Phone log lines go to this buffer so the test can see which activities were started.
    c.phone.log = new PrintStream(seen, true);
    TeacherConsole.pushSetting("General", "LaunchAtStartup", true);
    SignInSteps.settle(c);
    // The push must restart the app at the splash screen, set auto start in both the shared
    // preferences and the service's configuration, and end on sign-in.
    assertTrue(seen.toString().contains("started: " + SplashActivity.class.getName()));
    assertTrue(StudentConfiguration.getAutoStartSharedPrefs(c.phone.app));
    assertTrue(StudentConfiguration.getInstance(NativeService.getInstance()).getAutoStart());
    assertNotNull(c.phone.fragment(SignInFragment.class));
  }

  private static Classroom configTest() {
    Classroom c = settings();
    // Seven clicks on the hidden view open the config-test screen; the assert below fails if it
    // didn't open.
    for (int i = 0; i < 7; i++) c.click(IdRes.conf_hidden_hook_view);
    assertNotNull(c.phone.fragment(ConfigTestFragment.class));
    return c;
  }

  @Test
  public void theConfigTestWritesAndReadsAKey() {
    Classroom c = configTest();
    SignInSteps.type(c, IdRes.section, "General");
    SignInSteps.type(c, IdRes.name, "Extra");
    SignInSteps.type(c, IdRes.value, "7");
    // Apply with the default operation writes the key, shown by the "Done!" toast and a setConfig
    // record.
    c.click(IdRes.apply);
    assertEquals("Done!", ShadowToast.getTextOfLatestToast());
    assertTrue(saved().contains("General/Extra=7"));
    ((Spinner) c.phone.top().findViewById(IdRes.operationSpinner)).setSelection(1);
    c.click(IdRes.apply);
    assertEquals("7", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void theTraceReportZipsTheLogsAndOffersThemByMail() throws Exception {
    Classroom c = configTest();
    c.click(IdRes.report);
    // Report, then send; the last intent that left the app must be a send whose stream Uri ends in
    // logs.zip.
    c.click(IdRes.send_button);
    Intent send = c.phone.outside.get(c.phone.outside.size() - 1);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    Uri zip = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertTrue(zip.toString().endsWith("logs.zip"));
    // The zip is opened from the app's external files folder, not through the Uri, and must hold
    // at least one entry.
    File file = new File(c.phone.app.getExternalFilesDir(null), "logs.zip");
    try (ZipFile z = new ZipFile(file)) {
      assertTrue(z.size() > 0);
    }
  }
}
