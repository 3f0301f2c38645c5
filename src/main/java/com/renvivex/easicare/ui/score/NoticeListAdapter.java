/*
 * RecyclerView adapter for score notices, built on LoadMoreAdapter, which provides the items,
 * inflater, context and the other view types. Each notice row is bound according to the viewer's
 * role. For "teacher", a tap opens TeacherScoreActivity for the exam. For "parent", a tap opens
 * StudentScoreDetailActivity. Whenever the base class reports changed items, they are re-sorted
 * through NoticeComparator.
 */
package com.renvivex.easicare.ui.score;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.dao.ScoreNoticeBO;
import com.renvivex.easicare.helper.DateUtils;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.refreshloadmorerecyclerview.LoadMoreAdapter;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class NoticeListAdapter extends LoadMoreAdapter<ScoreNoticeBO> {

    /**
     * Role string compared with "teacher" and "parent" in bindNotice. Any other value leaves the
     * title and click listener unset for the row.
     */
    private final String role;


    public NoticeListAdapter(Context context, String role) {
        super(context);
        this.role = role;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the base class's item type gets the notice layout. Every other type, such as the
        // load-more footer, is built by LoadMoreAdapter.
        if (viewType == getItemType()) {
            return new NoticeViewHolder(inflater.inflate(R.layout.care_score_message_item_layout, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of other types are not bound here, so the footer is left untouched.
        if (holder instanceof NoticeViewHolder) {
            bindNotice((NoticeViewHolder) holder, items.get(position));
        }
    }

    public void bindNotice(NoticeViewHolder holder, ScoreNoticeBO notice) {
        // postedAt is treated as epoch milliseconds and formatted in chat style by DateUtils.
        holder.timeView.setText(DateUtils.formatChatTime(new Date(notice.getPostedAt())));
        holder.senderNameView.setText(notice.getUserNickname());
        if ("teacher".equals(role)) {
            // The class and exam names are joined with no separator.
            holder.titleView.setText(notice.getClassName() + notice.getExamName());
            holder.rootView.setOnClickListener(OpenTeacherScoreListener.create(this, notice));
        } else if ("parent".equals(role)) {
            // A parent sees the student name first, then a full-width ideographic space, then the
            // class and exam names.
            holder.titleView.setText(notice.getStudentName() + "\u3000" + notice.getClassName() + notice.getExamName());
            // A new listener is attached on every bind, replacing any listener left on a recycled
            // row.
            holder.rootView.setOnClickListener(OpenStudentDetailListener.create(this, notice));
        }

        final String senderName = notice.getUserNickname();
        // The photo is loaded only when the URL is non-blank and starts with "http". Any other
        // value falls back to the placeholder derived from the sender's name.
        final boolean displayImage = !StringUtils.isBlank(notice.getPhotoUrl()) && notice.getPhotoUrl().startsWith("http");
        if (displayImage) {
            ImageDisplayUtils.displayWithPlaceholder(senderName, notice.getPhotoUrl(), holder.senderImage);
        } else {
            // A null URL makes ImageDisplayUtils show only the name-based placeholder, which also
            // clears a recycled row's old image.
            ImageDisplayUtils.displayWithPlaceholder(senderName, null, holder.senderImage);
        }

    }

    /**
     * Called from OpenTeacherScoreListener. It starts TeacherScoreActivity with the notice's exam
     * id under "exam_id", using the adapter's context. The clicked view is not used.
     */
    void openTeacherScore(ScoreNoticeBO notice, View v) {
        Intent intent = new Intent(this.context, TeacherScoreActivity.class);
        intent.putExtra("exam_id", notice.getExamId());
        this.context.startActivity(intent);
    }


    /**
     * Called from OpenStudentDetailListener. It delegates to StudentScoreDetailActivity.start with
     * the whole notice.
     */
    void openStudentDetail(ScoreNoticeBO notice, View v) {
        StudentScoreDetailActivity.start(context, notice);
    }

    @Override
    protected void onItemsChanged(List<ScoreNoticeBO> items) {
        // Sorts the list the base class passes in, in place, so the displayed order always follows
        // posted time.
        Collections.sort(items, NoticeComparator.getInstance());
    }

    // newest notice first
    static int compareByPostedAt(final ScoreNoticeBO n1, final ScoreNoticeBO n2) {
        // The arguments are swapped relative to the natural order, which is what puts later times
        // first.
        return DateUtils.compareTimes(n2.getPostedAt(), n1.getPostedAt());
    }

    /**
     * Caches the row's views, looked up once per inflated item. rootView is the click target set
     * in bindNotice.
     */
    protected static class NoticeViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        TextView timeView;

        TextView senderNameView;

        ImageView senderImage;

        View rootView;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.care_score_message_layout);
            titleView = (TextView) itemView.findViewById(R.id.care_score_message_title);
            timeView = (TextView) itemView.findViewById(R.id.care_score_message_time);
            senderNameView = (TextView) itemView.findViewById(R.id.care_score_sender_name);
            senderImage = (ImageView) itemView.findViewById(R.id.care_score_sender_image);
        }
    }
}
