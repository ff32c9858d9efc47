package com.zalmetix.library.common.activity;

import android.os.Bundle;

/**
 * A SinglePaneActivity that opens and closes without a transition animation.
 */
public class NoAnimationActivity extends SinglePaneActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		overridePendingTransition(0, 0);
	}

	@Override
	public void finish()
	{
		super.finish();
		overridePendingTransition(0, 0);
	}
}
