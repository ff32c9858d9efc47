/*
 * Lets fragments take part in an in-app ordered broadcast that routes navigation requests. Each
 * resumed fragment registers a receiver, and the first one that handles a request cancels and
 * aborts the broadcast, so later receivers and the sender's final receiver skip it. The static
 * send methods pack the target activity, the action and the restart flag into the extras before
 * sending. If no fragment consumes the broadcast, the final receiver brings the app's launcher
 * activity to the front and parks the intent in the shared static pendingIntent. The next fragment
 * to resume replays that intent through onBroadcastAction and then clears it.
 */
package app.fragment;

import app.activity.NavigationHost;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.util.BundleUtils;

import com.zalmetix.decatur.log.Log;
import com.zalmetix.library.common.activity.DialogActivity;
import com.zalmetix.library.common.activity.DialogActivityNonDismissable;

/**
 * Fragment that registers as an ordered broadcast receiver
 */
public abstract class BroadcastReceivingFragment extends SlidingDrawerFragment
{
    /**
     * The receiver filter built in onResume and the intents built in sendOrderedBroadcastInternal
     * both use this action, so they must match for any delivery to happen.
     */
    private static String ACTION_NAME = "ORDERED_BROADCAST_RECEIVER";
    /**
     * Shared by every instance of every subclass. launchMainActivity sets it when nothing consumed
     * a broadcast, and the first fragment that resumes afterwards reads and clears it.
     */
    public static Intent pendingIntent;
    /**
     * Becomes true once onLayoutFinished runs after a layout pass. The background thread started
     * in onBroadcastAction polls it, which is why it is volatile.
     */
    private volatile boolean layoutFinished = false;

    /**
     * Unpacks the three routing values from the extras and lets onBroadcastAction decide. A true
     * result marks the broadcast as consumed for the sender's final receiver.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String activity = BundleUtils.getActivity(intent.getExtras());
            String action = BundleUtils.getAction(intent.getExtras());
            boolean restart = BundleUtils.getRestart(intent.getExtras());

            boolean consume = onBroadcastAction(intent, activity, action, restart);

            if(consume)
            {
                // The final receiver in sendOrderedBroadcastInternal checks for RESULT_CANCELED to
                // skip its fallback. abortBroadcast only stops the lower-priority receivers.
                setResultCode(Activity.RESULT_CANCELED);
                abortBroadcast();
            }
        }
    };

    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with the registration in onResume, so only fragments between onResume and onPause
        // receive the broadcast.
        requireContext().unregisterReceiver(receiver);
    }

    /**
     * Register for results
     */
    @Override
    public void onResume()
    {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NAME);

