/*
 * Opens the touch-feedback screen and checks the long-press ring. The activity under test is the
 * class named Test in this package, which is why the annotation is written as org.junit.Test. The
 * ring shows with a one-second animation when the finger goes down, stays visible after the
 * animation ends, and hides when the finger lifts.
 */
package com.zalmetix.library.ontouchfeedback.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.res.drawables.BannerRes;
import com.zalmetix.school.student.start.Phone;
import java.util.concurrent.TimeUnit;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The touch-feedback test screen, opened by explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class TouchFeedbackTest {

  @org.junit.Test
  public void longPressShowsTheRingUntilTheFingerLifts() {
    Phone phone = new Phone();
    // Test here is the activity in this package, not the JUnit annotation.
    phone.app.startActivity(new Intent().setClassName(phone.app, Test.class.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    phone.settle();
    Activity screen = phone.top();
    assertTrue(screen instanceof Test);
    View content = screen.findViewById(android.R.id.content);
    View ring = screen.findViewById(BannerRes.longPressIndicator);

    long t = SystemClock.uptimeMillis();
    content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 400, 0));
    assertEquals(View.VISIBLE, ring.getVisibility());
    // a one-second sweep, which has run its course by the time the press counts as long
    assertEquals(1000, ring.getAnimation().getDuration());
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    // After a second of looper time the animation has ended and been cleared, yet the ring stays
    // visible while the finger is down.
    assertNull(ring.getAnimation());
    assertEquals(View.VISIBLE, ring.getVisibility());

    // The up comes 1000 ms after the down, at the same point.
    content.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 300, 400, 0));
    assertEquals(View.GONE, ring.getVisibility());
  }
}
