package app.group;

import android.content.Context;

import app.res.resources.StringRes;

public class ErrorFragment extends ActionFragment
{
	@Override
	public void onDestroy2()
	{
		super.onDestroy2();
		// Calls finish() on o() when this fragment is destroyed, but not when finishing has
		// already begun, as it has after either button.
		if(!o().isFinishing())
		{
			o().finish();
		}
	}

	@Override
	protected String getMessage(Context ctx)
	{
		return ctx.getResources().getString(StringRes.error_message);
	}

	@Override
	protected String getTitle(Context ctx)
	{
		return ctx.getResources().getString(StringRes.error_title);
	}
}
