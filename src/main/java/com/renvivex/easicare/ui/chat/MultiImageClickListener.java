/*
 * Click handler for an image message that opens ShowMultiImageActivity with the message id, the id
 * of the other side of the chat, and a chat type of 2 for group or 1 for one-to-one. Before
 * opening, a received and not yet acknowledged one-to-one message gets a read acknowledgement and
 * is marked as acked.
 */
package com.renvivex.easicare.ui.chat;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.renvivex.easicare.ui.chat.image.ShowMultiImageActivity;
import lib.common.util.log.Logger;

class MultiImageClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final EMMessage message;

    MultiImageClickListener(ChatAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, ShowMultiImageActivity.class);
        intent.putExtra("msg_id", message.getMsgId());
        Logger.log("msg", "ShowMultiImageActivity msgId=%s, from=%s, to=%s",
                message.getMsgId(), message.getFrom(),
                message.getTo());
        // A received group message uses getTo(), a received one-to-one message uses the sender,
        // and a sent message uses its recipient.
        if (message.direct == EMMessage.Direct.RECEIVE) {
            if (adapter.conversation.getIsGroup()) {
                intent.putExtra("user_id", message.getTo());
            } else {
                intent.putExtra("user_id", message.getFrom());
            }
        } else {
            intent.putExtra("user_id", message.getTo());
        }
        intent.putExtra("chat_type", adapter.conversation.getIsGroup() ? 2 : 1);
        if (message != null && message.direct == EMMessage.Direct.RECEIVE &&
                !message.isAcked) {
            // Group messages are not acknowledged here; only one-to-one reads are reported to the
            // sender.
            if (message.getChatType() != EMMessage.ChatType.GroupChat) {
                try {
                    EMChatManager.getInstance().ackMessageRead(message.getFrom(), message
                            .getMsgId
                                    ());
                    // Set only after the ack call returns, so a failed ack leaves the flag false
                    // and a later click tries again.
                    message.isAcked = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Started whether or not the acknowledgement succeeded.
        adapter.activity.startActivity(intent);
    }
}
