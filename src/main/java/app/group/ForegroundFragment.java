package app.group;

import android.content.Context;

import app.res.resources.StringRes;

public class ForegroundFragment extends ActionFragment 
{
	/**
	 * Static, so it is shared by all instances. It is true between an L0 and the next G0 of any
	 * instance.
	 */
	public static boolean isForeground = false;

	@Override
	public void G0() 
	{
		super.G0();
		isForeground = false;
	}
	
	@Override
	public void L0() 
	{
		super.L0();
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
