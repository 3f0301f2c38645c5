/*
 * Runs each chat feature end to end from login. seedClass makes a teacher and a parent friends
 * through a shared class, and helpers walk the real screens to a chat. awaitSent checks a send by
 * waiting until the last list item is a successful message of the expected type and its row shows
 * neither progress nor the fail icon. Pictures and videos are real files on the emulated storage,
 * and incoming messages are injected with EMChatManager.deliverFromServer, so nearly every check
 * waits on a condition. Dialog menus are found through the last fragment and clicked by label.
 */
package com.renvivex.easicare.ui.chat;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.renvivex.easicare.AppTestBase;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.chat.atmember.AtMemberDialogFragment;
import com.renvivex.easicare.ui.chat.video.RecorderVideoActivity;
import com.renvivex.easicare.widget.picture.SelectPictureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat jobs, each started from the launcher and login. */
public class ChatJobsTest extends AppTestBase {

    /**
     * The phone numbers double as login names.
     */
    private static final String TEACHER = "13800000101";
    private static final String PARENT = "13800000102";
    /**
     * Set by seedClass, which every test calls first.
     */
    private String teacherUid;
    private String parentUid;
    private String classId;

    /** A teacher with a class that a parent joined: the two are each other's friends. */
    private void seedClass() {
        // The subject and the class name Class 1 show up later in titles and lists.
        teacherUid = Backend.createAccount(null, TEACHER, "secret1", "teacher", "Tom", "Mathematics");
        classId = Backend.createClass(teacherUid, "Class 1");
        parentUid = Backend.createAccount(null, PARENT, "secret2", "parent", "Pam", null);
        // addStudent returns the id of the student the parent joins with.
        Backend.join(parentUid, classId, Backend.addStudent(classId, "Kid"));
    }

    @Test
    public void textToFriendArrivesUnread() throws Exception {
        seedClass();
        Activity main = loginFromStart(PARENT, "secret2");
        ChatActivity chat = openChat(main, "Tom");
        ((EditText) chat.findViewById(R.id.chat_input_editText)).setText("Hello Tom");
        chat.findViewById(R.id.chat_send_button).performClick();
        awaitSent(chat, EMMessage.Type.TXT);
        // The row is already laid out, since awaitSent waited for it.
        View row = lastRow(chat);
        assertEquals("Hello Tom", text(row, R.id.chat_item_content_textView));
        // A hidden fail icon confirms that the send did not end in FAIL.
        assertEquals(View.GONE, row.findViewById(R.id.chat_item_fail_imageView).getVisibility());

        // Logs the parent out and the teacher in within the same app, so the teacher's list shows
        // what was delivered for him.
        Activity teacherMain = switchUser(main, TEACHER, "secret1");
        RecyclerView rows = (RecyclerView) teacherMain.findViewById(R.id.conversation_recyclerView);
        // The teacher's first conversation row must show the parent's text.
        await(() -> rows.getChildCount() > 0 && "Hello Tom".equals(text(rows.getChildAt(0), R.id.conversation_message_textView)));
        // One unread message in that conversation.
        assertEquals("1", text(rows.getChildAt(0), R.id.conversation_unread_textView));
    }

