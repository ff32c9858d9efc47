package app.cancel;

import app.events.Resolver;

/**
 * A binding that is looked up through its {@link #DEFAULT} key.
 */
public interface CancelSignal extends Resolver.Binding {
    /** Shared key instance. */
    DefaultCancelSignal DEFAULT = DefaultCancelSignal.INSTANCE;

    /**
     * The private constructor keeps INSTANCE as the only instance.
     */
    final class DefaultCancelSignal implements Resolver.Tag {
        static final DefaultCancelSignal INSTANCE = new DefaultCancelSignal();

        private DefaultCancelSignal() {
        }
    }
}
