/*
 * Base class for two-button message screens: a subclass supplies the title and message text, and
 * the action bar gets Cancel as a leading item plus a confirm item whose label comes from
 * getPositiveTextId. Cancel sets RESULT_CANCELED. Confirm runs onPositiveClicked and then sets
 * RESULT_OK. Both pass an empty Intent and then finish the host activity, so the caller learns the
 * choice only from the result code.
 */
package app.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.action.ActionType;
import app.fragment.BroadcastReceivingFragment;
import app.menu.ActionItem;
import app.menu.MenuSection;
import app.res.resources.LayoutRes;
import app.res.resources.StringRes;

abstract class ActionFragment extends BroadcastReceivingFragment
{
	/**
	 * Both fields are assigned only in onCreateActionBar, so they stay null until the action bar
	 * has been built.
	 */
	public ActionItem negativeButton;
	public ActionItem positiveButton;

	@Override
	protected View createContentView(LayoutInflater layoutInflater, Bundle bundle)
	{
		// The inflated root is cast straight to TextView, so action_message must have a TextView
		// as its root or this throws ClassCastException.
		TextView textView = (TextView) layoutInflater.inflate(LayoutRes.action_message, null);
		textView.setText(getMessage(getActivity()));
		return textView;
	}

	@Override
	protected void onCreateActionBar(MenuSection menuSection)
	{
		super.onCreateActionBar(menuSection);
		negativeButton = new ActionItem(ActionType.CANCEL, StringRes.cancel, new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				getActivity().setResult(Activity.RESULT_CANCELED, new Intent());
				getActivity().finish();
			}
		});
		// onPositiveClicked runs before the result is set and finish is called, so subclass work
		// happens while the activity is still live.
		positiveButton = new ActionItem(ActionType.CONFIRM, getPositiveTextId(), new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				ActionFragment.this.onPositiveClicked();
				getActivity().setResult(Activity.RESULT_OK, new Intent());
				getActivity().finish();
			}
		});
		menuSection.addLeadingItem(negativeButton);
		menuSection.addItem(positiveButton);
		menuSection.setLargeTitle();
		menuSection.setTitle(getTitle(getActivity()));
	}

	/**
	 * The default confirm label is ok; a subclass overrides this to relabel the confirm item
	 * without touching its behaviour.
	 */
	protected int getPositiveTextId()
	{
		return StringRes.ok;
	}

	protected void onPositiveClicked()
	{
	}

	protected abstract String getMessage(Context context);

	protected abstract String getTitle(Context context);
}
