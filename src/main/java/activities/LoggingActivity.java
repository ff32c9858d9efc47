/*
 * Abstract fragment host that leaves the current fragment, going back and starting screens to its
 * subclasses. It maps the NavigationHost calls and the Back key onto those methods. It logs each
 * lifecycle step when logging is on, and calls onActivityReady once with the saved state, after
 * the content view's first layout. Activity results reach the current fragment only when the
 * request code fits in the low 16 bits.
 */
package activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import app.activity.CurrentActivityHolder;
import app.activity.NavigationHost;

import com.zalmetix.decatur.log.Log;

/**
 * Fragment host that logs its lifecycle, calls onActivityReady once after the first layout, routes
 * Back to goBack and hands activity results on to the current fragment.
 */
public abstract class LoggingActivity extends CurrentActivityHolder implements NavigationHost
{
    /**
     * Simple name of the runtime subclass, not of LoggingActivity, so each log line names the
     * concrete activity.
     */
    private String tag = this.getClass().getSimpleName();
    /**
     * Action to start when going back; empty when there is none.
     */
    protected String pendingAction = "";

    /**
     * May return null, and then onActivityResult forwards nothing.
     */
    public abstract Fragment getCurrentFragment();

    public abstract void goBack();

    public abstract void startFragmentActivity(String action, Bundle params);

    /**
     * Runs once, after the content view's first layout; a subclass that overrides it and skips
     * super loses this log line.
     */
    protected void onActivityReady(Bundle savedInstanceState)
    {
        if(Log.isLoggingEnabled())
            Log.d(tag, "onActivityReady()");
    }

    /**
     * Both NavigationHost calls go to the abstract methods, so a fragment navigates the same way
     * whichever subclass hosts it.
     */
    @Override
    public void navigate(String action, Bundle extras)
    {
        startFragmentActivity(action, extras);
    }

    @Override
    public void navigateUp()
    {
        goBack();
    }

    @Override
    public void onBackPressed()
    {
        // Super is not called, so the default Back handling never runs here; goBack alone decides
        // what Back does.
        goBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests a fragment starts itself return to it through the result registry, under codes
        // above 16 bits; the others were started on this activity for its fragment.
        Fragment fragment = getCurrentFragment();
        // For example, code 5 passes the mask and is forwarded, while 0x10005 has a bit above the
        // low 16 set and is not.
        if(fragment != null && (requestCode & 0xffff0000) == 0)
            fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(Log.isLoggingEnabled())
            Log.d(tag, "onCreate()");
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // android.R.id.content is the frame that holds the view given to setContentView.
        final View content = findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Removed first so later layout passes do not call onActivityReady again.
                content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onActivityReady(savedInstanceState);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see this one rather than the intent
        // that created the activity.
        setIntent(intent);
        if(Log.isLoggingEnabled())
            Log.d(tag, "onNewIntent(" + intent + ")");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if(Log.isLoggingEnabled())
            Log.d(tag, "onResume()");
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if(Log.isLoggingEnabled())
            Log.d(tag, "onPause()");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(Log.isLoggingEnabled())
            Log.d(tag, "onDestroy()");
    }
}