        // Priority 10 places these receivers ahead of any default-priority (0) receivers for the
        // same action.
        filter.setPriority(10);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        requireContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);

        // The return value is ignored because there is no live broadcast to abort. Clearing the
        // field afterwards means only one fragment replays the intent.
        if(pendingIntent != null)
        {
            String activity = BundleUtils.getActivity(pendingIntent.getExtras());
            String action = BundleUtils.getAction(pendingIntent.getExtras());
            boolean restart = BundleUtils.getRestart(pendingIntent.getExtras());

            onBroadcastAction(pendingIntent, activity, action, restart);
            pendingIntent = null;
        }
    }

    @Override
    protected void onLayoutFinished(Bundle savedInstanceState)
    {
        super.onLayoutFinished(savedInstanceState);

        layoutFinished = true;
    }

    /**
     * Routes a request and returns true when it is consumed. A non-empty activity starts that
     * activity by class name. Otherwise the part of the action before "|" names a destination
     * fragment class and the part after it names a direction. If the destination is this
     * fragment's own class, the request is consumed here and a dialog may open. A different
     * non-empty destination goes to the host's navigate. A restart request finishes the host
     * activity and returns false.
     */
    protected boolean onBroadcastAction(Intent intent, String activity, String action, boolean restart)
    {
        synchronized(this)
        {
            Log.d(this.getLogTag(),  "onBroadcastAction(Activity:" + activity + ", Action:" + action + ", Restart" + restart + ")");


            // Null values become empty strings, so the contains and equals checks below never
            // throw.
            if(activity == null)
                activity = "";
            if(action == null)
                action = "";
            String direction = "";
            // Part of the action before the "|" separator
            String destination;
            // Example: action "app.fragment.X|show" gives destination "app.fragment.X" and
            // direction "show". Without a "|", the whole action is the destination and direction
            // stays empty.
            if(action.contains("|"))
            {
                direction = action.split("\\|")[1];
                destination = action.split("\\|")[0];
            }
            else
                destination = action;

            if(!activity.equals(""))
            {
                try
                {
                    // The activity string must be a fully qualified class name. An unknown name is
                    // logged and the request falls through to the restart check.
                    Intent newIntent = new Intent(getActivity(), Class.forName(activity));
                    newIntent.setAction(action);

                    Bundle extras = new Bundle();
                    // The incoming extras, routing keys included, are forwarded. An empty bundle
                    // is used only when the intent carries none.
                    newIntent.putExtras((intent != null && intent.getExtras() != null) ? intent.getExtras() : extras);
                    startActivity(newIntent);
                }
                catch (ClassNotFoundException e)
                {
                    Log.e(e);
                }
            }
            else
            {
                // Compared with the canonical class name, so an instance matches only its own
                // concrete class, not a parent class.
                if(destination.equals(this.getClass().getCanonicalName()))
                {
                    // This is the fragment it would be navigating to, so show an overlay on the fragment

                    if(direction != null && !direction.equals(""))
                    {
                        final String direction2 = direction;
                        // The dialog waits until layout has finished. This thread polls
                        // layoutFinished every 100 ms off the main thread, then starts the dialog
                        // activity with the direction as its action.
                        Thread t = new Thread()
                        {
                            public void run()
                            {
                                while(!BroadcastReceivingFragment.this.layoutFinished)
                                {
                                    try
                                    {
                                        Thread.sleep(100);
                                    }
                                    catch (InterruptedException e)
                                    {
                                        Log.e(e);
                                    }
                                }
                                Intent newIntent = new Intent(getActivity(), DialogActivityNonDismissable.class);
                                newIntent.setAction(direction2);
                                newIntent.putExtras(intent.getExtras());
                                startActivity(newIntent);
                            }
                        };
                        t.start();
                    }
                    // Consumed even when no direction was given, and the restart flag is never
                    // checked on this branch.
                    return true;
                }
                else if(!destination.equals(""))
                {
                    // When the current host is a DialogActivity, it is closed instead of
                    // navigating. Returning false lets the broadcast continue to the remaining
                    // receivers.
                    if(getActivity() instanceof DialogActivity)
                    {

                        getActivity().finish();
                        return false;
                    }
                    else
                    {
                        // navigate receives the full action, including any "|" suffix, not just
                        // the destination part.
                        Bundle extras = null;
                        if(intent != null && intent.getExtras() != null)
                            extras = intent.getExtras();
                        else
                            extras = new Bundle();

                                ((NavigationHost)getActivity()).navigate(action, extras);

                    }
                }
            }

            // Finishing is skipped if the activity is already finishing. Returning false leaves
            // the broadcast unconsumed, so the fallback in sendOrderedBroadcastInternal runs
            // unless a later receiver consumes it.
            if(restart)
            {
                // only act on restart if not already closing
                if(!getActivity().isFinishing())
                    getActivity().finish();
                return false;
            }

            return true;
        }
    }

    /**
     * Stores the intent for replay in the next onResume, then starts the package's launch intent
     * as a main/launcher intent. With delay true, CLEAR_TOP and NEW_TASK are added. This lets a
     * non-activity context start it and clears the activities above an existing instance. The only
     * caller passes true.
     */
    private static void launchMainActivity(Context context, Intent intent, boolean delay)
    {
        pendingIntent = intent;
        Log.d("BroadcastReceivingFragment", "resumeBackgroundApp()");
        PackageManager pm = context.getPackageManager();
        Intent broughtToForeGround = pm.getLaunchIntentForPackage(context.getPackageName());

        broughtToForeGround.setAction(Intent.ACTION_MAIN);
        broughtToForeGround.addCategory(Intent.CATEGORY_LAUNCHER);

        if(delay)
            broughtToForeGround.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(broughtToForeGround);
    }

    /**
     * Uses the default fallback, which brings the app to the front when no fragment consumes the
     * request.
     */
    public static void sendBroadcast(Context context, String activity, String action, boolean reopenApplication, Bundle extras)
    {
        sendOrderedBroadcastInternal(context, activity, action, reopenApplication, extras ,null, null);
    }

    public static void sendBroadcastWithReceiver(Context context, String activity, String action, boolean reopenApplication, Bundle extras, BroadcastReceiver receiver)
    {
        sendOrderedBroadcastInternal(context, activity, action, reopenApplication, extras, receiver, null);
    }

    /**
     * Writes the routing keys into the caller's own bundle before copying it into the intent. The
     * anonymous receiver is the ordered broadcast's final receiver, so it runs after all
     * registered fragments. Unless one of them set RESULT_CANCELED, it runs onUnconsumed if given,
     * otherwise launchMainActivity.
     */
    public static void sendOrderedBroadcastInternal(Context context, String activity, String action, boolean reopenApplication, Bundle extras, BroadcastReceiver receiver, Runnable onUnconsumed)
    {
        Intent intent = new Intent(ACTION_NAME);
        BundleUtils.putAction(extras, action);
        BundleUtils.putActivity(extras, activity);
        BundleUtils.putRestart(extras, reopenApplication);
        intent.putExtras(extras);

        Log.d("BroadcastReceivingFragment", "startOrderedBroadcast() - newIntent " + intent + " bundle " + extras);

        context.sendOrderedBroadcast(intent, null, new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context c, Intent i)
            {
                // RESULT_OK is the initial code passed below, and only a consuming fragment
                // changes it to RESULT_CANCELED.
                if(getResultCode() == Activity.RESULT_CANCELED)
                {
                    // Broadcast has been consumed, don't default anywhere
                    return;
                }

                if(onUnconsumed != null)
                {
                    onUnconsumed.run();
                }
                else
                {
                    launchMainActivity(c, i, true);
                }
            }
        }, null, Activity.RESULT_OK, null, null);
    }
}
