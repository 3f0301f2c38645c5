/* Stand-in for the Easemob IM SDK 2.x class com.easemob.chat.EMChatManager (SDK not served by the registry). */
package com.easemob.chat;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.PathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Registry;

/**
 * IM account, conversations and messages. Accounts are checked against
 * {@code backend.Registry.get().imPasswords}. Messages live in one mailbox for the whole JVM (user -> chat
 * id -> conversation), so a message sent while logged in as one user is waiting, unread, when the
 * receiver logs in; each user's history is also written to the {@code chat} table of
 * {@code <user>_emmsg.db}. Files are "uploaded" by copying them to a server folder and "downloaded" by
 * copying them into the receiver's folders. The mailbox is emptied when the Registry is reset.
 * Messages to the logged-in user are broadcast ({@link #getNewMessageBroadcastAction()}, extras "msgid",
 * "from", "type"; CMD messages: {@link #getCmdMessageBroadcastAction()}, extras "msgid", "message").
 * Messages that reached a logged-out user are broadcast once, after that user's next login, when the
 * app calls {@link EMChat#setAppInited()}.
 * Calls finish before they return; callbacks run on the caller's thread.
 */
public class EMChatManager {
    private static final String NEW_MESSAGE_ACTION = "com.easemob.chat.NEW_MESSAGE";
    private static final String CMD_MESSAGE_ACTION = "com.easemob.chat.CMD_MESSAGE";
    private static final EMChatManager instance = new EMChatManager();

    private final EMChatOptions chatOptions = new EMChatOptions();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final Map<String, Map<String, EMConversation>> mailboxes = new HashMap<String, Map<String, EMConversation>>();
    private final Map<String, List<Intent>> offlineBroadcasts = new HashMap<String, List<Intent>>();
    private final Map<String, ChatStore> stores = new HashMap<String, ChatStore>();
    private Registry registry;
    private Context storeContext;
    private String currentUser;
    private String accessToken;

    public static EMChatManager getInstance() {
        return instance;
    }

