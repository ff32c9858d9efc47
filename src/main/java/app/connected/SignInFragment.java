/*
 * Shows the sign-in form, where a student enters a name and a room, then signs in through the
 * native service and moves on to the connected screen. On resume it skips the form if a session
 * already exists. Otherwise it reads the room mode from the student configuration to choose a free
 * text box, a spinner of comma-separated rooms, or a fixed read-only room. It also registers a
 * network listener that refreshes the shown address and device name, and onPause removes that
 * listener. A menu entry leads to the configuration screen, first through a password dialog when a
 * password is set; the dialog result comes back in handleActivityResult.
 */
package app.connected;

import app.group.TextInputFragment;
import app.menu.ActionItem;
import app.menu.MenuSection;
import app.model.ActionItems;
import app.res.resources.IdRes;
import app.res.resources.LayoutRes;
import app.res.resources.StringRes;
import app.res.types.ActionType;
import app.service.NativeWrappingService;
import app.util.BundleUtils;
import app.util.NetworkAddress;
import app.util.ToastHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.StudentConfiguration;
import com.zalmetix.library.common.activity.DialogActivity;
import com.zalmetix.library.common.activity.SinglePaneActivity;
import com.zalmetix.library.view.LabeledEditText;
import com.zalmetix.library.view.LabeledSpinner;
import com.zalmetix.school.student.service.NativeService;

public class SignInFragment extends ActivityFragment {

	private LabeledEditText nameEdit;
	private LabeledEditText roomEdit;
	private LabeledSpinner roomSpinner;

	private Button signInButton;

	private TextView deviceNameText;
	private TextView addressText;

	/**
	 * Kept in a field so that onPause removes the same instance that onResume added.
	 */
	private NativeService.NetworkListener networkListener = new NativeService.NetworkListener() {

		@Override
		public void onNetworkDisconnected() {
			refreshDeviceNameFrom(SignInFragment.this);
		}

		@Override
		public void onNetworkConnected() {
			refreshDeviceNameFrom(SignInFragment.this);
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		Log.d("SignInFragment", "onPause");

		NativeService nativeService = NativeService.getInstance();

		if(nativeService != null) {
			nativeService.removeNetworkListener(networkListener);
		}
	}

    @Override
    public boolean onBack() {

        // Asks the native service to stop before handing back to the base behaviour; the stop
        // callback only logs.
        NativeWrappingService.stopNativeService(new NativeWrappingService.StopCallback() {
            @Override
            public void onStopped() {
                Log.d("SignInFragment", "native service stopped");
            }
        });

        return super.onBack();
    }

	@Override
	public void onResume() {
		super.onResume();

		Log.d("SignInFragment", "onResume");

		// An active session means sign-in already happened, so the form is replaced by the
		// connected screen and the network listener is not registered.
		if (NativeService.getActiveSession() != null) {
			Log.d("SignInFragment", "Session not null so going to ConnectedFragment");
			onBroadcastAction(new Intent(), "", ConnectedFragment.class.getCanonicalName(), false);
			return;
		}

		// room stays empty when the mode is neither fixed nor list, or when reading the
		// configuration throws. The throwing case finishes the host but still falls through to the
		// view setup below.
		String room = "";

		try {
			StudentConfiguration config = StudentConfiguration.getInstance(NativeService.getInstance());

			if (config.getRoomMode() == StudentConfiguration.kFixedRoom) {
				room = config.getRoom();
			}
			else if (config.getRoomMode() == StudentConfiguration.kRoomList) {
				room = config.getMultipleRoom();
			}
		}
		catch (Exception e) {
			Log.e(e);

			if (getActivity() != null) {
				getActivity().finish();
			}
		}

		// An empty room gives a free-text box. A room with a comma, such as "A,B", gives a spinner
		// with A and B. A single room such as "A" is shown disabled in the edit box so it cannot
		// be changed.
		if (room.equals("")) {
			roomSpinner.setVisibility(View.GONE);
			roomEdit.setVisibility(View.VISIBLE);
		}
		else if(room.contains(",")) {
			roomEdit.setVisibility(View.GONE);
			roomSpinner.setVisibility(View.VISIBLE);
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, room.split(","));
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			roomSpinner.setAdapter(dataAdapter);
		}
		else {
			roomSpinner.setVisibility(View.GONE);
			roomEdit.setVisibility(View.VISIBLE);
			roomEdit.setText(room);
			roomEdit.setEnabled(false);
		}

		// The listener only covers connect and disconnect events, so the current values are shown
		// here first.
		postDeviceNameUpdate();
		NativeService nativeService = NativeService.getInstance();

		if(nativeService != null) {
			nativeService.addNetworkListener(networkListener);
		}
	}

