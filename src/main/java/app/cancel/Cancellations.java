package app.cancel;

import app.events.Resolver;

import java.util.concurrent.CancellationException;

public abstract class Cancellations {
    /**
     * Resolves the given resolver with {@link CancelSignal#DEFAULT}.
     */
    public final static void cancelJob(Resolver resolver, CancellationException cause) {
        CancelHelper.cancelJob(resolver, cause);
    }

    /**
     * Same as {@link #cancelJob(Resolver, CancellationException)}; bit 1 of the mask drops the cause.
     */
    public static void cancelJobWithDefaults(Resolver resolver, CancellationException cause, int mask, Object unused)
    {
        CancelHelper.cancelJobWithDefaults(resolver, cause, mask, unused);
    }


}
