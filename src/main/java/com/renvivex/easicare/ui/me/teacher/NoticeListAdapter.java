/*
 * Binds teacher notices or homework into the rows of PostHistoryAdapter: the text or title, the
 * post time, and an unread badge. Content clicks go through DetailClickListener to openDetailPage,
 * and badge clicks through ReceiversClickListener2 to openReceiversPage. sortByPostedAt puts the
 * items newest first with PostedAtComparator, which calls back into comparePostedAt.
 */
package com.renvivex.easicare.ui.me.teacher;

import android.content.Context;
import android.view.View;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.dao.NoticeOrHomeworkBO;
import com.renvivex.easicare.helper.DateUtils;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.pro.R;

import java.util.Collections;
import java.util.Date;

public class NoticeListAdapter extends PostHistoryAdapter<NoticeOrHomeworkBO>
{
    public NoticeListAdapter( final Context context,  final int type) {
        super(context, type);
        // Sets the inherited context field that bindItem and the open methods use.
        this.context = context;
    }



    @Override
    public void bindItem(final PostViewHolder holder,  final NoticeOrHomeworkBO notice) {
        // getIsHtml is a Boolean, so null is checked before unboxing; null or false shows the body
        // as plain text.
        if (notice.getIsHtml() != null && notice.getIsHtml()) {
            // An HTML item with a blank title falls back to the default title string.
            if (StringUtils.isBlank(notice.getTitle())) {
                holder.contentTextView.setText(R.string.care_notice_default_title);
            } else {
                holder.contentTextView.setText(notice.getTitle());
            }
        } else {
            holder.contentTextView.setText(notice.getBody());
        }
        // getPostedAt is unboxed to a long of epoch milliseconds; a null value throws.
        holder.dateTextView.setText(DateUtils.formatChatTime(new Date(notice.getPostedAt().longValue())));
        // With no unread readers the badge shows the done icon and is made unclickable, so a
        // listener from an earlier bind of this holder no longer fires.
        if (notice.getUnreadCount() == 0) {
            holder.statisticsTextView.setBackgroundResource(R.drawable.ic_teacher_done);
            holder.statisticsTextView.setText(R.string.me_teacher_all_read);
            holder.statisticsLayout.setClickable(false);
        } else {
            holder.statisticsTextView.setBackgroundResource(R.drawable.ic_teacher_not_done);
            // The unread count fills the format argument, so 3 unread gives the not-read text with
            // 3.
            holder.statisticsTextView.setText(this.context.getString(R.string.me_teacher_notice_not_read, notice.getUnreadCount()));
            holder.statisticsLayout.setClickable(true);
            holder.statisticsLayout.setOnClickListener(ReceiversClickListener2.create(this, notice));
        }
        // 0 is View.VISIBLE.
        holder.statisticsLayout.setVisibility(0);
        holder.contentLayout.setOnClickListener(DetailClickListener.create(this, notice));
    }



    void openReceiversPage(final NoticeOrHomeworkBO notice, final View view) {
        NoticeOrVoteReceiversActivity.openNoticeReceivers(context, notice.getId());
    }



    void openDetailPage(final NoticeOrHomeworkBO notice, final View view) {
        TeacherNoticeOrHomeworkDetailActivity.start(context, notice);
    }



    public boolean isAllowed(final NoticeOrHomeworkBO notice) {
        // Returns the result of PassUtils.updateNoticeUnread on the current items.
        return PassUtils.updateNoticeUnread(items, notice);
    }



    static int comparePostedAt( final NoticeOrHomeworkBO lhs,  final NoticeOrHomeworkBO rhs) {
        // Arguments are reversed to sort newest first: postedAt 200 before 100 gives a negative
        // value for lhs 200. A null postedAt throws.
        return rhs.getPostedAt().compareTo(lhs.getPostedAt());
    }



    public void sortByPostedAt() {
        Collections.sort(items, PostedAtComparator.getInstance());
    }
}
