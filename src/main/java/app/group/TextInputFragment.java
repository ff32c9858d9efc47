/*
 * Single text-field screen: Submit returns the field's text, even when empty, with RESULT_OK
 * through BundleUtils.createIntentWithString and finishes the activity. No cancel item is added
 * here.
 */
package app.group;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.action.ActionType;
import app.fragment.BroadcastReceivingFragment;
import app.menu.ActionItem;
import app.menu.MenuSection;
import app.res.resources.IdRes;
import app.res.resources.LayoutRes;
import app.res.resources.StringRes;
import app.util.BundleUtils;

public class TextInputFragment extends BroadcastReceivingFragment
{
	private EditText textInput;

	@Override
	protected View createContentView(LayoutInflater layoutInflater, Bundle bundle)
	{
		// This uses an inflater made from getActivity() instead of the one passed in. With a null
		// parent, the root's layout parameters from XML are not applied.
		View v = LayoutInflater.from(getActivity()).inflate(LayoutRes.text_input, null);
		textInput = v.findViewById(IdRes.text_input);
		return v;
	}

	@Override
	protected void onCreateActionBar(MenuSection menuSection)
	{
		super.onCreateActionBar(menuSection);
		menuSection.addItem(new ActionItem(ActionType.SUBMIT, StringRes.submit, new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				getActivity().setResult(Activity.RESULT_OK, BundleUtils.createIntentWithString(textInput.getText().toString()));
				getActivity().finish();
			}
		}));
	}
}
