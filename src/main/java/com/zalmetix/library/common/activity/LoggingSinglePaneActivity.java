/*
 * Hosts one fragment chosen by the intent action: showFragment instantiates the class named there,
 * gives it the intent extras as arguments and places it in the fragment container. An action of
 * the form "fragment|dialog" also makes onActivityReady open DialogActivity with the dialog part
 * as its action. goBack first follows a pending action, then lets the fragment handle back, and
 * otherwise finishes.
 */
package com.zalmetix.library.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import activities.LoggingActivity;
import commonresources.Id;
import commonresources.Layout;
import app.fragment.LoggingFragment;
import app.util.ActivityUtils;

public class LoggingSinglePaneActivity extends LoggingActivity
{
	protected int layoutId = Layout.singlePane;
	private String dialogAction = "";
	@Override
	protected void onActivityReady(Bundle savedInstanceState)
	{
		super.onActivityReady(savedInstanceState);
		// dialogAction is filled only by showFragment; when onCreate skips that on recreation the
		// field stays empty, so no dialog is started.
		if (dialogAction != null && !dialogAction.equals(""))
		{
			Intent intent = new Intent(this, DialogActivity.class);
			intent.setAction(dialogAction);
			// The dialog receives the same extras as this activity, if it has any.
			intent.putExtras(this.getIntent());
			this.startActivity(intent);
		}
	}

	@Override
	public LoggingFragment getCurrentFragment()
	{
		return ((LoggingFragment) getSupportFragmentManager().findFragmentById(Id.fragmentContainer));
	}
	
	@Override
	public void goBack()
	{
		
		// With a pending action the activity hands over to it and finishes; the current fragment is
		// not offered onBack.
		if (!pendingAction.equals(""))
		{
			
			// The pending action is used as an implicit intent action and carries this activity's
			// extras; it is cleared before finishing.
			Intent intent = new Intent(pendingAction);
			intent.putExtras(this.getIntent());		
			this.startActivity(intent);
			pendingAction = "";
			finish();
			return;
		}
		
		final LoggingFragment loggingFragment = getCurrentFragment();
		if (loggingFragment != null && loggingFragment.onBack())
		{
			return;
		}
		finish();
    }

	@Override
	public void startFragmentActivity(String action, Bundle params)
	{
		// Each call starts a new instance of this class, whose onCreate shows the fragment named
		// by the action given here.
		final Intent intent = new Intent(this, LoggingSinglePaneActivity.class);
		intent.setAction(action);
		if (params != null)
		{
			intent.putExtras(params);
		}
		startActivity(intent);
	}

	protected void showFragment()
	{
		String fragmentName = getIntent().getAction();
		// Only the first two parts count: "a.B|c.D" shows fragment a.B and queues dialog action
		// c.D, and text after a second "|" is dropped.
		if (fragmentName.contains("|"))
		{
			dialogAction = fragmentName.split("\\|")[1];
			fragmentName = fragmentName.split("\\|")[0];
		}
		final Fragment frag = ActivityUtils.instantiateByName(fragmentName);
		frag.setArguments(getIntent().getExtras());
		final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace removes any fragment already in the container, and nothing is added to the back
		// stack.
		ft.replace(Id.fragmentContainer, frag);
		ft.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(layoutId);


        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		// After recreation the fragment manager restores the earlier fragment; showing it again
		// would replace it and lose its state.
		if (savedInstanceState == null)
		{
			showFragment();
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// showFragment reads getIntent(), not the intent passed in here.
		showFragment();
	}
}
