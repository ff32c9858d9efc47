/*
 * Tests what the running app tells the teacher about the device, read back through TeacherConsole.
 * Some of it is tags set on the Device object (manufacturer, model, tag 477, and rotation in
 * degrees). The rest is adviseDevice records whose arg is the advisory code and whose data is its
 * JSON. Each test sets Robolectric's connectivity, Wi-Fi, battery, display or location shadows,
 * sends the system broadcast the app listens for, and lets Phone settle. The advisories come from
 * a watcher on its own thread, so advised() polls until enough have arrived instead of checking
 * once.
 */
package com.zalmetix.school.student.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import com.zalmetix.library.common.activity.LocationPermissionsActivity;
import com.zalmetix.decatur.stub.ShadowCoreMod.Record;
import com.zalmetix.decatur.stub.TeacherConsole;
import com.zalmetix.school.student.start.Classroom;
import com.zalmetix.school.student.start.Phone;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiManager;

/** Device status to the teacher: identity and rotation tags, network, Wi-Fi level, battery and location advisories. */
@RunWith(RobolectricTestRunner.class)
public class DeviceStatusTest {

  private final Classroom c = new Classroom();
  private final Phone phone = c.phone;

  /** Sets the active network (Wi-Fi or mobile, connected or not) and tells the app. */
  private void network(int type, boolean connected) {
    // ShadowNetworkInfo.newInstance takes the detailed state, the type, subtype 0, available true
    // and the connected flag; the broadcast that follows makes the app read this active network
    // again.
    shadowOf(phone.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected));
    phone.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    phone.settle();
  }

  /** The advisories of one code, waiting for the watcher's own thread. */
  private List<String> advised(int code, int atLeast) {
    List<String> out = new ArrayList<>();
    // Polls for up to 100 rounds of settle(20), so at least about 2 s of real time. The list is
    // rebuilt each round so no record is counted twice. Whatever matched is returned even when
    // fewer than atLeast arrived, so callers assert on the size or contents.
    for (int i = 0; i < 100 && out.size() < atLeast; i++) {
      phone.settle(20);
      out.clear();
      for (Record r : TeacherConsole.received("adviseDevice")) {
        if (r.arg == code) out.add(r.data);
      }
    }
    return out;
  }

  private void start() {
    // Each test begins with no active network, so the first connectivity broadcast it sends is the
    // first network state the app sees.
    shadowOf(phone.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    shadowOf(phone.app.getSystemService(WifiManager.class)).setConnectionInfo(
        new WifiInfo.Builder().setSsid("Room12".getBytes(StandardCharsets.UTF_8)).setRssi(-60).build());
    // The Wi-Fi info is in place before the app starts, so the name the level advisory carries is
    // already there.
    c.start();
  }

  @Test
  public void wifiConnectionAdvisesNetworkLevelAndName() {
    start();
    int device = TeacherConsole.token("Device");
    assertEquals(Build.MANUFACTURER, TeacherConsole.tag(device, 425));
    assertEquals(Build.MODEL, TeacherConsole.tag(device, 426));
    assertEquals(1001, TeacherConsole.tag(device, 477));
    // the display's rotation, at the start and after the device turns
    assertEquals(0, TeacherConsole.tag(device, 389));
    shadowOf(phone.app.getSystemService(DisplayManager.class).getDisplay(Display.DEFAULT_DISPLAY)).setRotation(Surface.ROTATION_90);
    // Turning the shadow display delivers no configuration change by itself, so the test calls the
    // service's onConfigurationChanged directly.
    phone.service(NativeService.class).onConfigurationChanged(phone.app.getResources().getConfiguration());
    // 90 is Surface.ROTATION_90 reported in degrees, not the constant's value of 1.
    assertEquals(90, TeacherConsole.tag(device, 389));

    // ShadowWifiManager computes a signal level as percent × (numLevels − 1). With 100 levels, 1f
    // gives the 99 asserted below and 0f gives 0.
    ShadowWifiManager.setSignalLevelInPercent(1f);
    network(ConnectivityManager.TYPE_WIFI, true);
    assertEquals(List.of(""), advised(0, 1));
    // Code 0 with empty data marks the connection and code 2 carries level and name. The SSID
    // arrives in quotes, as WifiInfo reports it, and JSON escapes those quotes.
    assertEquals(List.of("{\"WlanLevel\":99,\"WlanName\":\"\\\"Room12\\\"\"}"), advised(2, 1));
  }

  @Test
  @Config(qualifiers = "sw600dp")
  public void aTabletIsToldAsOne() {
    start();
    // With the sw600dp qualifier the same tag reads 11 instead of the 1001 of the default
    // configuration.
    assertEquals(11, TeacherConsole.tag(TeacherConsole.token("Device"), 477));
  }

  @Test
  public void onlyWifiCountsAndConnectedIsToldOnceWhileTheLevelFollows() {
    start();
    // Mobile changes come before any Wi-Fi one, so the empty record list shows that neither
    // connecting nor losing a mobile network is advised.
    network(ConnectivityManager.TYPE_MOBILE, true);
    network(ConnectivityManager.TYPE_MOBILE, false);
    assertTrue(TeacherConsole.received("adviseDevice").isEmpty());

    ShadowWifiManager.setSignalLevelInPercent(1f);
    network(ConnectivityManager.TYPE_WIFI, true);
    ShadowWifiManager.setSignalLevelInPercent(0f);
    network(ConnectivityManager.TYPE_WIFI, true);
    // A second connected Wi-Fi broadcast with a new level adds only a level advisory: code 0 stays
    // at one record while code 2 gets its second.
    assertEquals(1, advised(0, 1).size());
    List<String> levels = advised(2, 2);
    assertTrue(levels.get(0).startsWith("{\"WlanLevel\":99,"));
    assertTrue(levels.get(1).startsWith("{\"WlanLevel\":0,"));

    network(ConnectivityManager.TYPE_WIFI, false);
    // Losing Wi-Fi is advised under code 1 with empty data.
    assertEquals(List.of(""), advised(1, 1));
  }

  @Test
  public void powerConnectAndDisconnectAdviseTheBattery() {
    start();
    // The intent is sent sticky so the battery state stays readable after the broadcast. Level 20
    // of scale 50 is advised as BatteryLevel 40 (20 × 100 / 50).
    phone.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, 20).putExtra(BatteryManager.EXTRA_SCALE, 50));
    assertEquals(List.of("{\"BatteryLevel\":40,\"HasACPower\":false}"), advised(3, 1));

    phone.app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
    // advised returns all code 3 records in arrival order, so the newest is at index 1, then 2;
    // plugging and unplugging keep the level from the sticky intent.
    assertEquals("{\"BatteryLevel\":40,\"HasACPower\":true}", advised(3, 2).get(1));
    phone.app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
    assertEquals("{\"BatteryLevel\":40,\"HasACPower\":false}", advised(3, 3).get(2));
    // battery low without a change of level or power tells nothing new
    phone.app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
    // The longer quiet time gives the watcher thread room to send anything it would, so a count
    // still at 3 means nothing new was advised.
    phone.settle(300);
    assertEquals(3, advised(3, 3).size());
  }

  @Test
  public void aLocationFixAdvisesLatLongOnceTheNewInstallsPromptIsAllowed() {
    String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    // denyPermissions undoes the fine-location grant Classroom makes in its constructor, so
    // starting the app opens LocationPermissionsActivity.
    shadowOf(phone.app).denyPermissions(location);
    start();
    Activity prompt = null;
    // The prompt is looked up among all activities Phone created rather than taken as the top one.
    for (ActivityController<? extends Activity> a : phone.activities) {
      if (a.get() instanceof LocationPermissionsActivity) prompt = a.get();
    }
    ShadowActivity.PermissionsRequest asked = shadowOf(prompt).getLastRequestedPermission();
    assertArrayEquals(location, asked.requestedPermissions);
    // Robolectric does not answer permission requests, so the test grants them and then hands the
    // result to the prompt itself, with the request code the prompt used.
    shadowOf(phone.app).grantPermissions(location);
    prompt.onRequestPermissionsResult(asked.requestCode, location, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    phone.settle();
    assertTrue(prompt.isFinishing());
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(51.5);
    fix.setLongitude(-0.12);
    // The fix is simulated only after the grant, and advised then waits for the watcher thread to
    // report it as "lat,long".
    shadowOf(phone.app.getSystemService(LocationManager.class)).simulateLocation(fix);
    assertEquals("{\"LatLong\":\"51.5,-0.12\"}", advised(4, 1).get(0));
  }
}
