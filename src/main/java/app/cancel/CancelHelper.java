package app.cancel;

import app.events.Resolver;

import java.util.concurrent.CancellationException;

abstract class CancelHelper
{
    public final static void cancelJob(Resolver resolver, CancellationException cause)
    {
        // The cause argument is not used here.
        resolver.resolve( CancelSignal.DEFAULT );
    }

  public static void cancelJobWithDefaults(Resolver resolver, CancellationException cause, int mask, Object unused)
  {
    // The call goes back through Cancellations.cancelJob, which delegates to cancelJob above, so
    // there is no recursion.
    Cancellations.cancelJob(resolver, (mask & 1) != 0 ? null : cause);
  }
}
