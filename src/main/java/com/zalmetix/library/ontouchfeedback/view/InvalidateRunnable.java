/*
 * Posted to the UI thread by AnimationEventHandler on each progress tick, it invalidates that
 * handler's indicator.
 */
package com.zalmetix.library.ontouchfeedback.view;

class InvalidateRunnable implements Runnable
{
    final AnimationEventHandler handler;
    
    InvalidateRunnable(AnimationEventHandler handler)
    {
        this.handler = handler;
    }
    
    @Override
    public void run()
    {
        handler.indicator.invalidate();
    }
}