    @Test
    public void pictureVoiceVideoAndLocationAreSentWithProgressAndRetry() throws Exception {
        seedClass();
        Activity main = loginFromStart(PARENT, "secret2");
        ChatActivity chat = openChat(main, "Tom");

        chat.findViewById(R.id.chat_picture_button).performClick();
        // The picker is started for a result, and the test answers it directly with a list holding
        // one JPEG path.
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(SelectPictureActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The extra must be an ArrayList of file paths.
        ArrayList<String> pictures = new ArrayList<>(Collections.singletonList(picture("a.jpg")));
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("intent_selected_picture", pictures));
        awaitSent(chat, EMMessage.Type.IMAGE);

        // Robolectric's recorder writes no file: the clip fails, shows the fail icon, and is sent again on a tap.
        View voice = chat.findViewById(R.id.chat_voice_button);
        // The button is held for two seconds of looper time before release, which gives the clip
        // length of 2 checked below.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        await(() -> lastMessage(chat).status == EMMessage.Status.FAIL && lastRow(chat) != null
                && lastRow(chat).findViewById(R.id.chat_item_fail_imageView).getVisibility() == View.VISIBLE);
        // The failed clip is still the last message, and its body carries the length and local
        // path.
        VoiceMessageBody clip = (VoiceMessageBody) lastMessage(chat).getBody();
        assertEquals(2, clip.getLength());
        // Writing bytes at the clip's path gives the retry a file to send.
        write(new File(clip.getLocalUrl()));
        lastRow(chat).findViewById(R.id.chat_item_fail_imageView).performClick();
        awaitSent(chat, EMMessage.Type.VOICE);

        // Video goes through the recorder result; see sendVideo.
        sendVideo(chat);
        awaitSent(chat, EMMessage.Type.VIDEO);

