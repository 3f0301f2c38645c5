/*
 * Robolectric tests for the parent side of notices. A teacher, logged in on a separate
 * OtherDevice, posts notices to the backend double, and the parent reads them in the app. The
 * tests cover the pushed notice's unread state through inbox and detail, the read receipt back on
 * the server, the picture preview, the second page of the inbox, and per-notice reminders kept in
 * the AlarmManager. classWithParent must run first because it fills the parent and teacher fields
 * that sendNotice uses. openInbox and openRow then follow the real taps from the messages tab to a
 * detail screen.
 */
package com.renvivex.easicare.ui.notice;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvivex.easicare.AppTestBase;
import com.renvivex.easicare.dao.NoticeInfoDao;
import com.renvivex.easicare.dao.ReceivedInfoBODao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.message.OtherDevice;
import com.renvivex.easicare.message.StartedIntents;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.ImageDetailsActivity;
import com.renvivex.easicare.widget.WheelTimePicker;

import org.jivesoftware.smack.util.Base64Encoder;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReceivedNoticeTest extends AppTestBase {
    /**
     * Backend uid of the parent account, used as the receiver of every notice.
     */
    private String parent;
    /**
     * The teacher's session on another phone. Notices are posted through it and read receipts are
     * checked through it.
     */
    private OtherDevice teacher;

    /** A teacher and a parent of the teacher's class; the teacher uses the app on another phone. */
    private void classWithParent() throws Exception {
        // The teacher's account and class. The parent joins the class with a new student, which
        // makes the parent a valid receiver of the teacher's notices.
        String t = Backend.createAccount(null, "13800000001", "pass01", "teacher", "Ms Li", "Mathematics");
        String cls = Backend.createClass(t, "Class 1");
        parent = Backend.createAccount(null, "13800000002", "pass02", "parent", "Mum", null);
        Backend.join(parent, cls, Backend.addStudent(cls, "Tom"));
        teacher = new OtherDevice("13800000001", "pass01");
    }

    private String sendNotice(String title, String body) throws Exception {
        // The body is wrapped in a full HTML page with the content div, then sent Base64 encoded
        // with isHtml set. The id the server returns is the id that pushes and read lists refer
        // to.
        String html = "<!DOCTYPE html>\n<html>\n<body>\n<div id=\"content\">" + body + "</div>\n</body>\n</html>";
        return teacher.post("message/update", "messageType", "1", "receivers", parent, "isHtml", "true",
                "message", Base64Encoder.getInstance().encode(html), "title", title).getJSONObject("data").getString("id");
    }

    /**
     * Taps the messages tab's notice row and waits for the first page; the inbox runs under a controller so it
     * can be paused and resumed.
     */
    private static ActivityController<CareNoticeListActivity> openInbox(Activity main) throws Exception {
        // Only rows that are laid out are searched. The row whose name matches the notice list
        // title is clicked, which queues the inbox intent.
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.conversation_recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.conversation_name_textView);
            if (name.getText().toString().equals(main.getString(R.string.care_notice_list_title))) {
                rows.getChildAt(i).performClick();
            }
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The inbox runs under a controller so a test can pause and resume it later. The wait ends
        // only when rows exist and the pull-to-refresh spinner has stopped, meaning the first page
        // has finished loading.
        ActivityController<CareNoticeListActivity> inbox = Robolectric.buildActivity(CareNoticeListActivity.class, intent).setup();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) inbox.get().findViewById(R.id.swipe_refresh_layout);
        await(() -> rows(inbox.get()).getChildCount() > 0 && !refresh.isRefreshing());
        return inbox;
    }

    private static RecyclerView rows(Activity inbox) {
        return (RecyclerView) inbox.findViewById(R.id.recycleView);
    }

    /** Taps the inbox row showing the preview text and opens the detail it starts. */
    private static CareReceivedNoticeDetailActivity openRow(Activity inbox, String preview) throws Exception {
        // The watcher is set up before the click so it records the detail intent the row starts.
        StartedIntents started = StartedIntents.watch();
        RecyclerView rows = rows(inbox);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView text = (TextView) row.findViewById(R.id.care_received_message_preview);
            // Rows with no preview view are skipped, and the click goes to the row's inner message
            // layout, not the row itself.
            if (text != null && preview.equals(text.getText().toString())) {
                row.findViewById(R.id.care_received_message_layout).performClick();
            }
        }
        // The pending intent is popped from the inbox's queue, so a later openRow or check does
        // not see a stale one. The detail is started from the watcher's last intent.
        shadowOf(inbox).getNextStartedActivity();
        return start(started.last());
    }

    @Test
    public void pushedNoticeIsUnreadUntilOpenedAndShowsItsPicture() throws Exception {
        classWithParent();
        Activity main = loginFromStart("13800000002", "pass02");
        // The body carries an img with id p1, so the detail can later be asked to preview that
        // picture.
        String id = sendNotice("Trip", "Trip<br><img id=\"p1\" width=\"100%\" src=\"http://127.0.0.1/file/p1/a.png\" >");
        // A custom push with cmd 1 announces the new notice to the parent. The test then waits
        // until the local summary holds one entry with one unread.
        assertTrue(JPushInterface.deliverCustomMessage(parent, id, "{\"cmd\":1}"));
        NoticeInfoDao summaries = DbManager.getInstance().getDaoSession().getNoticeInfoDao();
        await(() -> summaries.count() == 1 && summaries.loadAll().get(0).getUnreadCount() == 1);

        ActivityController<CareNoticeListActivity> inbox = openInbox(main);
        View row = rows(inbox.get()).getChildAt(0);
        assertEquals("Ms Li", ((TextView) row.findViewById(R.id.care_received_message_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.care_received_unread_icon).getVisibility());
        // Opening the inbox clears the summary's unread count, but the row keeps its own unread
        // icon until the notice itself is opened.
        assertEquals(0, (int) summaries.loadAll().get(0).getUnreadCount());

        CareReceivedNoticeDetailActivity detail = openRow(inbox.get(), "Trip");
        ReceivedInfoBODao infos = DbManager.getInstance().getDaoSession().getReceivedInfoBODao();
        // Opening the detail must mark the local copy read and report the read to the server. The
        // server side is checked through the teacher's read list for the message, which must hold
        // one reader.
        await(() -> !infos.loadAll().get(0).getUnread()
                && teacher.post("message/user_list", "messageId", id).getJSONArray("readedUser").length() == 1);
        await(() -> detail.findViewById(R.id.received_notice_content_webView).getVisibility() == View.VISIBLE);
        // Previewing by the img id must open the image screen with that picture's src in its
        // extras.
        detail.onPreviewPic("p1");
        Intent big = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), big.getComponent().getClassName());
        assertTrue(big.getExtras().toString().contains("http://127.0.0.1/file/p1/a.png"));

        // Pausing and resuming the inbox makes it reload, after which the row's unread icon is
        // hidden.
        inbox.pause().resume();
        idle();
        assertEquals(View.GONE, rows(inbox.get()).getChildAt(0).findViewById(R.id.care_received_unread_icon).getVisibility());
    }

    @Test
    public void inboxLoadsTheNextPageAtTheBottom() throws Exception {
        classWithParent();
        // 25 notices are more than one page, so a second load is needed to reach them all.
        for (int i = 1; i <= 25; i++) sendNotice("Notice " + i, "Notice " + i);
        Activity main = loginFromStart("13800000002", "pass02");
        ActivityController<CareNoticeListActivity> inbox = openInbox(main);
        RecyclerView rows = rows(inbox.get());
        // The first page gives the adapter 21 items, which is one item more than the 20 notices
        // shown. After scrolling to item 20 it gives 26, which is all 25 notices plus that extra
        // item. All 25 are then stored locally.
        await(() -> rows.getAdapter().getItemCount() == 21);

        rows.smoothScrollToPosition(20);
        await(() -> rows.getAdapter().getItemCount() == 26);
        assertEquals(25, DbManager.getInstance().getDaoSession().getReceivedInfoBODao().count());
    }

    /** Sets the picker of the detail to tomorrow at the hour and confirms it. */
    private static void remindAt(CareReceivedNoticeDetailActivity detail, int hour) {
        // Tomorrow at the given hour, minute zero, is always in the future, so the alarm is
        // scheduled instead of being rejected as past.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_YEAR, 1);
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, 0);
        ((WheelTimePicker) detail.findViewById(R.id.pass_vote_deadline_picker)).setCalendar(at);
        detail.findViewById(R.id.time_picker_confirm).performClick();
        idle();
    }

    private static long hourOf(ShadowAlarmManager.ScheduledAlarm alarm) {
        Calendar at = Calendar.getInstance();
        // Reads the alarm's trigger time back as a local hour of the day, to compare with the hour
        // given to remindAt.
        at.setTimeInMillis(alarm.getTriggerAtMs());
        return at.get(Calendar.HOUR_OF_DAY);
    }

    @Test
    public void eachNoticeKeepsItsOwnReminderUntilResetOrDeleted() throws Exception {
        classWithParent();
        sendNotice("Trip", "Trip");
        sendNotice("Exam", "Exam");
        Activity main = loginFromStart("13800000002", "pass02");
        ActivityController<CareNoticeListActivity> inbox = openInbox(main);
        // Two notices give three children in the list, one more than the notice rows.
        await(() -> rows(inbox.get()).getChildCount() == 3);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));

        CareReceivedNoticeDetailActivity trip = openRow(inbox.get(), "Trip");
        // The toolbar's right button opens the reminder picker. The deadline layout must be
        // showing before the picker is set.
        trip.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        assertTrue(trip.findViewById(R.id.deadline_show_layout).isShown());
        remindAt(trip, 9);
        assertEquals(trip.getString(R.string.notice_detail_reminder_set_done),
                ((TextView) trip.findViewById(R.id.care_base_toolbar_right_textView)).getText().toString());
        CareReceivedNoticeDetailActivity exam = openRow(inbox.get(), "Exam");
        exam.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        remindAt(exam, 10);
        // Each notice schedules its own alarm, so after two reminders there are two alarms.
        assertEquals(2, alarms.getScheduledAlarms().size());

        exam.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        exam.findViewById(R.id.care_deadline_reset).performClick();
        remindAt(exam, 11);
        // Resetting Exam's reminder to 11 replaces its alarm rather than adding a third.
        assertEquals(2, alarms.getScheduledAlarms().size());

        // The second alarm is Exam's, now at 11. Firing it must post one notification.
        ShadowAlarmManager.ScheduledAlarm examAlarm = alarms.getScheduledAlarms().get(1);
        assertEquals(11, hourOf(examAlarm));
        alarms.fireAlarm(examAlarm);
        idle();
        assertEquals(1, shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());

        // Trip's alarm still holds its first hour, 9.
        assertEquals(9, hourOf(alarms.getScheduledAlarms().get(0)));
        CareReceivedNoticeDetailActivity tripAgain = openRow(inbox.get(), "Trip");
        tripAgain.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        tripAgain.findViewById(R.id.care_deadline_delete).performClick();
        idle();
        // After Trip's reminder is deleted no alarm is left, and its toolbar goes back to the
        // set-reminder label.
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(tripAgain.getString(R.string.notice_detail_set_reminder),
                ((TextView) tripAgain.findViewById(R.id.care_base_toolbar_right_textView)).getText().toString());
    }
}
