/*
 * Builds a diagnostics screen that shows the device build fields and lets the user set or get
 * native core configuration values by section and key. Each request is kept in a history list. The
 * history is a static list shared by every instance, so it survives recreating the fragment, and
 * both the list adapter and the row click handler read it by position. Applying a request runs it
 * against the native service, shows its result in a toast, appends it and refreshes the list. The
 * screen also toggles a floating debug panel after checking draw-over-apps permission. It stores a
 * preference flag that SignInFragment reads to decide whether to show the device name.
 */
package app.connected;

import app.fragment.BroadcastReceivingFragment;
import app.group.TraceReportFragment;
import app.menu.ActionItem;
import app.menu.MenuSection;
import app.notification.MonitorPanel;
import app.res.resources.IdRes;
import app.res.resources.LayoutRes;
import app.res.types.ActionType;
import app.util.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmetix.decatur.log.Log;
import com.zalmetix.library.common.activity.DialogActivity;
import com.zalmetix.school.student.activity.SplashActivity;
import com.zalmetix.school.student.service.NativeService;

import java.util.ArrayList;

public class ConfigTestFragment extends BroadcastReceivingFragment {
	/**
	 * Static, so the panel outlives this fragment and its activity. It is built on the application
	 * context and stays up until toggled off or dismissed in onBack.
	 */
	private static MonitorPanel debugOverlay = null;
	/**
	 * Entries are added in apply order, so a list position is also an index into this list.
	 * Nothing in this class removes entries.
	 */
	private static ArrayList<ConfigEntry> configEntries = new ArrayList<ConfigEntry>();
	private Button toggleButton;

	static ArrayList<ConfigEntry> getConfigEntries() {
		return configEntries;
	}

	@Override
	public boolean onBack() {
		// Finishes the host first, then hides any overlay, then broadcasts an action naming
		// SplashActivity. It returns true in every case.
		getActivity().finish();
		dismissDebugOverlay();

		String activityClass = SplashActivity.class.getCanonicalName();

		onBroadcastAction(new Intent(), activityClass, "", true);
		return true;
	}

	private void dismissDebugOverlay() {
		if (debugOverlay != null) {
			debugOverlay.hide();
			debugOverlay = null;
		}
	}

