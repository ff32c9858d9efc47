/*
 * Base for screens tied to the active session's question-and-answer session. onStart subscribes to
 * that session and registers a priority-2 receiver for a time-is-running broadcast, and onStop
 * undoes both. The activity is closed when the session finishes, and also when no service or
 * session exists while the action bar is built. The receiver aborts the broadcast; for an ordered
 * broadcast this keeps lower-priority receivers from getting it while this screen is started.
 */
package app.connected;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.menu.MenuSection;

import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.QandASession;
import com.zalmetix.school.student.service.NativeService;

public abstract class QandAAncestorFragment extends SessionFragment implements QandASession.QandASessionListenable {

      protected QandASession qandaSession ;

      /**
       * Changes in answer visibility are ignored here; subclasses may override this.
       */
      @Override
      public void onAnswerVisibilityChanged(boolean isAnswerVisible)
      {
      }

      @Override
      public void onQandASessionFinished()
      {
         if(getActivity() != null )
            getActivity().finish();
      }

      @Override
      public void onStart()
      {
         super.onStart();

         // Nothing is registered while the host is finishing.
         if( isHostFinishing() ) {
            return;
         }
         if( NativeService.getInstance() != null && NativeService.getActiveSession() != null )
         {
            qandaSession = NativeService.getActiveSession().getQuestionAndAnswer();
            if(qandaSession != null )
               qandaSession.addSessionListener(this);

            final IntentFilter theFilter = new IntentFilter( "com.zalmetix.school.student.QandATimeIsRunning" );
            // Priority 2 places this receiver ahead of lower-priority receivers for the same
            // action in an ordered broadcast.
            theFilter.setPriority(2);

            // The receiver needs a context, so it is registered only while the fragment is added;
            // on Android O and newer the not-exported flag is also passed.
            if( isAdded() ) {
               if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                  requireContext().registerReceiver( mTimeIsRunningOutReceiver, theFilter, Context.RECEIVER_NOT_EXPORTED);
               } else {
                  requireContext().registerReceiver( mTimeIsRunningOutReceiver, theFilter);
               }
            }
         }
      }

      @Override
      protected void onCreateActionBar(MenuSection actionBar) {
         super.onCreateActionBar( actionBar );

         // Without the service or an active session the screen cannot work, so its activity is
         // closed.
         if( NativeService.getInstance() == null || NativeService.getActiveSession() == null ) {
            if( getActivity() != null ) {
               getActivity().finish();
            }
            return;
         }
         qandaSession = NativeService.getActiveSession().getQuestionAndAnswer();
         if(qandaSession == null ) {
            if( getActivity() != null ) {
               getActivity().finish();
            }
         }
      }

      @Override
      public void onStop()
      {
         super.onStop();

         if(qandaSession != null )
            qandaSession.removeSessionListener(this);

         if( isAdded() ) {
            // Unregistering a receiver that was never registered, as when onStart returned early,
            // throws IllegalArgumentException, which is logged as a warning.
            try {
               requireContext().unregisterReceiver(mTimeIsRunningOutReceiver);
            } catch( IllegalArgumentException e )
            {
               Log.w( "QandAAncestor", "Could not unregister mTimeIsRunningOutReceiver" );
            }
         }
      }

      // swallows the time-is-running-out broadcast while this screen is shown
      private BroadcastReceiver mTimeIsRunningOutReceiver = new BroadcastReceiver()
      {
         @Override
         public void onReceive( final Context context, final Intent intent )
         {
            // abortBroadcast affects only ordered broadcasts, where it stops delivery to the
            // remaining receivers.
            abortBroadcast();

         }
      };

}
