/*
 * Fragments call these on their host; LoggingActivity maps them to starting a screen and to going
 * back.
 */
package app.activity;

import android.os.Bundle;

/**
 * Implemented by the activities that host fragments, so a fragment can move to another screen or
 * back out of its own.
 */
public interface NavigationHost
{
    void navigate(String action, Bundle extras);

    void navigateUp();
}
