/*
 * RecyclerView list adapter for messages. Lists given to the adapter are diffed with
 * DIFF_CALLBACK, onCreateViewHolder inflates a row and onBindViewHolder passes the message at that
 * position to MessageViewHolder.bind. bind fills sender, text and a priority icon and wires the
 * action button, which reports the bound message to the listener set by setListener, if there is
 * one.
 */
package app.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.decatur.object.Message;

public class MessageListAdapter extends ListAdapter {
    /**
     * Both checks compare only the tokens, so a message whose text changed under the same token
     * counts as unchanged and is not rebound.
     */
    static DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return isSameMessage((Message) oldItem, (Message) newItem);
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return hasSameContent((Message) oldItem, (Message) newItem);
        }

        public boolean hasSameContent(Message oldMessage, Message newMessage) {
            return oldMessage.getToken() == newMessage.getToken();
        }

        public boolean isSameMessage(Message oldMessage, Message newMessage) {
            return oldMessage.getToken() == newMessage.getToken();
        }
    };
    /**
     * May be null; onActionClick checks it at click time, so a listener set after binding still
     * gets clicks.
     */
    private OnMessageClickListener listener;

    public MessageListAdapter() {
        super(DIFF_CALLBACK);
    }

    public void bindMessage(MessageViewHolder messageViewHolder, int position) {
        messageViewHolder.bind((Message) getItem(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindMessage((MessageViewHolder) viewHolder, position);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(res.Layout.message_list_item, viewGroup, false));
    }

    public void setListener(OnMessageClickListener onMessageClickListener) {
        this.listener = onMessageClickListener;
    }

    public interface OnMessageClickListener {
        void onMessageClick(Message message);
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        private ImageView actionButton;
        /**
         * The message from the latest bind; a click always reports this one, even on a recycled
         * holder.
         */
        private Message message;
        private ImageView priorityIcon;
        private TextView senderView;
        private TextView textView;

        MessageViewHolder(View view) {
            super(view);
            this.senderView = (TextView) view.findViewById(res.Id.sender);
            this.textView = (TextView) view.findViewById(res.Id.text);
            this.priorityIcon = (ImageView) view.findViewById(res.Id.priority_icon);
            this.actionButton = (ImageView) view.findViewById(res.Id.action_button);
        }

        void bind(Message message) {
            this.message = message;
            this.textView.setText(message.getText());
            this.senderView.setText(message.getSender());
            // None and Information share an icon; any other priority value leaves whatever icon
            // the holder showed for its previous message.
            if (this.message.getPriority() == Message.Priority.None || this.message.getPriority() == Message.Priority.Information) {
                this.priorityIcon.setImageResource(res.ActionType.priority_information);
            } else if (this.message.getPriority() == Message.Priority.Question) {
                this.priorityIcon.setImageResource(res.ActionType.priority_question);
            } else if (this.message.getPriority() == Message.Priority.Warning) {
                this.priorityIcon.setImageResource(res.ActionType.priority_warning);
            } else if (this.message.getPriority() == Message.Priority.Stop) {
                this.priorityIcon.setImageResource(res.ActionType.priority_stop);
            }
            // Each bind replaces the button's listener, and the listener reads the message only
            // when clicked.
            this.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageViewHolder.this.onActionClick();
                }
            });
        }

        public void onActionClick() {
            if (listener != null) {
                listener.onMessageClick(this.message);
            }
        }
    }
}
