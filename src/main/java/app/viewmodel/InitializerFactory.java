/*
 * Creates view models by matching the requested class against a fixed array of
 * class-to-initializer entries, such as the one InitializerBuilder.build supplies, and throws
 * IllegalArgumentException when no usable match exists.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * A ViewModel factory
 */
public final class InitializerFactory implements ViewModelProvider.Factory
{
    /** The list of initializers to attempt */
    private final InitializerEntry[] initializers;

    /**
     * Creates a new instance of InitializerFactory
     * @param initializers Starting initializers
     */
    public InitializerFactory(final InitializerEntry... initializers)
    {
        this.initializers = initializers;
    }

    public ViewModel create(Class modelClass, ViewModelExtras extras)
    {
        ViewModel viewModel = null;

        // Every entry is checked and every match is invoked, so with duplicate classes the last
        // match decides. For example, [A returns vm1, A returns vm2] yields vm2, while [A returns
        // vm1, A returns null] resets the result to null and throws below.
        for (InitializerEntry initializer : initializers)
        {
            if (Intrinsics.areEqual(initializer.getClazz(), modelClass))
            {
                Object candidate = initializer.getInitializer().invoke(extras);

                if (candidate != null && candidate instanceof ViewModel)
                {
                    viewModel = (ViewModel)candidate;
                }
                else
                {
                    viewModel = null;
                }
            }
        }

        if (viewModel == null)
        {
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        }

        return viewModel;
    }
}
