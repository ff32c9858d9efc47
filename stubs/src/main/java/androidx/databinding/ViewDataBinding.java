/*
 * Stand-in for the androidx data binding runtime (not served by Maven Central): base of the
 * bindings, holding the bound layout's root view.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding
{
    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;

    /**
     * The library's constructor also takes a local field count.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root)
    {
        mBindingComponent = bindingComponent;
        mRoot = root;
    }

    public View getRoot()
    {
        return mRoot;
    }
}
