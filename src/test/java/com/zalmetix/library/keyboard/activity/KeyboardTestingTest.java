/*
 * Opens KeyboardTestingActivity and checks that the left Ctrl key latches: a press held for a
 * second leaves it checked, and a short tap afterwards releases it. touch keeps the down time in a
 * static field, so each ACTION_UP is timed from its own ACTION_DOWN.
 */
package com.zalmetix.library.keyboard.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.keyboard.res.KeyboardIdRes;
import com.zalmetix.library.keyboard.view.SelectableTextView;
import com.zalmetix.school.student.start.Phone;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The keyboard test screen, opened by explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTestingTest {

  @Test
  public void longPressLatchesAModifierAndATapReleasesIt() {
    Phone phone = new Phone();
    phone.app.startActivity(new Intent().setClassName(phone.app, KeyboardTestingActivity.class.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    phone.settle();
    Activity keyboard = phone.top();
    assertTrue(Phone.texts(keyboard).contains("SelectableTextView: Ctrl"));
    SelectableTextView ctrl = keyboard.findViewById(KeyboardIdRes.controlLeft);

    // The down, a second of main looper time, and then an up 1000 ms after the down make the press
    // a long one.
    touch(ctrl, MotionEvent.ACTION_DOWN, 0);
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    touch(ctrl, MotionEvent.ACTION_UP, 1000);
    assertTrue(ctrl.isChecked());
    // The checked state must also appear in the drawable state, so the key looks latched.
    assertTrue(has(ctrl.getDrawableState(), android.R.attr.state_checked));

    touch(ctrl, MotionEvent.ACTION_DOWN, 0);
    // The up comes 50 ms after the down. Idling afterwards lets any delayed handling run before
    // the key is read.
    touch(ctrl, MotionEvent.ACTION_UP, 50);
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertFalse(ctrl.isChecked());
    assertFalse(has(ctrl.getDrawableState(), android.R.attr.state_checked));
  }

  /**
   * The uptime of the last ACTION_DOWN, used as downTime by every event built in touch.
   */
  private static long down;

  private static void touch(View v, int action, long after) {
    if (action == MotionEvent.ACTION_DOWN) down = SystemClock.uptimeMillis();
    // eventTime is down plus after, so for ACTION_UP the value of after is the press length in ms.
    v.dispatchTouchEvent(MotionEvent.obtain(down, down + after, action, 10, 10, 0));
  }

  private static boolean has(int[] states, int state) {
    for (int s : states) if (s == state) return true;
    return false;
  }
}
