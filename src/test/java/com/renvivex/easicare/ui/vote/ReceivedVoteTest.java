/*
 * Tests of the parent side of votes. Each test seeds a teacher and two parents of one class
 * through the Backend Java API, posts a vote to both parents, logs in as Mum and reaches the vote
 * through the messages tab's notice row and the inbox. The tests cover a public multiple-choice
 * vote whose counts include another parent's earlier vote, a private single-choice vote that
 * highlights only Mum's own pick, and a vote sent after its deadline. The helpers tap and column
 * both work on the visible rows of the detail screen's option ListView, so only rows that are laid
 * out can be tapped or read.
 */
package com.renvivex.easicare.ui.vote;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivex.easicare.AppTestBase;
import com.renvivex.easicare.message.OtherDevice;
import com.renvivex.easicare.message.StartedIntents;
import com.renvivex.easicare.pro.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReceivedVoteTest extends AppTestBase {
    /**
     * The uids set by classWithParents; every test calls it before posting a vote.
     */
    private String teacher;
    private String mum;
    private String dad;

    /** A teacher and two parents of the teacher's class. */
    private void classWithParents() {
        // With userName null the phone number becomes the user name, which is why the tests log in
        // with phone and plain password.
        teacher = Backend.createAccount(null, "13800000001", "pass01", "teacher", "Ms Li", "Mathematics");
        String cls = Backend.createClass(teacher, "Class 1");
        mum = Backend.createAccount(null, "13800000002", "pass02", "parent", "Mum", null);
        dad = Backend.createAccount(null, "13800000003", "pass03", "parent", "Dad", null);
        // Each parent joins with a different child of the same class.
        Backend.join(mum, cls, Backend.addStudent(cls, "Tom"));
        Backend.join(dad, cls, Backend.addStudent(cls, "Ann"));
    }

    /** Mum opens the messages tab's notice row and taps the vote in her inbox. */
    private CareReceivedVoteDetailActivity openVote(Activity main) throws Exception {
        RecyclerView conversations = (RecyclerView) main.findViewById(R.id.conversation_recyclerView);
        // Clicks the conversation row whose name is the notice list title.
        for (int i = 0; i < conversations.getChildCount(); i++) {
            TextView name = (TextView) conversations.getChildAt(i).findViewById(R.id.conversation_name_textView);
            if (name.getText().toString().equals(main.getString(R.string.care_notice_list_title))) {
                conversations.getChildAt(i).performClick();
            }
        }
        Activity inbox = next(main);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) inbox.findViewById(R.id.swipe_refresh_layout);
        // The inbox is read only after its vote count view exists and the refresh has stopped, so
        // the text comes from loaded data.
        await(() -> inbox.findViewById(R.id.care_received_vote_num_textView) != null && !refresh.isRefreshing());
        // Mum has not voted yet, so her inbox row shows the not-voted text.
        assertEquals(inbox.getString(R.string.me_receive_not_vote),
                ((TextView) inbox.findViewById(R.id.care_received_vote_num_textView)).getText().toString());
        // The watcher is set up before the click so that last() returns the intent this click
        // starts.
        StartedIntents started = StartedIntents.watch();
        click(inbox, R.id.care_received_message_layout);
        // Takes the intent off the inbox shadow's queue; the activity actually started is the one
        // the watcher recorded.
        shadowOf(inbox).getNextStartedActivity();
        return start(started.last());
    }

    private static void tap(Activity detail, int position) {
        ListView options = (ListView) detail.findViewById(R.id.pass_vote_listview);
        // The position also serves as the row id, and the child view at that position must be laid
        // out.
        options.performItemClick(options.getChildAt(position), position, position);
    }

    /** The texts of the view ids in the option rows, top to bottom. */
    private static List<String> column(Activity detail, int id) {
        ListView options = (ListView) detail.findViewById(R.id.pass_vote_listview);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < options.getChildCount(); i++) {
            texts.add(((TextView) options.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void votesForTwoOptionsAndSeesPublicCounts() throws Exception {
        classWithParents();
        // voteType 1 is multiple choice, as the check of pass_vote_type below confirms; the vote
        // is public and -1 means it has no end time.
        String vote = Backend.postVote(teacher, "Where shall we go?", 1, true, -1, new String[]{"Zoo", "Park", "Beach"}, mum, dad);
        // Dad votes for item 0 from another device before Mum opens the vote, so his pick is in
        // the counts Mum sees.
        new OtherDevice("13800000003", "pass03").post("votes/" + vote + "/results", "values", "[0]");
        CareReceivedVoteDetailActivity detail = openVote(loginFromStart("13800000002", "pass02"));
        assertEquals(detail.getString(R.string.pass_vote_type_multiple), ((TextView) detail.findViewById(R.id.pass_vote_type)).getText().toString());

        tap(detail, 0);
        tap(detail, 1);
        // Tapping row 1 a second time clears it, which leaves Mum with Zoo and Beach.
        tap(detail, 1);
        tap(detail, 2);
        click(detail, R.id.pass_vote_status);
        // The rate views appear only after the send, since a public vote shows its results once
        // voted.
        await(() -> detail.findViewById(R.id.pass_vote_item_rate) != null);
        assertEquals(detail.getString(R.string.pass_vote_send_success), ShadowToast.getTextOfLatestToast());
        List<String> rates = column(detail, R.id.pass_vote_item_rate);
        // Zoo has Dad and Mum, so 2 of 2 voters gives 100%; Park has 0; Beach has 1, so 50%. The
        // percentages are per voter: 3 votes in all would give 67% and 33%.
        assertEquals("[2(100%), 0(0%), 1(50%)]", rates.toString());
        assertEquals(detail.getString(R.string.pass_vote_done), ((TextView) detail.findViewById(R.id.pass_vote_status)).getText().toString());
    }

    @Test
    public void privateSingleChoiceVoteShowsOnlyTheOwnPick() throws Exception {
        classWithParents();
        // voteType 0 makes a single-choice vote, and false makes it private.
        Backend.postVote(teacher, "Lunch at school?", 0, false, -1, new String[]{"Yes", "No"}, mum, dad);
        CareReceivedVoteDetailActivity detail = openVote(loginFromStart("13800000002", "pass02"));

        tap(detail, 0);
        // In single choice the second tap replaces the first pick, so row 1 must end up as the
        // coloured one.
        tap(detail, 1);
        click(detail, R.id.pass_vote_status);
        // The status button is disabled once the vote has been sent.
        await(() -> !detail.findViewById(R.id.pass_vote_status).isEnabled());
        // After voting, the row's select button is hidden.
        assertEquals(View.GONE, ((ViewGroup) ((ListView) detail.findViewById(R.id.pass_vote_listview)).getChildAt(0))
                .findViewById(R.id.pass_vote_item_btn).getVisibility());
        int picked = detail.getResources().getColor(R.color.menu_btn_color);
        ListView options = (ListView) detail.findViewById(R.id.pass_vote_listview);
        assertTrue(((TextView) options.getChildAt(1).findViewById(R.id.pass_vote_item_content)).getCurrentTextColor() == picked);
        assertTrue(((TextView) options.getChildAt(0).findViewById(R.id.pass_vote_item_content)).getCurrentTextColor() != picked);
    }

    @Test
    public void voteSentAfterTheDeadlineIsRefusedAsClosed() throws Exception {
        classWithParents();
        // Login runs before the vote is posted, so its time does not count against the 4-second
        // window.
        Activity main = loginFromStart("13800000002", "pass02");
        long deadline = System.currentTimeMillis() + 4000;
        Backend.postVote(teacher, "Trip on Friday?", 0, false, deadline, new String[]{"Yes", "No"}, mum, dad);
        CareReceivedVoteDetailActivity detail = openVote(main);
        tap(detail, 0);
        while (System.currentTimeMillis() <= deadline) Thread.sleep(100);

        click(detail, R.id.pass_vote_status);
        // A progress dialog shows first while the vote is sent.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(detail.getString(R.string.care_vote_expired)));
        await(() -> !detail.findViewById(R.id.pass_vote_status).isEnabled());
        // The closed vote shows deadline text, which is checked here only for being non-empty.
        assertTrue(((TextView) detail.findViewById(R.id.pass_vote_deadline_text)).getText().toString().length() > 0);
    }

    /**
     * Walks the view tree depth first and joins the text of every TextView, one per line; views
     * that are neither a TextView nor a group add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
