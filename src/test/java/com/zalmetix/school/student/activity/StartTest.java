/*
 * Runs the app's start from the launcher and checks where it lands. The normal case ends on the
 * sign-in screen. The detours cover missing notification or overlay permission, an aborted
 * transport, and restrictions that changed before the service ran. Each test builds its own Phone,
 * bare or from a Classroom, sets permissions or the core status before launching, and then checks
 * the log, the fragments shown, the activity stack, the intents sent outside the app and the
 * service's state.
 */
package com.zalmetix.school.student.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import app.R;
import app.connected.ShutdownFragment;
import app.connected.SignInFragment;
import app.group.ForegroundFragment;
import app.res.resources.StringRes;
import com.zalmetix.decatur.DecaturConstants;
import com.zalmetix.decatur.stub.ShadowCoreMod;
import com.zalmetix.decatur.stub.TeacherConsole;
import com.zalmetix.library.common.activity.DialogActivity;
import com.zalmetix.library.common.activity.OverlayPermissionsActivity;
import com.zalmetix.school.student.service.NativeService;
import com.zalmetix.school.student.start.Classroom;
import com.zalmetix.school.student.start.Phone;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

/** The start: launcher, splash, service and core, then the first screen or one of its detours. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void launcherShowsSplashThenSignInScreenWithCoreStarted() {
    Phone phone = new Classroom().phone;
    ByteArrayOutputStream seen = new ByteArrayOutputStream();
    phone.log = new PrintStream(seen, true);
    // The log must show the splash, the "Student" label, the service and the single-pane activity,
    // in that order. The (?s) flag lets .* run across lines.
    phone.launch();
    assertTrue(seen.toString().matches("(?s)== activity started: [\\w.]+SplashActivity .*TextView: Student\n"
        + "== service started: [\\w.]+NativeService\n== activity started: [\\w.]+SinglePaneActivity.*"));

    assertNotNull(phone.fragment(SignInFragment.class));
    assertTrue(Phone.texts(phone.top()).contains("Button: Sign in"));
    // the core holds what the service bound and created
    for (String kind : new String[] {"User", "Student", "Device", "DropBox", "Activity/0", "Activity/1"}) {
      // A token of -1 means the core holds nothing of that kind, and the kind serves as the
      // failure message.
      assertNotEquals(kind, -1, TeacherConsole.token(kind));
    }
    NotificationManager nm = phone.app.getSystemService(NotificationManager.class);
    assertNotNull(nm.getNotificationChannel("com.zalmetix.school.student.app"));
    // Exactly one notification is posted after the start.
    assertEquals(1, shadowOf(nm).getAllNotifications().size());
  }

  @Test
  public void withoutNotificationPermissionThePromptAsksAndGoesOnOnceGranted() {
    Phone phone = new Phone();
    // Overlays are allowed here, but the bare Phone has not granted the notification permission.
    ShadowSettings.setCanDrawOverlays(true);
    phone.launch();
    // The missing permission shows the ShutdownFragment prompt instead of sign-in.
    assertNotNull(phone.fragment(ShutdownFragment.class));
    Activity prompt = phone.top();

    prompt.findViewById(R.id.permission_button).performClick();
    phone.settle();
    ShadowActivity.PermissionsRequest asked = shadowOf(prompt).getLastRequestedPermission();
    assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);
    // The prompt stays on top while the request is pending.
    assertSame(prompt, phone.top());

    // The permission is granted on the app before the result is delivered, so later permission
    // checks agree with the result.
    shadowOf(phone.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    prompt.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
    phone.settle();
    assertTrue(prompt.isFinishing());
    // Once the permission is granted, the prompt finishes and the start goes on to sign-in.
    assertNotNull(phone.fragment(SignInFragment.class));
  }

  @Test
  public void withoutOverlayPermissionTheSettingsScreenIsAskedFor() {
    Phone phone = new Phone();
    // Notification and location permissions are granted and overlays are left unset, so the
    // overlay detour is the case left to test.
    shadowOf(phone.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION);
    phone.launch();
    boolean overlayScreen = false;
    // The overlay screen need not be on top, so the whole activity stack is searched.
    for (int i = 0; i < phone.activities.size(); i++) {
      overlayScreen |= phone.activities.get(i).get() instanceof OverlayPermissionsActivity;
    }
    assertTrue(overlayScreen);
    Intent settings = phone.outside.get(0);
    assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
    // The settings intent carries this package's URI, so the settings screen opens on the app's
    // own entry.
    assertEquals("package:" + phone.app.getPackageName(), settings.getDataString());
    // Sign-in still appears, so the overlay request does not hold up the start.
    assertNotNull(phone.fragment(SignInFragment.class));
  }

  @Test
  public void abortedTransportShowsTheDialogWhoseAnswerStopsTheService() {
    // The status is set before the Classroom is built, so the core reports an aborted transport
    // from the start.
    ShadowCoreMod.setTransportStatus(DecaturConstants.kTransportAborted);
    Classroom c = new Classroom();
    Phone phone = c.phone;
    phone.launch();
    Activity dialog = phone.top();
    assertTrue(dialog instanceof DialogActivity);
    assertNotNull(phone.fragment(ForegroundFragment.class));
    assertTrue(Phone.texts(dialog).contains("TextView: " + phone.app.getString(StringRes.foreground_message)));
    assertNull(phone.fragment(SignInFragment.class));
    // The first activity is the splash, which stays open while the dialog waits for an answer.
    Activity splash = phone.activities.get(0).get();
    assertFalse(splash.isFinishing());

    // The splash receives an OK as the result for the dialog's intent, and that result ends the
    // start.
    shadowOf(splash).receiveResult(dialog.getIntent(), Activity.RESULT_OK, new Intent());
    phone.settle();
    assertTrue(splash.isFinishing());
    // the phone runs no stopSelf: the service asked to stop
    assertTrue(shadowOf(phone.service(NativeService.class)).isStoppedBySelf());
  }

  @Test
  public void restrictionsThatCameBeforeTheServiceRestartItAndTheSplashCloses() {
    Phone phone = new Classroom().phone;
    // The restrictions broadcast goes out before launch, while no service is running.
    phone.app.sendBroadcast(new Intent(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED));
    phone.launch();
    // Nothing is left on top because the splash has closed.
    assertNull(phone.top());
    assertTrue(shadowOf(phone.service(NativeService.class)).isStoppedBySelf());
    phone.services.remove(NativeService.class.getName()).destroy(); // the phone's part of stopSelf
    // Settling for 1.5 s gives the restarted service time to bring up sign-in.
    phone.settle(1500);
    assertNotNull(phone.fragment(SignInFragment.class));
  }
}
