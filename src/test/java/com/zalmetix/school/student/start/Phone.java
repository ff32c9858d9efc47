/*
 * Drives a Robolectric app the way a device would. After newProcess clears static state left by
 * earlier tests, launch and settle keep idling the main looper and pumping the start, stop and
 * finish requests Robolectric recorded. They build or destroy ServiceControllers and
 * ActivityControllers until nothing new happens for a quiet period. The activities list (in start
 * order) and the services map (keyed by class name) are the state that top, fragment and service
 * read. outside collects the intents that leave the app, and log, when set, gets a trace of each
 * start.
 */
package com.zalmetix.school.student.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.notification.StudentNotifications;
import app.service.NativeWrappingService;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zalmetix.decatur.object.Chat;
import com.zalmetix.decatur.object.ChatContainer;
import com.zalmetix.decatur.object.ControlSession;
import com.zalmetix.library.clientviewer.activity.BasicSurfaceViewActivity;
import com.zalmetix.school.student.service.NativeService;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does the phone's part under Robolectric, which records startService and startActivity but runs
 * neither: it creates each service and activity the app starts, idling the main looper between, and
 * tells which activity is on top. Used by the start command and by the tests.
 */
public class Phone {

  public final Application app = RuntimeEnvironment.getApplication();
  public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
  public final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();

  public Phone() {
    newProcess();
  }

  /**
   * Robolectric keeps the app's static state from one test to the next, where a phone would start
   * the app in a new process: what the last test left running is stopped, and the static caches the
   * app fills are emptied.
   */
  private static void newProcess() {
    BasicSurfaceViewActivity.sessionCallbacks = null;
    if (NativeWrappingService.isRunning()) {
      // The chat is looked up from the active session and removed before onDestroy runs. onDestroy
      // is called on the instance directly because the ServiceController that created it belonged
      // to the previous test's Phone.
      ControlSession session = NativeService.getActiveSession();
      Chat chat = session == null ? null : ChatContainer.getChatForSession(session.getToken());
      if (chat != null) ChatContainer.removeChat(chat);
      NativeService.getInstance().onDestroy();
    }
    // These static fields are reset by name through reflection, so renaming one in
    // StudentNotifications makes ReflectionHelpers throw here at run time.
    for (String name : new String[] {"serviceBuilder", "chatBuilder", "mailBuilder", "surveyBuilder", "qandaBuilder"}) {
      ReflectionHelpers.setStaticField(StudentNotifications.class, name, null);
    }
    ReflectionHelpers.setStaticField(StudentNotifications.class, "channelsCreated", false);
    ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
  }

  /** Starts the launcher activity of the manifest and runs until the app settles. */
  public Activity launch() {
    // getLaunchIntentForPackage resolves the manifest's launcher activity to an explicit intent,
    // so startActivity can build that class.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    startActivity(launch);
    // A quiet period of 1500 ms, instead of settle()'s 200, gives the start-up chain longer to
    // start whatever it leads to.
    settle(1500);
    return top();
  }

  /** Runs the app until nothing new has started for quietMs of real time (timer threads sleep). */
  public void settle(long quietMs) {
    // Each round idles the main looper, then pumps one recorded request. Any request restarts the
    // quiet clock; otherwise the loop sleeps 20 ms so other threads can post work. With quietMs
    // 200 and nothing to do, it returns after about ten empty rounds. An interrupt ends the wait
    // early and keeps the thread's interrupt flag set.
    long quietSince = System.currentTimeMillis();
    while (System.currentTimeMillis() - quietSince < quietMs) {
      shadowOf(Looper.getMainLooper()).idle();
      if (pump()) {
        quietSince = System.currentTimeMillis();
      } else {
        try {
          Thread.sleep(20);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          return;
        }
      }
    }
    // A last idle runs whatever other threads posted to the main looper during the final sleep.
    shadowOf(Looper.getMainLooper()).idle();
  }

  public void settle() {
    settle(200);
  }

