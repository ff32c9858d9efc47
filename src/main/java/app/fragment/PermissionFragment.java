/*
 * Shows a permission screen whose button either reports the notification permission as already
 * granted or requests it. The subclass hook onPermissionGranted is called once the permission is
 * present. The request code passed to requestNotificationPermission is the value matched in
 * onRequestPermissionsResult, so both must change together.
 */
package app.fragment;

import app.R;
import app.databinding.PermissionBinding;
import app.util.PermissionUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

/*
 * Prompt for notification permission
 */
public abstract class PermissionFragment extends LoggingFragment
{
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        // Ignores grantResults and re-checks the permission directly. A denial simply leaves the
        // hook uncalled.
        switch (requestCode)
        {
            case 1541:
            {
                if(PermissionUtils.hasNotificationPermission(requireContext()))
                {
                    onPermissionGranted();
                }
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        PermissionBinding b = DataBindingUtil.inflate(inflater, R.layout.permission, container, false);

        b.permissionButton.setOnClickListener(this::onPermissionButtonClick);

        return b.getRoot();
    }

    private void onPermissionButtonClick(View v)
    {
        if(PermissionUtils.hasNotificationPermission(requireContext()))
        {
            onPermissionGranted();
        }
        else
        {
            requestPermission();
        }
    }

    private void requestPermission()
    {
        // The request is recorded with PermissionUtils before the system prompt is requested.
        PermissionUtils.markNotificationRequested(requireContext());
        PermissionUtils.requestNotificationPermission(this, 1541);
    }

    protected abstract void onPermissionGranted();
}
