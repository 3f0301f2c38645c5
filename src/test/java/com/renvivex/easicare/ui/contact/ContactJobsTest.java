/*
 * Drives the contacts features end to end under Robolectric. Each test seeds accounts and classes
 * on Backend, logs in through loginFromStart, then clicks and types in real views. It checks the
 * screens, the local friend table and the backend's JSON. Screens open one from another through
 * next(...), and a finished screen's result is handed back with the shadow's receiveResult, so
 * each step needs the screen before it. teacherUid and classId are written by seedClass and read
 * by the tests. PhoneContacts.count is static state that a test must set before the app queries
 * the phone contacts.
 */
package com.renvivex.easicare.ui.contact;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvivex.easicare.AppTestBase;
import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.dao.FriendDao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.helper.FriendUtils;
import com.renvivex.easicare.network.NetConfig;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.chat.ChatActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Map;
import java.util.Scanner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contacts jobs, each started from the launcher and login. */
public class ContactJobsTest extends AppTestBase {

    /**
     * The teacher's login phone; the parent-side test logs in with the number seedClass derives
     * for index 0 instead.
     */
    private static final String TEACHER = "13800000111";
    /**
     * Thirteen parent names, one per seeded parent. The contacts test expects 2 + 2 × 13 = 28
     * rows, which holds only if every name opens its own letter section, so no two names may share
     * an index letter. The search for "zs" must find the escaped name.
     */
    private static final String[] PARENTS = {"Amy", "Bob", "Cat", "Dan", "Eve", "Fay", "Gus", "Hal", "Ian", "Jon", "Kim",
            "\u5f20\u4e09", "9Lives"};
    /**
     * Uid of the seeded teacher, set by seedClass and used to address that account's contacts on
     * the backend.
     */
    private String teacherUid;
    /**
     * Id of the seeded class, set by seedClass; every seeded parent joins it.
     */
    private String classId;

    /** Friend profiles are fetched at most every 5 s, remembered across tests in one JVM. */
    @Before
    public void forgetProfileFetches() throws Exception {
        // getDeclaredField reaches a private field, and get(null) works only because the field is
        // static; if it is renamed or made non-static, every test fails here before it starts.
        Field field = FriendUtils.class.getDeclaredField("friendInfoRequests");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }

    /** A teacher's class "一班" joined by parents whose children are "Kid <name>". */
    private void seedClass(int parents) {
        // Every account is created with a fixed password that the login calls repeat.
        teacherUid = Backend.createAccount(null, TEACHER, "secret1", "teacher", "Tom", "Mathematics");
        classId = Backend.createClass(teacherUid, "\u4e00\u73ed");
        // parents may range from 0 to PARENTS.length; a larger count throws
        // ArrayIndexOutOfBoundsException when reading the name.
        for (int i = 0; i < parents; i++) {
            // Parent i gets the phone "1390000" + (1000 + i), so index 0 is 13900001000, the
            // number the detail and sync tests expect, and index 12 is 13900001012.
            String uid = Backend.createAccount(null, "1390000" + (1000 + i), "secret2", "parent", PARENTS[i], null);
            // Each parent joins with a new student named "Kid" plus the index, e.g. "Kid0", not
            // with the parent's name.
            Backend.join(uid, classId, Backend.addStudent(classId, "Kid" + i));
        }
    }

