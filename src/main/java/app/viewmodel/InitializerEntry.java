package app.viewmodel;

import k1.l_2;

/**
 * Class to assign a viewModel to an initializer
 */
public final class InitializerEntry
{
    /** Class instance to use for the build */
    private final Class clazz;
    /** Initializer to use during instance creation */
    private final l_2 initializer;

    /**
     * Creates a new instance of InitializerEntry
     * @param clazz The viewModel class to use
     * @param initializer The initializer to use during construction
     */
    public InitializerEntry(Class clazz, l_2 initializer)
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
    public final l_2 getInitializer()
    {
        return initializer;
    }
}
