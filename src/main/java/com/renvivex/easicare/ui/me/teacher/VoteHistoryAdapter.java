/*
 * Vote-history adapter built on PostHistoryAdapter. Each row shows the vote's body, its post time
 * and either an all-voted badge or the count still to vote. Clicks on a row open the receivers
 * list or the vote detail through the two small listener classes, which call back into
 * onReceiversClick and onDetailClick. contains and sortByDate support the merging done in
 * TeacherVoteHistoryActivity.saveVotes.
 */
package com.renvivex.easicare.ui.me.teacher;

import android.content.Context;
import android.view.View;

import com.renvivex.easicare.dao.VoteBO;
import com.renvivex.easicare.helper.DateUtils;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.pro.R;

import java.util.Collections;
import java.util.Date;

public class VoteHistoryAdapter extends PostHistoryAdapter<VoteBO> {
    public VoteHistoryAdapter(Context context) {
        // 7 is the same type value VoteHistoryOnSubscribe filters stored votes on.
        super(context, 7);
    }

    @Override
    public void bindItem(PostViewHolder postViewHolder, VoteBO vote) {
        postViewHolder.contentTextView.setText(vote.getBody());
        postViewHolder.dateTextView.setText(DateUtils.formatChatTime(new Date(vote.getPostAt())));
        // Still to vote = total minus voted. For example, total 30 and voted 30 gives 0, so the
        // all-voted badge shows and the area is not clickable. Voted 25 gives 5, which is shown
        // and opens the receivers list on click.
        int unVoteNum = vote.getTotal() - vote.getVotedNum();
        if (unVoteNum == 0) {
            postViewHolder.statisticsTextView.setText(R.string.me_teacher_all_vote);
            postViewHolder.statisticsTextView.setBackgroundResource(R.drawable.ic_teacher_done);
            postViewHolder.statisticsLayout.setClickable(false);
        } else {
            String unVoteText = context.getString(R.string.me_teacher_notice_not_vote, vote.getTotal() - vote.getVotedNum());
            postViewHolder.statisticsTextView.setText(unVoteText);
            postViewHolder.statisticsTextView.setBackgroundResource(R.drawable.ic_teacher_not_done);
            postViewHolder.statisticsLayout.setClickable(true);
            postViewHolder.statisticsLayout.setOnClickListener(ReceiversClickListener.create(this, vote));
        }
        postViewHolder.contentLayout.setOnClickListener(VoteDetailClickListener.create(this, vote));
    }

    void onReceiversClick(VoteBO vote, View view) {
        NoticeOrVoteReceiversActivity.openVoteReceivers(context, vote.getId());
    }

    void onDetailClick(VoteBO vote, View view) {
        CareVoteDetailActivity.start(context, vote);
    }


    // 投票已在列表中时返回true
    public boolean contains(VoteBO vote) {
        return PassUtils.updateVoteCount(items, vote);
    }

    static int compareByPostTime(VoteBO vote1, VoteBO vote2) {
        // The arguments are compared in reverse, so later posts sort first: postAt 200 comes
        // before postAt 100.
        return vote2.getPostAt().compareTo(vote1.getPostAt());
    }

    public void sortByDate() {
        Collections.sort(items, VoteDateComparator.getInstance());
    }
}
