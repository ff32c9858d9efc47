/*
 * Tests the boot receiver under Robolectric. Each test sends ACTION_BOOT_COMPLETED through a fresh
 * Phone and lets the app settle. It then checks whether NativeWrappingService runs, whether
 * TeacherConsole got a signInStudent call, and what is left on screen. The settings the boot start
 * reads come from two places: the auto-start shared preference, and the ShadowCoreMod config
 * store. Each test sets them before boot.
 */
package com.zalmetix.school.student.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import app.service.NativeWrappingService;
import com.zalmetix.decatur.object.StudentConfiguration;
import com.zalmetix.decatur.stub.ShadowCoreMod;
import com.zalmetix.decatur.stub.ShadowCoreMod.Record;
import com.zalmetix.decatur.stub.TeacherConsole;
import com.zalmetix.school.student.service.NativeService;
import com.zalmetix.school.student.start.Phone;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Auto-start at boot: the service, and the sign-in to the fixed room. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {

  /**
   * A new Phone per test (JUnit builds a new instance for every test method) first stops whatever
   * the previous test left running and empties the app's static caches.
   */
  private final Phone phone = new Phone();

  private void boot() {
    // Robolectric only records the services and activities the receiver asks for; settle() builds
    // and runs them, so the assertions after boot see the started app.
    phone.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    phone.settle();
  }

  @Test
  public void bootWithAutoStartStartsTheServiceAndSignsInToTheFixedRoom() {
    shadowOf(phone.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION); // or the prompt opens
    StudentConfiguration.setAutoStartSharedPrefs(phone.app, true);
    ShadowCoreMod.putConfig("General", "SignInToFixedRoom", true);
    ShadowCoreMod.putConfig("General", "RoomMode", StudentConfiguration.kFixedRoom);
    ShadowCoreMod.putConfig("General", "FixedRoom", "12");
    boot();
    assertTrue(NativeWrappingService.isRunning());
    List<Record> signIns = TeacherConsole.received("signInStudent");
    assertEquals(1, signIns.size());
    // Only the room pair is matched in the sign-in JSON, so the check holds whatever other fields
    // come with it and in whatever order.
    assertTrue(signIns.get(0).data.contains("\"Room\":\"12\""));
    // The fixed-room start leaves no activity open on screen.
    assertNull(phone.top());
  }

  @Test
  public void bootWithAutoStartButNoFixedRoomOnlyStartsTheService() {
    StudentConfiguration.setAutoStartSharedPrefs(phone.app, true);
    boot();
    assertTrue(NativeWrappingService.isRunning());
    assertTrue(TeacherConsole.received("signInStudent").isEmpty());
    assertEquals(1, shadowOf(phone.app.getSystemService(NotificationManager.class)).getAllNotifications().size());
  }

  @Test
  public void bootWithoutAutoStartLeavesTheAppStopped() {
    boot();
    // phone.service gives null unless settle built NativeService from a recorded start, so this
    // shows that no start was requested.
    assertNull(phone.service(NativeService.class));
    assertFalse(NativeWrappingService.isRunning());
  }
}
