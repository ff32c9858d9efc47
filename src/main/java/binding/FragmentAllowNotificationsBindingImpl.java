/*
 * Connects the notifications-permission layout to PermissionBinding, passing along the binding
 * component, the root view and the permission_button view found beneath that root.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.R;
import app.databinding.PermissionBinding;

/**
 * Binds the fragment_allow_notifications layout: looks up the permission button under the root.
 */
public class FragmentAllowNotificationsBindingImpl extends PermissionBinding
{
    public FragmentAllowNotificationsBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, root.findViewById(R.id.permission_button));
    }
}
