package com.zalmetix.school.student.service;

import app.res.resources.DrawableRes;
import app.res.resources.StringRes;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;
import android.util.DisplayMetrics;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;

import java.nio.ByteBuffer;

/**
 * Foreground service that holds the screen-capture grant handed over by ScreenCaptureActivity
 * and passes every captured frame (32-bit RGBA, rows packed) to the Core for the tutor's view.
 */
public class ScreenCaptureService extends Service {

  private static final String TAG = "ScreenCaptureService";
  /** Ids 1 to 5 belong to StudentNotifications. */
  private static final int NOTIFICATION_ID = 6;

  /** Set by ScreenCaptureActivity before it starts this service. */
  public static int resultCode;
  public static Intent resultData;

  private MediaProjection projection;
  private VirtualDisplay virtualDisplay;
  private ImageReader imageReader;
  private ByteBuffer frame;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Started with startForegroundService, so the service goes to the foreground at once.
    Notification notification = new NotificationCompat.Builder(this, "com.zalmetix.school.student.app")
        .setSmallIcon(DrawableRes.notification_service)
        .setContentTitle(getString(StringRes.app_name))
        .setOngoing(true)
        .build();
    ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
    if (projection == null) {
      startCapture();
    }
    return START_NOT_STICKY;
  }

  private void startCapture() {
    MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
    projection = (resultData != null) ? manager.getMediaProjection(resultCode, resultData) : null;
    if (projection == null) {
      Log.e(TAG, "No screen-capture grant");
      stopSelf();
      return;
    }
    // The user or the system can end the projection; the service then stops too. Callbacks run
    // on this service's thread.
    projection.registerCallback(new MediaProjection.Callback() {
      @Override
      public void onStop() {
        stopSelf();
      }
    }, null);

    DisplayMetrics metrics = getResources().getDisplayMetrics();
    int width = metrics.widthPixels;
    int height = metrics.heightPixels;
    frame = ByteBuffer.allocateDirect(width * height * 4);
    imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
    imageReader.setOnImageAvailableListener(this::onImageAvailable, null);
    virtualDisplay = projection.createVirtualDisplay(TAG, width, height, metrics.densityDpi,
        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
  }

  private void onImageAvailable(ImageReader reader) {
    Image image = reader.acquireLatestImage();
    if (image == null) {
      return;
    }
    try {
      int width = image.getWidth();
      int height = image.getHeight();
      Image.Plane plane = image.getPlanes()[0];
      ByteBuffer pixels = plane.getBuffer();
      byte[] row = new byte[width * 4];
      frame.clear();
      for (int y = 0; y < height; y++) {
        pixels.position(y * plane.getRowStride());
        pixels.get(row);
        frame.put(row);
      }
      frame.flip();
      if (NativeService.isRunning()) {
        NativeService.getInstance().getCoreMod().injectScreen(0, width, height, 32, frame);
      }
    } catch (CoreMissingException e) {
      Log.e(e);
    } finally {
      image.close();
    }
  }

  @Override
  public void onDestroy() {
    if (virtualDisplay != null) {
      virtualDisplay.release();
    }
    if (imageReader != null) {
      imageReader.close();
    }
    if (projection != null) {
      projection.stop();
    }
    super.onDestroy();
  }
}
