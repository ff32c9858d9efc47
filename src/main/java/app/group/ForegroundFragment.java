package app.group;

import android.content.Context;

import app.res.resources.StringRes;

public class ForegroundFragment extends ActionFragment 
{
	/**
	 * Static, so it is shared by all instances. It is true between an onResume and the next onPause
	 * of any instance.
	 */
	public static boolean isForeground = false;

	@Override
	public void onPause() 
	{
		super.onPause();
		isForeground = false;
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		isForeground = true;
	}
	
	@Override
	protected String getTitle(Context context) 
	{
		return context.getResources().getString(StringRes.foreground_title);
	}

	@Override
	protected String getMessage(Context context) 
	{
		return context.getResources().getString(StringRes.foreground_message);
	}
}
