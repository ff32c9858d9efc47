package app.cancel;

import kotlin.coroutines.CoroutineContext;

/**
 * A binding that is looked up through its {@link #DEFAULT} key.
 */
public interface CancelSignal extends CoroutineContext.Element {
    /** Shared key instance. */
    DefaultCancelSignal DEFAULT = DefaultCancelSignal.INSTANCE;

    /**
     * The private constructor keeps INSTANCE as the only instance.
     */
    final class DefaultCancelSignal implements CoroutineContext.Key<CancelSignal> {
        static final DefaultCancelSignal INSTANCE = new DefaultCancelSignal();

        private DefaultCancelSignal() {
        }
    }
}
