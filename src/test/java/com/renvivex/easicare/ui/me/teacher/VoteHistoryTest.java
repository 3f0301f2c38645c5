/*
 * Checks a teacher's vote history against a vote posted on the backend to two parents, with Ann
 * voting from another device and Bob not voting. The history row must show one parent who has not
 * voted. The detail must show per-option counts, the vote type, the deadline text and the total.
 * The receivers list, read through SentNoticesTest.receiverRows, must split voters from
 * non-voters.
 */
package com.renvivex.easicare.ui.me.teacher;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivex.easicare.AppTestBase;
import com.renvivex.easicare.message.OtherDevice;
import com.renvivex.easicare.pro.R;

import org.junit.Test;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;

public class VoteHistoryTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void sentVoteShowsCountsPerOptionAndWhoHasNotVoted() throws Exception {
        String teacher = Backend.createAccount(null, "13800000001", "pass01", "teacher", "Ms Li", "Mathematics");
        String cls = Backend.createClass(teacher, "Class 1");
        String ann = Backend.createAccount(null, "13800000002", "pass02", "parent", "Ann", null);
        String bob = Backend.createAccount(null, "13800000003", "pass03", "parent", "Bob", null);
        Backend.join(ann, cls, Backend.addStudent(cls, "Amy"));
        Backend.join(bob, cls, Backend.addStudent(cls, "Ben"));
        String vote = Backend.postVote(teacher, "Where shall we go?", 1, false, -1, new String[]{"Zoo", "Park"}, ann, bob);
        // Ann's values [1] choose the option at index 1, Park, as the counts below show.
        new OtherDevice("13800000002", "pass02").post("votes/" + vote + "/results", "values", "[1]");

        Activity main = loginFromStart("13800000001", "pass01");
        click(main, R.id.main_tab_me);
        click(main, R.id.me_teacher_vote_view);
        Activity history = next(main);
        await(() -> history.findViewById(R.id.item_post_content_textView) != null);
        assertEquals("Where shall we go?", text(history, R.id.item_post_content_textView));
        assertEquals(history.getString(R.string.me_teacher_notice_not_vote, 1), text(history, R.id.item_post_statistics_textView));

        click(history, R.id.item_post_content_layout);
        Activity detail = next(history);
        ListView options = (ListView) detail.findViewById(R.id.pass_vote_listview);
        // Options load asynchronously; wait for both rows before reading them.
        await(() -> options.getChildCount() == 2);
        // With one vote cast, Zoo shows 0(0%) and Park 1(100%), so the percentage is taken over
        // votes cast (1/1), not over the two receivers.
        assertEquals("0(0%)", ((TextView) options.getChildAt(0).findViewById(R.id.pass_vote_item_rate)).getText().toString());
        assertEquals("1(100%)", ((TextView) options.getChildAt(1).findViewById(R.id.pass_vote_item_rate)).getText().toString());
        assertEquals(detail.getString(R.string.pass_vote_type_multiple), text(detail, R.id.pass_vote_type));
        assertEquals(detail.getString(R.string.care_vote_not_deadline), text(detail, R.id.pass_vote_deadline_text));
        // The total counts the receivers, 2, not the votes.
        assertEquals(detail.getString(R.string.me_teacher_notice_total_num, 2), text(detail, R.id.care_vote_total_textView));

        click(detail, R.id.care_vote_statistic_layout);
        Activity receivers = next(detail);
        // The vote receivers list uses the same row layout as the notice one, so the helper is
        // shared: two headers and two names.
        await(() -> SentNoticesTest.receiverRows(receivers).size() == 4);
        List<String> rows = SentNoticesTest.receiverRows(receivers);
        String voted = receivers.getString(R.string.vote_detail_voted);
        String notVoted = receivers.getString(R.string.vote_detail_not_vote);
        // Each name must sit directly below its group header, Ann under voted (1) and Bob under
        // not voted (1).
        assertEquals(rows.toString(), rows.indexOf(voted + "(1)") + 1, rows.indexOf("Ann(Amy's parent)"));
        assertEquals(rows.toString(), rows.indexOf(notVoted + "(1)") + 1, rows.indexOf("Bob(Ben's parent)"));
    }
}
