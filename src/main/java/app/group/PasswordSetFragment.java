/*
 * Asks for a password twice. Confirm compares the two fields: on a match it returns the password
 * with RESULT_OK through an intent from BundleUtils.createIntentWithString and finishes. On a
 * mismatch the screen stays open and may show a long toast, whose text depends on the REQUEST_CODE
 * extra of the activity's intent. Cancel finishes with RESULT_CANCELED and no data.
 */
package app.group;

import androidx.fragment.app.FragmentActivity;

import app.action.ActionType;
import app.fragment.BroadcastReceivingFragment;
import app.menu.ActionItem;
import app.menu.MenuSection;
import app.res.resources.IdRes;
import app.res.resources.LayoutRes;
import app.res.resources.StringRes;
import app.util.BundleUtils;
import app.util.ToastHelper;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class PasswordSetFragment extends BroadcastReceivingFragment
{
	private EditText firstInput;
	private EditText secondInput;

	@Override
	protected View createContentView(LayoutInflater layoutInflater, Bundle bundle)
	{
		View v = layoutInflater.inflate(LayoutRes.password_set, null);
		firstInput = v.findViewById(IdRes.text_input);
		secondInput = v.findViewById(IdRes.confirm_input);
		return v;
	}

	@Override
	protected void onCreateActionBar(MenuSection menuSection)
	{
		super.onCreateActionBar(menuSection);
		menuSection.addItem(new ActionItem(ActionType.CONFIRM, StringRes.ok, new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				String password = firstInput.getText().toString();
				// String.equals is case-sensitive and does no trimming, so "abc" and "abc " do not
				// match. Two empty fields do match, and an empty password is then returned.
				if(password.equals(secondInput.getText().toString()))
				{
					getActivity().setResult(Activity.RESULT_OK, BundleUtils.createIntentWithString(password));
					getActivity().finish();
				}
				else
				{
					// The mismatch message depends on the request that opened this screen
					int request = getActivity().getIntent().getIntExtra("REQUEST_CODE", -1);
					FragmentActivity activity;
					int resId;
					// Request 1 gets the add-mismatch text, and requests 4 and 5 get the
					// change-mismatch text. Any other value returns without a toast, including the
					// -1 that getIntExtra yields when the extra is absent, so the user sees no
					// feedback.
					if(request == 1)
					{
						activity = getActivity();
						resId = StringRes.password_add_mismatch;
					}
					else
					{
						if(request != 4 && request != 5)
						{
							return;
						}
						activity = getActivity();
						resId = StringRes.password_change_mismatch;
					}
					ToastHelper.show(activity, resId, Toast.LENGTH_LONG);
				}
			}
		}));
		menuSection.addLeadingItem(new ActionItem(ActionType.CANCEL, StringRes.cancel, new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				// Unlike ActionFragment, the cancel result carries a null Intent rather than an
				// empty one.
				getActivity().setResult(Activity.RESULT_CANCELED, null);
				getActivity().finish();
			}
		}));
	}
}
