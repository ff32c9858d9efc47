/*
 * Opens SurfaceViewActivity with a session token and a Host callbacks object, creates its GL
 * surface by hand, and checks that taps, keys and the command panel reach the session as calls
 * recorded by TeacherConsole. The Host goes in through the static
 * BasicSurfaceViewActivity.sessionCallbacks field before the start intent is sent. Each recorded
 * call carries an object, an arg and a data string. Comparing objects tells the mouse device from
 * the keyboard device and ties the panel's action to the session.
 */
package com.zalmetix.library.clientviewer.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import app.resources.ids.StringIds;
import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.object.CoreView;
import com.zalmetix.decatur.stub.ShadowCoreMod.Record;
import com.zalmetix.decatur.stub.TeacherConsole;
import com.zalmetix.library.clientviewer.view.CoreSurfaceView;
import com.zalmetix.school.student.service.NativeService;
import com.zalmetix.school.student.start.Classroom;
import extras.SessionExtras;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import surfaceres.SurfaceIds;

/** The remote view with control, on a connected session, with callbacks from its host. */
@RunWith(RobolectricTestRunner.class)
public class SurfaceViewTest {

  /** What the program hosting the viewer hands in: its core. */
  static class Host implements SurfaceViewActivity.SurfaceViewCallbacks {
    /**
     * The viewer's core is the running NativeService. Every other callback is left empty because
     * only what reaches the core is checked.
     */
    public CoreInterfaceable getCoreMod() { return NativeService.getInstance(); }
    public void onError() {}
    public void onResume() {}
    public void onPause(int coreToken) {}
    public void onFinished() {}
    public void setCoreView(CoreView coreView) {}
    public void onClientDisconnected() {}
    public void showPowerOptions(int width, int height) {}
    public void showCloseOptions(int sessionToken, int width, int height) {}
    public void showResetOptions(int sessionToken, int width, int height) {}
  }

  @Test
  public void tapClicksTypedKeysGoAndPanelSendsCtrlAltDel() {
    Classroom c = Classroom.withTeacher();
    int session = TeacherConsole.session();
    // The field is set before the start intent goes out, so the activity has its host from the
    // beginning.
    BasicSurfaceViewActivity.sessionCallbacks = new Host();
    // The session token travels in the SESSION_TOKEN extra. NEW_TASK is needed because the start
    // comes from the application context, not from an activity.
    c.phone.app.startActivity(new Intent().setClassName(c.phone.app, SurfaceViewActivity.class.getName())
        .putExtra(SessionExtras.SESSION_TOKEN, session).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    c.phone.settle();
    Activity viewer = c.phone.top();
    assertTrue(viewer instanceof SurfaceViewActivity);

    // GL callbacks do not fire under Robolectric: the surface is created by hand, the view then
    // starts on the GL thread and attaches a mouse and a keyboard to the session
    ((CoreSurfaceView) viewer.findViewById(SurfaceIds.main_surface_view)).getOnSurfaceCreatedListener().onSurfaceCreated();
    // The loop polls until both devices are attached, for up to 100 rounds of settle(100), because
    // the attachments happen on the GL thread.
    for (int i = 0; i < 100 && TeacherConsole.received("attachHciDevice").size() < 2; i++) c.phone.settle(100);
    List<Record> devices = TeacherConsole.received("attachHciDevice");
    assertEquals(2, devices.size());
    // The first device record's arg is the session token the device was attached to.
    assertEquals(session, devices.get(0).arg);
    c.phone.settle();

    View touch = viewer.findViewById(StringIds.touchSurface);
    long t = SystemClock.uptimeMillis();
    // A tap at (100, 120) whose up comes 50 ms after the down.
    touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 120, 0));
    touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 120, 0));
    // 400 ms of main looper time pass, so clicks the tap posts with a delay are sent before the
    // records are read.
    ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    Record move = TeacherConsole.received("sendMouseMove").get(0);
    // The pointer first moves to the tapped point, recorded as "x,y".
    assertEquals("100,120", move.data);
    List<Record> clicks = TeacherConsole.received("sendMouseClick");
    assertEquals(2, clicks.size());
    // Arg 1 and then arg 0 mean a press followed by a release, both sent to the same object as the
    // move.
    assertEquals(1, clicks.get(0).arg);
    assertEquals(0, clicks.get(1).arg);
    assertEquals(move.object, clicks.get(0).object);

    viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
    viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    // A printable key goes through sendChar as a character, on an object other than the mouse's.
    Record typed = TeacherConsole.received("sendChar").get(0);
    assertEquals("a", typed.data);
    assertNotEquals(move.object, typed.object);
    Record del = TeacherConsole.received("sendKey").get(0);
    // DEL goes through sendKey as a key code, and data reads "true" for this key-down event.
    assertEquals(KeyEvent.KEYCODE_DEL, del.arg);
    assertEquals("true", del.data);

    // The panel's list is found by searching the whole decor view for a list whose first row is
    // the Ctrl-Alt-Delete label.
    ListView commands = list(viewer.getWindow().getDecorView(), viewer.getString(StringIds.ctrlAltDeleteLabel));
    commands.performItemClick(null, 0, 0);
    c.phone.settle();
    Record action = TeacherConsole.received("invokeAction").get(0);
    // invokeAction is sent to the session itself, not to a device, with the action as JSON.
    assertEquals(session, action.object);
    assertEquals("{\"Action\":1}", action.data);
    // The viewer stays on top, so sending the command does not close it.
    assertSame(viewer, c.phone.top());
  }

  /** The panel's list whose first row reads first. */
  private static ListView list(View v, String first) {
    // The search is depth-first. A ListView matches only if it has rows and its first item equals
    // the text, so empty lists are passed over.
    if (v instanceof ListView && ((ListView) v).getCount() > 0 && first.equals(((ListView) v).getItemAtPosition(0))) {
      return (ListView) v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        ListView found = list(((ViewGroup) v).getChildAt(i), first);
        // The first match in child order wins, and null means this subtree holds no such list.
        if (found != null) return found;
      }
    }
    return null;
  }
}
