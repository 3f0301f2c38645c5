/*
 * Shows one received vote and lets the user answer it. loadVote reads the ReceivedInfoBO that
 * start put in the intent, marks it read, and fills the sender header, body and post time. It then
 * looks up the ReceivedVoteBO by vote id in the database. While the vote is neither voted nor
 * closed, list clicks build selectedIndices and the status button submits through
 * ReceivedVoteSendClickListener. Otherwise the stored result string is shown either as a read-only
 * selection (showClosedVote) or, for public votes, as analysis results (showPublicVote). EventBus
 * events refresh the sender's remark name, and showMessage and dismissProgressDialog manage one
 * progress dialog.
 */
package com.renvivex.easicare.ui.vote;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.dao.Publisher;
import com.renvivex.easicare.dao.ReceivedInfoBO;
import com.renvivex.easicare.dao.ReceivedVoteBO;
import com.renvivex.easicare.dao.ReceivedVoteBODao;
import com.renvivex.easicare.dao.ReceivedVoteItemBO;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.event.NoticeEvent;
import com.renvivex.easicare.helper.DateUtils;
import com.renvivex.easicare.helper.FriendUtils;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.h.upload.AvatarColorUtil;
import com.renvivex.easicare.message.ReceivedMessageBusiness;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.contact.UserInfoDetailActivity;
import com.renvivex.easicare.ui.vote.adapter.ReceivedVoteAdapter;
import com.renvivex.easicare.ui.vote.adapter.VoteAnalysisAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CareReceivedVoteDetailActivity extends CareTitleBaseActivity
        implements View.OnClickListener {
    /**
     * Loaded in loadVote; stays null when the received info carries no vote id.
     */
    ReceivedVoteBO vote;
    /**
     * Zero-based list positions, either chosen by the user or parsed from the stored result once
     * the vote is answered or closed.
     */
    List<Integer> selectedIndices;

    private com.avast.android.dialogs.fragment.ProgressDialogFragment progressDialog;
    private com.avast.android.dialogs.fragment.ProgressDialogFragment.ProgressDialogBuilder progressDialogBuilder;

    private TextView contentText;
    private TextView senderName;
    private TextView startTimeText;
    private ImageView senderImage;
    private ListView listView;
    Button statusButton;
    private TextView deadlineText;
    private TextView typeText;
    private TextView submissionText;
    private LinearLayout senderInfoClickable;

    private ReceivedVoteAdapter voteAdapter;
    private VoteAnalysisAdapter resultAdapter;

    private ArrayList<ReceivedVoteItemBO> sortedItems;

    /**
     * Created with this activity and attached to the status button only while the vote can still
     * be answered.
     */
    private View.OnClickListener statusClickListener = new ReceivedVoteSendClickListener(this);
    ReceivedMessageBusiness readHelper;
    private ReceivedInfoBO receivedInfo;
    ValueListener listener = new ReceivedVoteLoadCallback(this);

    /**
     * Passed to the user detail screen as the friend's remark; set in loadPublisher and replaced
     * by any non-blank remark arriving in a NoticeEvent.
     */
    private String remarkName;
    private LinearLayout senderInfoLayout;

    /**
     * Puts the info under "key_data", the key loadVote reads back.
     */
    public static void start(Context context, ReceivedInfoBO receivedInfoBO) {
        Intent intent = new Intent(context, CareReceivedVoteDetailActivity.class);
        intent.putExtra("key_data", receivedInfoBO);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_received_vote_detail);

        // The builder is created before loadVote, so showMessage can already show a dialog on its
        // first call.
        initProgressDialog();
        initViews();
        loadVote();
        // Registered here and unregistered in onDestroy, so onEventMainThread only receives events
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setTitle(R.string.pass_vote_detail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        senderInfoLayout = (LinearLayout) findViewById(R.id.care_vote_detail_sender_info_layout);
        senderInfoLayout.setOnClickListener(ReceivedDetailClickListener.create(this));
        senderImage = (ImageView) findViewById(R.id.care_vote_detail_sender_image);
        senderName = (TextView) findViewById(R.id.care_vote_sender_name);
        startTimeText = (TextView) findViewById(R.id.pass_vote_start_time);
        contentText = (TextView) findViewById(R.id.care_vote_content);
        listView = (ListView) findViewById(R.id.pass_vote_listview);
        statusButton = (Button) findViewById(R.id.pass_vote_status);
        deadlineText = (TextView) findViewById(R.id.pass_vote_deadline_text);
        typeText = (TextView) findViewById(R.id.pass_vote_type);
        submissionText = (TextView) findViewById(R.id.pass_vote_submission);
        senderInfoClickable = (LinearLayout) findViewById(R.id.care_vote_detail_sender_info_layout);
        // This is the same view as senderInfoLayout, so this listener replaces the one set above
        // and clicks go to onClick.
        senderInfoClickable.setOnClickListener(this);
        showBackButton();
    }

    void onRightLayoutClick(View view) {
        openPublisherDetail();
    }

    private void loadVote() {
        selectedIndices = new ArrayList<>();
        readHelper = new ReceivedMessageBusiness();
        receivedInfo = (ReceivedInfoBO) getIntent().getSerializableExtra("key_data");
        // With no extra, nothing below runs and the views stay empty.
        if (receivedInfo != null) {
            if (receivedInfo.getUnread()) {
                readHelper.markRead(receivedInfo);
            }

            loadPublisher();
            contentText.setText(receivedInfo.getBody());
            startTimeText.setText(DateUtils.formatChatTime(new Date(receivedInfo.getPostAt())));
            if (receivedInfo.getVoteId() != null) {
                long id = receivedInfo.getVoteId();
                // unique() returns the single row with this id. Vote type 0 is shown as single
                // choice and 1 as multiple; any other value leaves typeText unchanged.
                vote = DbManager.getInstance().getDaoSession().getReceivedVoteBODao().queryBuilder().where(ReceivedVoteBODao.Properties.Id.eq(id)).unique();
                switch (vote.getVoteType()) {
                    case 0:
                        typeText.setText(getString(R.string.pass_vote_type_single));
                        break;
                    case 1:
                        typeText.setText(getString(R.string.pass_vote_type_multiple));
                        break;
                }

                List<ReceivedVoteItemBO> receivedVoteItemBOList = vote.getReceivedVoteItemBOList();
                if (receivedVoteItemBOList != null) {
                    // The adapter receives isVoted and isClosed as stored, before the
                    // null-to-false defaults just below. Those defaults are needed because the
                    // unboxing checks that follow would throw on null.
                    voteAdapter = new ReceivedVoteAdapter(this, receivedVoteItemBOList, vote.getIsVoted(), vote.getIsClosed());
                    listView.setAdapter(voteAdapter);
                    if (vote.getIsVoted() == null) {
                        vote.setIsVoted(false);
                    }
                    if (vote.getIsClosed() == null) {
                        vote.setIsClosed(false);
                    }

                    // Still open for voting: let the user pick options
                    if (!vote.getIsVoted() && !vote.getIsClosed()) {
                        // A negative end time means there is no deadline, so the text is hidden.
                        if (vote.getEndTime() >= 0L) {
                            deadlineText.setVisibility(View.VISIBLE);
                            deadlineText.setText(getString(R.string.pass_vote_end_time, DateUtils.formatFullDateTime
                                    (new Date(vote.getEndTime()))));
                        } else {
                            deadlineText.setVisibility(View.GONE);
                        }

                        statusButton.setVisibility(View.VISIBLE);
                        statusButton.setText(R.string.main_msg_vote);
                        statusButton.setOnClickListener(statusClickListener);
                        statusButton.setBackgroundResource(R.drawable.btn_blue_normal_shape_radius_5);
                        // Only an open vote accepts item clicks, which go to the selection logic
                        // in this class.
                        listView.setOnItemClickListener(ReceivedVoteItemClickListener.create(this));

                    } else {
                        statusButton.setVisibility(View.VISIBLE);
                        if (vote.getIsVoted()) {
                            statusButton.setText(R.string.pass_vote_done);
                        } else {
                            statusButton.setText(R.string.me_receive_closed);
                        }

                        statusButton.setBackgroundResource(R.drawable.btn_gray_normal_shape_radius_5)
                        ;
                        // The result is a comma-separated list of positions; for example "0,2"
                        // becomes [0, 2].
                        selectedIndices = PassUtils.toIntegerList(vote.getResult().split(","));
                        if (vote.getIsPublic() != null && vote.getIsPublic()) {
                            showPublicVote(vote);
                        } else {
                            showClosedVote(vote);
                        }
                    }

                }

            }
        }
    }

    /**
     * Single choice (type 0) keeps only the clicked position, and multiple choice (type 1) toggles
     * it. Example: with [3, 1] selected, clicking 1 leaves [3], while clicking 4 gives [3, 1, 4].
     */
    final void toggleSelection(AdapterView parent, View view, int position, long id) {
        switch (vote.getVoteType()) {
            case 0:
                selectedIndices.clear();
                selectedIndices.add(position);
                break;
            case 1:
                if (selectedIndices.contains(position)) {
                    // The boxed Integer makes List.remove drop the matching value; remove(int)
                    // would instead drop the element at that index.
                    selectedIndices.remove(new Integer(position));
                } else {
                    selectedIndices.add(position);
                }
                break;
        }
        // The adapter is handed the updated positions and redrawn so the checked state matches
        // selectedIndices.
        voteAdapter.setSelectedPositions(selectedIndices);
        voteAdapter.notifyDataSetChanged();
    }

    /**
     * The first call with no builder only creates the builder and shows nothing. After that, a new
     * dialog is built when none exists or getDialog() returns null; otherwise only the message text
     * is replaced.
     */
    void showMessage(int msgId) {
        if (progressDialogBuilder == null) {
            initProgressDialog();
        } else {
            if (progressDialog == null) {
                progressDialog = (com.avast.android.dialogs.fragment.ProgressDialogFragment) progressDialogBuilder.setMessage(msgId).show();
            } else if (progressDialog.getDialog() == null) {
                progressDialog = (com.avast.android.dialogs.fragment.ProgressDialogFragment) progressDialogBuilder.setMessage(msgId).show();
            } else
                progressDialog.setMessage(getString(msgId));
        }

    }

    final void dismissProgressDialog() {
        // Same guard as in showMessage: acts only when a dialog exists and getDialog() is non-null.
        if (progressDialog != null && progressDialog.getDialog() != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Rebuilds the choice adapter, shows the close time and the number of submissions, and marks
     * the stored result as selected. Its open branch only wires clicks to
     * ReceivedVoteItemSelectListener; loadVote reaches this method only for votes that are
     * answered or closed.
     */
    void showClosedVote(ReceivedVoteBO bo) {
        if (bo.getEndTime() >= 0L) {
            deadlineText.setVisibility(View.VISIBLE);
            deadlineText.setText(getString(R.string.pass_vote_close_time, DateUtils.formatFullDateTime(new Date(bo.getEndTime()))));
        } else {
            deadlineText.setVisibility(View.GONE);
        }

        voteAdapter =new ReceivedVoteAdapter(this, vote.getReceivedVoteItemBOList(),vote.getIsVoted(), vote.getIsClosed());
        listView.setAdapter(voteAdapter);
        // bo.getVotedNum() fills the count placeholder in the submission text.
        submissionText.setText(getString(R.string.pass_vote_done_submission, bo.getVotedNum()));

        if (!bo.getIsVoted() && !bo.getIsClosed()) {
            statusButton.setVisibility(View.VISIBLE);
            statusButton.setOnClickListener(statusClickListener);
            listView.setOnItemClickListener(ReceivedVoteItemSelectListener.create(this));

        } else {
            statusButton.setVisibility(View.VISIBLE);
            selectedIndices = PassUtils.toIntegerList(bo.getResult().split(","));
            voteAdapter.setSelectedPositions(selectedIndices);
            voteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies the same selection rule as toggleSelection: type 0 replaces the selection, and type
     * 1 adds or removes the clicked position.
     */
    final void onVoteItemClick(AdapterView parent, View view, int position, long id) {
        switch (vote.getVoteType()) {
            case 0:
                selectedIndices.clear();
                selectedIndices.add(position);
                break;
            case 1:
                if (selectedIndices.contains(position)) {
                    selectedIndices.remove(new Integer(position));
                } else {
                    selectedIndices.add(position);
                }
                break;
        }
        voteAdapter.setSelectedPositions(selectedIndices);
        voteAdapter.notifyDataSetChanged();
    }

    void showPublicVote(ReceivedVoteBO bo) {
        // With a non-negative end time the text is set, but its visibility is left as it is.
        if (bo.getEndTime() < 0L) {
            deadlineText.setVisibility(View.GONE);
        } else {
            deadlineText.setText(getString(R.string.pass_vote_close_time, DateUtils.formatFullDateTime(new Date(bo.getEndTime()))));
        }

        sortedItems = new ArrayList<>();

        // Results are listed with the total vote count as the base, and the user's own stored
        // choices are passed in as selected.
        resultAdapter = new VoteAnalysisAdapter(this, bo.getReceivedVoteItemBOList());
        listView.setAdapter(resultAdapter);
        resultAdapter.setTotal(bo.getVotedNum());
        resultAdapter.setSelectedPositions(PassUtils.toIntegerList(bo.getResult().split(",")));
        contentText.setText(bo.getBody());
        submissionText.setText(getString(R.string.pass_vote_done_submission, bo.getVotedNum()));

        sortedItems.clear();
        List<ReceivedVoteItemBO> items = bo.getReceivedVoteItemBOList();
        // The item list is sorted in place, copied into sortedItems, and then the adapter is told
        // to refresh.
        Collections.sort(items, ReceivedVoteItemComparator.getInstance());
        sortedItems.addAll(items);
        resultAdapter.notifyDataSetChanged();

        if (bo.getVoteType() == 0) {
            typeText.setText(getString(R.string.pass_vote_type_single));
        } else if (bo.getVoteType() == 1) {
            typeText.setText(getString(R.string.pass_vote_type_multiple));
        }
    }

    /**
     * Orders items by ascending idx. For example, idx 2 against idx 5 gives -3, so the item with
     * idx 2 comes first.
     */
    static int compareByIdx(ReceivedVoteItemBO o1, ReceivedVoteItemBO o2) {
        return o1.getIdx() - o2.getIdx();
    }

    private void loadPublisher() {
        // Nothing changes when the info has no publisher id or no publisher object.
        if (receivedInfo.getPublisherId() != null) {
            Publisher publisher = receivedInfo.getPublisher();
            if (publisher != null) {
                remarkName = FriendUtils.getDisplayNameByUid(publisher.getUid());
                String displayName = FriendUtils.getDisplayNameOrEmpty(publisher.getUid());
                // A blank display name falls back to the publisher's nickname.
                if (StringUtils.isBlank(displayName)) {
                    senderName.setText(publisher.getNickName());
                } else {
                    senderName.setText(displayName);
                }
                // A letter drawable made from the nickname is shown while loading, for a missing
                // URL and on failure; the photo is cached both in memory and on disk.
                Drawable defaultDrawable = AvatarColorUtil.generateLetterDrawable(publisher.getNickName());
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(defaultDrawable)
                        .showImageForEmptyUri(defaultDrawable)
                        .showImageOnFail(defaultDrawable)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .build();
                ImageLoader.getInstance().displayImage(publisher.getPhotoUrl(), senderImage, options);
            }
        }
    }

    private void initProgressDialog() {
        // Each chained setter's result is cast back to ProgressDialogBuilder. The dialog cannot be
        // cancelled, even by a touch outside, and it uses request code 0.
        progressDialogBuilder = (com.avast.android.dialogs.fragment.ProgressDialogFragment.ProgressDialogBuilder) ((com.avast.android.dialogs.fragment.ProgressDialogFragment.ProgressDialogBuilder) ((com.avast.android.dialogs.fragment.ProgressDialogFragment.ProgressDialogBuilder) com.avast.android.dialogs.fragment.ProgressDialogFragment.createBuilder(this, getSupportFragmentManager()).setCancelable(false)).setCancelableOnTouchOutside(false))
                .setRequestCode(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.care_vote_detail_sender_info_layout:
                openPublisherDetail();
                break;
        }
    }

    /**
     * Called by EventBus on the main thread. For type 107, a non-blank content becomes the new
     * remarkName, and the sender header is reloaded either way.
     */
    public void onEventMainThread(NoticeEvent event) {
        switch (event.type) {
            case 107:
                String remark = event.content;
                if (!StringUtils.isBlank(remark)) {
                    remarkName = remark;
                }
                loadPublisher();
                break;
            default:
                break;
        }
    }

    private void openPublisherDetail() {
        Publisher publisher = receivedInfo.getPublisher();
        Intent intent = new Intent(this, UserInfoDetailActivity.class);
        // Without a publisher no screen opens. Otherwise the publisher's fields and the current
        // remarkName are copied into a Friend, which is passed under the "friend" extra.
        if (publisher != null) {
            Friend friend = new Friend();
            friend.setNickName(publisher.getNickName());
            friend.setUid(publisher.getUid());
            friend.setPhotoUrl(publisher.getPhotoUrl());
            friend.setPhoneNum(publisher.getPhoneNum());
            friend.setStudents(publisher.getStudents());
            friend.setSubjects(publisher.getSubjectName());
            friend.setUserType(publisher.getUserType());
            friend.setRemark(remarkName);
            intent.putExtra("friend", friend);
            startActivity(intent);
        }
    }
}
