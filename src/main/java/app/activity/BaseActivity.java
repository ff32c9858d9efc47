package app.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's activities.
 */
public class BaseActivity extends FragmentActivity
{
    /**
     * Set by a subclass once its onCreate has gone past its early exits.
     */
    protected boolean started = false;
}
