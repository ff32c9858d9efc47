/*
 * One-shot global layout listener. On the first layout pass after it is added, it removes itself
 * from the view's tree observer and posts a LayoutRunnable, which passes the saved state given
 * here to the fragment's onLayoutFinished.
 */
package app.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final LoggingFragment fragment;
    final View view;
    final Bundle savedInstanceState;

    LayoutListener(LoggingFragment fragment, View view, Bundle savedInstanceState)
    {
        this.fragment = fragment;
        this.view = view;
        this.savedInstanceState = savedInstanceState;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout()
    {
        // Removed before posting, so later layout passes never call onLayoutFinished again for
        // this listener.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        fragment.handler.post(new LayoutRunnable(this));
    }
}
