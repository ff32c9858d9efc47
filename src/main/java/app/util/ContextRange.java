/*
 * Checks whether a session length in seconds lies strictly between two integer resources, holding
 * the context weakly so this object does not keep it alive.
 */
package app.util;

import android.content.Context;

import app.R;

import java.lang.ref.WeakReference;

public class ContextRange
{
    protected WeakReference<Context> contextRef;

    public ContextRange(Context context)
    {
        contextRef = new WeakReference<Context>(context);
    }

    public boolean isWithinRange(int seconds)
    {
        boolean result = false;
        Context context = contextRef.get();

        // Returns false once the context has been collected. Both bounds are exclusive: with
        // bounds 30 and 600, inputs 30 and 600 give false and 31 gives true.
        if (context != null)
            result = (seconds > context.getResources().getInteger(R.integer.MIN_SESSION_DURATION_FOR_RATING_FOLLOWUP_PROMPT))
                    && (seconds < context.getResources().getInteger(R.integer.MAX_SESSION_DURATION_FOR_RATING_FOLLOWUP_PROMPT));

        return result;
    }
}
