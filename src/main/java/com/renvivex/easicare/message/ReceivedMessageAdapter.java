/*
 * Backs the received-messages RecyclerView: items arrive through appendItems, addItem or
 * LoadMoreAdapter, and bindItem draws each row. bindItem picks icons and a title by the numeric
 * message type, fills in the preview text and time, reads the local database for the alarm state,
 * and for type 7 shows vote progress relative to the logged-in user. Tapping a row goes through
 * ReceivedItemClickListener to openDetail. The shared items list is sorted by postAt, descending,
 * in addItem and onItemsChanged; both methods are synchronized.
 */
package com.renvivex.easicare.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.NoticeAlarmInfo;
import com.renvivex.easicare.dao.NoticeAlarmInfoDao;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.Publisher;
import com.renvivex.easicare.dao.ReceivedInfoBO;
import com.renvivex.easicare.dao.ReceivedInfoBODao;
import com.renvivex.easicare.dao.ReceivedVoteBO;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.helper.DateUtils;
import com.renvivex.easicare.helper.FriendUtils;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.notice.CareReceivedNoticeDetailActivity;
import com.renvivex.easicare.ui.vote.CareReceivedVoteDetailActivity;
import com.renvivex.easicare.widget.refreshloadmorerecyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import lib.common.util.log.Logger;

/**
 * 收到的信
 */
public class ReceivedMessageAdapter extends LoadMoreAdapter<ReceivedInfoBO> {

    /**
     * Display width in pixels, read once in the constructor; bindItem sets the title width to 60%
     * of it for type 7 rows and to 80% for all other rows.
     */
    private int screenWidth;

