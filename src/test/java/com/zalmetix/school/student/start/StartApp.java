/*
 * Runs its own single test method through JUnitCore, so RobolectricTestRunner builds the app
 * environment exactly as for a test. The start method then chooses between the launcher path and
 * an explicit activity from system properties, and prints whichever screen ends on top.
 */
package com.zalmetix.school.student.start;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts the app from its launcher activity under Robolectric, with the
 * stand-in core, and prints each screen it reaches with its visible texts. -Dstudent=<name> and
 * -Droom=<room> sign in on the sign-in screen; -Dactivity=<class> opens that activity by explicit
 * intent instead. Not a test (surefire does not pick it up).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  public static void main(String[] args) {
    Result result = new JUnitCore().run(StartApp.class);
    for (Failure f : result.getFailures()) {
      System.err.println(f.getTrace());
    }
    // The exit status is 0 only when the run succeeded, so a calling script can check it; each
    // failure's stack trace is printed first.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void start() {
    Classroom classroom = new Classroom(); // the user has allowed notifications, location and overlays
    Phone phone = classroom.phone;
    phone.log = System.out;
    String wanted = System.getProperty("activity", "");
    String student = System.getProperty("student", "");
    if (wanted.isEmpty()) {
      classroom.start();
      if (!student.isEmpty()) {
        classroom.signIn(student, System.getProperty("room", ""));
      }
    } else {
      // FLAG_ACTIVITY_NEW_TASK is there because the start comes from the Application context
      // rather than an activity; Phone then builds the activity from the recorded intent.
      phone.app.startActivity(new Intent().setClassName(phone.app, wanted).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
      phone.settle(1500);
    }
    Activity top = phone.top();
    if (top != null) {
      phone.print(top, "showing");
    }
  }
}
