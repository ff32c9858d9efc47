/*
 * Drives the teacher's show and the lock and blank overlays through a Classroom with a teacher.
 * Each test issues TeacherConsole commands, calls c.phone.settle() so the app reacts, and then
 * inspects the top activity, the app's overlay windows or the calls TeacherConsole recorded. The
 * viewer tests create the GL surface by hand and then poll with await, because the calls they
 * check are made from the GL thread and not the main looper. The helpers build two-pointer touch
 * events, find the full-screen overlay window and wait for recorded calls.
 */
package com.zalmetix.library.clientviewer.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import app.res.resources.IdRes;
import com.zalmetix.decatur.stub.ShadowCoreMod.Record;
import com.zalmetix.decatur.stub.TeacherConsole;
import com.zalmetix.library.clientviewer.view.CoreSurfaceView;
import com.zalmetix.library.common.activity.OverlayPermissionsActivity;
import com.zalmetix.school.student.start.Classroom;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import surfaceres.SurfaceIds;

/** The teacher's show, and the lock and blank screen overlays. */
@RunWith(RobolectricTestRunner.class)
public class ShowTest {

  @Test
  public void showOpensViewerOnTheSessionAndEndShowClosesIt() {
    Classroom c = Classroom.withTeacher();
    // The token is taken before the show so that the attachView record can be checked against it.
    int session = TeacherConsole.session();
    TeacherConsole.show();
    // Settling lets the show command reach the app and start the viewer before top() is read.
    c.phone.settle();
    Activity viewer = c.phone.top();
    assertTrue(viewer instanceof ShowSurfaceViewActivity);

    // GL surface callbacks do not fire under Robolectric: the surface is created by hand, and the
    // view's lifecycle then runs on the GL thread
    ((CoreSurfaceView) viewer.findViewById(SurfaceIds.main_surface_view)).getOnSurfaceCreatedListener().onSurfaceCreated();
    // await polls because attachView comes from the GL thread. The first record's arg is the
    // session that was attached, and its object identifies the view that closeView must later
    // receive.
    List<Record> attached = await(c, "attachView");
    assertEquals(session, attached.get(0).arg);

    TeacherConsole.endShow();
    c.phone.settle();
    assertFalse(c.phone.top() instanceof ShowSurfaceViewActivity);
    // The same object in closeView and attachView shows that the view attached at show time is the
    // one being closed, not a new one.
    assertEquals(attached.get(0).object, await(c, "closeView").get(0).object);

    // the ended show let go of its interface, so the next show opens again
    TeacherConsole.show();
    c.phone.settle();
    assertTrue(c.phone.top() instanceof ShowSurfaceViewActivity);
  }

