/*
 * Wraps a Phone into the fixture the tests share. The constructor grants notifications, fine
 * location and overlay drawing. start, signIn and connect then walk the app from the launcher
 * through the sign-in screen to a teacher's connection. Each step ends with the Phone settled and
 * returns the top activity. The calls must come in that order, since signIn reads the name and
 * room fields of whatever activity is on top.
 */
package com.zalmetix.school.student.start;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import app.res.resources.IdRes;
import com.zalmetix.decatur.stub.TeacherConsole;
import com.zalmetix.library.view.LabeledEditText;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSettings;

/**
 * A student's phone in a classroom, for the tests: the app started from its launcher with
 * notifications, location and overlays allowed, signed in through the sign-in screen, and a teacher
 * connected through the stand-in console.
 */
public class Classroom {

  public final Phone phone = new Phone();

  public Classroom() {
    Shadows.shadowOf(phone.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION);
    ShadowSettings.setCanDrawOverlays(true);
  }

  /** Launcher to the first screen. */
  public Activity start() {
    return phone.launch();
  }

  /** Types the name and the room on the sign-in screen and presses Sign in. */
  public Activity signIn(String name, String room) {
    Activity a = phone.top();
    ((LabeledEditText) a.findViewById(IdRes.name)).setText(name);
    ((LabeledEditText) a.findViewById(IdRes.room)).setText(room);
    // click settles, so the activity returned next is the screen that follows Sign in.
    click(IdRes.signIn);
    return phone.top();
  }

  /** The teacher connects from the stand-in console. */
  public Activity connect(String teacher) {
    TeacherConsole.connect(teacher);
    phone.settle();
    return phone.top();
  }

  /** Started, signed in as Ann in room 12, with Mr Smith connected. */
  public static Classroom withTeacher() {
    Classroom c = new Classroom();
    c.start();
    c.signIn("Ann", "12");
    c.connect("Mr Smith");
    return c;
  }

  /** Clicks a view of the top activity and lets the app settle. */
  public void click(int id) {
    View v = phone.top().findViewById(id);
    // Names the missing id, so a failing test tells which view the top screen lacked.
    if (v == null) throw new AssertionError("no view " + phone.app.getResources().getResourceEntryName(id));
    v.performClick();
    phone.settle();
  }
}
