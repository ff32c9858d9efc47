/*
 * Handles progress events from a CountUpIndicator's animation. Each progress tick posts a redraw
 * to the UI thread. On finish it notifies the indicator's finish listener only when the animation
 * value has reached 180, then lets the base class hide the view.
 */
package com.zalmetix.library.ontouchfeedback.view;

import android.app.Activity;

class AnimationEventHandler extends CountUpIndicator.AnimationEventListener
{
    final CountUpIndicator indicator;
    
    AnimationEventHandler(CountUpIndicator indicator)
    {
        // indicator.super() binds the inner-class base to this indicator, so the base's getContext
        // and setVisibility calls act on it.
        indicator.super();
        this.indicator = indicator;
    }

    @Override
    public void onProgress(int value, int velocity)
    {            
        ((Activity) indicator.getContext()).runOnUiThread(new InvalidateRunnable(this));
    }

    @Override
    public void onFinish()
    {
        // The listener fires only while the animation field is still set and its value is exactly
        // 180, the top of onDraw's 0-180 scale. A finish listener must have been set by then,
        // because it is called without a null check.
        if (CountUpIndicator.getAnimation(indicator) != null && CountUpIndicator.getAnimation(indicator).getValue() == 180)
        {
            CountUpIndicator.getFinishListener(indicator).onFinished();
        }
        super.onFinish();
    }
}
