/*
 * Binds an SDK conversation to a two-type ListView and also drives sending. getView picks the sent
 * or received layout and decides the time divider, then bindSender, bindContent and bindStatus
 * fill the row. In bindStatus, an own message with any status other than SUCCESS, FAIL or
 * INPROGRESS goes to sendMessage, and an in-flight one gets a 500 ms Timer. The send callbacks and
 * timer tasks, defined as other classes of this package, reach back through the package-private
 * activity field and through reportMessageSendResult and updateSendResult. The messages list
 * changes only in notifyDataSetChanged, so any change to the conversation must be followed by that
 * call.
 */
package com.renvivex.easicare.ui.chat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.download.ImageLoadTask;
import com.renvivex.easicare.download.ThreadPoolManager;
import com.renvivex.easicare.download.VideoLoadTask;
import com.renvivex.easicare.helper.BitmapCache;
import com.renvivex.easicare.helper.DateUtils;
import com.renvivex.easicare.helper.EmoticonParser;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.helper.ImageUtils2;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.pro.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * Rows of one conversation, oldest first: received messages on the left, own ones on the right.
 * An own message still in status CREATE (new, shared in, or retried) is sent when its row is bound;
 * the row then shows progress and ends as sent or with the fail icon, which retries on a tap.
 */
public class ChatAdapter extends BaseAdapter {
    /**
     * Package-private so the callback and timer classes can post work to its UI thread and cast it
     * for the menus.
     */
    Activity activity;
    EMConversation conversation;
    /**
     * Starts empty, so getCount is 0 until the first notifyDataSetChanged; ChatActivity calls it
     * right after setting the adapter.
     */
    private List<EMMessage> messages = new ArrayList<EMMessage>();

    public ChatAdapter(Activity activity, EMConversation conversation) {
        this.activity = activity;
        this.conversation = conversation;
    }

