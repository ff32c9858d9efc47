/*
 * Full viewer screen that adds a startup tutorial, a connection mode read from the intent, and
 * session disconnection on cleanup. `onCreate` first runs the inherited setup. On a fresh start,
 * it places `TutorialFragment` over the content area if the `tutorialOnStartup` preference is true
 * or unset, then reads the connection mode. For modes 1 and 2, `cleanUpCore` also disconnects the
 * session after the parent cleanup.
 */
package com.zalmetix.library.clientviewer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import checks.CallbackCheck;
import actionbar.panel.TutorialFragment;
import app.util.BundleUtils;

public class SurfaceViewActivity extends KeyboardAwareActivity {
  private int connectionMode = 0;
  private boolean tutorialShown = false;

  /**
   * Private preferences file that holds the single `tutorialOnStartup` flag.
   */
  private SharedPreferences getTutorialPrefs() {
    return getSharedPreferences("tutorialOnStartup", Context.MODE_PRIVATE);
  }

  public SurfaceViewActivity() {
  }

  @Override
  protected void cleanUpCore() {
    super.cleanUpCore();
    // `connectionMode` is read only after `super.onCreate`, so a cleanup during setup still sees 0
    // and does not disconnect.
    if(connectionMode == 1 || connectionMode == 2) {
      session.disconnect();
    }
  }

  public int getConnectionMode() {
    return connectionMode;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    boolean tutorialOnStartup = getTutorialPrefs().getBoolean("tutorialOnStartup", true);
    // A non-null saved state means re-creation, so the tutorial is shown only on first creation.
    if(savedInstanceState == null && tutorialOnStartup) {
      showTutorial();
    }

    Intent i = getIntent();
    connectionMode = BundleUtils.getIntValue(i.getExtras());
  }

  /**
   * The cast requires the host's callbacks to implement `SurfaceViewCallbacks`; otherwise it
   * throws `ClassCastException`.
   */
  public SurfaceViewCallbacks getViewCallbacks() {
    // the callbacks that the program hosting the viewer handed in
    CallbackCheck.check(sessionCallbacks);
    return (SurfaceViewCallbacks) sessionCallbacks;
  }

  public void hideTutorial() {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    // Removes whichever fragment is in the content container, then clears the flag so
    // `showTutorial` can add it again.
    ft.remove(fm.findFragmentById(android.R.id.content));
    ft.commit();
    tutorialShown = false;
  }

  @Override
  public void selectMonitor(int index) {
    super.selectMonitor(index);
    // Keeps the control fragment's monitor selection in step with the index just requested.
    controlFragment.updateMonitorSelection(index);
  }

  public void showTutorial() {
    // The flag prevents a second tutorial fragment from being stacked over one already shown.
    if(!tutorialShown) {
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();
      ft.add(android.R.id.content, new TutorialFragment());
      ft.commit();
      tutorialShown = true;
    }
  }

  /**
   * Host-side callbacks for the full viewer, extending the session callbacks with option menus
   * sized by width and height.
   */
  public interface SurfaceViewCallbacks extends BasicSurfaceViewActivity.ViewSessionCallbacks {

    void showPowerOptions(int width, int height);

    void showCloseOptions(int sessionToken, int width, int height);

    void showResetOptions(int sessionToken, int width, int height);
  }
}