        chat.findViewById(R.id.chat_location_button).performClick();
        // Peeked rather than taken, so next(chat) below can still start the map screen from it.
        Intent mapIntent = shadowOf(chat).peekNextStartedActivity();
        Activity map = next(chat);
        ((EditText) map.findViewById(R.id.baidu_map_address_editText)).setText("School gate");
        // The toolbar's right button finishes the map with the typed address as its result.
        map.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        // The map's own result code and intent are handed to the chat, as the system does on
        // return.
        shadowOf(chat).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        awaitSent(chat, EMMessage.Type.LOCATION);
        assertEquals("School gate", text(lastRow(chat), R.id.chat_item_content_textView));
        // Four messages (image, voice, video, location): the retry reused the failed voice
        // message, otherwise there would be five.
        assertEquals(4, EMChatManager.getInstance().getConversation(teacherUid, false).getMsgCount());
    }

    @Test
    public void longPressMenusCopyAndDelete() throws Exception {
        seedClass();
        ChatActivity chat = openChat(loginFromStart(PARENT, "secret2"), "Tom");
        ((EditText) chat.findViewById(R.id.chat_input_editText)).setText("Copy me");
        chat.findViewById(R.id.chat_send_button).performClick();
        awaitSent(chat, EMMessage.Type.TXT);
        // The copied text is read back from the system clipboard.
        menu(chat, lastRow(chat).findViewById(R.id.chat_item_content_textView), "Copy");
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        menu(chat, lastRow(chat).findViewById(R.id.chat_item_content_textView), "Delete");
        // Deleting the only message empties the list.
        assertEquals(0, chatList(chat).getCount());

        ArrayList<String> pictures = new ArrayList<>(Collections.singletonList(picture("b.jpg")));
        chat.findViewById(R.id.chat_picture_button).performClick();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_selected_picture", pictures));
        awaitSent(chat, EMMessage.Type.IMAGE);
        // Image rows have their own menu label.
        menu(chat, lastRow(chat).findViewById(R.id.chat_item_image_imageView), "Delete picture");
        assertEquals(0, chatList(chat).getCount());
        // The deletes also removed the messages from the stored conversation, not only from the
        // list.
        assertEquals(0, EMChatManager.getInstance().getConversation(teacherUid, false).getMsgCount());
    }

    @Test
    public void picturesOpenInPagerSaveAndVideoPlays() throws Exception {
        seedClass();
        Activity main = loginFromStart(PARENT, "secret2");
        main.findViewById(R.id.main_tab_contact).performClick();
        RecyclerView contacts = (RecyclerView) main.findViewById(R.id.contact_recycleView);
        // The contact list fills in the background, so the test waits for the friend's row before
        // clicking it.
        await(() -> find(contacts, "Tom") != null);
        find(contacts, "Tom").performClick();
        Activity detail = next(main);
        detail.findViewById(R.id.user_info_head_imageView).performClick();
        // The avatar viewer receives the friend's name as an extra.
        assertEquals("Tom", shadowOf(detail).peekNextStartedActivity().getStringExtra("name"));
        Activity avatar = next(detail);
        View photo = avatar.findViewById(R.id.show_care_image_photoView);
        // A single tap on the photo closes the viewer; tap also idles past the double-tap wait.
        tap(photo, photo.getWidth() / 2f, photo.getHeight() / 2f);
        assertTrue(avatar.isFinishing());
        detail.findViewById(R.id.user_info_send_msg_button).performClick();
        ChatActivity chat = next(detail);
        chat.findViewById(R.id.chat_picture_button).performClick();
        // Two pictures are sent at once, so the last row is the second of them.
        ArrayList<String> pictures = new ArrayList<>(java.util.Arrays.asList(picture("c.jpg"), picture("d.jpg")));
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_selected_picture", pictures));
        awaitSent(chat, EMMessage.Type.IMAGE);
        View second = lastRow(chat).findViewById(R.id.chat_item_image_imageView);
        // The row gets its click listener only once loading is done, so the test waits for it.
        await(second::hasOnClickListeners);
        second.performClick();
        Intent viewer = shadowOf(chat).peekNextStartedActivity();
        // chat_type is 1 in this one-to-one chat; the group test below expects 2.
        assertEquals(1, viewer.getIntExtra("chat_type", 0));
        FragmentActivity pager = next(chat);
        ViewPager images = (ViewPager) pager.findViewById(R.id.chat_multi_image_viewPager);
        await(() -> images.getAdapter() != null);
        assertEquals(2, images.getAdapter().getCount());
        // The viewer opens on the tapped picture, the second one, at index 1.
        assertEquals(1, images.getCurrentItem());
        // Lets the pager create its fragments, so the current one has a view.
        idle();
        View big = pager.getSupportFragmentManager().getFragments().get(images.getCurrentItem()).getView().findViewById(R.id.image);
        // Down at time 0 and up at 1000 ms, with a second of looper time in between: a long press,
        // which opens the save dialog.
        big.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        big.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue(click(dialogView(pager), "Save picture"));
        // Saving ends with a toast; String.valueOf turns a missing toast into the text null, so
        // the check stays false until the toast appears.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Picture saved to"));

        sendVideo(chat);
        awaitSent(chat, EMMessage.Type.VIDEO);
        View thumb = lastRow(chat).findViewById(R.id.chat_item_image_imageView);
        await(thumb::hasOnClickListeners);
        thumb.performClick();
        Activity player = next(chat);
        assertEquals(ShowVideoActivity.class, player.getClass());
        // The player is already playing once it opens.
        assertTrue(((VideoView) player.findViewById(R.id.show_video_videoView)).isPlaying());
    }

    @Test
    public void sharedTextGoesToPickedFriendsChat() throws Exception {
        seedClass();
        // Sue joins the same class, which gives a third entry in the send-to list.
        Backend.join(Backend.createAccount(null, "13800000103", "secret3", "parent", "Sue", null), classId, null);
        loginFromStart(PARENT, "secret2");
        // Limited to this app's package so the share resolves to the app's own handler.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look at this")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The resolved activity's class is set on the intent so that start can launch it
        // explicitly.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(share, 0);
        share.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        FragmentActivity sendTo = start(share);
        RecyclerView list = (RecyclerView) sendTo.findViewById(R.id.send_to_recycleView);
        // Waits until both friends and the class group are listed.
        await(() -> find(list, "Tom") != null && find(list, "Sue") != null && find(list, "Class 1") != null);
        find(list, "Tom").performClick();
        idle();
        // The confirm dialog's Send button.
        assertTrue(click(dialogView(sendTo), "Send"));
        // The chat is opened with back_to_main set.
        assertTrue(shadowOf(sendTo).peekNextStartedActivity().getBooleanExtra("back_to_main", false));
        ChatActivity chat = next(sendTo);
        awaitSent(chat, EMMessage.Type.TXT);
        assertEquals("Look at this", text(lastRow(chat), R.id.chat_item_content_textView));
        // The message goes to the teacher picked in the list.
        assertEquals(teacherUid, lastMessage(chat).getTo());
    }

    @Test
    public void atInGroupChatPicksMember() throws Exception {
        seedClass();
        Activity main = loginFromStart(TEACHER, "secret1");
        // The groups arrive after login, so the test waits for the list to hold one.
        await(() -> !PassSession.getInstance().getGroupBOs().isEmpty());
        String groupId = PassSession.getInstance().getGroupBOs().get(0).getGroupId();
        // The member picker reads the cached group and friends once, when it opens.
        await(() -> EMGroupManager.getInstance().getGroup(groupId) != null && !PassSession.getInstance().getFriends().isEmpty());
        // As the messages tab opens a row: the chat id as "userId".
        ChatActivity chat = start(new Intent(main, ChatActivity.class).putExtra("userId", groupId));
        // The toolbar shows the group's class name.
        assertEquals("Class 1", ((TextView) chat.findViewById(R.id.care_base_toolbar_title)).getText().toString());
        EditText input = (EditText) chat.findViewById(R.id.chat_input_editText);
        input.setText("Hi ");
        // The cursor sits after "Hi ", so the @ goes in at index 3, where a keyboard would put it.
        input.setSelection(3);
        input.getText().insert(3, "@");
        // Lets the dialog opened by the @ be added before it is looked up by its tag.
        idle();
        AtMemberDialogFragment picker = (AtMemberDialogFragment) chat.getSupportFragmentManager().findFragmentByTag("AtMember");
        ListView members = (ListView) picker.getView().findViewById(R.id.chat_at_member_listView);
        // The only other member is Pam; waiting for a child view too means there is an item view
        // to click.
        await(() -> members.getCount() == 1 && members.getChildCount() == 1);
        members.performItemClick(members.getChildAt(0), 0, 0);
        // Pam's name and an opening parenthesis follow the @; on failure the message shows the
        // actual text.
        assertTrue(input.getText().toString(), input.getText().toString().startsWith("Hi @Pam("));
        chat.findViewById(R.id.chat_send_button).performClick();
        awaitSent(chat, EMMessage.Type.TXT);
        assertEquals(EMMessage.ChatType.GroupChat, lastMessage(chat).getChatType());

        // A group picture shown again from the cache opens the viewer over the group's pictures.
        chat.findViewById(R.id.chat_picture_button).performClick();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_selected_picture", new ArrayList<>(Collections.singletonList(picture("e.jpg")))));
        awaitSent(chat, EMMessage.Type.IMAGE);
        await(() -> lastRow(chat).findViewById(R.id.chat_item_image_imageView).hasOnClickListeners());
        ((ChatAdapter) chatList(chat).getAdapter()).notifyDataSetChanged();
        idle();
        lastRow(chat).findViewById(R.id.chat_item_image_imageView).performClick();
        // chat_type is 2 in a group chat.
        assertEquals(2, shadowOf(chat).peekNextStartedActivity().getIntExtra("chat_type", 0));
        FragmentActivity pager = next(chat);
        ViewPager images = (ViewPager) pager.findViewById(R.id.chat_multi_image_viewPager);
        await(() -> images.getAdapter() != null);
        // The viewer lists only the group's one picture.
        assertEquals(1, images.getAdapter().getCount());
    }

    @Test
    public void groupMessageListsGroupWhoseRowOpensItsChat() throws Exception {
        seedClass();
        Activity main = loginFromStart(TEACHER, "secret1");
        // Read without a wait, unlike the test above.
        String groupId = PassSession.getInstance().getGroupBOs().get(0).getGroupId();
        // Pam's message arrives while Tom's main screen is open.
        writeToGroup(groupId, "Hello class");
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.conversation_recyclerView);
        // The group's row is named Class 1 and shows the message.
        await(() -> rows.getChildCount() > 0 && "Class 1".equals(text(rows.getChildAt(0), R.id.conversation_name_textView)));
        assertEquals("Hello class", text(rows.getChildAt(0), R.id.conversation_message_textView));
        // Pam writes twice while Tom is logged out: his row shows the later once he is back.
        Activity login = logout(main);
        // These two arrive while Tom is logged out.
        writeToGroup(groupId, "Bring goggles");
        writeToGroup(groupId, "Swimming starts Monday");
        Activity mainAgain = login(login, TEACHER, "secret1");
        RecyclerView rowsAgain = (RecyclerView) mainAgain.findViewById(R.id.conversation_recyclerView);
        await(() -> rowsAgain.getChildCount() > 0
                && "Swimming starts Monday".equals(text(rowsAgain.getChildAt(0), R.id.conversation_message_textView)));
        rowsAgain.getChildAt(0).performClick();
        ChatActivity chat = next(mainAgain);
        // The chat that opens ends with the later of the two messages.
        assertEquals("Swimming starts Monday", text(lastRow(chat), R.id.chat_item_content_textView));
        // The open chat takes each new message, one after another.
        writeToGroup(groupId, "Towels too");
        // Each message must show before the next one is delivered.
        await(() -> "Towels too".equals(text(lastRow(chat), R.id.chat_item_content_textView)));
        writeToGroup(groupId, "Bus at 8");
        await(() -> "Bus at 8".equals(text(lastRow(chat), R.id.chat_item_content_textView)));
        ((EditText) chat.findViewById(R.id.chat_input_editText)).getText().insert(0, "@");
        idle();
        AtMemberDialogFragment picker = (AtMemberDialogFragment) chat.getSupportFragmentManager().findFragmentByTag("AtMember");
        ListView members = (ListView) picker.getView().findViewById(R.id.chat_at_member_listView);
        // An @ typed at the start of the text also opens the picker, which lists only Pam.
        await(() -> members.getCount() == 1);
    }

    /** The IM server hands Pam's group message to the other members. */
    private void writeToGroup(String groupId, String text) {
        // A received text from Pam, handed over as the IM server pushes it.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(parentUid);
        // In a group chat the receipt is the group id.
        message.setReceipt(groupId);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.addBody(new TextMessageBody(text));
        EMChatManager.deliverFromServer(message);
    }

    /** Contacts tab -> the friend's row -> detail -> send message. */
    ChatActivity openChat(Activity main, String friend) throws Exception {
        main.findViewById(R.id.main_tab_contact).performClick();
        RecyclerView contacts = (RecyclerView) main.findViewById(R.id.contact_recycleView);
        // The contact list fills in the background; find returns null until the friend's row is
        // bound.
        await(() -> find(contacts, friend) != null);
        find(contacts, friend).performClick();
        Activity detail = next(main);
        detail.findViewById(R.id.user_info_send_msg_button).performClick();
        // next returns the activity that the detail screen started, the chat.
        return next(detail);
    }

    /** Me tab -> settings -> log out -> login as the other account; returns its main screen. */
    Activity switchUser(Activity main, String phone, String password) throws Exception {
        return login(logout(main), phone, password);
    }

    /** Me tab -> settings -> log out; returns the login screen. */
    Activity logout(Activity main) throws Exception {
        main.findViewById(R.id.main_tab_me).performClick();
        // Lets the me page come up before its settings view is clicked.
        idle();
        main.findViewById(R.id.me_settings_view).performClick();
        Activity settings = next(main);
        settings.findViewById(R.id.me_main_logout_view).performClick();
        // The screen that logout starts is the login screen.
        return next(settings);
    }

    /** Logs in on the login screen; returns the main screen. */
    Activity login(Activity login, String phone, String password) throws Exception {
        ((EditText) login.findViewById(R.id.pass_login_username_editText)).setText(phone);
        ((EditText) login.findViewById(R.id.pass_login_password_editText)).setText(password);
        login.findViewById(R.id.pass_login_button).performClick();
        // Login finishes in the background; the start of the main screen marks its end.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /** A single tap: down, up, then the double-tap wait. */
    static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, short enough to count as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // One second of looper time passes the double-tap wait, so the single-tap handling runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static ListView chatList(ChatActivity chat) {
        return (ListView) chat.findViewById(R.id.chat_listView);
    }

    /** Waits until the last row is a sent message of the type with its progress hidden. */
    static void awaitSent(ChatActivity chat, EMMessage.Type type) throws Exception {
        // The message status is checked first, then the row, because the list can lag behind the
        // message reaching SUCCESS.
        await(() -> lastMessage(chat).getType() == type && lastMessage(chat).status == EMMessage.Status.SUCCESS);
        // Only VISIBLE is ruled out for the progress bar, so INVISIBLE or GONE both pass; the fail
        // icon must be GONE.
        await(() -> lastRow(chat) != null && lastRow(chat).findViewById(R.id.chat_item_progressBar).getVisibility() != View.VISIBLE
                && lastRow(chat).findViewById(R.id.chat_item_fail_imageView).getVisibility() == View.GONE);
    }

    /** A video from the recorder screen: its result is the file path. */
    static void sendVideo(ChatActivity chat) throws Exception {
        chat.findViewById(R.id.chat_video_button).performClick();
        ShadowActivity.IntentForResult recorder = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(RecorderVideoActivity.class.getName(), recorder.intent.getComponent().getClassName());
        // The file must exist before the result arrives.
        File video = new File(chat.getExternalFilesDir(null), "clip.mp4");
        write(video);
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // A 64 by 48 frame at time 1 for this path, so a thumbnail can be made from the file.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, frame);
        // A duration of 3000 ms reported for the same path.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        shadowOf(chat).receiveResult(recorder.intent, Activity.RESULT_OK, new Intent().putExtra("path", video.getPath()));
    }

    /** Long-presses the view and picks the menu item. */
    static void menu(FragmentActivity activity, View view, String item) {
        // The long press must be handled, or the assertion fails before any dialog is looked for.
        assertTrue(view.performLongClick());
        idle();
        assertTrue(click(dialogView(activity), item));
        idle();
    }

    static View dialogView(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The dialog is taken to be the last fragment added; if another fragment were added after
        // it, the lookup would fail.
        return ((DialogFragment) fragments.get(fragments.size() - 1)).getDialog().getWindow().getDecorView();
    }

    /** Clicks the view under root that shows the text (a row's click goes to the row). */
    static boolean click(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            // From the label, climbs to the nearest ancestor with a click listener, such as the
            // whole row.
            View target = root;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
            return target.performClick();
        }
        // Depth first; the first matching view ends the search.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (click(((ViewGroup) root).getChildAt(i), label)) return true;
        }
        return false;
    }

    static String picture(String name) throws Exception {
        // Under DCIM on the emulated external storage, with parent folders made if they are
        // missing.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A real 200 by 150 JPEG, so decoding it in the chat works.
            Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // Four fixed bytes; the callers here only need the file to exist.
            out.write(new byte[]{1, 2, 3, 4});
        }
    }

    static View find(ViewGroup list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Rows without the name view give null and are skipped.
            TextView name = (TextView) child.findViewById(R.id.pass_address_item_name_textView);
            // Prefix match, so a row with more text after the name is still found.
            if (name != null && name.getText().toString().startsWith(label)) return child;
        }
        return null;
    }

    static EMMessage lastMessage(ChatActivity chat) {
        ListView list = (ListView) chat.findViewById(R.id.chat_listView);
        // The adapter's last item exists before its row is laid out; an empty list gives index -1
        // here.
        return (EMMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
    }

    static View lastRow(ChatActivity chat) {
        ListView list = (ListView) chat.findViewById(R.id.chat_listView);
        // Until the list has laid out its newest message, its last child is an older row.
        if (list.getLastVisiblePosition() != list.getCount() - 1) return null;
        // The last child on screen, now known to be the newest message's row.
        return list.getChildAt(list.getChildCount() - 1);
    }

    static String text(View view, int id) {
        // The view must contain a TextView with that id.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
