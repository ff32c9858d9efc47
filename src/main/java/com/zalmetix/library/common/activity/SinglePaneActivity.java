package com.zalmetix.library.common.activity;

/**
 * The single-pane fragment host started by the app's screens; the action names the fragment.
 */
public class SinglePaneActivity extends LoggingSinglePaneActivity
{
}
