package app.viewmodel;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;

import kotlin.jvm.functions.Function1;

/**
 * A view model constructor builder
 */
public final class InitializerBuilder
{
    /** The list of builders to process */
    private final List initializerList = new ArrayList();

    /**
     * Add an initializer for the specified viewModel
     * @param clazz The class to create
     * @param initializer The initializer to use for the given class
     */
    public final void addInitializer(kotlin.reflect.KClass clazz, Function1 initializer)
    {
        Class clazzInstance = JvmClassMappingKt.getJavaClass(clazz);
        // Entries keep the order they were added in. In the factory, a later entry for the same
        // class overrides an earlier one.
        initializerList.add(new InitializerEntry(clazzInstance, initializer));
    }

    /**
     * Build an InitializerFactory
     * @return ViewModel factory to use
     */
    public final ViewModelProvider.Factory build()
    {
        // Takes a snapshot of the list, so initializers added after build never reach a factory
        // already returned.
        InitializerEntry[] initializers = (InitializerEntry[])initializerList.toArray(new InitializerEntry[0]);
        return new InitializerFactory(initializers);
    }
}
