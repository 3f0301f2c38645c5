/*
 * Click handler for a chat image thumbnail that opens ShowMultiImageActivity for the message held
 * by an ImageLoadTask. It builds an Intent with the message id, a peer id and a chat type code.
 * Before starting the activity from the task's activity, it marks an unread received message as
 * read.
 */
package com.renvivex.easicare.download;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.renvivex.easicare.ui.chat.image.ShowMultiImageActivity;

import lib.common.util.log.Logger;

class ImageClickListener implements View.OnClickListener {

    final ImageLoadTask imageTask;

    ImageClickListener(ImageLoadTask task) {
        imageTask = task;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until the task has a local path.
        if (imageTask.localPath != null) {
            Intent intent = new Intent(imageTask.activity, ShowMultiImageActivity.class);
            intent.putExtra("msg_id", imageTask.message.getMsgId());
            Logger.logFormat("LoadImageTask",
                    "ShowMultiImageActivity msgId=%s, from=%s, to=%s",
                    imageTask.message.getMsgId(), imageTask.message.getFrom(), imageTask.message.getTo());
            // For a received group message the peer is the group (getTo), for a received
            // one-to-one message it is the sender, and for a sent message it is the recipient.
            if (imageTask.message.direct == EMMessage.Direct.RECEIVE) {
                if (imageTask.message.getChatType() == EMMessage.ChatType.GroupChat) {
                    intent.putExtra("user_id", imageTask.message.getTo());
                } else {
                    intent.putExtra("user_id", imageTask.message.getFrom());
                }
            } else {
                intent.putExtra("user_id", imageTask.message.getTo());
            }

            // chat_type is 2 for group chats and 1 for everything else.
            if (imageTask.message.getChatType() == EMMessage.ChatType.GroupChat) {
                intent.putExtra("chat_type", 2);
            } else {
                intent.putExtra("chat_type", 1);
            }

            // isAcked is set before the ack call, so a failing ack is only printed and is not
            // retried on a later click.
            if (imageTask.message != null && imageTask.message.direct == EMMessage.Direct.RECEIVE
                    && !imageTask.message.isAcked) {
                imageTask.message.isAcked = true;
                try {
                    EMChatManager.getInstance().ackMessageRead(imageTask.message.getFrom(), imageTask.message.getMsgId());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            imageTask.activity.startActivity(intent);
        }
    }
}