    public ReceivedMessageAdapter(Context context) {
        super(context);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the adapter's item view type gets the message row layout; every other view type is
        // created by LoadMoreAdapter.
        if (getItemType() == viewType) {
            View v = inflater.inflate(R.layout.care_received_message_item_layout, parent, false);
            ReceivedMessageHolder holder = new ReceivedMessageHolder(v);
            return holder;
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only message rows are bound here; this override does not touch any other holder.
        if (holder instanceof ReceivedMessageHolder) {
            final ReceivedInfoBO notice = items.get(position);
            bindItem((ReceivedMessageHolder) holder, notice);
        }
    }

    /**
     * Later blocks overwrite earlier ones: the type block sets a default icon and title, the
     * publisher block may replace both, and the vote block sets the title width and the badge.
     * Holders are reused across items, which is why the unread, alarm and vote views are shown or
     * hidden explicitly on each bind.
     */
    public void bindItem(final ReceivedMessageHolder holder, final ReceivedInfoBO receivedInfo) {
        // A null entry is logged, and the row keeps whatever it showed before.
        if (receivedInfo == null) {
            Logger.error("ReceivedMessageAdapter", "got null ReceivedInfoBO");
            return;
        }

        if (receivedInfo.getUnread()) {
            holder.unreadIcon.setVisibility(View.VISIBLE);
        } else {
            holder.unreadIcon.setVisibility(View.GONE);
        }

        //论信
        if (7 == receivedInfo.getType()) {
            // Type 7 is the only type that makes voteNumView visible; every other matched branch
            // hides it.
            holder.senderImage.setImageResource(R.drawable.me_teacher_vote);
            holder.typeIcon.setImageResource(R.drawable.care_message_vote);
            holder.titleView.setText(R.string.main_msg_vote);
            holder.voteNumView.setVisibility(View.VISIBLE);

            //作业
        } else if (2 == receivedInfo.getType()) {
            holder.senderImage.setImageResource(R.drawable.me_teacher_homework);
            holder.typeIcon.setImageResource(R.drawable.care_message_homework);
            holder.titleView.setText(R.string.main_msg_homework);
            holder.voteNumView.setVisibility(View.GONE);

            //通知
        } else if (0 == receivedInfo.getType() || 1 == receivedInfo.getType()) {
            holder.senderImage.setImageResource(R.drawable.me_teacher_notice);
            holder.typeIcon.setImageResource(R.drawable.care_message_notice);
            holder.voteNumView.setVisibility(View.GONE);
            // Types 0 and 1 share the notice icons and differ only in the header title.
            if (receivedInfo.getType() == 0) {
                holder.titleView.setText(R.string.notice_item_head_school);
            } else {
                holder.titleView.setText(R.string.notice_item_head_family);
            }

            //点赞
        } else if (9 == receivedInfo.getType()) {
            holder.senderImage.setImageResource(R.drawable.ic_praise);
            holder.typeIcon.setImageResource(R.drawable.care_message_praise);
            holder.titleView.setText(R.string.main_msg_praise);
            holder.voteNumView.setVisibility(View.GONE);

            //系统通知
        } else if (11 == receivedInfo.getType()) {
            // The title set here is replaced with care_system_notice_title by the next block.
            holder.senderImage.setImageResource(R.drawable.ic_notification_large);
            holder.typeIcon.setImageResource(R.drawable.care_message_notice);
            holder.titleView.setText(R.string.main_msg_praise);
            holder.voteNumView.setVisibility(View.GONE);
        }

        // A second pass by type: types 0 and 11 get fixed images, and all other types take their
        // title and avatar from the publisher when one is present, overriding the defaults above.
        if (receivedInfo.getType() == 0) {
                ImageDisplayUtils.displayResource(R.drawable.ic_school_notice, holder.senderImage);
        }
        //系统通知
        else if (11 == receivedInfo.getType()) {
                holder.titleView.setText(R.string.care_system_notice_title);
                ImageDisplayUtils.displayResource(R.drawable.ic_notification_large, holder.senderImage);
        } else {
            Publisher publisher = receivedInfo.getPublisher();
            if (receivedInfo.getPublisher() != null) {
                // The friend display name is preferred, and a blank result falls back to the
                // publisher's nickname.
                String publisherName = FriendUtils.getDisplayNameOrEmpty(publisher.getUid());
                if (StringUtils.isBlank(publisherName)) {
                    publisherName = publisher.getNickName();
                }

                // For types 7, 2 and 1, the publisher name replaces the type title and the avatar
                // is loaded from photoUrl, with publisherName passed along. Type 9 keeps the
                // praise image, and any other type leaves the defaults in place.
                if (7 == receivedInfo.getType() || 2 == receivedInfo.getType() || 1 == receivedInfo.getType()) {

                    holder.titleView.setText(publisherName);
                    ImageDisplayUtils.displayWithPlaceholder(publisherName, publisher.getPhotoUrl(), holder.senderImage);
                } else if (9 == receivedInfo.getType()) {
                    holder.titleView.setText(publisherName);
                    ImageDisplayUtils.displayResource(R.drawable.ic_praise, holder.senderImage);
                }
            }
        }

        // A null isHtml counts as plain text, so the body is previewed. HTML messages show the
        // title instead, or care_notice_default_title when the title is blank.
        if (null == receivedInfo.getIsHtml() || !receivedInfo.getIsHtml()) {
            holder.previewView.setText(receivedInfo.getBody());
        } else {
            if (StringUtils.isBlank(receivedInfo.getTitle())) {
                holder.previewView.setText(R.string.care_notice_default_title);
            } else {
                holder.previewView.setText(receivedInfo.getTitle());
            }
        }

        // postAt is treated as epoch milliseconds by the Date constructor.
        holder.timeView.setText(DateUtils.formatChatTime(new Date(receivedInfo.getPostAt())));
        // A new listener is made on each bind, so a tap opens the item that is currently bound.
        holder.itemLayout.setOnClickListener(ReceivedItemClickListener.create(this, receivedInfo));

        try {
            // The alarm flag is read from the stored ReceivedInfoBO with the same uid, not from
            // the list item, so it reflects the database at bind time.
            ReceivedInfoBO dbReceivedInfoBO = DbManager.getInstance().getDaoSession().getReceivedInfoBODao().queryBuilder().where(ReceivedInfoBODao.Properties.Uid.eq(receivedInfo.getUid())).unique();
            if (dbReceivedInfoBO.getHasAlarm()) {
                holder.alarmIcon.setVisibility(View.VISIBLE);
                // The alarm record is looked up by the message uid in NoticeAlarmInfo's noticeId.
                NoticeAlarmInfo notificationInfo = DbManager.getInstance().getDaoSession().getNoticeAlarmInfoDao().queryBuilder().where(NoticeAlarmInfoDao.Properties.NoticeId.eq(dbReceivedInfoBO.getUid())).unique();
                if (notificationInfo != null) {
                    // The expired icon appears only when the alarm is enabled and its time is now
                    // or in the past; a disabled alarm or a missing record shows the set icon. For
                    // example, an enabled alarm at 9:00 seen at 9:05 counts as expired.
                    if (notificationInfo.getAlarmEnabled() && notificationInfo.getAlarmDate().getTime() <= System.currentTimeMillis()) { // 已过期
                        holder.alarmIcon.setImageResource(R.drawable.care_message_alarm_expired);
                    } else { // 未过期
                        holder.alarmIcon.setImageResource(R.drawable.care_message_alarm_set);
                    }
                } else {
                    holder.alarmIcon.setImageResource(R.drawable.care_message_alarm_set);
                }
            } else {
                holder.alarmIcon.setVisibility(View.GONE);
            }

        } catch (NullPointerException e) {
            // A NullPointerException anywhere in these lookups, for example when dbReceivedInfoBO
            // is null, hides the alarm icon.
            holder.alarmIcon.setVisibility(View.GONE);
        }

        if (7 == receivedInfo.getType()) {
            // For example, on a screen 1080 px wide the title is 648 px here and 864 px in the
            // other branch.
            holder.titleView.setWidth((int) (screenWidth * 0.6f));
            Publisher publisher = receivedInfo.getPublisher();
            PassUser user = PassSession.getInstance().getLoginUser();
            ReceivedVoteBO receivedVoteBO = receivedInfo.getReceivedVoteBO();
            // When the logged-in user is the publisher, the badge counts those who have not voted,
            // total minus votedNum. For example, total 30 and votedNum 27 gives 3 in
            // me_teacher_notice_not_vote, while 30 and 30 shows the all-voted text.
            if (user.getUid().equals(publisher.getUid())) {
                int not = receivedVoteBO.getTotal() - receivedVoteBO.getVotedNum();
                if (not == 0) {
                    holder.voteNumView.setText(R.string.me_teacher_all_vote);
                    holder.voteNumView.setBackgroundResource(R.drawable.ic_teacher_done);
                } else {
                    holder.voteNumView.setBackgroundResource(R.drawable.ic_teacher_not_done);
                    holder.voteNumView.setText(context.getString(R.string.me_teacher_notice_not_vote, not));
                }
            } else {
                // For a recipient, having voted is checked before the vote being closed; otherwise
                // the badge asks them to vote.
                if (receivedVoteBO.getIsVoted()) {
                    holder.voteNumView.setBackgroundResource(R.drawable.ic_teacher_done);
                    holder.voteNumView.setText(R.string.me_receive_voted);
                } else if (receivedVoteBO.getIsClosed()) {
                    holder.voteNumView.setBackgroundResource(R.drawable.ic_teacher_done);
                    holder.voteNumView.setText(R.string.me_receive_closed);
                } else {
                    holder.voteNumView.setBackgroundResource(R.drawable.ic_teacher_not_done);
                    holder.voteNumView.setText(R.string.me_receive_not_vote);
                }
            }

        } else {
            holder.titleView.setWidth((int) (screenWidth * 0.8f));
        }
    }

    /**
     * 启动信件详情界面
     */
    void openDetail(ReceivedInfoBO receivedInfo, View view) {
        // Type 7 opens the vote detail screen and every other type opens the notice detail screen.
        // The unread flag is cleared only on this in-memory item after the activity starts, and no
        // notify call is made here, so the unread dot changes when the row is next bound.
        if (7 == receivedInfo.getType()) {
            CareReceivedVoteDetailActivity.start(context, receivedInfo);
        } else {
            CareReceivedNoticeDetailActivity.open(context, receivedInfo);
        }
        receivedInfo.setUnread(false);
    }

    protected static class ReceivedMessageHolder extends RecyclerView.ViewHolder {
        /**
         * 消息列表项点击事件
         */
        View itemLayout;

        /**
         * 标题
         */
        TextView titleView;

        /**
         * 时间
         */
        TextView timeView;

        /**
         * 内容预览
         */
        TextView previewView;

        /**
         * 发送者图标
         */
        ImageView senderImage;

        /**
         * 消息类型图标
         */
        ImageView typeIcon;

        /**
         * 通知闹钟图标
         */
        ImageView alarmIcon;

        /**
         * 未读标示
         */
        ImageView unreadIcon;

        /**
         * 论信投票状态
         */
        TextView voteNumView;

        /**
         * These view ids come from care_received_message_item_layout, which onCreateViewHolder
         * inflates.
         */
        public ReceivedMessageHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.care_received_message_layout);
            titleView = (TextView) itemView.findViewById(R.id.care_received_message_title);
            timeView = (TextView) itemView.findViewById(R.id.care_received_message_time);
            previewView = (TextView) itemView.findViewById(R.id.care_received_message_preview);
            senderImage = (ImageView) itemView.findViewById(R.id.care_received_sender_image);
            typeIcon = (ImageView) itemView.findViewById(R.id.care_received_message_type_icon);
            alarmIcon = (ImageView) itemView.findViewById(R.id.care_received_message_alarm_imageView);
            unreadIcon = (ImageView) itemView.findViewById(R.id.care_received_unread_icon);
            voteNumView = (TextView) itemView.findViewById(R.id.care_received_vote_num_textView);
        }
    }

    @Override
    public void appendItems(List<ReceivedInfoBO> data) {
        // A null or empty page is ignored.
        if (data == null || data.size() == 0) {
            return;
        }
        //对数据进行去重复化处理
        List<ReceivedInfoBO> adding = new ArrayList<ReceivedInfoBO>();
        // An item whose uid is already in the adapter only updates the existing entry's unread
        // flag and is dropped; new items are appended in page order. updateIfExists checks only
        // items already in the adapter, not earlier entries of the same batch.
        for (ReceivedInfoBO item : data) {
            if (updateIfExists(item)) {
                continue;
            }
            adding.add(item);
        }
        super.appendItems(adding);
    }


    static int comparePostAtDesc(ReceivedInfoBO i1, ReceivedInfoBO i2) {
        // Swapping the arguments gives descending order, so postAt 200 sorts before 100.
        return i2.getPostAt().compareTo(i1.getPostAt());
    }

    public synchronized void addItem(ReceivedInfoBO msg) {
        // Sorting first puts the newest item at index 0, so the loop below decides from the head
        // of the list.
        Collections.sort(this.items, PostTimeDescComparator.getInstance());
        boolean processed = false;
        // If the head is newer than msg, msg is dropped. Items with the same postAt are scanned
        // for a matching uid, and the first older item ends the scan, with msg inserted at index
        // 0. An empty list also inserts msg. For example, head 500 and msg 400 drops msg, while
        // head 400 and msg 500 inserts it.
        for (ReceivedInfoBO item : this.items) {
            if (item.getPostAt() > msg.getPostAt()) {
                //當item的postAt比當前msg的postAt還大則當前msg已被取代
                processed = true;
                break;
            } else if (item.getUid().equals(msg.getUid())) {
                //當前msg已經存在
                processed = true;
                break;
            } else if (item.getPostAt() < msg.getPostAt()) {
                //則當前msg是最新的
                processed = false;
                break;
            }
        }
        if (!processed) {
            this.insertItem(0, msg);
            this.notifyDataSetChanged();
        }
    }

    static int comparePostAt(ReceivedInfoBO i1, ReceivedInfoBO i2) {
        // Same order as comparePostAtDesc: the larger postAt comes first.
        return i2.getPostAt().compareTo(i1.getPostAt());
    }

    @Override
    public synchronized void onItemsChanged(List<ReceivedInfoBO> items) {
        // Sorts the given list in place, newest first; this method does not notify the adapter.
        Collections.sort(items, PostTimeDescOrderComparator.getInstance());
    }


    /**
     * Returns true at the first entry with the same uid, after copying msg's unread flag onto it;
     * the other fields of that entry stay as they were.
     */
    public boolean updateIfExists(ReceivedInfoBO msg) {
        boolean exists = false;
        for (ReceivedInfoBO item : this.items) {
            if (!item.getUid().equals(msg.getUid())) {
                continue;
            }
            item.setUnread(msg.getUnread());
            exists = true;
            break;
        }
        return exists;
    }
}
