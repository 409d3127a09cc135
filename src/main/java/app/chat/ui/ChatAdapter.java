/*
 * Shows chat messages in a RecyclerView with one of two row layouts: messages whose sender id
 * equals the current participant's id use SelfMessageHolder, and all others use
 * OtherMessageHolder. Each bind builds a fresh bubble view, a text bubble for content type "1" and
 * a file bubble otherwise. The avatar comes from looking the sender up among the current meeting's
 * clerks and participants. The adapter owns the message list, and setMessages, addMessage,
 * prependMessages and updateMessage each change it and notify the view. Clicking a row that is not
 * a text message passes that message to itemClickListener.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.application.YhyApplication;
import com.zennotec.moudle.chat.ChatMessage;
import com.zennotec.moudle.meet.Clerk;
import com.zennotec.moudle.meet.MeetItem;
import com.zennotec.moudle.meet.Participant;
import com.zennotec.yhy.ys.R;

import app.chat.bubble.ChatBubbleLayout;
import app.chat.bubble.FileBubbleLayout;
import app.chat.bubble.TextBubbleLayout;
import app.ui.binding2.ItemMineMessageBinding;
import app.ui.binding2.ItemOthersMessageBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;

    /**
     * Live backing list. getMessages returns this same list, so edits made through it skip the
     * change notifications below.
     */
    public final List<ChatMessage> messages;

    /**
     * Optional. When it is null, clicks on file rows do nothing.
     */
    public Function1<? super ChatMessage, Unit> itemClickListener;

    /**
     * Starts with an empty list, so no rows show until one of the fill methods is called.
     */
    public ChatAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.messages = new ArrayList<>();
    }

    public final List<ChatMessage> getMessages() {
        return this.messages;
    }

    public final Context getContext() {
        return this.context;
    }

    public final Function1<ChatMessage, Unit> getItemClickListener() {
        return (Function1<ChatMessage, Unit>) this.itemClickListener;
    }

    /**
     * Bit 1 of mask means no list was given, so an empty list is used and the adapter is cleared.
     * The marker is not read.
     */
    public static void setMessages$default(ChatAdapter chatAdapter, List list, int mask, Object marker) {
        if ((mask & 1) != 0) {
            list = new ArrayList();
        }
        chatAdapter.setMessages(list);
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the argument are not
     * seen, then redraws every row.
     */
    public final void setMessages(List<ChatMessage> list) {
        Intrinsics.checkNotNullParameter(list, "messages");
        this.messages.clear();
        this.messages.addAll(list);
        notifyDataSetChanged();
    }

    public final void setItemClickListener(Function1<? super ChatMessage, Unit> listener) {
        this.itemClickListener = listener;
    }

    public final class SelfMessageHolder extends RecyclerView.ViewHolder {

        public final ItemMineMessageBinding binding;

        /**
         * The position is read at click time because holders are reused as rows change. A row
         * without a position yields -1 and is ignored.
         */
        public static final void onMessageClick(SelfMessageHolder holder, ChatAdapter adapter, View view) {
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(adapter, "this$1");
            int position = holder.getAdapterPosition();
            // -1 means the holder no longer has a position in the adapter
            if (position == -1) {
                return;
            }
            ChatMessage msg = adapter.getMessages().get(position);
            // Content type "1" is drawn as a text bubble, so only file rows reach the listener.
            if (!Intrinsics.areEqual(msg.getContentType(), "1")) {
                Function1<ChatMessage, Unit> listener = adapter.getItemClickListener();
                if (listener != null) {
                    listener.invoke(adapter.getMessages().get(position));
                }
            }
        }

        public SelfMessageHolder(ItemMineMessageBinding itemBinding) {
            super(itemBinding.getRoot());
            Intrinsics.checkNotNullParameter(ChatAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(itemBinding, "itemBinding");
            this.binding = itemBinding;
            ChatAdapter adapter = ChatAdapter.this;
            // One listener per holder, set at creation. It looks up the message when clicked
            // rather than holding one.
            itemBinding.getRoot().setOnClickListener(view -> onMessageClick(this, adapter, view));
        }

        /**
         * Runs on every bind of a recycled row, so it builds a new bubble and clears the old
         * content before adding it.
         */
        public final void bindMessage(ChatMessage msg) {
            ChatBubbleLayout bubble;
            Intrinsics.checkNotNullParameter(msg, "message");
            if (Intrinsics.areEqual(msg.getContentType(), "1")) {
                bubble = new TextBubbleLayout(ChatAdapter.this.getContext());
                // -2 is WRAP_CONTENT for width and height. Only the text bubble gets layout params
                // here.
                bubble.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
                TextBubbleLayout textBubbleLayout = (TextBubbleLayout) bubble;
                String content = msg.getContent();
                Intrinsics.checkNotNullExpressionValue(content, "message.getContent()");
                // The true flag is the only difference from the same call in OtherMessageHolder,
                // which passes false.
                textBubbleLayout.setMessage(content, true);
            } else {
                bubble = new FileBubbleLayout(ChatAdapter.this.getContext());
                FileBubbleLayout fileBubbleLayout = (FileBubbleLayout) bubble;
                String fileType = msg.getFileType();
                Intrinsics.checkNotNullExpressionValue(fileType, "message.fileType");
                String fileName = msg.getFileName();
                Intrinsics.checkNotNullExpressionValue(fileName, "message.fileName");
                Number fileSize = msg.getFileSize();
                Intrinsics.checkNotNullExpressionValue(fileSize, "message.fileSize");
                // fileSize arrives as a Number and is narrowed to long. A null type, name or size
                // throws in the checks just above.
                fileBubbleLayout.bindFile(fileType, fileName, (long) fileSize.longValue(), true);
            }
            this.binding.displayName.setText(msg.getSender());
            this.binding.contentLay.removeAllViews();
            this.binding.contentLay.addView(bubble);
            // 0 is VISIBLE and 8 is GONE. State 1 shows the loading indicator, state 2 shows the
            // error marker, and any other state hides both. Only this holder sets these
            // indicators.
            this.binding.masterLoading.setVisibility(msg.getState() == 1 ? 0 : 8);
            this.binding.masterErr.setVisibility(msg.getState() != 2 ? 8 : 0);
            Context context = ChatAdapter.this.getContext();
            ChatAdapter chatAdapter = ChatAdapter.this;
            String senderId = msg.getSenderId();
            Intrinsics.checkNotNullExpressionValue(senderId, "message.senderId");
            // The avatar is looked up from the current meeting item on each bind, so a change in
            // that data shows on the next rebind.
            Drawable drawable = ContextCompat.getDrawable(context, ChatAdapter.avatarIconOf(chatAdapter, senderId));
            this.binding.personImage.setImageDrawable(drawable);
        }
    }

    public final void addMessage(ChatMessage chatMessage) {
        Intrinsics.checkNotNullParameter(chatMessage, "message");
        this.messages.add(chatMessage);
        // Appends at the end and refreshes every row rather than notifying a single insert.
        notifyDataSetChanged();
    }

    public final void prependMessages(List<ChatMessage> list) {
        Intrinsics.checkNotNullParameter(list, "messages");
        // Inserting at index 0 puts the given messages, in their order, above the existing ones.
        // The range notification binds only the new rows while the old ones shift down.
        this.messages.addAll(0, list);
        notifyItemRangeInserted(0, list.size());
    }

    public final int updateMessage(ChatMessage chatMessage) {
        Intrinsics.checkNotNullParameter(chatMessage, "message");
        // The match uses ChatMessage.equals, so the replacement must equal the stored message. The
        // index is returned, or -1 when nothing matches, in which case the list is left unchanged.
        int index = this.messages.indexOf(chatMessage);
        if (index >= 0) {
            this.messages.set(index, chatMessage);
            notifyItemRangeChanged(index, 1);
        }
        return index;
    }

    public final int getLastIndex() {
        // Returns -1 when the list is empty.
        return this.messages.size() - 1;
    }

    public static final int avatarIconOf(ChatAdapter adapter, String senderId) {
        return adapter.getAvatarIcon(senderId);
    }

    // Clerks get the clerk icon; participants get an icon by their title group
    public final int getAvatarIcon(String senderId) {
        // match is shared by both searches. It is still null when the participant search starts,
        // because a clerk match returns at once.
        Object match = null;
        MeetItem meetItem = YhyApplication.Companion.getMeetItem();
        if (meetItem != null) {
            List<Clerk> clerk = meetItem.getClerk();
            if (clerk != null) {
                Iterator<Clerk> clerkIterator = clerk.iterator();
                while (true) {
                    if (clerkIterator.hasNext()) {
                        Object next = clerkIterator.next();
                        Clerk candidate = (Clerk) next;
                        // Clerks are matched by juryId and participants below by id, both against
                        // the same sender id.
                        if (Intrinsics.areEqual(candidate.getJuryId(), senderId)) {
                            match = next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (((Clerk) match) != null) {
                    return R.mipmap.icon_chat_3;
                }
            }
        }
        MeetItem participantMeetItem = YhyApplication.Companion.getMeetItem();
        if (participantMeetItem != null) {
            List<Participant> participants = participantMeetItem.getParticipants();
            if (participants != null) {
                Iterator<Participant> participantIterator = participants.iterator();
                while (true) {
                    if (participantIterator.hasNext()) {
                        Object next = participantIterator.next();
                        Participant candidate = (Participant) next;
                        if (Intrinsics.areEqual(candidate.getId(), senderId)) {
                            match = next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // Example: a participant with titleGroup 3 gets icon_chat_3, the same icon as a
                // clerk, and titleGroup 1 gets icon_chat_2. Any other group falls through to
                // icon_participant, as do an unknown sender, a missing meeting item and a missing
                // participant list.
                Participant participant = (Participant) match;
                if (participant == null) {
                    return R.mipmap.icon_participant;
                }
                if (participant.getTitleGroup() == 3) {
                    return R.mipmap.icon_chat_3;
                }
                if (participant.getTitleGroup() == 1) {
                    return R.mipmap.icon_chat_2;
                }
            }
        }
        return R.mipmap.icon_participant;
    }

    public final class OtherMessageHolder extends RecyclerView.ViewHolder {

        public final ItemOthersMessageBinding binding;

        /**
         * Same rule as in SelfMessageHolder: rows without a position and text rows are ignored.
         */
        public static final void onMessageClick(OtherMessageHolder holder, ChatAdapter adapter, View view) {
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(adapter, "this$1");
            int position = holder.getAdapterPosition();
            // -1 means the holder no longer has a position in the adapter
            if (position == -1) {
                return;
            }
            ChatMessage msg = adapter.getMessages().get(position);
            if (!Intrinsics.areEqual(msg.getContentType(), "1")) {
                Function1<ChatMessage, Unit> listener = adapter.getItemClickListener();
                if (listener != null) {
                    listener.invoke(adapter.getMessages().get(position));
                }
            }
        }

        public OtherMessageHolder(ItemOthersMessageBinding itemBinding) {
            super(itemBinding.getRoot());
            Intrinsics.checkNotNullParameter(ChatAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(itemBinding, "itemBinding");
            this.binding = itemBinding;
            ChatAdapter adapter = ChatAdapter.this;
            itemBinding.getRoot().setOnClickListener(view -> onMessageClick(this, adapter, view));
        }

        /**
         * Same steps as SelfMessageHolder.bindMessage without the loading and error indicators,
         * and it passes false where that one passes true.
         */
        public final void bindMessage(ChatMessage msg) {
            ChatBubbleLayout bubble;
            Intrinsics.checkNotNullParameter(msg, "message");
            if (Intrinsics.areEqual(msg.getContentType(), "1")) {
                bubble = new TextBubbleLayout(ChatAdapter.this.getContext());
                bubble.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
                TextBubbleLayout textBubbleLayout = (TextBubbleLayout) bubble;
                String content = msg.getContent();
                Intrinsics.checkNotNullExpressionValue(content, "message.getContent()");
                textBubbleLayout.setMessage(content, false);
            } else {
                bubble = new FileBubbleLayout(ChatAdapter.this.getContext());
                FileBubbleLayout fileBubbleLayout = (FileBubbleLayout) bubble;
                String fileType = msg.getFileType();
                Intrinsics.checkNotNullExpressionValue(fileType, "message.fileType");
                String fileName = msg.getFileName();
                Intrinsics.checkNotNullExpressionValue(fileName, "message.fileName");
                Number fileSize = msg.getFileSize();
                Intrinsics.checkNotNullExpressionValue(fileSize, "message.fileSize");
                fileBubbleLayout.bindFile(fileType, fileName, (long) fileSize.longValue(), false);
            }
            this.binding.displayName.setText(msg.getSender());
            this.binding.contentLay.removeAllViews();
            this.binding.contentLay.addView(bubble);
            Context context = ChatAdapter.this.getContext();
            ChatAdapter chatAdapter = ChatAdapter.this;
            String senderId = msg.getSenderId();
            Intrinsics.checkNotNullExpressionValue(senderId, "message.senderId");
            Drawable drawable = ContextCompat.getDrawable(context, ChatAdapter.avatarIconOf(chatAdapter, senderId));
            this.binding.personImage.setImageDrawable(drawable);
        }
    }

    // 0 for messages sent by the current participant, 1 for everyone else's
    @Override
    public int getItemViewType(int position) {
        // Needs the current participant in the application state. Without one this throws while
        // the list is laid out.
        String senderId = this.messages.get(position).getSenderId();
        Participant participant = YhyApplication.Companion.getParticipant();
        Intrinsics.checkNotNull(participant);
        return !Intrinsics.areEqual(senderId, participant.getId()) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Any type other than 0 gets the layout for other senders, which matches the two values
        // getItemViewType returns.
        if (viewType == 0) {
            ItemMineMessageBinding inflate = ItemMineMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f….context), parent, false)");
            return new SelfMessageHolder(inflate);
        }
        ItemOthersMessageBinding othersInflate = ItemOthersMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(othersInflate, "inflate(LayoutInflater.f….context), parent, false)");
        return new OtherMessageHolder(othersInflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        ChatMessage message = this.messages.get(position);
        // Binds by holder class rather than by the view type at this position.
        if (viewHolder instanceof SelfMessageHolder) {
            ((SelfMessageHolder) viewHolder).bindMessage(message);
        } else if (viewHolder instanceof OtherMessageHolder) {
            ((OtherMessageHolder) viewHolder).bindMessage(message);
        }
    }
}
