/*
 * Drives one chat screen. onCreate resolves the peer id, decides between group and friend chat,
 * opens the SDK conversation, binds ChatAdapter and registers a prioritised receiver for the
 * ordered new-message broadcast. Every outgoing message funnels through send(): typed text, a
 * recorded clip, or a result from SelectPictureActivity, RecorderVideoActivity or the location
 * picker. send() appends the message to the conversation and refreshes the list, and the adapter
 * does the transmitting. Long-press menus report back through onMessageHandled and the @-member
 * dialog through onMemberSelected, both working on the adapter's current list.
 */
package com.renvivex.easicare.ui.chat;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.PathUtil;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.dao.GroupBO;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.FriendUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.CareMainActivity;
import com.renvivex.easicare.ui.chat.atmember.AtMemberDialogFragment;
import com.renvivex.easicare.ui.chat.conversation.ChatContact;
import com.renvivex.easicare.ui.chat.conversation.ChatHelper;
import com.renvivex.easicare.ui.chat.video.RecorderVideoActivity;
import com.renvivex.easicare.widget.picture.SelectPictureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Chat with a friend or, when "userId" is the IM id of one of the user's class groups, with that
 * group. Sends text, pictures, voice clips (hold the voice button), videos and locations; a
 * message is added to the conversation and sent when its row is bound (ChatAdapter). With
 * "back_to_main" set, back leads to the main screen.
 */
