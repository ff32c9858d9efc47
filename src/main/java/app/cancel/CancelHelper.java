/*
 * Looks up CancelSignal.DEFAULT in a coroutine context; the defaults variant re-enters through
 * Cancellations.cancelJob.
 */
package app.cancel;

import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.CancellationException;

abstract class CancelHelper
{
    public final static void cancelJob(CoroutineContext context, CancellationException cause)
    {
        context.get( CancelSignal.DEFAULT );
    }

  public static void cancelJobWithDefaults(CoroutineContext context, CancellationException cause, int mask, Object unused)
  {
    // Mask 1 or 3 passes a null cause; mask 0 or 2 keeps it.
    Cancellations.cancelJob(context, (mask & 1) != 0 ? null : cause);
  }
}