    @Test
    public void contactsTabListsGroupsThenLettersJumpsAndSearches() throws Exception {
        seedClass(PARENTS.length);
        Activity main = loginFromStart(TEACHER, "secret1");
        // With all 13 parents the list is a "Groups" header, the class row, then one letter header
        // and one friend row per parent: 2 + 2 × 13 = 28.
        RecyclerView list = contacts(main, 2 + 2 * PARENTS.length);
        assertEquals("Groups", text(list.getChildAt(0), R.id.pass_address_item_group_textView));
        assertEquals("\u4e00\u73ed", text(list.getChildAt(1), R.id.item_contact_group_name_textView));
        assertEquals("A", text(list.getChildAt(2), R.id.pass_address_item_group_textView));

        // "E" is the 5th letter: its header follows the group section and four letters of one friend.
        RecyclerView index = (RecyclerView) main.findViewById(R.id.letter_index_recycleView);
        // The index is treated as 27 equal slots. y = 4.5/27 of the height lands mid-slot in slot
        // 4: on a 270-pixel index, y = 45 falls inside 40–50, which must map to "E".
        touch(index, MotionEvent.ACTION_DOWN, 4.5f * index.getHeight() / 27);
        idle();
        assertEquals("E", text(main, R.id.center_letter_textView));
        // Position 10 follows from the layout: 2 group rows, then A, B, C and D with a header and
        // a row each (8 rows), so E's header sits at index 10.
        assertEquals(10, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("E", text(list.getChildAt(0), R.id.pass_address_item_group_textView));

        // Touching the search click area shows the search field and its result list.
        touch(main.findViewById(R.id.contact_search_clickView), MotionEvent.ACTION_DOWN, 1);
        EditText search = (EditText) main.findViewById(R.id.contact_search_editText);
        RecyclerView results = (RecyclerView) main.findViewById(R.id.contact_search_result_recycleView);
        // The query "zs" is expected to find the parent with the escaped name, giving a "Contacts"
        // header and one friend row.
        search.setText("zs");
        // Child count alone is not enough: the second child must be a friend row, which the group
        // row expected for the next query is not.
        await(() -> results.getChildCount() == 2 && results.getChildAt(1).findViewById(R.id.pass_address_item_name_textView) != null);
        assertEquals("Contacts", text(results.getChildAt(0), R.id.pass_address_item_group_textView));
        assertTrue(text(results.getChildAt(1), R.id.pass_address_item_name_textView).startsWith("\u5f20\u4e09"));
        // "yb" is expected to match the class instead, so child 1 must now be a group row.
        search.setText("yb");
        await(() -> results.getChildCount() == 2 && results.getChildAt(1).findViewById(R.id.item_contact_group_name_textView) != null);
        assertEquals("\u4e00\u73ed", text(results.getChildAt(1), R.id.item_contact_group_name_textView));
        // Clearing the query hides the results and leaves the full 28-row list in place.
        search.setText("");
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.contact_search_result_layout).getVisibility());
        assertEquals(2 + 2 * PARENTS.length, list.getAdapter().getItemCount());
    }

    @Test
    public void friendDetailCallsAndSavesRemark() throws Exception {
        seedClass(1);
        Activity main = loginFromStart(TEACHER, "secret1");
        // One parent gives 4 rows: "Groups" header, class, the "A" header and Amy at position 3.
        RecyclerView list = contacts(main, 4);
        list.getChildAt(3).performClick();
        Activity detail = next(main);
        assertEquals("Amy", text(detail, R.id.user_info_username_textView));
        // The description is the child's name followed by the app's parent suffix string.
        assertEquals("Kid0" + detail.getString(R.string.address_role_suffix_parent), text(detail, R.id.user_info_description_textView));
        assertEquals("13900001000", text(detail, R.id.user_info_phone_textView));
        // "Add remark" is the text shown while no remark is set.
        assertEquals("Add remark", text(detail, R.id.user_info_remark_textView));

        detail.findViewById(R.id.user_info_call_button).performClick();
        // getNextStartedActivity takes the dial intent off the queue, so it does not stand in the
        // way of the remark screen below.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001000", dial.getDataString());

        detail.findViewById(R.id.user_info_add_remark_layout).performClick();
        // The remark intent is peeked, not taken, so next(detail) can still open it and
        // receiveResult can later match the result to this request.
        Intent remarkIntent = shadowOf(detail).peekNextStartedActivity();
        Activity remark = next(detail);
        ((EditText) remark.findViewById(R.id.add_remark_name_editText)).setText("Amy's mum");
        remark.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        // The remark screen's result code and intent are read only after it is finishing, once the
        // save has set them.
        await(remark::isFinishing);
        shadowOf(detail).receiveResult(remarkIntent, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertEquals("Amy's mum", text(detail, R.id.user_info_remark_textView));

        // Advancing the main looper by 600 ms lets delayed work posted on it run, after which the
        // contacts row should start with the remark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        await(() -> text(list.getChildAt(3), R.id.pass_address_item_name_textView).startsWith("Amy's mum"));
        // With a single friend, element 0 of the teacher's backend contacts is Amy, so the remark
        // must have reached the server and not only the screen.
        JSONObject amy = call("account/contacts/" + teacherUid, null).getJSONArray("data").getJSONObject(0);
        assertEquals("Amy's mum", amy.getString("remark"));
    }

    @Test
    public void friendsSyncAndProfileRefreshReachDatabaseAndList() throws Exception {
        seedClass(1);
        // This time the parent logs in, with the phone seedClass gave index 0, so the only friend
        // is the teacher.
        Activity main = loginFromStart("13900001000", "secret2");
        RecyclerView list = contacts(main, 4);
        // The friend row shows the nickname followed by "(", and the local friend table holds the
        // same nickname.
        assertTrue(text(list.getChildAt(3), R.id.pass_address_item_name_textView).startsWith("Tom("));
        assertEquals("Tom", friendRow(teacherUid).getNickName());

        // The teacher's nickname changes on the server through a separate request; the parent's
        // client is not told.
        rename(TEACHER, "secret1", teacherUid, "Tommy");
        list.getChildAt(3).performClick();
        Activity detail = next(main);
        // The new nickname is awaited only after the chat is opened from the detail screen. The
        // map cleared before each test keeps an earlier fetch of this friend from holding back the
        // refresh.
        detail.findViewById(R.id.user_info_send_msg_button).performClick();
        // Peeked so next(detail) below can still start the chat screen.
        assertEquals(ChatActivity.class.getName(), shadowOf(detail).peekNextStartedActivity().getComponent().getClassName());
        next(detail);
        await(() -> text(list.getChildAt(3), R.id.pass_address_item_name_textView).startsWith("Tommy("));
        assertEquals("Tommy", friendRow(teacherUid).getNickName());
    }

    @Test
    public void smsInvitationGoesToPickedPhoneContactsUpToFifty() throws Exception {
        // No parents: the contacts tab then has just the "Groups" header and the class row at
        // position 1.
        seedClass(0);
        // Set before the provider is registered, since query reads it on every call.
        PhoneContacts.count = 51;
        // Registers PhoneContacts under the system contacts authority, so the app's contact
        // lookups are answered by it.
        Robolectric.setupContentProvider(PhoneContacts.class, "com.android.contacts");
        Activity main = loginFromStart(TEACHER, "secret1");
        contacts(main, 2).getChildAt(1).performClick();
        FragmentActivity group = next(main);
        // The group screen's toolbar button opens a share dialog, the only fragment there, hence
        // get(0).
        group.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        idle();
        DialogFragment share = (DialogFragment) group.getSupportFragmentManager().getFragments().get(0);
        share.getView().findViewById(R.id.dialog_share_to_free_msg_textView).performClick();
        FragmentActivity sms = next(group);
        RecyclerView list = (RecyclerView) sms.findViewById(R.id.contact_recycleView);
        // 51 contacts plus one extra row at position 0, which is why the clicks run from 1 to 51.
        await(() -> list.getAdapter().getItemCount() == 52);
        for (int position = 1; position <= 51; position++) {
            // findViewHolderForAdapterPosition returns null for rows not laid out, so each
            // position is scrolled into view and laid out first.
            list.scrollToPosition(position);
            idle();
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        // The toast after the 51st pick, and the send below that is refused with no dialog added,
        // show that the 51st pick stays selected and that sending allows at most 50.
        assertEquals("At most 50 contacts", ShadowToast.getTextOfLatestToast());
        sms.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        idle();
        assertEquals("At most 50 contacts", ShadowToast.getTextOfLatestToast());
        assertTrue(sms.getSupportFragmentManager().getFragments().isEmpty());

        // Unpicking position 51, "Friend 50" with number 13700000000 + 50 = 13700000050, brings
        // the count to 50, and that number must be missing from the sent invitations.
        list.findViewHolderForAdapterPosition(51).itemView.performClick();
        assertEquals("Send (50)", text(sms, R.id.care_base_toolbar_right_textView));
        sms.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        idle();
        DialogFragment confirm = (DialogFragment) sms.getSupportFragmentManager().getFragments().get(0);
        // The confirm dialog's button is found by its label in the window's view tree rather than
        // by id.
        click(confirm.getDialog().getWindow().getDecorView(), sms.getString(R.string.ok));
        await(sms::isFinishing);
        assertEquals("Invitations sent", ShadowToast.getTextOfLatestToast());
        // Each invitation's first element is the phone number it went to.
        assertEquals(50, Backend.invitations().size());
        for (String[] invitation : Backend.invitations()) assertFalse("13700000050".equals(invitation[0]));
    }

    @Test
    public void receiverPickerReturnsCheckedMembers() throws Exception {
        // Two parents give the class two members, hence the (0/2) and (1/2) counts.
        seedClass(2);
        Activity main = loginFromStart(TEACHER, "secret1");
        main.findViewById(R.id.main_tab_me).performClick();
        idle();
        main.findViewById(R.id.me_teacher_notice_view).performClick();
        Activity notices = next(main);
        // The post page must be visible before its empty-view button can be used.
        await(() -> notices.findViewById(R.id.post_pageView).getVisibility() == View.VISIBLE);
        notices.findViewById(R.id.empty_view_post_button).performClick();
        Activity compose = next(notices);
        compose.findViewById(R.id.care_notice_receiver).performClick();
        // Peeked so next(compose) can still start the picker and the intent can identify the
        // request when the result is handed back.
        Intent pick = shadowOf(compose).peekNextStartedActivity();
        Activity receivers = next(compose);
        ExpandableListView tree = (ExpandableListView) receivers.findViewById(R.id.care_receiver_listView);
        // One group, the seeded class, is expected before it is expanded.
        await(() -> tree.getExpandableListAdapter().getGroupCount() == 1);
        tree.expandGroup(0);
        idle();
        // Visible child 0 is the group row holding the count; visible child 1 is the first member
        // below it.
        assertEquals("(0/2)", text(tree.getChildAt(0), R.id.care_receiver_member_count));
        tree.getChildAt(1).findViewById(R.id.care_receiver_item_content).performClick();
        idle();
        assertEquals("(1/2)", text(tree.getChildAt(0), R.id.care_receiver_member_count));
        assertTrue(text(receivers, R.id.care_base_toolbar_title).endsWith("(1)"));
        receivers.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        // The toolbar press finishes the picker at once, so no wait is needed before reading its
        // result.
        assertTrue(receivers.isFinishing());
        Intent result = shadowOf(receivers).getResultIntent();
        assertTrue(result.getStringExtra("RECEIVER_NAME").startsWith("Amy("));
        shadowOf(compose).receiveResult(pick, Activity.RESULT_OK, result);
        assertTrue(text(compose, R.id.care_notice_receiver).startsWith("Amy("));
    }

    /** Opens the contacts tab and waits for its rows. */
    private static RecyclerView contacts(Activity main, int rows) throws Exception {
        main.findViewById(R.id.main_tab_contact).performClick();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.contact_recycleView);
        // Requiring a laid-out child as well as the item count means getChildAt in the callers
        // returns a row rather than null.
        await(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    /** Clicks the view under root that shows the text. */
    private static boolean click(View root, String label) {
        // Depth first: a TextView whose whole text equals the label is clicked and performClick's
        // result returned, so a match with no click listener returns false and the search goes on.
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) return root.performClick();
        // The loop runs only for ViewGroups; a leaf that did not match ends with false.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            if (click(((android.view.ViewGroup) root).getChildAt(i), label)) return true;
        }
        return false;
    }

    private static void touch(View view, int action, float y) {
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; x is fixed
        // at 1, so only y picks the target.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, y, 0));
    }

    private static Friend friendRow(String uid) {
        // unique() yields null when no friend has the uid and throws when more than one does.
        return DbManager.getInstance().getDaoSession().getFriendDao().queryBuilder()
                .where(FriendDao.Properties.Uid.eq(uid)).unique();
    }

    /** The friend renames itself from its own client: login, then POST /account/{uid}. */
    private static void rename(String phone, String password, String uid, String nickName) throws Exception {
        // The timestamp is signed together with a fixed suffix, and the password is sent as its
        // MD5 hex, both through md5 below.
        String time = String.valueOf(System.currentTimeMillis());
        String token = post("account/login", null, "userName=" + phone + "&password=" + md5(password) + "&timeStamp=" + time
                + "&signature=" + md5(time + "EasiCare")).getString("tokenId");
        // The login token goes in the accessToken header; the new nickname is URL-encoded into the
        // form body.
        assertEquals(200, post("account/" + uid, token, "nickName=" + URLEncoder.encode(nickName, "UTF-8")).getInt("statusCode"));
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        // %02x pads each byte to two lowercase hex digits, and Formatter adds 256 to a negative
        // byte, so -1 gives "ff" and 10 gives "0a"; the result is always 32 characters.
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static JSONObject post(String path, String token, String form) throws Exception {
        // Paths are appended to NetConfig.configuredUrl exactly as given.
        HttpURLConnection c = (HttpURLConnection) new URL(NetConfig.configuredUrl + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) c.setRequestProperty("accessToken", token);
        c.setDoOutput(true);
        // The body is written and its stream closed by the try before the response is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // The \A delimiter makes the whole body one token. An empty body makes next() throw, and
        // an error status makes getInputStream throw before any parsing.
        return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    private static String text(Activity activity, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The phone's contacts: "Friend 0".."Friend n-1", each with the number 13700000000 + i. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance from the class; the test sets
         * it before any query.
         */
        static int count;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Contact list queries get id and display-name rows; every other URI is taken as a
            // phone-number lookup for one contact.
            if (uri.getPath().startsWith("/contacts")) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name"});
                // %02d keeps names such as "Friend 05" and "Friend 50" in numeric order when
                // sorted as text, up to 99.
                for (int i = 0; i < count; i++) cursor.addRow(new Object[]{i, String.format("Friend %02d", i)});
                return cursor;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{"data1"});
            // The contact id is recovered by dropping all non-digits from the selection, e.g.
            // "contact_id = 7" gives 7 and 13700000007. The selection must be non-null and hold no
            // other digits.
            cursor.addRow(new Object[]{String.valueOf(13700000000L + Integer.parseInt(selection.replaceAll("\\D", "")))});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes do nothing: insert returns no uri, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
