/*
 * Dialog that lists options for one chat conversation, using a string-array resource and a chat id
 * passed through the fragment arguments. The builder writes both into a bundle, and onCreate reads
 * them back. build then inflates a recycler view whose adapter shows one row per option. Every row
 * gets the same MessageItemClickListener, which calls onDeleteClicked. That method deletes the
 * conversation for the chat id, posts a MessageEvent carrying the id, and dismisses the dialog.
 */
package com.renvivex.easicare.ui.group;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.renvivex.easicare.event.MessageEvent;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.recycler.LetterIndexLayoutManager;

public class MessageHandleDialog extends com.avast.android.dialogs.core.BaseDialogFragment {

    /**
     * Conversation id read from the arguments in onCreate and used by onDeleteClicked.
     */
    private String chatId;
    private String[] items;

    /**
     * Set the items and the chat id on the returned builder before calling show.
     */
    public static MessageHandleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new MessageHandleDialogBuilder(context, fragmentManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // These keys must match the ones written in prepareArguments.
        chatId = bundle.getString("mChatId");
        items = bundle.getStringArray("mItems");
    }

    @Override
    protected com.avast.android.dialogs.core.BaseDialogFragment.Builder build(com.avast.android.dialogs.core.BaseDialogFragment.Builder builder) {
        builder.setView(createView());
        return builder;
    }

    private View createView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_message_handle, null);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LetterIndexLayoutManager(getActivity()));
        recyclerView.setAdapter(new MessageAdapter());

        return view;
    }

    public static class MessageHandleDialogBuilder extends com.avast.android.dialogs.core.BaseDialogBuilder {

        private CharSequence[] items;
        private String chatId;

        public MessageHandleDialogBuilder(Context ctx, FragmentManager fm) {
            super(ctx, fm, MessageHandleDialog.class);
        }

        protected MessageHandleDialogBuilder self() {
            return this;
        }

        private Resources getAppResources() {
            return mContext.getResources();
        }

        /**
         * Takes a string-array resource id and resolves it straight away through the builder's
         * context.
         */
        public MessageHandleDialogBuilder setItems(int items) {
            this.items = getAppResources().getStringArray(items);
            return this;
        }

        public MessageHandleDialogBuilder setChatId(String chatId) {
            this.chatId = chatId;
            return this;
        }

        /**
         * The cast holds because this builder was constructed for MessageHandleDialog.class.
         */
        public MessageHandleDialog getMessageHandleDialog() {
            return (MessageHandleDialog) super.show();
        }

        @Override
        protected Bundle prepareArguments() {
            // Both values are put under the keys that onCreate reads back.
            Bundle bundle = new Bundle();
            bundle.putCharSequenceArray("mItems", items);
            bundle.putString("mChatId", chatId);
            return bundle;
        }

        /**
         * getMessageHandleDialog calls super.show, so this override does not recurse into itself,
         * and both methods return the same shown dialog.
         */
        @Override
        public android.support.v4.app.DialogFragment show() {
            return getMessageHandleDialog();
        }
    }

    private static class MessageViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        TextView textView;

        public MessageViewHolder(View root) {
            super(root);
            layout = (LinearLayout) root.findViewById(R.id.item_layout);
            textView = (TextView) root.findViewById(R.id.item_textView);
        }
    }

    class MessageAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageViewHolder(LayoutInflater.from(MessageHandleDialog.this.getActivity())
                    .inflate(R.layout.item_dialog_message_handle, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageViewHolder viewHolder = (MessageViewHolder) holder;
            // Row text comes from the option array by position; getItemCount keeps the position
            // within the array's length.
            viewHolder.textView.setText(items[position]);
            // Every row, whatever its text, gets a listener that ends in onDeleteClicked.
            viewHolder.layout.setOnClickListener(MessageItemClickListener.create(this));
        }

        /**
         * Posting the event lets bus subscribers learn of the deletion. The dismiss call sits
         * after the try block, so the dialog closes even if deleting or posting throws.
         */
        void onDeleteClicked(View view) {
            try {
                EMChatManager.getInstance().deleteConversation(chatId);
                de.greenrobot.event.EventBus.getDefault().post(new MessageEvent(102, chatId, chatId));
            } catch (Exception e) {
            }
            MessageHandleDialog.this.dismiss();
        }

        @Override
        public int getItemCount() {
            return items.length;
        }
    }
}
