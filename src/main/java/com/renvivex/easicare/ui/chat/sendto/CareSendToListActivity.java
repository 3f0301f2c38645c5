/*
 * Lets the user pick a friend or class group as the receiver of content shared from another app,
 * then sends it as an IM message and opens that chat. On start it registers for EventBus events
 * and asks FriendUtils to refresh friends; a Coded event with code 1 calls loadFriends, which runs
 * FriendsOnSubscribe on an io thread to regroup the shared groups list by initial letter and then
 * redraws on the main thread. Tapping a contact opens ConfirmSendDialogFragment, whose send button
 * calls confirmAndDismiss to read the current intent and send text or a single image. Touches on
 * the side letter bar scroll the list to that letter's group.
 */
package com.renvivex.easicare.ui.chat.sendto;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import lib.common.util.log.Logger;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.HanziToPinyin;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.download.FileCopyTask;
import com.renvivex.easicare.download.ThreadPoolManager;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.helper.FriendUtils;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.models.WrapAddress;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.CareMainActivity;
import com.renvivex.easicare.ui.chat.ChatActivity;
import com.renvivex.easicare.ui.chat.conversation.ChatHelper;
import com.renvivex.easicare.ui.chat.conversation.ChatItem;
import com.renvivex.easicare.ui.contact.AlphabetIndexAdapter;
import com.renvivex.easicare.widget.recycler.LetterIndexLayoutManager;
import com.renvivex.easicare.widget.recycler.ListDividerDecoration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CareSendToListActivity extends CareTitleBaseActivity implements View.OnTouchListener {

    private static final String TAG = "CareSendToListActivity";

    private RelativeLayout contactLayout;
    private LinearLayout emptyLayout;
    private RecyclerView recyclerView;
    private TextView centerLetterTextView;

    private RecyclerView letterIndexRecyclerView;

    private AlphabetIndexAdapter letterIndexAdapter;

    private AddressListAdapter groupAdapter;

    /**
     * Package-visible so FriendsOnSubscribe can rebuild it; the adapter holds this same list
     * object, so it must be changed in place and never reassigned.
     */
    List<WrapAddress<ChatItem>> groups;

    /**
     * Made once all index groups exist, so every load starts again from the whole index.
     */
    private FriendsOnSubscribe friendsLoader;

    /**
     * One dialog instance is reused for every pick; showConfirmDialog refuses to show it again
     * while it is added.
     */
    private ConfirmSendDialogFragment confirmDialog = new ConfirmSendDialogFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.chat_send_to_list_main);

        initViews();

        initGroups();

        setTitle(R.string.chat_send_to_title);
    }

    private void initViews() {
        contactLayout = (RelativeLayout) findViewById(R.id.send_to_contact_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.send_to_empty_layout);
        recyclerView = (RecyclerView) findViewById(R.id.send_to_recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListDividerDecoration(this));
        // Touches on the list only hide the keyboard; handleTouch returns false, so the list still
        // scrolls.
        recyclerView.setOnTouchListener(ActivityTouchListener.create(this));
        centerLetterTextView = (TextView) findViewById(R.id.send_to_center_letter_textView);
        letterIndexRecyclerView = (RecyclerView) findViewById(R.id.send_to_letter_index_recycleView);
        letterIndexRecyclerView.setLayoutManager(new LetterIndexLayoutManager(this));
        // The same 27-character string (A to Z, then '#') drives the letter bar, the initial
        // groups and the touch mapping in onTouch, so all three stay in the same order.
        letterIndexAdapter = new AlphabetIndexAdapter(this, "ABCDEFGHIJKLMNOPQRSTUVWXYZ#");
        letterIndexRecyclerView.setAdapter(letterIndexAdapter);
        // Letter bar touches are handled by this activity's onTouch, which consumes them.
        letterIndexRecyclerView.setOnTouchListener(this);
    }

    boolean handleTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            PassUtils.hideKeyboard(this);
        }
        return false;
    }

    /**
     * Creates one empty group per index character, 27 in all, each named and displayed by its
     * letter.
     */
    private void initGroups() {
        groups = new ArrayList<>();
        int length = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".length();
        for (int i = 0; i < length; i++) {
            String letter = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".charAt(i) + "";
            WrapAddress<ChatItem> addrGroup = new WrapAddress<>(letter, letter, new ArrayList<>());
            groups.add(addrGroup);
        }
        // Must come after the loop: the loader snapshots all 27 groups now, so later loads can
        // restore letters it removed as empty.
        friendsLoader = new FriendsOnSubscribe(this);
        groupAdapter = new AddressListAdapter(this, groups);
        recyclerView.setAdapter(groupAdapter);

        groupAdapter.setItemClickListener(ItemClickListener.create(this));

        // The empty layout stays visible until the first load reaches onFriendsLoaded.
        contactLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    void showConfirmDialog(ChatItem item) {
        if (item == null) {
            return;
        }

        // Ignores another tap while the dialog is already showing, since the same fragment cannot
        // be added twice.
        if (confirmDialog.isAdded()) {
            return;
        }

        Bundle arguments = new Bundle();
        arguments.putParcelable("send_to_item", item);
        confirmDialog.setArguments(arguments);

        // Both listeners are set before show, because the dialog attaches them to its buttons when
        // its view is created.
        confirmDialog.setCancelListener(DismissClickListener.create(this));

        confirmDialog.setConfirmListener(SendClickListener.create(this, item));

        confirmDialog.show(getSupportFragmentManager(), "ConfirmSendTo");
    }

    void onRightLayoutClick(View v) {
        // Only closes the dialog; nothing is sent.
        confirmDialog.dismiss();
    }

    void confirmAndDismiss(ChatItem item, View v) {
        // Sends first, then dismisses; for a text share or a resolvable image, sendMessage has
        // already called finish() by this point.
        handleShareIntent(item);

        confirmDialog.dismiss();
    }

    private void handleShareIntent(ChatItem item) {
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) { // 处理发送文本
                String shareText = intent.getStringExtra(Intent.EXTRA_TEXT);

                EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
                TextMessageBody body = new TextMessageBody(shareText);
                emMessage.addBody(body);

                sendMessage(item, emMessage);
            } else if (type.startsWith("image/")) { // 处理图片
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null) {
                    sendImageUri(item, imageUri);
                }
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/")) { // 多张图片分享 暂时不处理
            }
        }

        setResult(RESULT_OK);
    }

    /**
     * Adds the sender nickname, sets the receiver (a group chat for a group) and adds the message
     * to the target's conversation. Then it opens ChatActivity for that user or group and finishes
     * this screen.
     */
    private void sendMessage(ChatItem target, EMMessage emMessage) {
        attachSenderNickName(emMessage);

        // For a group item the receiver id is the IM group id that ContactListBuilder stored in
        // uid.
        emMessage.setReceipt(target.uid);
        if (target.type == 1) {
            emMessage.setChatType(EMMessage.ChatType.GroupChat);
        }

        // The second argument asks for a group conversation when the item has type 1, matching the
        // chat type set above.
        EMConversation conversation = EMChatManager.getInstance().getConversation(target.uid, target.type == 1);
        conversation.addMessage(emMessage);
        ChatHelper.saveGroupState(emMessage);

        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId", target.uid);
        intent.putExtra("back_to_main", true);
        startActivity(intent);

        finish();
    }

    private void sendImageUri(ChatItem target, Uri imageUri) {
        // Resolves a content URI to a file path through its _data column; when the resolver
        // returns no cursor, the URI's own path is treated as a file path.
        Cursor cursor = getContentResolver().query(imageUri, null, null, null, null);
        if (cursor != null) {
            String filePath = null;
            // A provider without a _data column gives -1, leaving filePath null, so the "no file
            // found" toast is shown.
            int column = cursor.getColumnIndex("_data");
            if (column != -1 && cursor.moveToFirst()) {
                filePath = cursor.getString(column);
            }
            cursor.close();

            // The string "null" is rejected as well as a real null, and a file inside this app's
            // own data directory is refused the same way as a missing one.
            if (filePath == null || filePath.equals("null") || isAppPrivateFile(new File(filePath))) {
                Toast toast = Toast.makeText(this, R.string.pass_picture_no_file_found, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendImageFile(target, filePath, true);
        } else {
            File file = new File(imageUri.getPath());
            if (!file.exists() || isAppPrivateFile(file)) {
                Toast toast = Toast.makeText(this, R.string.pass_picture_no_file_found, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendImageFile(target, file.getAbsolutePath(), true);
        }
    }

    /**
     * Compares canonical paths so symbolic links and ".." segments are resolved first; e.g. with
     * dataDir /data/data/x, /data/data/x/files/a.jpg matches while /data/data/xy/a.jpg does not,
     * because of the separator. Any IOException counts as private, so the file is refused.
     */
    private boolean isAppPrivateFile(File file) {
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * The image body first points at the source file. When isOriginal is true, a copy is made on
     * the thread pool and ImageUploadCallback later repoints the body to the copy; sendMessage
     * runs right away without waiting for that copy.
     */
    private void sendImageFile(ChatItem sendTo, String filePath, boolean isOriginal) {
        String toChatUsername = sendTo.uid;

        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        message.setReceipt(toChatUsername);
        ImageMessageBody body = new ImageMessageBody(new File(filePath));
        message.addBody(body);
        if (isOriginal) {
            File srcFile = new File(filePath);
            final File desFile = new File(PassUtils.createImageFileName());

            FileCopyTask task = new FileCopyTask(srcFile, desFile);
            task.setCallback(new ImageUploadCallback(this, body));
            ThreadPoolManager.getInstance().execute(task);
        }

        sendMessage(sendTo, message);
    }

    /**
     * 扩展信息增加昵称
     */
    private void attachSenderNickName(EMMessage message) {
        PassUser loginUser = PassSession.getInstance().getLoginUser();
        if (loginUser != null) {
            // The nickname attribute is left off when no user is logged in.
            message.setAttribute("nickName", loginUser.getNickName());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() current, so handleShareIntent sends the newest share when this
        // activity is reused.
        setIntent(intent);
    }

    /**
     * Maps the finger's y on the letter bar to an index character: with a bar 540 px tall, y 100
     * gives 100 / 540 * 27 = 5, which is 'F'. Indexes outside 0 to 26, from dragging past either
     * end of the bar, are ignored. Returns true for every event so the bar keeps getting MOVE and
     * UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: // 字母索引bar
                int sidebarHeight = letterIndexRecyclerView.getHeight();
                float y = event.getY();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int letterIndex = (int) (y / sidebarHeight * "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".length());
                if (0 <= letterIndex && letterIndex < "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".length()) {
                    String letter = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".charAt(letterIndex) + "";
                    centerLetterTextView.setVisibility(View.VISIBLE);
                    centerLetterTextView.setText(letter);
                    int position = findGroupPosition(letter);
                    // -1 means that letter's group was dropped as empty, so the list stays where
                    // it is while the bubble still shows the letter.
                    if (position != -1) {
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:

                centerLetterTextView.setVisibility(View.GONE);
                break;
        }
        return true;
    }

    /**
     * Returns the adapter position of a group's header, counting one header row plus its children
     * for each earlier group. E.g. with A holding 2 friends and B holding 3, A is at 0, B at 3 and
     * a following C at 7. Returns -1 when no group has that name.
     */
    public int findGroupPosition(String category) {
        int offset = 0;
        for (WrapAddress<ChatItem> group : groups) {
            if (group.mGroupName.equals(category)) {
                return offset;
            }
            offset += group.mFriends.size() + 1;
        }

        return -1;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered only between onStart and onStop, so the list reloads only on events delivered
        // while the screen is started.
        EventBus.getDefault().register(this);

        if (PassSession.getInstance().getLoginUser() == null) {
            Logger.error(TAG, "not login");
            ToastUtils.showToast(this, R.string.login_no_login);
        } else {
            // loadFriends does not run here; it runs when a Coded event with code 1 reaches
            // onEventMainThread.
            FriendUtils.refreshFriendData();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    private void loadFriends() {
        // The loader runs on an io thread and its result is delivered on the main thread; the
        // subscription is added to resourceHolder from the base activity.
        resourceHolder.add(Observable.create(friendsLoader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FriendsLoadListener.create(this)));
    }

    /**
     * resultGroups is the same list the adapter already holds, filled in place by the loader, so a
     * redraw is all that is needed.
     */
    void onFriendsLoaded(List<WrapAddress<ChatItem>> resultGroups) {
        contactLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Sets contact.letter to the upper-case first letter of the pinyin of the name's first
     * character, or "#" for a leading digit, a result outside a to z, or any exception such as
     * from an empty or null name. Every result is therefore one of the 27 group names.
     */
    protected void computeGroupLetter(ChatItem contact) {
        String contactName = TextUtils.isEmpty(contact.name) ? contact.name : contact.name;
        contactName = contactName.trim();
        try {
            if (Character.isDigit(contactName.charAt(0))) {
                contact.letter = "#";
            } else {
                contact.letter =
                        HanziToPinyin.getInstance().get(contactName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase();

                char header = contact.letter.toLowerCase().charAt(0);
                if (header < 'a' || header > 'z') {
                    contact.letter = "#";
                }
            }
        } catch (Exception e) {
            contact.letter = "#";
        }
    }

    /**
     * 事件回调
     */
    public void onEventMainThread(Coded event) {
        // Only code 1 reloads the list; other codes are ignored.
        switch (event.code) {
            case 1:
                Logger.debug(TAG, "load friends finish");
                loadFriends();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens the main screen and finishes this one, instead of returning to the app
        // that shared.
        backToMain();
    }

    /**
     * 返回主界面
     */
    private void backToMain() {
        Intent intent = new Intent(this, CareMainActivity.class);
        startActivity(intent);
        finish();
    }
}
