/*
 * Dialog that lists a few action labels for one chat message and reports which one was tapped. A
 * MessageHandleBuilder collects the labels and the message position, packs them into the fragment
 * arguments and shows the fragment. onCreate reads them back, build(Builder) supplies a
 * RecyclerView of rows, and a row tap calls the activity's MessageHandleListener with the
 * position, the item index and the request code, then dismisses the dialog. Because the data
 * travels in the arguments, a recreated fragment gets it back.
 */
package com.renvivex.easicare.ui.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.recycler.LetterIndexLayoutManager;

public class MessageHandleDialog extends com.avast.android.dialogs.core.BaseDialogFragment {
    /**
     * Labels read from the "mItems" argument; their indexes are the item values passed to
     * onMessageHandled.
     */
    private String[] items;
    /**
     * List position of the message the menu was opened for, passed back unchanged.
     */
    private int messagePosition;

    /**
     * Entry point used by ChatDialogs; the returned builder shows nothing until build() or show()
     * is called.
     */
    public static MessageHandleBuilder createBuilder(Context context, android.support.v4.app.FragmentManager fragmentManager) {
        return new MessageHandleBuilder(context, fragmentManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The keys must match those written in MessageHandleBuilder.prepareArguments(). The array
        // is read back as String[], so setItems must receive a String array, as ChatDialogs
        // supplies.
        items = args.getStringArray("mItems");
        // getInt gives 0 if the key is missing.
        messagePosition = args.getInt("mMsgPosition");
    }

    /**
     * Sets the row list as the dialog's custom view and returns the same builder for the base
     * class to finish.
     */
    @Override
    protected com.avast.android.dialogs.core.BaseDialogFragment.Builder build(com.avast.android.dialogs.core.BaseDialogFragment.Builder builder) {
        View contentView = createContentView();
        builder.setView(contentView);
        return builder;
    }

    private View createContentView() {
        // Inflated with a null parent because the view is handed to the dialog builder rather than
        // attached here.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_message_handle, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LetterIndexLayoutManager(getActivity()));
        // The adapter is an inner class, so it reads items and messagePosition straight from this
        // fragment.
        recyclerView.setAdapter(new MessageHandleAdapter());
        return contentView;
    }

    /**
     * Builder for the dialog. Its prepareArguments() copies items and the message position into
     * the argument bundle.
     */
    public static class MessageHandleBuilder extends com.avast.android.dialogs.core.BaseDialogBuilder {
        private int messagePosition;
        private CharSequence[] items;

        public MessageHandleBuilder(Context context, android.support.v4.app.FragmentManager fragmentManager) {
            super(context, fragmentManager, MessageHandleDialog.class);
        }

        protected MessageHandleBuilder getBuilder() {
            return this;
        }

        /**
         * Must not be null, because the dialog later reads items.length.
         */
        public MessageHandleBuilder setItems(CharSequence[] items) {
            this.items = items;
            return this;
        }

        public MessageHandleBuilder setMessagePosition(int messagePosition) {
            this.messagePosition = messagePosition;
            return this;
        }

        /**
         * Calls super.show() directly because show() below is overridden to call build(); calling
         * this.show() here would recurse without end.
         */
        public MessageHandleDialog build() {
            return (MessageHandleDialog) super.show();
        }

        /**
         * Returns this builder through getBuilder() so base-class chaining keeps the subclass
         * instance.
         */
        @Override
        protected com.avast.android.dialogs.core.BaseDialogBuilder self() {
            return getBuilder();
        }

        /**
         * Both values are written even if never set: items may then be null and the position is 0.
         */
        @Override
        protected Bundle prepareArguments() {
            Bundle bundle = new Bundle();
            bundle.putCharSequenceArray("mItems", items);
            bundle.putInt("mMsgPosition", messagePosition);
            return bundle;
        }

        /**
         * Routes the base show() entry point through build(), so either call shows the same
         * dialog.
         */
        @Override
        public android.support.v4.app.DialogFragment show() {
            return build();
        }
    }

    /**
     * Non-static inner class so it can reach items, messagePosition and the fragment's activity.
     */
    class MessageHandleAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int itemType) {
            // attachToRoot is false because RecyclerView adds the row itself.
            return new ItemViewHolder(LayoutInflater.from(MessageHandleDialog.this.getActivity())
                    .inflate(R.layout.item_dialog_message_handle, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // position stays in range because getItemCount returns items.length.
            itemViewHolder.itemText.setText(items[position]);
            // A new listener is made on each bind, so a recycled row reports the position it now
            // shows.
            itemViewHolder.itemLayout.setOnClickListener(MessageHandleClickListener.create
                    (this, position));
        }

        @Override
        public int getItemCount() {
            // items must already be filled in by onCreate(Bundle) before the list asks for its
            // size.
            return items.length;
        }

        /**
         * The host activity must implement MessageHandleListener, or the cast throws
         * ClassCastException. It receives messagePosition, the clicked index and mRequestCode.
         */
        void onItemClicked(int position, View v) {
            ((MessageHandleListener) MessageHandleDialog.this.getActivity())
                    .onMessageHandled(messagePosition, position, MessageHandleDialog.this.mRequestCode);
            // Reached only after the listener returns; if the listener throws, the dialog stays
            // open.
            MessageHandleDialog.this.dismiss();
        }
    }

    /**
     * Static so it holds no fragment reference; it caches the row layout that takes clicks and the
     * label view.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView itemText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            itemText = (TextView) itemView.findViewById(R.id.item_textView);
        }
    }

    /**
     * requestCode tells which menu was shown, and item is the tapped index starting at 0.
     */
    public interface MessageHandleListener {
        void onMessageHandled(int messagePosition, int item, int requestCode);
    }
}
