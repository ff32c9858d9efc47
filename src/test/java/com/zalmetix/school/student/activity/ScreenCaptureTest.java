/*
 * Follows screen sharing from the app's request to the running capture service. askForConsent
 * builds a connected Classroom and lets a second of main looper time pass. It then takes the
 * ScreenCaptureActivity start intent, builds that activity by hand, and catches the consent intent
 * the activity sends. The fields carry the room, the activity and the consent intent over to the
 * tests, which answer that intent with a grant or a refusal.
 */
package com.zalmetix.school.student.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Looper;
import com.zalmetix.school.student.service.ScreenCaptureService;
import com.zalmetix.school.student.start.Classroom;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** Sharing the student's screen, from the capture consent to the capture service. */
@RunWith(RobolectricTestRunner.class)
public class ScreenCaptureTest {

  private Classroom room;
  private ScreenCaptureActivity capture;
  private Intent consent;

  /**
   * With a teacher connected, the connected screen asks for screen capture a second after it
   * resumes; the capture screen asks the system for the consent screen. Both are started here by
   * hand, since the consent screen belongs to the system, not to the app (Phone cannot open it).
   */
  private void askForConsent() {
    room = Classroom.withTeacher();
    // One second of looper time covers the delay before the connected screen asks for capture.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    Intent start = shadowOf(room.phone.app).getNextStartedActivity();
    assertEquals(ScreenCaptureActivity.class.getName(), start.getComponent().getClassName());
    // The activity is built by hand from the recorded intent, and setup takes it through create,
    // start and resume.
    capture = Robolectric.buildActivity(ScreenCaptureActivity.class, start).setup().get();
    consent = shadowOf(room.phone.app).getNextStartedActivity();
    MediaProjectionManager projections = (MediaProjectionManager) room.phone.app.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    // The consent intent must target the same component as the projection manager's own capture
    // intent.
    assertEquals(projections.createScreenCaptureIntent().getComponent(), consent.getComponent());
  }

  @Test
  public void grantingStartsCaptureServiceInForegroundWithTheGrant() {
    askForConsent();
    Intent grant = new Intent();
    // Any Intent will do as the grant, because it is compared by identity below.
    shadowOf(capture).receiveResult(consent, Activity.RESULT_OK, grant);
    assertTrue(capture.isFinishing());
    Intent started = shadowOf(room.phone.app).getNextStartedService();
    assertEquals(ScreenCaptureService.class.getName(), started.getComponent().getClassName());
    // The grant reaches the service through its static fields resultCode and resultData.
    assertEquals(Activity.RESULT_OK, ScreenCaptureService.resultCode);
    assertSame(grant, ScreenCaptureService.resultData);

    // startCommand(0, 1) means no flags and start id 1.
    ServiceController<ScreenCaptureService> service = Robolectric.buildService(ScreenCaptureService.class, started).create().startCommand(0, 1);
    assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
    // the host gives no projection for a made-up grant, so no frames reach the core here
    service.destroy();
  }

  @Test
  public void refusingLeavesNoService() {
    askForConsent();
    shadowOf(capture).receiveResult(consent, Activity.RESULT_CANCELED, null);
    assertTrue(capture.isFinishing());
    // A refusal records no service start.
    assertNull(shadowOf(room.phone.app).getNextStartedService());
  }
}
