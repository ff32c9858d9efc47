package app.group;

import android.content.Context;

import app.res.resources.StringRes;

public class ErrorFragment extends ActionFragment
{
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Calls finish() on getActivity() when this fragment is destroyed, but not when finishing has
		// already begun, as it has after either button.
		if(!getActivity().isFinishing())
		{
			getActivity().finish();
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
