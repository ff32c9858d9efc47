package app.viewmodel;

import kotlin.jvm.functions.Function1;

/**
 * Class to assign a viewModel to an initializer
 */
public final class InitializerEntry
{
    /** Class instance to use for the build */
    private final Class clazz;
    /** Initializer to use during instance creation */
    private final Function1 initializer;

    /**
     * Creates a new instance of InitializerEntry
     * @param clazz The viewModel class to use
     * @param initializer The initializer to use during construction
     */
    public InitializerEntry(Class clazz, Function1 initializer)
    {
        // Both fields are final and set only here, and the getters return these same references.
        this.clazz = clazz;
        this.initializer = initializer;
    }

    /**
     * Getter for the class instance
     * @return The stored class instance
     */
    public final Class getClazz()
    {
        return clazz;
    }

    /**
     * Getter for the initializer instance
     * @return The stored initializer to use during construction
     */
    public final Function1 getInitializer()
    {
        return initializer;
    }
}
