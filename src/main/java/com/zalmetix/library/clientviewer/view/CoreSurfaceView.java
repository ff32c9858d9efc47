/*
 * Hosts GL rendering for a CoreView: the constructor installs a renderer that draws only on
 * request, and each frame calls updateView on the GL thread. setCoreView supplies the view,
 * getViewListener returns a listener whose invalidation calls requestRender, and getGlHandler
 * returns a handler that queues runnables onto the GL thread. Size changes are pushed into the
 * CoreView and to the hosting BasicSurfaceViewActivity.
 */
package com.zalmetix.library.clientviewer.view;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.zalmetix.decatur.CoreModImpl;
import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.CoreView;
import com.zalmetix.library.clientviewer.activity.BasicSurfaceViewActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CoreSurfaceView extends GLSurfaceView
{
	private CoreView             coreView;
	private OnSurfaceCreatedListener surfaceCreatedListener;
	private boolean              surfaceReady = false;


	public interface OnSurfaceCreatedListener {
		public void onSurfaceCreated();
	}

	public void setUpRenderer() {
		// A GLSurfaceView accepts setRenderer only once, so this method should run only from the
		// constructor.
		setRenderer(new GLSurfaceView.Renderer() {
			@Override
			public void onDrawFrame(GL10 gl) {
				if (coreView != null) {
					try {
						coreView.updateView();
					}
					catch (CoreMissingException e) {
						Log.e(e);
					}
				}
			}

			@Override
			public void onSurfaceChanged(GL10 gl,int w, int h) {
				Log.d("CoreSurfaceView", "onSurfaceChanged - width(" +getWidth() + "), height(" + getHeight() + ")");
				// Until setCoreView is called, a new surface size is not passed to any CoreView.
				if (coreView != null)
				{
					coreView.setWidthHeight(w, h);
					requestRender();
				}

				// The cast throws when the context is not a BasicSurfaceViewActivity; the catch
				// logs it so the GL thread keeps running.
				try
				{
					((BasicSurfaceViewActivity)getContext()).onKeyboardOffsetChanged(w,h);
				}
				catch(Exception e)
				{
					Log.e(e);
				}
			}

			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				Log.d("CoreSurfaceView","onSurfaceCreated()");
				// The listener is called on the GL thread, not the UI thread.
				if(surfaceCreatedListener != null){
					surfaceCreatedListener.onSurfaceCreated();
				}
				surfaceReady = true;
			}
		});

		// With RENDERMODE_WHEN_DIRTY a frame is drawn only after requestRender, which
		// viewInvalidated and onSurfaceChanged trigger.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	public CoreSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setUpRenderer();
	}

	public CoreModImpl.Handler getGlHandler() {
		return new CoreModImpl.Handler(){
			@Override
			public void post(Runnable runnable) {
				// queueEvent runs the runnable on the GL thread, so posted core work runs one at a
				// time with onDrawFrame.
				queueEvent(runnable);
			}
		};
	}

	public OnSurfaceCreatedListener getOnSurfaceCreatedListener() {
		return surfaceCreatedListener;
	}

	public CoreView.ViewListenable getViewListener()
	{
		return new CoreView.ViewListenable()
		{
			@Override
			public void viewInvalidated()
			{
				requestRender();
			}
			
			@Override
			public void viewError(int errorCode)
			{
				try {
					// The errorCode is not passed on; if the callback throws, for instance a
					// NullPointerException while sessionCallbacks is null, the hosting activity is
					// finished instead.
					BasicSurfaceViewActivity.sessionCallbacks.onError();
				}
				catch(Exception e) {
					((Activity)CoreSurfaceView.this.getContext()).finish();
				}
			}
		};
	}

	public void setCoreView(CoreView view)
	{
		coreView = view;
	}

	public void setOnSurfaceCreatedListener(OnSurfaceCreatedListener surfaceCreatedListener) {
		this.surfaceCreatedListener = surfaceCreatedListener;
	}
}
