/*
 * Stand-in for the androidx data binding runtime (not served by Maven Central): inflates a layout
 * and asks the app's mapper, then every mapper it depends on, for the layout's binding.
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataBindingUtil
{
    private static List<DataBinderMapper> sMappers;

    private DataBindingUtil()
    {
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent)
    {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // With attachToParent, the library binds every child the inflation added, through the
        // View[] overload when there are several, and checks the parent for null. This stub binds
        // only the last child and has no null check.
        if (attachToParent)
            view = parent.getChildAt(parent.getChildCount() - 1);
        return bind(null, view, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId)
    {
        for (DataBinderMapper mapper : getMappers())
        {
            ViewDataBinding binding = mapper.getDataBinder(component, root, layoutId);
            if (binding != null)
                return (T) binding;
        }
        return null;
    }

    /**
     * The app module's mapper followed by its dependencies, breadth first, each class once.
     */
    private static synchronized List<DataBinderMapper> getMappers()
    {
        if (sMappers == null)
        {
            List<DataBinderMapper> mappers = new ArrayList<>();
            Set<Class<?>> seen = new HashSet<>();
            mappers.add(new com.zalmetix.school.student.DataBinderMapperImpl());
            for (int i = 0; i < mappers.size(); i++)
            {
                if (!seen.add(mappers.get(i).getClass()))
                {
                    mappers.remove(i--);
                    continue;
                }
                mappers.addAll(mappers.get(i).collectDependencies());
            }
            sMappers = mappers;
        }
        return sMappers;
    }
}
