package com.zalmetix.library.common.launch;

import android.content.Intent;
import com.zalmetix.school.student.start.Phone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibScratchTest {
  void open(String cls) {
    Phone phone = new Phone();
    phone.log = System.out;
    try {
      phone.app.startActivity(new Intent().setClassName(phone.app, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
      phone.settle(300);
      System.out.println("TOP " + phone.top());
      if (phone.top() != null) phone.print(phone.top(), "showing");
    } catch (Throwable t) { t.printStackTrace(System.out); }
  }
  @Test public void launcher() { open("com.zalmetix.library.common.launch.LauncherActivity"); }
  @Test public void viewer() { open("com.zalmetix.library.clientviewer.activity.SurfaceViewActivity"); }
  @Test public void keyboard() { open("com.zalmetix.library.keyboard.activity.KeyboardTestingActivity"); }
  @Test public void touch() { open("com.zalmetix.library.ontouchfeedback.activity.Test"); }
}