	@Override
	protected View createContentView(LayoutInflater layoutInflater, Bundle bundle) {
		View v = layoutInflater.inflate(LayoutRes.configTest, null);
		// LOG_LEVEL is a static field, so this assignment affects logging everywhere from now on.
		// This class never resets it.
		Log.LOG_LEVEL = 0;

		String build = "Board " + Build.BOARD + "\nBOOTLOADER " + Build.BOOTLOADER + "\nBRAND " + Build.BRAND + "\nCPU_ABI " + Build.CPU_ABI + "\nCPU_ABI2 " + Build.CPU_ABI2 + "\nDEVICE " + Build.DEVICE + "\nDISPLAY " + Build.DISPLAY + "\nFINGERPRINT " + Build.FINGERPRINT + "\nHARDWARE " + Build.HARDWARE + "\nHOST " + Build.HOST + "\nID " + Build.ID + "\nMANUFACTURER " + Build.MANUFACTURER + "\nMODEL " + Build.MODEL + "\nPRODUCT " + Build.PRODUCT + "\nRADIO " + Build.RADIO + "\nSERIAL " + Build.SERIAL + "\nTAGS " + Build.TAGS + "\nTIME " + Build.TIME + "\nTYPE " + Build.TYPE + "\nUNKNOWN " + Build.UNKNOWN + "\nUSER " + Build.USER;
		TextView buildInfoText = (TextView) v.findViewById(IdRes.buildInfo);
		buildInfoText.setText(build);

		final EditText sectionEdit = (EditText) v.findViewById(IdRes.section);
		final EditText keyEdit = (EditText) v.findViewById(IdRes.name);
		final EditText valueEdit = (EditText) v.findViewById(IdRes.value);

		CheckBox showMacAddress = (CheckBox) v.findViewById(IdRes.showMacAddress);
		// The checkbox starts from the stored preference and writes each change straight back, so
		// the sign-in screen sees the new value when it next builds its view.
		showMacAddress.setChecked(isShowMacAddress(getActivity()));
		showMacAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setShowMacAddress(getActivity(), isChecked);
			}
		});

		final Spinner spinner = (Spinner) v.findViewById(IdRes.operationSpinner);
		spinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, new String[] { "set", "get" }));
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Position 0 is "set" and 1 is "get" in the adapter array above. A get needs no
				// value, so the value box is disabled for it.
				if (i == 0) {
					valueEdit.setEnabled(true);
				}
				else {
					valueEdit.setEnabled(false);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		final ConfigListAdapter listAdapter = new ConfigListAdapter();

		final ListView configList = (ListView) v.findViewById(IdRes.configList);
		configList.setAdapter(listAdapter);

		configList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Selecting a row copies that entry into the form so it can be edited or run
				// again.
				ConfigEntry entry = getConfigEntries().get(i);
				sectionEdit.setText(entry.section);
				valueEdit.setText(entry.value);
				keyEdit.setText(entry.key);

				// Maps isGet back to spinner positions: get is 1 and set is 0.
				spinner.setSelection(entry.isGet ? 1 : 0);
			}
		});

		Button applyButton = (Button) v.findViewById(IdRes.apply);
		applyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String section = sectionEdit.getText().toString();
				String value = valueEdit.getText().toString();
				String key = keyEdit.getText().toString();

				// The operation is chosen by comparing the spinner text with "get", so any other
				// selection counts as a set.
				ConfigEntry entry = new ConfigEntry(spinner.getSelectedItem().toString().equals("get"), section, key, value);
				entry.apply();

				// apply fills entry.result with "Done!", the value it read, or a failure message
				// before the toast shows it.
				ToastHelper.showText(getActivity(), entry.result, Toast.LENGTH_LONG);

				// The entry is appended after apply runs, so failed attempts stay in the history
				// too. notifyDataSetChanged makes the list read getCount again.
				getConfigEntries().add(entry);
				listAdapter.notifyDataSetChanged();
			}
		});

		Button reportButton = (Button) v.findViewById(IdRes.report);
		reportButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The fragment to show is named by the intent action, here the canonical class
				// name of TraceReportFragment.
				Intent i = new Intent(getActivity(), DialogActivity.class);
				i.setAction(TraceReportFragment.class.getCanonicalName());
				startActivity(i);
			}
		});

		toggleButton = (Button) v.findViewById(IdRes.debugOverlay);
		toggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The overlay needs draw-over-apps permission. Without it the system settings page
				// is opened, and the toggle happens later in handleActivityResult.
				if (!Settings.canDrawOverlays(getActivity())) {
					Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
							Uri.parse("package:" + requireActivity().getPackageName()));
					// 1344 must match the request code checked in handleActivityResult.
					startActivityForResult(intent, 1344);
				} else {
					toggleDebugOverlay();
				}
			}
		});


		return v;
	}

	/**
	 * Flips the shared panel. An existing panel is hidden and dropped; otherwise a new one is
	 * built on the application context and shown. The button label is set to match the new state.
	 */
	private void toggleDebugOverlay() {
		if (debugOverlay != null) {
			debugOverlay.hide();
			debugOverlay = null;
			toggleButton.setText("Show Debug Overlay");
		} else {
			debugOverlay = new MonitorPanel(getActivity().getApplicationContext());
			debugOverlay.show();

			toggleButton.setText("Hide Debug Overlay");
		}
	}

	@Override
	protected void onCreateActionBar(MenuSection m) {
		super.onCreateActionBar(m);

		// The back action calls onBack, so it also finishes the host and broadcasts the
		// SplashActivity action.
		m.addItem(new ActionItem(ActionType.back, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBack();
			}
		}));
	}

	/**
	 * getCount and getView read the static history directly, so the adapter holds no copy and only
	 * needs notifyDataSetChanged after an append.
	 */
	private class ConfigListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return getConfigEntries().size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			LinearLayout v = (LinearLayout) LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.configListItem, null);

			TextView operation = (TextView) v.findViewById(IdRes.operation);
			TextView section = (TextView) v.findViewById(IdRes.section);
			TextView key = (TextView) v.findViewById(IdRes.name);
			TextView value = (TextView) v.findViewById(IdRes.value);
			TextView result = (TextView) v.findViewById(IdRes.result);

			ConfigEntry entry = getConfigEntries().get(i);

			operation.setText(getConfigEntries().get(i).isGet ? "Get" : "Set");
			section.setText(entry.section);
			key.setText(entry.key);
			value.setText(entry.value);
			result.setText(entry.result);

			return v;
		}
	}

	/**
	 * Holds one set or get request and its outcome. result stays null until apply runs.
	 */
	private static class ConfigEntry {
		boolean isGet;
		String key;
		String section;
		String value;
		String result;

		public ConfigEntry(boolean pIsGet, String pSection, String pKey, String pValue) {
			this.isGet = pIsGet;
			this.section = pSection;
			this.key = pKey;
			this.value = pValue;
		}

		/**
		 * Runs the request against the native core module. Any exception, including one from
		 * looking up the service, is logged and becomes a "Failed! " result followed by its
		 * message.
		 */
		public void apply() {

			try {
				if (!isGet) {
					// A set value is typed from its text. For example, "TRUE" becomes bool true
					// and "\"42\"" becomes the string 42. "42" becomes int 42. "3000000000"
					// (beyond int range), "abc" and an unclosed "\"abc" are stored as strings.
					if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
						NativeService.getInstance().getCoreMod().setConfigBool(section, key, Boolean.parseBoolean(value));
					}
					else if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
						// quoted value: strip the surrounding quotes and store as string
						NativeService.getInstance().getCoreMod().setConfigString(section, key, value.substring(1, value.length() - 1));
					}
					else {
						try {
							int number = Integer.parseInt(value);
							NativeService.getInstance().getCoreMod().setConfigInt(section, key, number);
						}
						catch (NumberFormatException nfe) {
							NativeService.getInstance().getCoreMod().setConfigString(section, key, value);
						}
					}

					// Reached only when the typed set call returned without throwing.
					result = "Done!";
				}
				else {
					// Reads through getConfigString only, passing "Failed!" as the default value.
					result = NativeService.getInstance().getCoreMod().getConfigString(section, key, "Failed!");
				}
			}
			catch (Exception e) {
				Log.e(e);
				result = "Failed! " + e.getLocalizedMessage();
			}
		}
	}

	/**
	 * The flag is kept in the "NETSUPPORT" preference file under "sharedPrefShowMacAddress" and
	 * reads false until it is first set. The application context is used, so any context reaches
	 * the same file.
	 */
	public static boolean isShowMacAddress(Context context) {
		SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences("NETSUPPORT", Context.MODE_PRIVATE);
		return sharedPref.getBoolean("sharedPrefShowMacAddress", false);
	}

	public static void setShowMacAddress(Context context, boolean show) {
		SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences("NETSUPPORT", Context.MODE_PRIVATE);
		// apply writes to disk in the background, but the next read in this process already sees
		// the new value.
		sharedPref.edit().putBoolean("sharedPrefShowMacAddress", show).apply();
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1344 is handled. Permission is checked again because the user may come
		// back without granting it, and in that case nothing changes.
		if (requestCode == 1344) {
			if (Settings.canDrawOverlays(getActivity())) {
				toggleDebugOverlay();
			}
		}
	}
}
