/*
 * Viewer variant that turns on full-screen window mode after the base setup, inheriting everything
 * else unchanged.
 */
package com.zalmetix.library.clientviewer.activity;

import android.os.Bundle;
import android.view.WindowManager;

public class ShowSurfaceViewActivity extends BasicSurfaceViewActivity {
  @Override
  protected void setUpActivity(Bundle savedInstanceState) {
    super.setUpActivity(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }
}
