package app.viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Class to expose additional information to the viewmodel factory
 */
public abstract class ViewModelExtras
{
    /** The extras map to apply */
    private final Map extrasMap = new LinkedHashMap();

    /**
     * Basic marker key type
     */
    public interface ExtrasKey
    {
    }

    /**
     * Return the map holding the extras
     * @return The extras map
     */
    public final Map getExtras()
    {
        // Returns the live map, not a copy. LinkedHashMap keeps entries in insertion order, so
        // putAll in subclasses copies them in that order.
        return extrasMap;
    }

    /**
     * Return the value assigned to the provided key
     * @param key The key to lookup
     * @return The data assigned to the key
     */
    public abstract Object get(ExtrasKey key);

    /**
     * The empty view model extras
     */
    public static final class EmptyViewModelExtras extends ViewModelExtras
    {
        /** Static reference to an instance */
        public static final EmptyViewModelExtras instance = new EmptyViewModelExtras();

        /**
         * Creates a new instance of EmptyViewModelExtras
         */
        private EmptyViewModelExtras()
        {
        }

        @Override
        public Object get(ExtrasKey key)
        {
            // Always null, whatever the inherited map holds.
            return null;
        }
    }
}