  /** Hands on one recorded start or stop; true when there was one. */
  @SuppressWarnings("unchecked")
  private boolean pump() {
    // Stops are checked before starts, and only one request is handled per call, so settle idles
    // the looper between steps. A service stopped and started again is destroyed first and rebuilt
    // on a later call.
    ShadowApplication shadow = shadowOf(app);
    Intent stopped = shadow.getNextStoppedService();
    if (stopped != null) {
      // A stop for a service Phone never built still counts as work, so the quiet clock restarts
      // all the same.
      ServiceController<? extends Service> c = services.remove(stopped.getComponent().getClassName());
      if (c != null) c.destroy();
      return true;
    }
    Intent service = shadow.getNextStartedService();
    if (service != null) {
      String name = service.getComponent().getClassName();
      ServiceController<? extends Service> c = services.get(name);
      if (c == null) {
        c = Robolectric.buildService((Class<? extends Service>) load(name), service).create();
        services.put(name, c);
        if (log != null) log.println("== service started: " + name);
      }
      // A service is created once and kept in services; later starts only run onStartCommand. The
      // startId is the number of services held, not a per-service counter: with two services
      // running it is 2.
      c.withIntent(service).startCommand(0, services.size());
      return true;
    }
    Intent activity = shadow.getNextStartedActivity();
    if (activity != null) {
      startActivity(activity);
      return true;
    }
    // The copy allows removal while looping. Robolectric's finish() only marks the activity, so
    // pause, stop and destroy are run here, one activity per call.
    for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
      if (c.get().isFinishing() && !c.get().isDestroyed()) {
        c.pause().stop().destroy();
        activities.remove(c);
        return true;
      }
    }
    return false;
  }

  @SuppressWarnings("unchecked")
  private void startActivity(Intent intent) {
    ComponentName component = intent.getComponent();
    if (component == null) {
      // an implicit intent (VIEW, SEND...) leaves the app: nothing of ours to run
      outside.add(intent);
      return;
    }
    Class<?> cls;
    try {
      cls = Class.forName(component.getClassName());
    } catch (ClassNotFoundException e) {
      // another app's screen (the system's consent screen, a launched app...)
      outside.add(intent);
      return;
    }
    if (!Activity.class.isAssignableFrom(cls)) {
      outside.add(intent);
      return;
    }
    ActivityController<? extends Activity> c =
        Robolectric.buildActivity((Class<? extends Activity>) cls, intent).setup();
    activities.add(c);
    if (log != null) print(c.get(), "started");
  }

  /** Where each started activity and service is told, or null. */
  public java.io.PrintStream log;

  /** Prints an activity, its fragments and the texts a person sees on it. */
  public void print(Activity a, String what) {
    log.println("== activity " + what + ": " + a.getClass().getName()
        + (a.getIntent().getAction() != null ? " (" + a.getIntent().getAction() + ")" : ""));
    if (a instanceof FragmentActivity) {
      for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
        log.println("   fragment: " + f.getClass().getName());
      }
    }
    for (String t : texts(a)) log.println("   " + t);
  }

  /** Intents that leave the app (implicit ones): a browser, a mail client... */
  public final List<Intent> outside = new ArrayList<>();

  /** The newest activity that is not finishing, or null. */
  public Activity top() {
    // Walks back from the newest start and skips finishing or destroyed activities, so the screen
    // below a finishing one becomes top even before pump destroys it.
    for (int i = activities.size() - 1; i >= 0; i--) {
      Activity a = activities.get(i).get();
      if (!a.isFinishing() && !a.isDestroyed()) return a;
    }
    return null;
  }

  /** The top activity's fragments that are added, by class. */
  public <T extends Fragment> T fragment(Class<T> type) {
    // Unlike top, this skips only finishing activities and looks past those without the fragment:
    // it returns the first match in the newest activity that has one.
    for (int i = activities.size() - 1; i >= 0; i--) {
      Activity a = activities.get(i).get();
      if (a.isFinishing() || !(a instanceof FragmentActivity)) continue;
      for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
        if (type.isInstance(f)) return type.cast(f);
      }
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  public <T extends Service> T service(Class<T> type) {
    // Keyed by the class name pump stored when it built the service; null when no start of that
    // service was pumped.
    ServiceController<? extends Service> c = services.get(type.getName());
    return c == null ? null : (T) c.get();
  }

  private static Class<?> load(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // A recorded service start whose class cannot load fails the run, whereas an unknown
      // activity class only goes to outside.
      throw new IllegalStateException(e);
    }
  }

  /** The texts a person sees on the top activity. */
  public static List<String> texts(Activity activity) {
    List<String> out = new ArrayList<>();
    if (activity != null) collect(activity.getWindow().getDecorView(), out);
    return out;
  }

  private static void collect(View v, List<String> out) {
    // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
    // skipped whole.
    if (!v.isShown()) return;
    if (v instanceof TextView) {
      CharSequence t = ((TextView) v).getText();
      // An empty text falls back to the hint, so blank fields still show what they ask for. Each
      // entry is the view's simple class name, a colon and the text.
      if (t == null || t.length() == 0) t = ((TextView) v).getHint();
      if (t != null && t.length() > 0) out.add(v.getClass().getSimpleName() + ": " + t);
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
    }
  }
}
