/*
 * Base fragment that logs each lifecycle callback, when logging is enabled, under a tag equal to
 * the concrete class's simple name, and adds hooks for subclasses. It creates the shared handler
 * in onCreate. Through LayoutListener it calls onLayoutFinished after the first layout pass
 * following onCreate, onCreateView and each orientation change. onConfigurationChanged detects an
 * orientation change by comparing with the stored orientation and reports it through
 * onOrientationChanged. Activity results are forwarded to the empty hook handleActivityResult.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import com.zalmetix.decatur.log.Log;

public abstract class LoggingFragment extends Fragment
{
    /**
     * Evaluated per instance, so each subclass logs under its own class name.
     */
    private String tag = this.getClass().getSimpleName();
    /**
     * Lets onConfigurationChanged react only when the orientation itself changed, not on other
     * configuration changes.
     */
    private int lastOrientation;
    /**
     * Null until onCreate runs. Subclasses and LayoutListener post through it.
     */
    protected Handler handler;

    /**
     * Does nothing while the fragment is not added. Otherwise it listens on the activity's
     * android.R.id.content view. Each call adds a new one-shot listener, so onCreate and
     * onCreateView can each cause a separate onLayoutFinished call.
     */
    private void setupLayoutListener(Bundle savedInstanceState)
    {
        if(isAdded())
        {
            View contentView = getActivity().findViewById(android.R.id.content);
            ViewTreeObserver observer = contentView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new LayoutListener(this, contentView, savedInstanceState));
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if(Log.isLoggingEnabled())
            Log.d(getLogTag(), "onPause()");
    }

    public String getLogTag()
    {
        return tag;
    }

    /**
     * Default back handling returns false, reporting that the press was not handled.
     */
    public boolean onBack()
    {
        if(Log.isLoggingEnabled())
        Log.d(getLogTag(), "onBack()");

        return false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(Log.isLoggingEnabled())
            Log.d(getLogTag(), "onResume()");
    }

    protected void onLayoutFinished(Bundle savedInstanceState)
    {
        if(Log.isLoggingEnabled())
            Log.d(getLogTag(), "onLayoutFinished()");
    }

    @Override
    public void onSaveInstanceState(Bundle outstate)
    {
        super.onSaveInstanceState(outstate);
        if(Log.isLoggingEnabled())
            Log.d(getLogTag(), "onSaveInstanceState()");
    }

    public void onOrientationChanged(int orientation)
    {
        if(Log.isLoggingEnabled())
            Log.d(getLogTag(), "onOrientationChanged(" + orientation + ")");

        // Passing null means onLayoutFinished receives no saved state after a rotation.
        setupLayoutListener(null);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if(Log.isLoggingEnabled())
            Log.d(getLogTag(), "onStart()");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        if(Log.isLoggingEnabled())
            Log.d(getLogTag(), "onStop()");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if(Log.isLoggingEnabled())
            Log.d(getLogTag(), "onActivityCreated() with Activity " + getActivity().getClass().getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(Log.isLoggingEnabled())
            Log.d(getLogTag(), "onActivityResult(" + requestCode + ", " + resultCode + ", " + data + ")");
        handleActivityResult(requestCode, resultCode, data);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if(Log.isLoggingEnabled())
            Log.d(getLogTag(), "onAttach() to " + context.getClass().getSimpleName());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        if(Log.isLoggingEnabled())
            Log.d(getLogTag(), "onConfigurationChanged(" + newConfig + ")");

        super.onConfigurationChanged(newConfig);

        // Example: stored portrait and new landscape differ, so the stored value updates and the
        // hook fires. A later font change while in landscape leaves the orientation equal, and
        // nothing fires.
        if(lastOrientation != getResources().getConfiguration().orientation)
        {
            lastOrientation = getResources().getConfiguration().orientation;
            onOrientationChanged(getResources().getConfiguration().orientation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(Log.isLoggingEnabled())
            Log.d(getLogTag(), "onCreate()");

        // Handler() with no looper argument binds to the looper of the thread running onCreate.
        handler = new Handler();

        lastOrientation = getResources().getConfiguration().orientation;

        setupLayoutListener(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if(Log.isLoggingEnabled())
            Log.d(getLogTag(), "onCreateView(inflater, container, " + savedInstanceState + ")");

        setupLayoutListener(savedInstanceState);

        // Returns whatever the base Fragment supplies. Subclasses build their own view and call
        // this for the logging and layout listener.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(Log.isLoggingEnabled())
            Log.d(getLogTag(), "onDestroy()");
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if(Log.isLoggingEnabled())
            Log.d(getLogTag(), "onDestroyView()");
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        if(Log.isLoggingEnabled())
            Log.d(getLogTag(), "onDetach()");
    }
}
