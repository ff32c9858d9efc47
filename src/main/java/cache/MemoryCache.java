/*
 * Wraps LruCache so that entry sizes come from this class's overridable sizeOf, and never stores
 * null values.
 */
package cache;

import android.util.LruCache;

/**
 * A size-bounded cache that drops the least recently used entries first, kept in an
 * android.util.LruCache. Subclasses measure each entry with sizeOf, in the same unit as maxSize.
 */
public class MemoryCache {
    private final LruCache<Object, Object> cache;

    public MemoryCache(int maxSize) {
        // The anonymous subclass forwards sizeOf to the outer object, so an override in a
        // MemoryCache subclass sizes the entries.
        cache = new LruCache<Object, Object>(maxSize) {
            @Override
            protected int sizeOf(Object key, Object value) {
                return MemoryCache.this.sizeOf(key, value);
            }
        };
    }

    protected int sizeOf(Object key, Object value) {
        // A default size of 1 makes maxSize an entry count: with maxSize 50, adding a 51st entry
        // evicts the least recently used one.
        return 1;
    }

    public Object get(Object key) {
        return cache.get(key);
    }

    /**
     * A null value (a failed decode) is not stored, which LruCache would refuse with an exception;
     * the next lookup misses and decodes again.
     */
    public Object put(Object key, Object value) {
        if (value == null) {
            return null;
        }
        return cache.put(key, value);
    }
}