  @Test
  public void twoFingersLiftedBeforePanOrZoomLeaveTheNextTwoFingerTouchUndecided() {
    Classroom c = Classroom.withTeacher();
    TeacherConsole.show();
    c.phone.settle();
    Activity viewer = c.phone.top();
    View surface = viewer.findViewById(SurfaceIds.main_surface_view);
    ((CoreSurfaceView) surface).getOnSurfaceCreatedListener().onSurfaceCreated();
    // The view must be attached before touches are sent, and the extra settle runs whatever the
    // attachment posted to the main looper.
    await(c, "attachView");
    c.phone.settle();

    // two fingers put down and lifted without moving, then two fingers put down elsewhere
    surface.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN, 100));
    // Lifting the second pointer leaves one finger down. The ACTION_UP that follows lifts that
    // last finger at (100, 200), where the left finger was, and ends the gesture.
    surface.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP, 100));
    long t = SystemClock.uptimeMillis();
    surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 200, 0));
    // The new pair starts at x 400 with no ACTION_DOWN before it.
    surface.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN, 400));
    c.phone.settle();
    // right_hint stays GONE, so the second two-finger touch was neither taken as a pan nor as a
    // zoom.
    assertEquals(View.GONE, viewer.findViewById(SurfaceIds.right_hint).getVisibility());
  }

  /** Two fingers 200 px apart at y 200, the left one at x. */
  private static MotionEvent twoFingers(int action, float x) {
    MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
    // The pointer ids must differ: the first keeps the default id 0 and the second is set to 1.
    ids[1].id = 1;
    MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
    at[0].x = x;
    at[0].y = 200;
    at[1].x = x + 200;
    at[1].y = 200;
    long t = SystemClock.uptimeMillis();
    // After the coordinates come metaState 0, buttonState 0, xPrecision 1, yPrecision 1, deviceId
    // 0, edgeFlags 0, source 0 and flags 0. downTime equals eventTime.
    return MotionEvent.obtain(t, t, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
  }

  @Test
  public void showOnSessionNotConnectedClosesAtOnce() {
    Classroom c = Classroom.withTeacher();
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    // The PrintStream flushes on every write, so every activity start the phone logs is in the
    // buffer when it is counted.
    c.phone.log = new PrintStream(log, true);
    // The session goes into a reconnecting state, so the viewer finds it not connected.
    TeacherConsole.reconnecting();
    c.phone.settle();
    TeacherConsole.show();
    c.phone.settle();
    TeacherConsole.show();
    c.phone.settle();
    // each show opened the viewer, which closed itself, so the next one was not refused
    assertEquals(2, log.toString().split("activity started: " + ShowSurfaceViewActivity.class.getName(), -1).length - 1);
    assertFalse(c.phone.top() instanceof ShowSurfaceViewActivity);
  }

  @Test
  public void lockAndBlankPutOverlaysUpAndTakeThemDown() {
    Classroom c = Classroom.withTeacher();
    TeacherConsole.lock(true);
    c.phone.settle();
    // Locking puts up a full-screen application overlay, and overlayWith finds it among the
    // windows the app added.
    View panel = overlayWith(c.phone.app);
    assertNotNull(panel.findViewById(IdRes.hidden_label));
    // The panel holds hidden_label but does not show it, so isShown is false even though the view
    // exists.
    assertFalse(panel.findViewById(IdRes.hidden_label).isShown());
    TeacherConsole.lock(false);
    c.phone.settle();
    // A null result after unlocking means the overlay window was removed, not just hidden.
    assertNull(overlayWith(c.phone.app));

    TeacherConsole.blank(true);
    c.phone.settle();
    View black = overlayWith(c.phone.app);
    // Blanking uses a plain black ColorDrawable background. The cast fails the test if any other
    // drawable is used.
    assertEquals(Color.BLACK, ((ColorDrawable) black.getBackground()).getColor());
    TeacherConsole.blank(false);
    c.phone.settle();
    assertNull(overlayWith(c.phone.app));
  }

  @Test
  public void lockWithoutOverlayPermissionAsksFirst() {
    Classroom c = Classroom.withTeacher();
    // With overlays not allowed, locking has to go through OverlayPermissionsActivity before any
    // window is added.
    ShadowSettings.setCanDrawOverlays(false);
    TeacherConsole.lock(true);
    c.phone.settle();
    Activity ask = c.phone.top();
    assertTrue(ask instanceof OverlayPermissionsActivity);
    // The last intent in phone.outside is expected to be the request for the overlay settings
    // screen.
    Intent settings = c.phone.outside.get(c.phone.outside.size() - 1);
    assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
    // No overlay exists yet, because the lock waits for the answer.
    assertNull(overlayWith(c.phone.app));

    ShadowSettings.setCanDrawOverlays(true);
    // The permission is granted before the result arrives, so the activity finds it granted when
    // RESULT_OK comes back for the same intent.
    shadowOf(ask).receiveResult(settings, Activity.RESULT_OK, null);
    c.phone.settle();
    // The lock goes through after the grant without a second lock command.
    assertNotNull(overlayWith(c.phone.app));
  }

  /** The full-screen view of the overlay window that shows, or null. */
  private static View overlayWith(Context context) {
    // Shadow.extract reaches the shadow of the app's window manager, whose getViews lists every
    // view added as a window.
    ShadowWindowManagerImpl wm = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
    View found = null;
    // The loop has no break, so if several full-screen overlays exist, the last one listed is
    // returned.
    for (View v : wm.getViews()) {
      WindowManager.LayoutParams p = (WindowManager.LayoutParams) v.getLayoutParams();
      // Both the type and the MATCH_PARENT width must match, so overlay windows narrower than the
      // screen are skipped.
      if (p.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY && p.width == WindowManager.LayoutParams.MATCH_PARENT) {
        found = v;
      }
    }
    return found;
  }

  /** The stand-in's records of a call made on the GL thread, waiting up to 10 s for the first. */
  private static List<Record> await(Classroom c, String call) {
    // One hundred rounds of settle(100) make up the 10 s. The loop stops as soon as one record of
    // the call exists.
    for (int i = 0; i < 100 && TeacherConsole.received(call).isEmpty(); i++) {
      c.phone.settle(100);
    }
    List<Record> found = TeacherConsole.received(call);
    // If nothing arrived in time, the test fails with the call's name, for example "no
    // attachView".
    assertFalse("no " + call, found.isEmpty());
    return found;
  }
}
