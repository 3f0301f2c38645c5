package com.renvivex.easicare.ui.group;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.a.r;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.renvivex.easicare.event.MessageEvent;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.layout.LetterIndexLayoutManager;

/**
 * Dialog listing item strings for one chat. Tapping any row deletes that chat's conversation.
 */
public class MessageHandleDialog extends com.avast.android.dialogs.a.b_2 {

    private String chatId;
    private String[] items;

    public static MessageHandleDialogBuilder createBuilder(Context context, r fragmentManager) {
        return new MessageHandleDialogBuilder(context, fragmentManager);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // The keys must match the ones MessageHandleDialogBuilder writes in its Bundle.
        Bundle bundle = k();
        chatId = bundle.getString("mChatId");
        items = bundle.getStringArray("mItems");
    }

    @Override
    protected com.avast.android.dialogs.a.b_2.a_2 a(com.avast.android.dialogs.a.b_2.a_2 builder) {
        builder.a(createView());
        return builder;
    }

    private View createView() {
        View view = LayoutInflater.from(n()).inflate(R.layout.dialog_message_handle, null);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LetterIndexLayoutManager(n()));
        recyclerView.setAdapter(new MessageAdapter());

        return view;
    }

    public static class MessageHandleDialogBuilder extends com.avast.android.dialogs.a.a_2 {

        private CharSequence[] items;
        private String chatId;

        public MessageHandleDialogBuilder(Context ctx, r fm) {
            super(ctx, fm, MessageHandleDialog.class);
        }

        @Override
        protected com.avast.android.dialogs.a.a_2 a() {
            return self();
        }

        protected MessageHandleDialogBuilder self() {
            return this;
        }

        private Resources getAppResources() {
            return c.getResources();
        }

        /**
         * Takes an array resource id, not the strings themselves. The strings are resolved at once
         * from the app resources.
         */
        public MessageHandleDialogBuilder setItems(int items) {
            this.items = getAppResources().getStringArray(items);
            return this;
        }

        public MessageHandleDialogBuilder setChatId(String chatId) {
            this.chatId = chatId;
            return this;
        }

        public MessageHandleDialog getMessageHandleDialog() {
            return (MessageHandleDialog) super.c();
        }

        /**
         * Keys "mItems" and "mChatId" are read back by the dialog; rename them in both places
         * together.
         */
        @Override
        protected Bundle b() {
            Bundle bundle = new Bundle();
            bundle.putCharSequenceArray("mItems", items);
            bundle.putString("mChatId", chatId);
            return bundle;
        }

        /**
         * Returns the built dialog typed as MessageHandleDialog instead of the base type.
         */
        @Override
        public android.support.v4.a.j c() {
            return getMessageHandleDialog();
        }
    }

    private static class MessageViewHolder extends RecyclerView.u {

        LinearLayout layout;
        TextView textView;

        public MessageViewHolder(View root) {
            super(root);
            layout = (LinearLayout) root.findViewById(R.id.item_layout);
            textView = (TextView) root.findViewById(R.id.item_textView);
        }
    }

    class MessageAdapter extends RecyclerView.a_2 {

        @Override
        public RecyclerView.u a(ViewGroup parent, int viewType) {
            return new MessageViewHolder(LayoutInflater.from(MessageHandleDialog.this.n())
                    .inflate(R.layout.item_dialog_message_handle, parent, false));
        }

        @Override
        public void a(RecyclerView.u holder, int position) {
            MessageViewHolder viewHolder = (MessageViewHolder) holder;
            viewHolder.textView.setText(items[position]);
            // Every row gets the same delete action. Which row was tapped is not passed on.
            viewHolder.layout.setOnClickListener(MessageItemClickListener.create(this));
        }

        void onDeleteClicked(View view) {
            try {
                // The conversation is deleted first, and only then is the event posted, so
                // listeners see it after removal.
                EMChatManager.getInstance().deleteConversation(chatId);
                // chatId fills both id arguments of the event.
                de.greenrobot.a.c_2.a().c(new MessageEvent(102, chatId, chatId));
            } catch (Exception e) {
            }
            // Runs whether or not the deletion or posting threw, since any exception is swallowed
            // above.
            MessageHandleDialog.this.a();
        }

        @Override
        public int a() {
            return items.length;
        }
    }
}