    /** Logs in when the password is the one the backend gave the IM account. */
    public void login(String userName, String password, EMCallBack callback) {
        // The SDK checks the name and password with the Easemob server. Here the name is only
        // looked up in the Registry map, so a name that is missing or null always fails with
        // INVALID_PASSWORD_USERNAME, and no network is used.
        String expected = userName == null ? null : Registry.get().imPasswords.get(userName);
        if (expected == null || !expected.equals(password)) {
            if (callback != null) {
                callback.onError(EMError.INVALID_PASSWORD_USERNAME, "invalid user name or password");
            }
            return;
        }
        synchronized (this) {
            checkRegistry();
            currentUser = userName;
            accessToken = UUID.randomUUID().toString();
            mailbox(userName);
            List<Intent> offline = offlineBroadcasts.remove(userName);
            for (Intent intent : offline == null ? Collections.<Intent>emptyList() : offline) {
                EMChat.getInstance().holdUntilInited(intent);
            }
        }
        PathUtil.getInstance().initDirs(userName);
        database(userName);
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout() {
        synchronized (this) {
            currentUser = null;
            accessToken = null;
        }
        PathUtil.getInstance().initDirs(null);
    }

    public void logout(EMCallBack callback) {
        logout();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The logged-in user name, or null. */
    public synchronized String getCurrentUser() {
        checkRegistry();
        return currentUser;
    }

    /** The session token of this login (the IM file server's bearer token), or null. */
    public synchronized String getAccessToken() {
        return accessToken;
    }

    /** Stores the logged-in user's nick name in the Registry. */
    public boolean updateCurrentUserNick(String nickName) {
        String user = getCurrentUser();
        if (user == null || nickName == null) {
            return false;
        }
        Registry.get().imNickNames.put(user, nickName);
        return true;
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public String getNewMessageBroadcastAction() {
        return NEW_MESSAGE_ACTION;
    }

    public String getCmdMessageBroadcastAction() {
        return CMD_MESSAGE_ACTION;
    }

    /** Conversations live in memory for the JVM; nothing to load. */
    public void loadAllConversations() {
    }

    /** The logged-in user's conversations by chat id (empty when logged out). */
    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        checkRegistry();
        Hashtable<String, EMConversation> all = new Hashtable<String, EMConversation>();
        if (currentUser != null) {
            all.putAll(mailbox(currentUser));
        }
        return all;
    }

    /** The conversation with a user or group (a group when the Registry knows the id), created if missing. */
    public EMConversation getConversation(String userName) {
        return getConversation(userName, Registry.get().imGroups.containsKey(userName));
    }

    public synchronized EMConversation getConversation(String userName, boolean isGroup) {
        checkRegistry();
        if (currentUser == null) {
            return new EMConversation(null, userName, isGroup);
        }
        return conversation(currentUser, userName, isGroup);
    }

    /** Drops the logged-in user's conversation and its history rows. */
    public boolean deleteConversation(String userName) {
        EMConversation removed;
        String user;
        synchronized (this) {
            checkRegistry();
            user = currentUser;
            removed = user == null ? null : mailbox(user).remove(userName);
        }
        SQLiteDatabase db = removed == null ? null : database(user);
        if (db != null) {
            if (removed.isGroup()) {
                db.delete("chat", "groupname = ?", new String[]{userName});
            } else {
                db.delete("chat", "participant = ? and groupname is null", new String[]{userName});
            }
        }
        return removed != null;
    }

    /** A message of the logged-in user's conversations by id, or null. */
    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.findMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /**
     * Sends from the logged-in user: adds the message to the sender's conversation, uploads its file,
     * puts a copy (unread) into the receiver's conversation - every other member's for a group chat -
     * and reports progress and the result to the callback and the message's status callback. A group
     * message needs the sender to be a member; a file message needs its local file.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        String from = getCurrentUser();
        if (from == null) {
            fail(message, callback, EMError.NOT_LOGGED_IN, "not logged in");
            return;
        }
        message.setFrom(from);
        message.direct = EMMessage.Direct.SEND;
        message.status = EMMessage.Status.INPROGRESS;
        List<String> recipients = recipients(message, true);
        if (recipients == null) {
            fail(message, callback, EMError.GROUP_NOT_EXIST, "no such group or not a member: " + message.getTo());
            return;
        }
        EMConversation conversation = null;
        if (message.getType() != EMMessage.Type.CMD) {
            conversation = getConversation(message.getTo(), isGroup(message));
            conversation.addMessage(message);
        }
        if (!upload(message)) {
            fail(message, callback, EMError.FILE_NOT_FOUND, "file not found");
            if (conversation != null) {
                store(from, conversation, message);
            }
            return;
        }
        message.progress = 100;
        report(message, callback, 100);
        message.status = EMMessage.Status.SUCCESS;
        message.isDelivered = true;
        if (conversation != null) {
            store(from, conversation, message);
        }
        deliver(message, recipients);
        if (callback != null) {
            callback.onSuccess();
        }
        if (message.getMessageStatusCallback() != null && message.getMessageStatusCallback() != callback) {
            message.getMessageStatusCallback().onSuccess();
        }
    }

    /** Tells the sender of a received message that it was read: the sender's copy gets isAcked. */
    public void ackMessageRead(String userName, String msgId) throws EaseMobException {
        // The SDK sends the read ack through the server. Here both local copies are marked
        // directly, and a logged-out user or a removed account throws before anything is marked.
        String user = checkLoggedIn();
        EMConversation senderSide;
        synchronized (this) {
            senderSide = mailbox(userName).get(user);
        }
        EMMessage sent = senderSide == null ? null : senderSide.findMessage(msgId);
        if (sent != null) {
            sent.isAcked = true;
        }
        EMMessage received = getMessage(msgId);
        if (received != null) {
            received.isAcked = true;
        }
    }

    /**
     * Downloads the file(s) of a received message into the logged-in user's folders and reports to the
     * message's status callback.
     */
    public void asyncFetchMessage(EMMessage message) {
        message.status = EMMessage.Status.INPROGRESS;
        boolean ok = message.direct != EMMessage.Direct.RECEIVE || download(message);
        message.status = ok ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
        message.progress = ok ? 100 : 0;
        EMCallBack callback = message.getMessageStatusCallback();
        if (callback != null) {
            if (ok) {
                callback.onProgress(100, null);
                callback.onSuccess();
            } else {
                callback.onError(EMError.FILE_NOT_FOUND, "file not found");
            }
        }
    }

    /**
     * Stand-in hook for the backend stand-in or a test (not an SDK call): what the IM server does when it
     * sends a message as an administrator. Set the sender with setFrom, the receiver with setReceipt and
     * the chat type; the message is delivered like a sent one (CMD messages are broadcast to the app when
     * the receiver is logged in) after the logged-in user's groups are brought in step with the Registry.
     */
    public static void deliverFromServer(EMMessage message) {
        EMChatManager manager = getInstance();
        if (manager.getCurrentUser() != null) {
            EMGroupManager.getInstance().syncWithServer();
        }
        message.status = EMMessage.Status.SUCCESS;
        List<String> recipients = manager.recipients(message, false);
        if (recipients != null && manager.upload(message)) {
            manager.deliver(message, recipients);
        }
    }

    /**
     * Stand-in hook for a test (not an SDK call): the IM server ends this session because the account
     * signed in on another device; the session is dropped and listeners get
     * onDisconnected(EMError.CONNECTION_CONFLICT) on the caller's thread.
     */
    public static void conflictFromServer() {
        EMChatManager manager = getInstance();
        manager.logout();
        for (EMConnectionListener listener : manager.connectionListeners) {
            listener.onDisconnected(EMError.CONNECTION_CONFLICT);
        }
    }

    /** The logged-in user; throws when logged out or when the account is gone from the Registry. */
    String checkLoggedIn() throws EaseMobException {
        String user = getCurrentUser();
        if (user == null) {
            throw new EaseMobException("not logged in");
        }
        if (!Registry.get().imPasswords.containsKey(user)) {
            logout();
            for (EMConnectionListener listener : connectionListeners) {
                listener.onDisconnected(EMError.USER_REMOVED);
            }
            throw new EaseMobException("account removed: " + user);
        }
        return user;
    }

    /** Writes (or rewrites) a message row in the owner's chat table. */
    void store(String owner, EMConversation conversation, EMMessage message) {
        SQLiteDatabase db = owner == null ? null : database(owner);
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("msgid", message.getMsgId());
        values.put("msgtime", message.getMsgTime());
        values.put("msgdir", message.direct == EMMessage.Direct.SEND ? 0 : 1);
        if (conversation.isGroup()) {
            values.put("participant", message.getFrom());
            values.put("groupname", conversation.getUserName());
        } else {
            values.put("participant", conversation.getUserName());
            values.putNull("groupname");
        }
        values.put("msgbody", message.toJson().toString());
        db.insertWithOnConflict("chat", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    void unstore(String owner, String msgId) {
        SQLiteDatabase db = owner == null ? null : database(owner);
        if (db != null) {
            db.delete("chat", "msgid = ?", new String[]{msgId});
        }
    }

    /** Empties the mailbox when the Registry was reset (a test's fresh start). Call holding the lock. */
    private void checkRegistry() {
        Registry now = Registry.get();
        if (registry != now) {
            registry = now;
            mailboxes.clear();
            offlineBroadcasts.clear();
            currentUser = null;
            accessToken = null;
        }
    }

    private Map<String, EMConversation> mailbox(String user) {
        Map<String, EMConversation> mailbox = mailboxes.get(user);
        if (mailbox == null) {
            mailbox = new HashMap<String, EMConversation>();
            mailboxes.put(user, mailbox);
        }
        return mailbox;
    }

    private synchronized List<Intent> offline(String user) {
        List<Intent> intents = offlineBroadcasts.get(user);
        if (intents == null) {
            intents = new ArrayList<Intent>();
            offlineBroadcasts.put(user, intents);
        }
        return intents;
    }

    private synchronized EMConversation conversation(String owner, String chatId, boolean isGroup) {
        Map<String, EMConversation> mailbox = mailbox(owner);
        EMConversation conversation = mailbox.get(chatId);
        if (conversation == null) {
            conversation = new EMConversation(owner, chatId, isGroup);
            mailbox.put(chatId, conversation);
        }
        return conversation;
    }

    private static boolean isGroup(EMMessage message) {
        return message.getChatType() != EMMessage.ChatType.Chat;
    }

    /** Receivers of a message: the user, or the group's members but the sender; null if none can be. */
    private List<String> recipients(EMMessage message, boolean senderMustBeMember) {
        String to = message.getTo();
        if (to == null) {
            return null;
        }
        if (!isGroup(message)) {
            return Collections.singletonList(to);
        }
        Registry.ImGroup group = Registry.get().imGroups.get(to);
        if (group == null || (senderMustBeMember && !group.members.contains(message.getFrom()))) {
            return null;
        }
        List<String> members = new ArrayList<String>(group.members);
        members.remove(message.getFrom());
        return members;
    }

    private void deliver(EMMessage message, List<String> recipients) {
        String current = getCurrentUser();
        for (String recipient : recipients) {
            EMMessage copy = message.copyForReceiver();
            if (message.getType() == EMMessage.Type.CMD) {
                if (recipient.equals(current)) {
                    Intent intent = new Intent(CMD_MESSAGE_ACTION);
                    intent.putExtra("msgid", copy.getMsgId());
                    intent.putExtra("message", copy);
                    EMChat.getInstance().broadcast(intent);
                }
                continue;
            }
            placeFiles(copy, recipient);
            if (!download(copy)) {
                copy.status = EMMessage.Status.FAIL;
            }
            String chatId = isGroup(message) ? message.getTo() : message.getFrom();
            conversation(recipient, chatId, isGroup(message)).addMessage(copy);
            Intent intent = new Intent(NEW_MESSAGE_ACTION);
            intent.putExtra("msgid", copy.getMsgId());
            intent.putExtra("from", copy.getFrom());
            intent.putExtra("type", copy.getType().ordinal());
            if (recipient.equals(current)) {
                EMChat.getInstance().broadcast(intent);
            } else {
                offline(recipient).add(intent);
            }
        }
    }

    /** Copies a message's file (and thumbnail) to the server folder and sets the remote URLs. */
    private boolean upload(EMMessage message) {
        if (!(message.getBody() instanceof FileMessageBody)) {
            return true;
        }
        FileMessageBody body = (FileMessageBody) message.getBody();
        File server = PathUtil.pathFor(".server", "files");
        String remote = upload(body.localUrl, new File(server, message.getMsgId() + "_" + body.fileName));
        if (remote == null) {
            return false;
        }
        body.remoteUrl = remote;
        body.secret = UUID.randomUUID().toString();
        if (body instanceof ImageMessageBody) {
            ((ImageMessageBody) body).thumbnailUrl = remote;
        } else if (body instanceof VideoMessageBody) {
            VideoMessageBody video = (VideoMessageBody) body;
            String thumb = video.localThumb == null ? null : new File(video.localThumb).getName();
            video.thumbnailUrl = thumb == null ? null
                    : upload(video.localThumb, new File(server, message.getMsgId() + "_" + thumb));
        }
        return true;
    }

    private static String upload(String localPath, File target) {
        if (localPath == null || !new File(localPath).isFile() || !copy(new File(localPath), target)) {
            return null;
        }
        return Uri.fromFile(target).toString();
    }

    /** Points a received message's local paths into the receiver's folders. */
    private static void placeFiles(EMMessage message, String owner) {
        if (!(message.getBody() instanceof FileMessageBody)) {
            return;
        }
        FileMessageBody body = (FileMessageBody) message.getBody();
        String kind = body instanceof ImageMessageBody ? "image" : body instanceof VideoMessageBody ? "video" : "voice";
        File dir = PathUtil.pathFor(owner, kind);
        body.localUrl = new File(dir, lastSegment(body.remoteUrl)).getAbsolutePath();
        if (body instanceof VideoMessageBody) {
            VideoMessageBody video = (VideoMessageBody) body;
            video.localThumb = video.thumbnailUrl == null ? null
                    : new File(dir, "th" + lastSegment(video.thumbnailUrl)).getAbsolutePath();
        }
    }

    /** Copies a received message's remote file(s) to its local paths when missing. */
    private static boolean download(EMMessage message) {
        if (!(message.getBody() instanceof FileMessageBody)) {
            return true;
        }
        FileMessageBody body = (FileMessageBody) message.getBody();
        boolean ok = fetch(body.remoteUrl, body.localUrl);
        if (body instanceof ImageMessageBody) {
            String thumb = ((ImageMessageBody) body).thumbnailUrl;
            File dir = new File(body.localUrl).getParentFile();
            ok &= fetch(thumb, new File(dir, "th" + lastSegment(thumb)).getAbsolutePath());
        } else if (body instanceof VideoMessageBody) {
            VideoMessageBody video = (VideoMessageBody) body;
            ok &= video.thumbnailUrl == null || fetch(video.thumbnailUrl, video.localThumb);
        }
        return ok;
    }

    private static boolean fetch(String remoteUrl, String localPath) {
        if (remoteUrl == null || localPath == null) {
            return false;
        }
        File local = new File(localPath);
        return local.isFile() || copy(new File(Uri.parse(remoteUrl).getPath()), local);
    }

    private static String lastSegment(String url) {
        return url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
    }

    private static boolean copy(File source, File target) {
        if (source.equals(target)) {
            return source.isFile();
        }
        target.getParentFile().mkdirs();
        try {
            InputStream in = new FileInputStream(source);
            try {
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void report(EMMessage message, EMCallBack callback, int progress) {
        if (callback != null) {
            callback.onProgress(progress, null);
        }
        if (message.getMessageStatusCallback() != null && message.getMessageStatusCallback() != callback) {
            message.getMessageStatusCallback().onProgress(progress, null);
        }
    }

    private static void fail(EMMessage message, EMCallBack callback, int code, String error) {
        message.status = EMMessage.Status.FAIL;
        if (callback != null) {
            callback.onError(code, error);
        }
        if (message.getMessageStatusCallback() != null && message.getMessageStatusCallback() != callback) {
            message.getMessageStatusCallback().onError(code, error);
        }
    }

    /** The owner's chat database, or null before EMChat.init. */
    private synchronized SQLiteDatabase database(String owner) {
        Context context = EMChat.getInstance().getAppContext();
        if (context == null) {
            return null;
        }
        if (context != storeContext) {
            for (ChatStore store : stores.values()) {
                store.close();
            }
            stores.clear();
            storeContext = context;
        }
        ChatStore store = stores.get(owner);
        if (store == null) {
            store = new ChatStore(context, owner);
            stores.put(owner, store);
        }
        return store.getWritableDatabase();
    }

    /** {@code <user>_emmsg.db}, version 12, table chat(msgid, msgtime, msgdir, participant, groupname, msgbody). */
    private static final class ChatStore extends SQLiteOpenHelper {
        ChatStore(Context context, String owner) {
            super(context, owner + "_emmsg.db", null, 12);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            db.execSQL("create table if not exists chat (_id integer primary key autoincrement, msgid text unique, "
                    + "msgtime integer, msgdir integer, participant text, groupname text, msgbody text)");
        }
    }
}
