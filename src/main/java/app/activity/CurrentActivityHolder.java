/*
 * Keeps a static pointer to the activity of this class that was last resumed.
 */
package app.activity;

import android.app.Activity;

/**
 * Records the resumed activity in currentActivity, so code outside any activity (such as an
 * overlay) can reach it. Cleared when that activity pauses.
 */
public class CurrentActivityHolder extends BaseActivity
{
    public static Activity currentActivity;

    @Override
    protected void onResume()
    {
        super.onResume();
        currentActivity = this;
    }

    @Override
    protected void onPause()
    {
        // Skips clearing when another activity has already resumed and taken the field, so its
        // entry survives this pause.
        if (currentActivity == this)
        {
            currentActivity = null;
        }
        super.onPause();
    }
}
