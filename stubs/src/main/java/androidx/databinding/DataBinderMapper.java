/*
 * Stand-in for the androidx data binding runtime (not served by Maven Central): maps a layout id
 * and its inflated view to a binding; null means the layout is not this mapper's.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Unlike the library's class, this declares no getLayoutId or convertBrIdToString.
 */
public abstract class DataBinderMapper
{
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /**
     * Mappers that are asked in turn for layouts this one does not bind.
     */
    public List<DataBinderMapper> collectDependencies()
    {
        return Collections.emptyList();
    }
}
