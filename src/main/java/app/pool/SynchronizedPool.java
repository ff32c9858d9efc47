/*
 * Object pool whose acquire and release each run under one private lock, so several threads can
 * share it.
 */
package app.pool;

import androidx.core.util.Pools;

public class SynchronizedPool<T> extends Pools.SimplePool<T> {
    private final Object lock = new Object();

    public SynchronizedPool(int capacity) {
        super(capacity);
    }

    @Override
    public boolean release(T t) {
        synchronized (this.lock) {
            return super.release(t);
        }
    }

    @Override
    public T acquire() {
        synchronized (this.lock) {
            return super.acquire();
        }
    }
}
