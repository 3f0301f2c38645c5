/*
 * Shows a vote's details and statistics, with the logged-in user shown as sender. The id from
 * VoteBO.getId() travels as the "message_id" extra; onCreate binds views, builds the adapter over
 * an empty item list, then showUserInfo draws the user's avatar and name and, only when a user is
 * logged in, loads the vote with VoteDetailOnSubscribe on an IO thread. The result returns on the
 * main thread to onVoteLoaded, and bindVote fills the header, the sorted option list and the
 * voted/not-voted summary, which can open NoticeOrVoteReceiversActivity.
 */
package com.renvivex.easicare.ui.me.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.vote.VoteService;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.Vote;
import com.renvivex.easicare.dao.VoteBO;
import com.renvivex.easicare.dao.VoteItem;
import com.renvivex.easicare.helper.DateUtils;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.h.upload.AvatarColorUtil;
import com.renvivex.easicare.models.PassVote;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.ScreenMetrics;
import com.renvivex.easicare.ui.vote.adapter.VoteStatisticsAdapter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CareVoteDetailActivity extends CareTitleBaseActivity {

    private ListView voteList;
    private VoteStatisticsAdapter adapter;
    private List<VoteItem> voteItems;
    private TextView deadlineText;
    private TextView typeText;
    private TextView submissionText;
    private TextView startTimeText;
    private TextView contentText;
    private TextView senderName;
    private ImageView senderImage;
    private LinearLayout statisticLayout;
    private TextView totalText;
    private TextView notVoteText;
    /**
     * Both are assigned in showUserInfo before createVoteObservable is subscribed, so they are set
     * when the subscription runs on the IO thread; being package-private, they are reachable from
     * VoteDetailOnSubscribe, which is handed this activity.
     */
    VoteService presenter;
    String messageId;

    public static void start(Context context, VoteBO voteBO) {
        Intent intent = new Intent(context, CareVoteDetailActivity.class);
        intent.putExtra("message_id", voteBO.getId());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.pass_vote_analysis);
        initViews();
        initList();
        // Order matters: initList needs voteList from initViews, and the vote can only be bound
        // once the adapter and views exist.
        showUserInfo();
    }

    private void initViews() {
        voteList = (ListView) findViewById(R.id.pass_vote_listview);
        deadlineText = (TextView) findViewById(R.id.pass_vote_deadline_text);
        typeText = (TextView) findViewById(R.id.pass_vote_type);
        submissionText = (TextView) findViewById(R.id.pass_vote_submission);
        startTimeText = (TextView) findViewById(R.id.pass_vote_start_time);
        contentText = (TextView) findViewById(R.id.care_vote_content);
        senderName = (TextView) findViewById(R.id.care_vote_sender_name);
        senderImage = (ImageView) findViewById(R.id.care_vote_detail_sender_image);
        statisticLayout = (LinearLayout) findViewById(R.id.care_vote_statistic_layout);
        totalText = (TextView) findViewById(R.id.care_vote_total_textView);
        notVoteText = (TextView) findViewById(R.id.care_vote_not_vote_textView);
    }

    private void initList() {
        showBackButton();
        setTitle(R.string.pass_vote_detail);
        voteItems = new ArrayList<>();
        adapter = new VoteStatisticsAdapter(this, voteItems);
        voteList.setAdapter(adapter);
    }

    private void showUserInfo() {
        PassUser user = PassSession.getInstance().getLoginUser();
        // With no logged-in user nothing is loaded, so the screen keeps its empty views.
        if(user != null) {
            Drawable avatar = AvatarColorUtil.generateLetterDrawable(user.getNickName());
            // The letter drawable stands in while loading, for an empty URI and on failure;
            // RoundedBitmapDisplayer takes the corner radius in pixels.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(avatar)
                    .showImageForEmptyUri(avatar)
                    .showImageOnFail(avatar)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(8))
                    .considerExifParams(true)
                    .build();
            ImageLoader.getInstance().displayImage(user.getPhotoUri(), senderImage, options);
            senderName.setText(user.getNickName());

            messageId = getIntent().getStringExtra("message_id");

            presenter = new VoteService();
            resourceHolder.add(createVoteObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onVoteLoaded));

        }
    }

    void onVoteLoaded(PassVote vote) {
        // A null vote is ignored, leaving the screen as onCreate set it up.
        if (vote != null) {
            bindVote(vote);
        }
    }

    private void bindVote(PassVote vote) {
        Vote v = vote.getVote();
        adapter.setTotal(v.getVotedNum());
        // The result string is split on commas, e.g. "0,2" gives "0" and "2", and the list
        // PassUtils.toIntegerList returns becomes the selected positions; the voter count is the
        // adapter's total.
        adapter.setSelectedPositions(PassUtils.toIntegerList(vote.getVote().getResult().split(",")));
        // A negative end time marks a vote without deadline; a null end time leaves deadlineText
        // as laid out.
        if (v.getEndTime() != null && v.getEndTime().getTime() < 0) {
            deadlineText.setText(R.string.care_vote_not_deadline);
        } else if (v.getEndTime() != null) {
            deadlineText.setText(getString(R.string.pass_vote_close_time, DateUtils.formatFullDateTime(v.getEndTime())));
        }
        contentText.setText(v.getBody());
        startTimeText.setText(DateUtils.formatChatTime(v.getStartTime()));

        // Type 0 is single choice, 1 multiple; any other value leaves typeText unchanged.
        if (v.getVoteType().byteValue() == 0) {
            typeText.setText(getString(R.string.pass_vote_type_single));
        } else if (v.getVoteType().byteValue() == 1) {
            typeText.setText(getString(R.string.pass_vote_type_multiple));
        }

        submissionText.setText("," + getString(R.string.pass_vote_done_submission, v.getVotedNum()));
        voteItems.clear();
        List<VoteItem> items = vote.getVoteItems();
        // Items are sorted by ascending index, then copied into voteItems, which is refilled in
        // place because it is the list handed to the adapter in initList.
        Collections.sort(items, CareVoteDetailActivity::compareByIndex);
        voteItems.addAll(items);
        adapter.notifyDataSetChanged();

        if (v.getVoteType().byteValue() == 0) {
            typeText.setText(getString(R.string.pass_vote_type_single));
        } else if (v.getVoteType().byteValue() == 1) {
            typeText.setText(getString(R.string.pass_vote_type_multiple));
        }
        // Sets an exact width of 40% of the screen, e.g. 1080 px → 432 px.
        senderName.setWidth((int) (ScreenMetrics.screenWidth*0.4f));

        statisticLayout.setVisibility(View.VISIBLE);
        // E.g. 30 recipients and 26 votes give 4: the row shows the not-done badge and opens the
        // receiver list; 0 shows the done badge and disables clicks.
        int notCount = v.getTotal() - v.getVotedNum();
        if (notCount == 0) {
            notVoteText.setBackgroundResource(R.drawable.ic_teacher_done);
            notVoteText.setText(R.string.me_teacher_all_vote);
            statisticLayout.setClickable(false);
        } else {
            notVoteText.setBackgroundResource(R.drawable.ic_teacher_not_done);
            notVoteText.setText(getString(R.string.me_teacher_notice_not_vote, notCount));
            statisticLayout.setClickable(true);
            statisticLayout.setOnClickListener(view -> openReceivers(v, view));
        }
        totalText.setText(getString(R.string.me_teacher_notice_total_num, v.getTotal()));
    }

    void openReceivers(Vote v, View view) {
        // Opens the receiver list in vote mode keyed by the vote id; the clicked view is not used.
        NoticeOrVoteReceiversActivity.openVoteReceivers(this, v.getVoteId());
    }

    static int compareByIndex(VoteItem o1, VoteItem o2) {
        // Subtraction gives negative, zero or positive as the first index is lower, equal or
        // higher, so the sort is ascending.
        return o1.getIndex() - o2.getIndex();
    }

    private Observable<PassVote> createVoteObservable() {
        // The observable does nothing until subscribed; VoteDetailOnSubscribe is handed this
        // activity to deliver the PassVote.
        VoteDetailOnSubscribe subscribe = new VoteDetailOnSubscribe(this);
        return Observable.create(subscribe);
    }
}
