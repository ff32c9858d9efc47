package app.cancel;

import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.CancellationException;

public abstract class Cancellations {
    /**
     * Looks up {@link CancelSignal#DEFAULT} in the given context.
     */
    public final static void cancelJob(CoroutineContext context, CancellationException cause) {
        CancelHelper.cancelJob(context, cause);
    }

    /**
     * Same as {@link #cancelJob(CoroutineContext, CancellationException)}; bit 1 of the mask drops the cause.
     */
    public static void cancelJobWithDefaults(CoroutineContext context, CancellationException cause, int mask, Object unused)
    {
        CancelHelper.cancelJobWithDefaults(context, cause, mask, unused);
    }


}
