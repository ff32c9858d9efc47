/*
 * Abstract binding: a subclass passes the inflated root and the permission button view to the
 * constructor, and the button is then reachable as a final field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the notification-permission layout: its root and the permission button.
 */
public abstract class PermissionBinding extends ViewDataBinding
{
    public final View permissionButton;

    protected PermissionBinding(DataBindingComponent bindingComponent, View root, View permissionButton)
    {
        super(bindingComponent, root);
        this.permissionButton = permissionButton;
    }
}
