/*
 * Registers one launchable app with Robolectric's package manager, opens LauncherActivity by
 * explicit intent on a fresh Phone, and checks both the labels listed and the intent sent when a
 * row is tapped.
 */
package com.zalmetix.library.common.launch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import com.zalmetix.school.student.start.Phone;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app launcher, opened by explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

  @Test
  public void listsAppsWithALauncherActivityAndStartsTheTappedOne() {
    Phone phone = new Phone();
    ResolveInfo paint = new ResolveInfo();
    paint.activityInfo = new ActivityInfo();
    paint.activityInfo.applicationInfo = new ApplicationInfo();
    // The same package name goes on the activity and on its application, so the two agree.
    paint.activityInfo.packageName = paint.activityInfo.applicationInfo.packageName = "org.example.paint";
    paint.activityInfo.name = "org.example.paint.Canvas";
    paint.nonLocalizedLabel = "paint";
    // The app can be found only through a MAIN/LAUNCHER query.
    shadowOf(phone.app.getPackageManager())
        .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), paint);

    phone.app.startActivity(new Intent().setClassName(phone.app, LauncherActivity.class.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    phone.settle();
    Activity screen = phone.top();
    assertTrue(screen instanceof LauncherActivity);
    // sorted by label whatever its case: paint before the app itself
    List<String> seen = Phone.texts(screen);
    // "paint" sorts before "Student" only when case is ignored. In plain char order the capital S
    // comes first.
    assertEquals(List.of("TextView: paint", "TextView: Student"), seen);

    ListView apps = screen.findViewById(launcher.Id.appList);
    // Row 0 is paint, following the order checked above.
    apps.performItemClick(apps.getChildAt(0), 0, 0);
    Intent started = shadowOf(phone.app).getNextStartedActivity();
    assertEquals(Intent.ACTION_MAIN, started.getAction());
    assertEquals("org.example.paint", started.getComponent().getPackageName());
    assertEquals("org.example.paint.Canvas", started.getComponent().getClassName());
    // NEW_TASK must be set so the tapped app starts in its own task.
    assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
  }
}
