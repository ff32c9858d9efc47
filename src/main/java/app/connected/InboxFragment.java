/*
 * Shows the student inbox as a list of messages, newest first, and removes a message when it is
 * clicked or swiped right. onResume fetches the inbox, subscribes to count changes, builds a fresh
 * adapter and swipe helper, and loads the list; onPause unsubscribes and detaches the helper. Each
 * count change posts a full rebuild of the list to the handler. The handler is created in
 * createContentView, so that setup must come before any posted reload.
 */
package app.connected;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.menu.ActionItem;
import app.menu.MenuSection;
import app.model.MessageListAdapter;
import app.res.constants.ActionType;
import app.res.constants.Id;
import app.res.constants.Layout;
import app.res.resources.StringRes;
import app.service.NativeWrappingService;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.Message;
import com.zalmetix.decatur.object.MessageInbox;
import com.zalmetix.decatur.object.StudentInbox;
import com.zalmetix.library.view.ListItemDecoration;
import com.zalmetix.school.student.service.NativeService;

import java.util.ArrayList;
import java.util.List;

public class InboxFragment extends SessionFragment implements MessageListAdapter.OnMessageClickListener {

    private StudentInbox mInbox;
    private RecyclerView mRecyclerView;
    private MessageListAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Any change in the total or unread count triggers a full reload on the handler.
     */
    private MessageInbox.MessageInboxListenable mInboxListener = new MessageInbox.MessageInboxListenable() {

        @Override
        public void onMessageCountChanged(int totalCount, int totalUnread) {
            handler.post( new Runnable()
            {
                @Override
                public void run()
                {

                    reloadMessages();
                }
            });
        }

    };

    private void reloadMessages() {
        final List<Message> messages = new ArrayList<>();
        // Walking the indices from last to first reverses the inbox order: with 3 messages the
        // list holds 2, 1, 0. Messages with empty text are left out, and a CoreMissingException at
        // one index is logged and skipped.
        for( int i = mInbox.getCount()-1; i >= 0; i-- )
        {
            try {
                final Message message = mInbox.getMessageAt( i );
                if(!TextUtils.isEmpty( message.getText() ) ) {
                    messages.add(message);
                }
            } catch( CoreMissingException e ) {
                Log.e(e);
            }
        }
        mAdapter.submitList( messages );
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Without the running service nothing is set up, so mInbox and mAdapter keep their
        // previous values.
        if(NativeWrappingService.isRunning() == false)
        {
            Log.e( "InboxFragment", "Control not connected" );
            return;
        }

        mInbox = NativeService.getInstance().getStudentInbox();
        mInbox.addListener(mInboxListener);

        // A new adapter is made at each resume and replaces the old one on the RecyclerView.
        mAdapter = new MessageListAdapter();
        mAdapter.setListener(this);

        // swiping a message to the right acts on it
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {

            @Override
            public boolean onMove( RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
            {
                // Drag-to-reorder is turned off, so every move is refused.
                return false;
            }

            @Override
            public void onSwiped( RecyclerView.ViewHolder viewHolder, int direction)
            {
                // A swipe runs the same action as the row's own action click.
                final MessageListAdapter.MessageViewHolder holder = (MessageListAdapter.MessageViewHolder)viewHolder;
                holder.onActionClick();
            }
        };

        mItemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        reloadMessages();
    }


    @Override
    public void onPause()
    {
        super.onPause();

        if( mInbox != null )
            mInbox.removeListener(mInboxListener);

        // The swipe helper is detached, as onResume attaches a new one.
        if( mItemTouchHelper != null )
            mItemTouchHelper.attachToRecyclerView(null);

    }


    @Override
    protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(Layout.INBOX_VIEW, null );

        // The inbox listener posts its reloads to this handler.
        handler = new Handler();
        mRecyclerView = (RecyclerView)view.findViewById( Id.MESSAGE_LIST );

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration( new ListItemDecoration( getActivity() ) );

        return view;
    }

    @Override
    protected void onCreateActionBar( MenuSection actionBar)
    {
        super.onCreateActionBar(actionBar);

        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().finish();
            }
        };

        actionBar.addLeadingItem(new ActionItem( ActionType.CLOSE, StringRes.CLOSE, listener ) );
        actionBar.setTitle(getResources().getString( StringRes.INBOX ) );
    }

    @Override
    public void onMessageClick(Message message)
    {
        final StudentInbox inbox = NativeService.getInstance().getStudentInbox();
        // The clicked message is dismissed on the service's current inbox, and the list is rebuilt
        // at once instead of waiting for the count callback.
        inbox.dismiss(message);
        reloadMessages();
    }
}
