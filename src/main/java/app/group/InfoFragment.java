/*
 * ActionFragment that shows the info title and message strings, with the default OK label and no
 * extra work on confirm.
 */
package app.group;

import android.content.Context;

import app.res.resources.StringRes;

public class InfoFragment extends ActionFragment
{
	@Override
	protected String getMessage(Context ctx)
	{
		return ctx.getResources().getString(StringRes.info_message);
	}

	@Override
	protected String getTitle(Context ctx)
	{
		return ctx.getResources().getString(StringRes.info_title);
	}
}
