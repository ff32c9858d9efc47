package app.cancel;

import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.CancellationException;

public abstract class Cancellations {
    /**
     * Resolves the given resolver with {@link CancelSignal#DEFAULT}.
     */
    public final static void cancelJob(CoroutineContext resolver, CancellationException cause) {
        CancelHelper.cancelJob(resolver, cause);
    }

    /**
     * Same as {@link #cancelJob(CoroutineContext, CancellationException)}; bit 1 of the mask drops the cause.
     */
    public static void cancelJobWithDefaults(CoroutineContext resolver, CancellationException cause, int mask, Object unused)
    {
        CancelHelper.cancelJobWithDefaults(resolver, cause, mask, unused);
    }


}