    /**
     * Reloads the messages from the conversation before the rows are rebound.
     */
    @Override
    public void notifyDataSetChanged() {
        // The list is replaced on every reload, so positions handed to menus refer to the list as
        // it was at the last reload.
        messages = conversation.getAllMessages();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, 0 for received and 1 for sent, so ListView only hands back a recycled row of
        // the matching layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).direct == EMMessage.Direct.SEND ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        ChatViewHolder holder;
        // A recycled view has the same view type as this message, so its tag holds a holder for
        // the right layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(message.direct == EMMessage.Direct.SEND
                    ? R.layout.item_chat_sent : R.layout.item_chat_received, parent, false);
            holder = new ChatViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }
        // A time line only where more than 30 s passed since the message above.
        if (position == 0 || !DateUtils.isWithinThirtySeconds(message.getMsgTime(), getItem(position - 1).getMsgTime())) {
            holder.timeText.setText(DateUtils.formatChatTime(new Date(message.getMsgTime())));
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            holder.timeText.setVisibility(View.GONE);
        }
        // Each bind step resets the views it owns before setting them, since the row may have
        // shown another message.
        bindSender(message, holder);
        bindContent(message, position, holder);
        bindStatus(message, holder);
        return convertView;
    }

    private void bindSender(EMMessage message, ChatViewHolder holder) {
        String name;
        String photoUrl;
        if (message.direct == EMMessage.Direct.SEND) {
            PassUser user = PassSession.getInstance().getLoginUser();
            // Own rows use the logged-in user; with no session the name is empty and there is no
            // photo.
            name = user == null ? "" : user.getNickName();
            photoUrl = user == null ? null : user.getPhotoUri();
        } else {
            // A known friend gives the display name and photo; otherwise the sender's "nickName"
            // attribute is used, else the raw sender id.
            Friend friend = PassSession.getInstance().getFriends().get(message.getFrom());
            name = friend != null ? PassUtils.getFriendDisplayName(friend)
                    : message.getStringAttribute("nickName", message.getFrom());
            photoUrl = friend == null ? null : friend.getPhotoUrl();
        }
        ImageDisplayUtils.displayWithPlaceholder(name, photoUrl, holder.avatarView);
        // The null check covers a layout without the name view.
        if (holder.nameText != null) {
            holder.nameText.setText(name);
            // Names are shown only in group chats, where rows can come from different senders.
            holder.nameText.setVisibility(conversation.getIsGroup() ? View.VISIBLE : View.GONE);
        }
    }

    private void bindContent(final EMMessage message, final int position, ChatViewHolder holder) {
        // Every row starts as a plain text row with no click action; each case below turns on what
        // it needs.
        holder.contentText.setVisibility(View.VISIBLE);
        holder.imageView.setVisibility(View.GONE);
        holder.contentText.setOnClickListener(null);
        // A reused row must not open the picture it showed before.
        holder.imageView.setOnClickListener(null);
        switch (message.getType()) {
            case IMAGE:
                holder.contentText.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                // The position is captured at bind time and goes to the menu, which reports it
                // back to ChatActivity.onMessageHandled.
                holder.imageView.setOnLongClickListener(v -> {
                    ChatDialogs.showImageMenu((FragmentActivity) activity, position);
                    return true;
                });
                showImage(message, holder.imageView);
                break;
            case VIDEO:
                holder.contentText.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setOnLongClickListener(v -> {
                    ChatDialogs.showVideoMenu((FragmentActivity) activity, position);
                    return true;
                });
                VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
                // Placeholder first; VideoLoadTask replaces it only when the body has a local
                // thumbnail path.
                holder.imageView.setImageResource(R.drawable.empty_photo);
                if (videoBody.getLocalThumb() != null) {
                    new VideoLoadTask().execute(videoBody.getLocalThumb(), videoBody.getThumbnailUrl(), holder.imageView,
                            activity, message, this);
                }
                break;
            case VOICE:
                final VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
                // A voice row is text showing the clip length from the body.
                holder.contentText.setText(activity.getString(R.string.chat_voice_length, voiceBody.getLength()));
                holder.contentText.setOnLongClickListener(new VoiceLongClickListener(this, position));
                // Plays the local file on tap; if it cannot be read, playVoice only logs the
                // error.
                holder.contentText.setOnClickListener(v -> playVoice(voiceBody.getLocalUrl()));
                break;
            case LOCATION:
                holder.contentText.setText(((LocationMessageBody) message.getBody()).getAddress());
                holder.contentText.setOnLongClickListener(new NoopLongClickListener(this));
                break;
            default:
                // Every type not handled above is bound here as text.
                holder.contentText.setText(EmoticonParser.getSmiledText(activity,
                        ((TextMessageBody) message.getBody()).getMessage()));
                holder.contentText.setOnLongClickListener(v -> {
                    ChatDialogs.showMessageMenu((FragmentActivity) activity, position);
                    return true;
                });
                break;
        }
    }

    /**
     * A cached picture is shown at once; otherwise ImageLoadTask decodes the file (own pictures
     * fall back to the thumbnail) and makes the picture open the viewer.
     */
    private void showImage(EMMessage message, ImageView imageView) {
        ImageMessageBody body = (ImageMessageBody) message.getBody();
        String localPath = body.getLocalUrl();
        // The cache is keyed by the picture's local path.
        Bitmap bitmap = BitmapCache.getInstance().get(localPath);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            imageView.setOnClickListener(new MultiImageClickListener(this, message));
            return;
        }
        imageView.setImageResource(R.drawable.empty_photo);
        // Thumbnail source: own pictures, and received ones without a thumbnail URL, use the local
        // path; other received pictures use the thumbnail URL.
        String thumbPath = ImageUtils2.getThumbnailPath(message.direct == EMMessage.Direct.SEND
                || body.getThumbnailUrl() == null ? localPath : body.getThumbnailUrl());
        new ImageLoadTask().execute(localPath, thumbPath, body.getRemoteUrl(), message.getChatType(), imageView,
                activity, message);
    }

    private void playVoice(String path) {
        try {
            // Each tap starts its own player, which releases itself on completion, so two quick
            // taps play two copies at once.
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindStatus(final EMMessage message, ChatViewHolder holder) {
        // Clears all status views first, so a recycled row shows only this message's state.
        holder.progressBar.setVisibility(View.GONE);
        holder.progressText.setVisibility(View.GONE);
        holder.sendFailIcon.setVisibility(View.GONE);
        if (message.direct == EMMessage.Direct.RECEIVE) {
            if (message.status == EMMessage.Status.INPROGRESS) {
                // Still downloading: the SDK reports to the message's own callback.
                holder.progressBar.setVisibility(View.VISIBLE);
                // Pictures get ImageSendCallback, other types ProgressHideCallback; the callback
                // is set again each time the row binds.
                message.setMessageStatusCallback(message.getType() == EMMessage.Type.IMAGE
                        ? new ImageSendCallback(this, message, holder) : new ProgressHideCallback(this, holder));
            }
            return;
        }
        // Own messages: SUCCESS shows nothing, FAIL shows the retry icon, INPROGRESS polls
        // progress, and any other status is sent now.
        switch (message.status) {
            case SUCCESS:
                break;
            case FAIL:
                holder.sendFailIcon.setVisibility(View.VISIBLE);
                holder.sendFailIcon.setOnClickListener(v -> {
                    // A retry resets the status to CREATE and reloads; the rebind then reaches the
                    // default branch and sends again.
                    message.status = EMMessage.Status.CREATE;
                    notifyDataSetChanged();
                });
                break;
            case INPROGRESS:
                holder.progressBar.setVisibility(View.VISIBLE);
                watchProgress(message, holder);
                break;
            default:
                sendMessage(message, holder);
                break;
        }
    }

    /**
     * Polls the progress of a file message being sent until it ends.
     */
    private void watchProgress(EMMessage message, ChatViewHolder holder) {
        // One Timer per bind, handed to its task so the task side decides when polling stops;
        // types with no task cancel it at once.
        Timer timer = new Timer();
        if (message.getType() == EMMessage.Type.IMAGE) {
            // First tick at once, then every 500 ms.
            timer.schedule(new SendProgressTask(this, holder, message, timer), 0, 500);
        } else if (message.getType() == EMMessage.Type.VIDEO) {
            timer.schedule(new ProgressTimerTask(this, holder, message, timer), 0, 500);
        } else if (message.getType() == EMMessage.Type.VOICE) {
            timer.schedule(new HiddenProgressTimerTask(this, holder, message, timer), 0, 500);
        } else {
            timer.cancel();
        }
    }

    /**
     * Sends in the background; the callbacks update the row on the UI thread.
     */
    private void sendMessage(final EMMessage message, final ChatViewHolder holder) {
        final long startTime = System.currentTimeMillis();
        // Marked INPROGRESS before the background send starts, so a rebind in between goes to
        // watchProgress instead of sending a second time.
        message.status = EMMessage.Status.INPROGRESS;
        holder.progressBar.setVisibility(View.VISIBLE);
        if (message.getType() == EMMessage.Type.IMAGE) {
            holder.progressText.setVisibility(View.VISIBLE);
            // Only pictures show a percentage, starting at 0%.
            holder.progressText.setText("0%");
        }
        // The SDK send runs on the pool thread; both callbacks get startTime so the result report
        // can use it.
        ThreadPoolManager.getInstance().execute(() -> EMChatManager.getInstance().sendMessage(message,
                message.getType() == EMMessage.Type.IMAGE
                        ? new ImageSendResultCallback(this, message, startTime, holder)
                        : new MessageSendCallback(this, message, startTime, holder)));
    }

    void reportMessageSendResult(EMMessage message, long startTime) {
        // Runs the reporter on the calling thread rather than posting it.
        new MessageSendReporter(this, startTime, message).run();
    }

    void updateSendResult(EMMessage message, ChatViewHolder holder) {
        // Send callbacks do not run on the UI thread, so the row update is posted there.
        activity.runOnUiThread(new SendResultUpdater(this, message, holder));
    }

    /**
     * Views are looked up once per inflated row and kept in the row's tag.
     */
    static class ChatViewHolder {
        TextView timeText;
        ImageView avatarView;
        TextView nameText;
        TextView contentText;
        ImageView imageView;
        ProgressBar progressBar;
        TextView progressText;
        ImageView sendFailIcon;

        ChatViewHolder(View view) {
            timeText = (TextView) view.findViewById(R.id.chat_item_time_textView);
            avatarView = (ImageView) view.findViewById(R.id.chat_item_head_imageView);
            // May be null when the layout lacks this view; bindSender checks for that.
            nameText = (TextView) view.findViewById(R.id.chat_item_name_textView);
            contentText = (TextView) view.findViewById(R.id.chat_item_content_textView);
            imageView = (ImageView) view.findViewById(R.id.chat_item_image_imageView);
            progressBar = (ProgressBar) view.findViewById(R.id.chat_item_progressBar);
            progressText = (TextView) view.findViewById(R.id.chat_item_percent_textView);
            sendFailIcon = (ImageView) view.findViewById(R.id.chat_item_fail_imageView);
        }
    }
}
