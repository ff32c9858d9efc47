/*
 * Shows the dialog layout in a single-pane activity whose dismiss button calls dismiss(), which
 * finishes the activity unless a subclass overrides it.
 */
package com.zalmetix.library.common.activity;

import android.os.Bundle;
import android.view.View;

import commonresources.Id;
import commonresources.Layout;

public class DialogActivity extends LoggingSinglePaneActivity
{
	protected void dismiss()
	{
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Must be set before super.onCreate, which passes layoutId to setContentView.
		layoutId = Layout.dialog;
		super.onCreate(savedInstanceState);

		findViewById(Id.dismissButton).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		
		// Consume clicks on the content so they do not dismiss the dialog
		findViewById(Id.fragmentContainer).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});
	}
}