public class ChatActivity extends CareTitleBaseActivity implements MessageHandleDialog.MessageHandleListener,
        AtMemberDialogFragment.OnMemberSelectedListener, View.OnClickListener {
    /**
     * Request codes for the three picker screens; onActivityResult switches on them, so they must
     * stay distinct.
     */
    private static final int REQUEST_PICTURE = 1;
    private static final int REQUEST_VIDEO = 2;
    private static final int REQUEST_LOCATION = 3;

    /**
     * IM id of the peer, either a friend's id or a group id; it is also the conversation key and
     * the recipient of every sent message.
     */
    private String toChatUsername;
    /**
     * Fixed once in onCreate; it picks the conversation type, the GroupChat flag on sent messages,
     * whether '@' opens the member picker and whether friend info is refreshed.
     */
    private boolean isGroup;
    private EMConversation conversation;
    private ChatAdapter adapter;
    private ListView listView;
    private EditText inputEditText;
    /**
     * Non-null only between a successful ACTION_DOWN and the following UP or CANCEL; the release
     * branch tests it to know whether a recording is live.
     */
    private MediaRecorder recorder;
    private File voiceFile;
    /**
     * Taken from elapsedRealtime, so changes to the wall clock do not skew the clip length.
     */
    private long recordStart;

    /**
     * New messages of this chat are shown here and not counted as unread; a group message also
     * updates the group's row on the messages tab, since the main screen does not get it.
     */
    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EMMessage message = EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"));
            // The sender is compared for one-to-one messages and the recipient for group messages,
            // because in a group the sender is the member who wrote it, not the group id.
            if (message != null && toChatUsername.equals(message.getChatType() == EMMessage.ChatType.Chat
                    ? message.getFrom() : message.getTo())) {
                conversation.resetUnreadMsgCount();
                ChatHelper.saveGroupState(message);
                refresh();
                // Consumes the broadcast so receivers of lower priority never see a message of the
                // open chat; messages of other chats pass on untouched.
                abortBroadcast();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_chat);
        showBackButton();
        toChatUsername = getIntent().getStringExtra("userId");
        isGroup = FriendUtils.hasGroup(toChatUsername);
        // A group is titled with its stored nickname, a friend with the display name FriendUtils
        // gives, or empty text.
        setTitleText(isGroup ? getGroupName() : FriendUtils.getDisplayNameOrEmpty(toChatUsername));

        listView = (ListView) findViewById(R.id.chat_listView);
        inputEditText = (EditText) findViewById(R.id.chat_input_editText);
        inputEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 means exactly one character was typed or pasted; testing the char at
                // start opens the picker only when that single new char is '@', so pasting "a@b"
                // does not open it.
                if (isGroup && count == 1 && s.charAt(start) == '@') {
                    showAtMembers();
                }
            }
        });
        findViewById(R.id.chat_send_button).setOnClickListener(this);
        findViewById(R.id.chat_picture_button).setOnClickListener(this);
        findViewById(R.id.chat_video_button).setOnClickListener(this);
        findViewById(R.id.chat_location_button).setOnClickListener(this);
        // onVoiceTouch returns true for down, up and cancel, so the button keeps receiving the
        // whole gesture.
        findViewById(R.id.chat_voice_button).setOnTouchListener((v, event) -> onVoiceTouch(event));

        conversation = EMChatManager.getInstance().getConversation(toChatUsername, isGroup);
        // Reset before the adapter first loads, so opening the chat clears its unread count.
        conversation.resetUnreadMsgCount();
        adapter = new ChatAdapter(this, conversation);
        listView.setAdapter(adapter);
        refresh();
        // Only a friend chat asks FriendUtils to refresh the peer's details, and that call is
        // throttled there.
        if (!isGroup) {
            FriendUtils.updateFriendInfoThrottled(toChatUsername);
        }
        IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        // Priority 5 puts this receiver ahead of default-priority (0) receivers of the same
        // ordered broadcast, so it can consume messages of the open chat first.
        filter.setPriority(5);
        registerReceiver(messageReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; the receiver is an inner class holding this
        // activity.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    private String getGroupName() {
        GroupBO group = FriendUtils.getGroup(toChatUsername);
        // An unknown group id gives an empty title rather than null.
        return group != null ? group.getNickname() : "";
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        // Jumps to the last row after each change, so newly received and just-sent messages are in
        // view.
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_send_button:
                String text = inputEditText.getText().toString();
                // Whitespace-only input is ignored, but non-blank text is sent untrimmed, keeping
                // its own spaces and line breaks.
                if (text.trim().length() > 0) {
                    send(EMMessage.Type.TXT, new TextMessageBody(text));
                    // The field is cleared only after a send, so rejected blank input stays as
                    // typed.
                    inputEditText.setText("");
                }
                break;
            case R.id.chat_picture_button:
                Intent pictureIntent = new Intent(this, SelectPictureActivity.class);
                // Caps the picker at 9 pictures; each chosen one later becomes its own image
                // message.
                pictureIntent.putExtra("intent_max_num", 9);
                startActivityForResult(pictureIntent, REQUEST_PICTURE);
                break;
            case R.id.chat_video_button:
                startActivityForResult(new Intent(this, RecorderVideoActivity.class), REQUEST_VIDEO);
                break;
            case R.id.chat_location_button:
                startActivityForResult(new Intent(this, BaiduMapActivity.class), REQUEST_LOCATION);
                break;
        }
    }

    /**
     * Adds a new own message to the conversation; the list sends it when it shows it.
     */
    private void send(EMMessage.Type type, MessageBody body) {
        EMMessage message = EMMessage.createSendMessage(type);
        message.addBody(body);
        // The recipient is the peer id; for a group that is the group id, and the GroupChat flag
        // below marks it as such.
        message.setReceipt(toChatUsername);
        if (isGroup) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        PassUser loginUser = PassSession.getInstance().getLoginUser();
        if (loginUser != null) {
            // The nickname travels as an attribute so a receiver who lacks this user among its
            // friends can still label the row; ChatAdapter.bindSender reads it back, falling back
            // to the sender id.
            message.setAttribute("nickName", loginUser.getNickName());
        }
        conversation.addMessage(message);
        // The same call the receiver makes for incoming messages, so sent and received messages
        // update that state alike.
        ChatHelper.saveGroupState(message);
        refresh();
    }

    /**
     * Holding the button records a voice clip; releasing it sends the clip, when it lasted at
     * least a second.
     */
    private boolean onVoiceTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The file name is the user id directly followed by the current millis, e.g. uid
                // 42 at 1234 ms gives 421234.amr, with no separator.
                voiceFile = new File(PathUtil.getInstance().getVoicePath(),
                        PassSession.getInstance().getUid() + System.currentTimeMillis() + ".amr");
                try {
                    recorder = new MediaRecorder();
                    // MediaRecorder requires this order: source, output format, encoder, output
                    // file, then prepare and start; any other order throws IllegalStateException.
                    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    recorder.setOutputFile(voiceFile.getAbsolutePath());
                    recorder.prepare();
                    recorder.start();
                    // Set only after start succeeds, so the length measures the time actually
                    // recorded.
                    recordStart = SystemClock.elapsedRealtime();
                } catch (Exception e) {
                    recorder.release();
                    // With the recorder dropped, the following UP or CANCEL finds null and sends
                    // nothing.
                    recorder = null;
                    ToastUtils.showToast(this, R.string.chat_voice_failed);
                }
                // Returns true even after a failure, so the rest of the gesture still comes here
                // and is ignored.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (recorder != null) {
                    // Whole seconds, truncated: 1999 ms gives 1 and is sent, 999 ms gives 0 and is
                    // discarded below.
                    int seconds = (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000);
                    try {
                        recorder.stop();
                    } catch (RuntimeException e) {
                        // stop() throws when almost nothing was recorded; the clip is then treated
                        // as zero seconds and deleted.
                        seconds = 0;
                    }
                    recorder.release();
                    recorder = null;
                    if (seconds < 1) {
                        voiceFile.delete();
                        ToastUtils.showToast(this, R.string.chat_voice_too_short);
                    } else {
                        send(EMMessage.Type.VOICE, new VoiceMessageBody(voiceFile, seconds));
                    }
                }
                return true;
        }
        // Other actions such as MOVE are not consumed.
        return false;
    }

    /**
     * The video goes with a thumbnail of its first frame, saved beside it.
     */
    private void sendVideo(String path) {
        File videoFile = new File(path);
        // Thumbnail name is "th" + video file name + ".jpg", e.g. clip.mp4 gives thclip.mp4.jpg in
        // the SDK's video folder.
        File thumbFile = new File(PathUtil.getInstance().getVideoPath(), "th" + videoFile.getName() + ".jpg");
        int seconds = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime();
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is in milliseconds and is truncated to whole seconds: "4500"
            // gives 4, and missing metadata gives 0.
            seconds = duration == null ? 0 : Integer.parseInt(duration) / 1000;
            // Creates the thumbnail folder if needed so the stream below can open.
            thumbFile.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(thumbFile);
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (Exception e) {
            // Any failure here (no frame, unreadable file, write error) is only logged; the video
            // is still sent with the length reached so far, 0 if none.
            e.printStackTrace();
        } finally {
            try {
                // Errors from release are ignored, so the send below always runs.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        send(EMMessage.Type.VIDEO, new VideoMessageBody(videoFile, thumbFile.getAbsolutePath(), seconds, videoFile.length()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result sends nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICTURE:
                // Each selected path becomes a separate image message, in the order the picker
                // returns them.
                ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
                for (String path : paths) {
                    send(EMMessage.Type.IMAGE, new ImageMessageBody(new File(path)));
                }
                break;
            case REQUEST_VIDEO:
                // RecorderVideoActivity returns the file path in the "path" extra.
                sendVideo(data.getStringExtra("path"));
                break;
            case REQUEST_LOCATION:
                // Coordinates default to 0 when absent; the location picker always returns 0 for
                // both.
                send(EMMessage.Type.LOCATION, new LocationMessageBody(data.getStringExtra("address"),
                        data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0)));
                break;
        }
    }

    private void showAtMembers() {
        AtMemberDialogFragment dialog = new AtMemberDialogFragment();
        Bundle args = new Bundle();
        // The dialog gets the group id so it can list that group's members.
        args.putString("group_id", toChatUsername);
        dialog.setArguments(args);
        dialog.setOnMemberSelectedListener(this);
        dialog.show(getSupportFragmentManager(), "AtMember");
    }

    @Override
    public void onMemberSelected(ChatContact member) {
        // Inserts the name plus a trailing space at the cursor, after the '@' that opened the
        // dialog; the '@' itself stays in the text.
        inputEditText.getText().insert(inputEditText.getSelectionStart(), member.displayName + " ");
    }

    /**
     * Menu choices: text (request 0) item 0 copies, item 1 deletes; the picture, video and voice
     * menus (1 to 3) only delete.
     */
    @Override
    public void onMessageHandled(int messagePosition, int item, int requestCode) {
        // The position is the row the menu was opened on and indexes the adapter's list as of its
        // last reload.
        EMMessage message = adapter.getItem(messagePosition);
        // Every other combination, including item 1 of the text menu and any item of the media
        // menus, deletes.
        if (requestCode == 0 && item == 0) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the text menu uses request code 0, so the body here is a TextMessageBody.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, ((TextMessageBody) message.getBody()).getMessage()));
        } else {
            // Removing from the conversation is enough, because refresh reloads the adapter's list
            // from it.
            conversation.removeMessage(message.getMsgId());
            refresh();
        }
    }

    @Override
    public void onBackPressed() {
        // Starts the main screen before finishing, so back lands there instead of on whatever was
        // under this screen.
        if (getIntent().getBooleanExtra("back_to_main", false)) {
            startActivity(new Intent(this, CareMainActivity.class));
        }
        super.onBackPressed();
    }
}