	@Override
	protected View createContentView(LayoutInflater layoutInflater, Bundle savedInstanceState) {
		View v = layoutInflater.inflate(LayoutRes.signIn, null);

		roomEdit = (LabeledEditText) v.findViewById(IdRes.room);
		roomSpinner = (LabeledSpinner) v.findViewById(IdRes.roomSpinner);
		nameEdit = (LabeledEditText) v.findViewById(IdRes.name);
		addressText = (TextView) v.findViewById(IdRes.address);
		deviceNameText = (TextView) v.findViewById(IdRes.deviceName);

		// Fills the name only on first creation, so a restored instance keeps what the user typed.
		if (savedInstanceState == null) {
			nameEdit.setText(getStudentName());
        }

		signInButton = (Button) v.findViewById(IdRes.signIn);
		signInButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				boolean error = false;

				String name = nameEdit.getText().toString();
				String room = "";

				// The room comes from whichever room control onResume made visible. If neither is
				// visible it stays empty and fails validation.
				if (roomEdit.getVisibility() == View.VISIBLE) {
					room = roomEdit.getText().toString();
                }
				else if (roomSpinner.getVisibility() == View.VISIBLE) {
					room = roomSpinner.getSelectedItem().toString();
				}

				// Both fields are checked before returning, so every empty field shows its error
				// at once. The room error always goes on the edit box, even when the spinner is in
				// use.
				if (room.equals("")) {
					roomEdit.setError(getString(StringRes.fieldRequired));
					error = true;
				}
				else {
					roomEdit.clearError();
                }

				if (name.equals("")) {
					nameEdit.setError(getString(StringRes.fieldRequired));
					error = true;
				}
				else {
					nameEdit.clearError();
                }

				if (error) {
					return;
                }

				// The name is stored on the student before sign-in, so getStudentName can refill
				// the form next time.
				setStudentName(getActivity(), name);
				signInFrom(SignInFragment.this, name, room);
			}
		});

		// The flag from the config test screen decides whether the device name line is shown at
		// all.
		deviceNameText.setVisibility(ConfigTestFragment.isShowMacAddress(getActivity()) ? View.VISIBLE : View.GONE);

		return v;
	}

	@Override
	protected void onCreateActionBar(MenuSection m) {
		super.onCreateActionBar(m);

		m.setTitle(getActivity().getResources().getString(StringRes.signInTitle));

		m.addItem(new ActionItem(ActionType.menu, null, null, new ActionItems.ActionItem[] {
			new ActionItems.ActionItem() {
				@Override
				public void onSelected() {

					try {
						// When the password is empty, the dialog is skipped: configuration opens
						// directly and this screen finishes.
						if (!StudentConfiguration.getInstance(NativeService.getInstance()).getPassword().equalsIgnoreCase("")) {
							startPasswordCheckFrom(SignInFragment.this);
						}
						else {
							Intent i = new Intent(getActivity(), SinglePaneActivity.class);
							i.setAction(ConfigurationFragment.class.getCanonicalName());
							startActivity(i);
							getActivity().finish();
						}
					}
					catch (CoreMissingException e) {
						Log.e(e);
					}
				}

				@Override
				public String getLabel() {
					return getResources().getString(StringRes.configuration);
				}

				@Override
				public Drawable getIcon() {
					return getResources().getDrawable(ActionType.configuration);
				}
			}
		}));
	}

	private void updateDeviceName() {
		addressText.setText(NetworkAddress.getLocalIpAddress(true));
		// Falls back to an empty string when the service or the student is not available.
		deviceNameText.setText(NativeService.getInstance() != null && NativeService.getInstance().getStudent() != null ? NativeService.getInstance().getStudent().getDeviceName() : "");
	}

	/**
	 * A missing service or student raises a NullPointerException, which is logged, so the call
	 * then does nothing.
	 */
	public static void setStudentName(Context context, String name) {
		try {
			NativeService.getInstance().getStudent().setName(name);
		}
		catch (NullPointerException e) {
			Log.e(e);
		}
	}

	/**
	 * Returns an empty string when the service or student is missing, through the caught
	 * NullPointerException.
	 */
	public String getStudentName() {
		try {
			return NativeService.getInstance().getStudent().getName();
		}
		catch(NullPointerException e) {
			Log.e(e);
		}

		return "";
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 is the password dialog started by startPasswordCheck, and only RESULT_OK
		// is acted on. A wrong password shows a toast and reopens the dialog, so the user is asked
		// again until it matches. A matching password opens configuration and finishes this
		// screen.
		if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {

				try {
					String password = BundleUtils.getStringFromIntent(data);

					if (!password.equals(StudentConfiguration.getInstance(NativeService.getInstance()).getPassword())) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								ToastHelper.showResource(getActivity(), StringRes.incorrectPassword, Toast.LENGTH_LONG);
							}
						});

						startPasswordCheckFrom(SignInFragment.this);
					}
					else {
						Intent i = new Intent(requireActivity(), SinglePaneActivity.class);
						i.setAction(ConfigurationFragment.class.getCanonicalName());
						startActivity(i);
						requireActivity().finish();
					}

				}
				catch (CoreMissingException e) {
					Log.e("SignInFragment", e.getMessage());
				}
			}
		}
	}

	private void postDeviceNameUpdate() {
		handler.post(() -> updateDeviceName());
	}

	private void signIn(String name, String room) {

		// Without the native service no sign-in is possible, so the host is finished instead.
		if (NativeService.getInstance() == null) {
			if (getActivity()!= null) {
				getActivity().finish();
			}
			return;
		}

		try {
			NativeService.getInstance().getStudent().signIn(name, room);
			onBroadcastAction(new Intent(), "", ConnectedFragment.class.getCanonicalName(), false);

		}
		catch (CoreMissingException e) {
			Log.e(e);
		}
	}

	private void startPasswordCheck() {
		Intent i = new Intent(getActivity(), DialogActivity.class);
		i.setAction(TextInputFragment.class.getCanonicalName());

		// Started on the activity with request code 2, which handleActivityResult checks.
		requireActivity().startActivityForResult(i, 2);
	}

	/**
	 * These static forwarders let the listener and click handlers call the private instance
	 * methods through an explicit fragment reference.
	 */
	private static void refreshDeviceNameFrom(SignInFragment aSignInFragment) {
        aSignInFragment.postDeviceNameUpdate();
    }

	private static void signInFrom(SignInFragment aSignInFragment, String name, String room) {
        aSignInFragment.signIn(name, room);
    }

	private static void startPasswordCheckFrom(SignInFragment aSignInFragment) {
        aSignInFragment.startPasswordCheck();
    }
}
