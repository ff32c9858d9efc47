/*
 * Runs on the fragment's handler and hands the listener's stored saved state to the fragment's
 * onLayoutFinished.
 */
package app.fragment;

class LayoutRunnable implements Runnable
{
    final LayoutListener listener;

    LayoutRunnable(LayoutListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.fragment.onLayoutFinished(listener.savedInstanceState);
    }
}
