package com.renvivex.easicare.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivex.easicare.models.ChatConversation;
import com.renvivex.easicare.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the messages tab: name, last message and an unread badge; a tap opens the row.
 */
class ConversationAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private final ConversationFragment fragment;
    private final List<ChatConversation> conversations = new ArrayList<ChatConversation>();

    ConversationAdapter(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    void setConversations(List<ChatConversation> list) {
        conversations.clear();
        conversations.addAll(list);
        notifyDataSetChanged();
    }

    int getUnreadCount() {
        int count = 0;
        for (ChatConversation conversation : conversations) {
            count += unread(conversation);
        }
        return count;
    }

    private static int unread(ChatConversation conversation) {
        return conversation.getUnreadMsgCount() == null ? 0 : conversation.getUnreadMsgCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false);
        itemView.setOnClickListener(this);
        return new ConversationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConversationViewHolder viewHolder = (ConversationViewHolder) holder;
        ChatConversation conversation = conversations.get(position);
        viewHolder.itemView.setTag(conversation);
        viewHolder.nameText.setText(conversation.getDisplayName());
        viewHolder.messageText.setText(conversation.getLastMessage());
        int unread = unread(conversation);
        viewHolder.unreadText.setText(unread > 99 ? "99+" : String.valueOf(unread));
        viewHolder.unreadText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    @Override
    public void onClick(View view) {
        fragment.open((ChatConversation) view.getTag());
    }

    private static class ConversationViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView messageText;
        TextView unreadText;

        ConversationViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.conversation_name_textView);
            messageText = (TextView) itemView.findViewById(R.id.conversation_message_textView);
            unreadText = (TextView) itemView.findViewById(R.id.conversation_unread_textView);
        }
    }
}
