package app.viewmodel;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Extended information for the viewModel creation process
 */
public final class MutableViewModelExtras extends ViewModelExtras
{
    /**
     * Creates a new instance of MutableViewModelExtras
     */
    public MutableViewModelExtras()
    {
        // Mask 1 selects the empty extras, so a new instance starts with no entries.
        this(null, 1, null);
    }

    /**
     * Returns the value associated with the given key, or null if no value is associated with the given key.
     * @param key The key to query
     * @return The associated key value
     */
    @Override
    public Object get(ExtrasKey key)
    {
        return getExtras().get(key);
    }

    /**
     * Associates the given key with the given value.
     * If the key already has a value,the old value is replaced by value.
     * @param key The identifier type of the value
     * @param value the value to put
     */
    public final void put(ExtrasKey key, Object value)
    {
        // Replaces any earlier value for the same key. LinkedHashMap keeps that key in its
        // first-insertion position.
        getExtras().put(key, value);
    }

    /**
     * Creates a new instance of MutableViewModelExtras
     */
    public MutableViewModelExtras(ViewModelExtras initialExtras)
    {
        super();
        // Entries are copied once, so later puts here do not change initialExtras. initialExtras
        // must not be null.
        getExtras().putAll(initialExtras.getExtras());
    }

    /**
     * Creates a new instance of MutableViewModelExtras, using the empty extras when bit 1 of the mask is set
     */
    public MutableViewModelExtras(ViewModelExtras initialExtras, int mask, DefaultConstructorMarker marker)
    {
        // Only bit 1 is tested. For example, mask = 1 or 3 uses the empty extras, while mask = 0 or 2
        // uses initialExtras.
        this((mask & 1) != 0 ? ViewModelExtras.EmptyViewModelExtras.instance : initialExtras);
    }
}
