/*
 * Checks a teacher's sent-notice history end to end. The backend is given a teacher, a class with
 * two parents, a notice sent to both and one read receipt from another device. The app must then
 * show the notice with its unread count, its detail with totals, and a receivers list split by
 * read state. receiverRows flattens that list into header and name texts, and VoteHistoryTest uses
 * it as well.
 */
package com.renvivex.easicare.ui.me.teacher;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvivex.easicare.AppTestBase;
import com.renvivex.easicare.message.OtherDevice;
import com.renvivex.easicare.message.StartedIntents;
import com.renvivex.easicare.pro.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SentNoticesTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The receivers screen's rows: group headers and names, top to bottom. */
    static List<String> receiverRows(Activity receivers) {
        // Only laid-out children are read; a row with a group text view counts as a header, any
        // other row as a name.
        RecyclerView list = (RecyclerView) receivers.findViewById(R.id.notice_or_vote_receiver_recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View group = row.findViewById(R.id.pass_address_item_group_textView);
            View name = row.findViewById(R.id.pass_address_item_name_textView);
            rows.add(((TextView) (group != null ? group : name)).getText().toString());
        }
        return rows;
    }

    @Test
    public void sentNoticeShowsWhoHasAndHasNotReadIt() throws Exception {
        String teacher = Backend.createAccount(null, "13800000001", "pass01", "teacher", "Ms Li", "Mathematics");
        String cls = Backend.createClass(teacher, "Class 1");
        String ann = Backend.createAccount(null, "13800000002", "pass02", "parent", "Ann", null);
        String bob = Backend.createAccount(null, "13800000003", "pass03", "parent", "Bob", null);
        Backend.join(ann, cls, Backend.addStudent(cls, "Amy"));
        Backend.join(bob, cls, Backend.addStudent(cls, "Ben"));
        // The notice is posted from the teacher's account as another device would post it, and its
        // id is taken from the response's data.
        String id = new OtherDevice("13800000001", "pass01").post("message/update", "messageType", "1",
                "receivers", ann + "," + bob, "isHtml", "false", "message", "Sports day on Friday")
                .getJSONObject("data").getString("id");
        // Ann's receipt leaves Bob as the one unread receiver.
        new OtherDevice("13800000002", "pass02").post("message/markread", "messageId", id);

        Activity main = loginFromStart("13800000001", "pass01");
        click(main, R.id.main_tab_me);
        click(main, R.id.me_teacher_notice_view);
        Activity history = next(main);
        // The history loads asynchronously; the first item's content view exists once it arrives.
        await(() -> history.findViewById(R.id.item_post_content_textView) != null);
        assertEquals("Sports day on Friday", text(history, R.id.item_post_content_textView));
        assertEquals(history.getString(R.string.me_teacher_notice_not_read, 1), text(history, R.id.item_post_statistics_textView));

        // Watching starts before the click so the detail intent is caught.
        StartedIntents started = StartedIntents.watch();
        click(history, R.id.item_post_content_layout);
        // The shadow's record of the same start is consumed; the detail screen is built from the
        // intent the watcher recorded last.
        shadowOf(history).getNextStartedActivity();
        Activity detail = start(started.last());
        await(() -> text(detail, R.id.received_notice_content_textView).length() > 0);
        assertEquals("Sports day on Friday", text(detail, R.id.received_notice_content_textView));
        assertEquals(detail.getString(R.string.me_teacher_notice_total_num, 2), text(detail, R.id.received_notice_total_textView));
        assertEquals(detail.getString(R.string.me_teacher_notice_not_read, 1), text(detail, R.id.received_notice_not_done_textView));

        click(detail, R.id.received_notice_statistic_layout);
        Activity receivers = next(detail);
        // Two group headers plus two names make four rows.
        await(() -> receiverRows(receivers).size() == 4);
        String read = receivers.getString(R.string.notice_detail_read);
        String unread = receivers.getString(R.string.notice_detail_unread);
        List<String> rows = receiverRows(receivers);
        // Each name must sit directly below its header: Ann under read (1), Bob under unread (1);
        // on failure the row list is printed.
        assertEquals(rows.toString(), rows.indexOf(read + "(1)") + 1, rows.indexOf("Ann(Amy's parent)"));
        assertEquals(rows.toString(), rows.indexOf(unread + "(1)") + 1, rows.indexOf("Bob(Ben's parent)"));
    }
}
