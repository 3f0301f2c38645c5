/*
 * Shows a refreshable, pageable list of score notices for the role given in the launching intent.
 * onCreate first resets the unread count on the stored notice row with message type 19, then
 * builds a ScoreNoticeBusiness for the role and starts a local load. Pull-to-refresh and load-more
 * requests go through that business object with callback objects that hold this activity.
 * fetchType records which kind of load is in flight, so completeLoading stops the matching
 * indicator. While started, the activity listens on EventBus, and a type 3 NoticeEvent fetches
 * that single notice off the main thread, with addNotice dropping uids already shown.
 */
package com.renvivex.easicare.ui.score;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.dao.NoticeInfo;
import com.renvivex.easicare.dao.NoticeInfoDao;
import com.renvivex.easicare.dao.ScoreNoticeBO;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.event.NoticeEvent;
import com.renvivex.easicare.service.NoticeService;
import com.renvivex.easicare.exam.analysis.ScoreNoticeBusiness;
import com.renvivex.easicare.helper.InputLimitUtils;
import com.renvivex.easicare.models.FetchTypeEnum;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.recycler.ListDividerDecoration;
import com.renvivex.easicare.widget.refreshloadmorerecyclerview.RefreshLoadMoreRecyclerView;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import lib.common.util.log.Logger;

public class CareScoreActivity extends CareTitleBaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLoadMoreRecyclerView.LoadMoreListener{

    RefreshLoadMoreRecyclerView<ScoreNoticeBO> listView;
    private ScoreNoticeBusiness noticeService;
    /**
     * Starts as LATEST so the first load, begun with beginRefresh, is ended by finishRefresh in
     * completeLoading.
     */
    private FetchTypeEnum fetchType = FetchTypeEnum.LATEST;
    NoticeListAdapter adapter;
    private LinearLayout emptyLayout;
    /**
     * Uids already appended through addNotice; it is never cleared here, so a uid seen once stays
     * filtered for the life of this activity.
     */
    Set<String> seenUids = new HashSet<>();
    private String role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_score);
        // Runs before the intent check, so the badge is cleared even when the activity finishes at
        // once.
        clearUnreadBadge();
        Intent intent = getIntent();
        if (intent == null){
            finish();
            return;
        }

        role = intent.getStringExtra("role");
        // When the "role" extra is absent, role is null and neither summary branch in
        // saveNoticeAsMessage matches.
        noticeService = new ScoreNoticeBusiness(role);

        initViews();
        loadNotices();
    }

    private void loadNotices(){
        // Shows the refresh indicator before the asynchronous local load; with fetchType LATEST,
        // completeLoading closes it with finishRefresh.
        listView.beginRefresh();
        noticeService.loadLocal(new ScoreNoticeCallback(this), resourceHolder);
    }

    final void showEmptyLayout() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    final void hideEmptyLayout() {
        emptyLayout.setVisibility(View.GONE);
    }

    private void initViews() {
        showBackButton();
        setTitle(R.string.main_msg_score);

        adapter = new NoticeListAdapter(this, role);
        listView = (RefreshLoadMoreRecyclerView) findViewById(R.id.refresh_loadMore_layout);
        listView.setOnRefreshListener(this);
        listView.setLoadMoreListener(this);
        listView.addItemDecoration(new ListDividerDecoration(this));
        listView.setAdapter(adapter);
        emptyLayout = (LinearLayout) findViewById(R.id.score_empty_layout);
    }

    @Override
    public void onRefresh() {
        reloadNotices(false);
    }

    final Object lock = new Object();
    boolean noMoreData = false;

    @Override
    public void onLoadMore() {
        // When noMoreData is set, only the footer changes and no request is sent.
        if(noMoreData) {
            listView.showNoMoreData();
        }else {
            // Set before the request so that completeLoading ends it with finishLoading rather
            // than finishRefresh.
            this.fetchType = FetchTypeEnum.MORE;
            noticeService.loadNextPage(new PartialNoticeCallback(this), resourceHolder);
        }
    }

    public void completeLoading() {
        if (FetchTypeEnum.LATEST == this.fetchType){
            listView.finishRefresh();
        }else if (FetchTypeEnum.MORE == this.fetchType){
            listView.finishLoading();
        }
        // The footer is reset after either kind of load.
        listView.showPullToLoadMore();
    }

    private void fetchNotice(String uId) {
        // NoticeByUidLoader runs on the io scheduler, ScoreNoticeAction receives the result on the
        // main thread, and the subscription is kept in resourceHolder.
        resourceHolder.add(rx.Observable.create(new NoticeByUidLoader(this, uId))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ScoreNoticeAction.create(this)));
    }

    void addNotice(ScoreNoticeBO notice) {
        if (notice == null) {
            return;
        }
        // The empty view is hidden even when the notice turns out to be a duplicate and is not
        // appended.
        hideEmptyLayout();
        if (addUidIfNew(notice.getUid())) {
            adapter.appendItem(notice);
        }
    }

    void saveNoticeAsMessage(ScoreNoticeBO notice) {
        NoticeService noticeService = new NoticeService();
        NoticeInfo info = new NoticeInfo();
        // Message type 19 is the same value clearUnreadBadge queries, so the row saved here is the
        // one whose badge is reset when this screen opens.
        info.setType((byte)3);
        if ("teacher".equals(role)) {
            // A teacher summary is class name plus exam name, and a parent summary puts the
            // student name and a full-width space in front; both are cut to 40 by truncateText.
            info.setSummary(InputLimitUtils.truncateText(notice.getClassName() + notice.getExamName(), 40));
        }else if("parent".equals(role)){
            info.setSummary(InputLimitUtils.truncateText(notice.getStudentName() + "　" + notice.getClassName() + notice.getExamName(), 40));
        }
        info.setPublishDate(new Date(notice.getPostedAt()));
        info.setMessageType((byte) 19);
        info.setUnreadCount(0);
        info.setTitle(getString(R.string.main_msg_score));
        info.setUid(notice.getUid());
        noticeService.saveNotice(info, null, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so onEventMainThread only fires while
        // the activity is visible.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    private void clearUnreadBadge() {
        NoticeInfoDao dao = DbManager.getInstance().getDaoSession().getNoticeInfoDao();
        // greenDAO's unique() returns null when no row matches and throws when more than one does,
        // so at most one type 19 row is expected.
        NoticeInfo info = dao.queryBuilder().where(NoticeInfoDao.Properties.MessageType.eq((byte) 19)).unique();
        if (info != null && info.getUnreadCount() > 0) {
            info.setUnreadCount(0);
            dao.update(info);
            // The Coded(106) event is posted only when a non-zero count was actually reset.
            de.greenrobot.event.EventBus.getDefault().post(new Coded(106));
        }
    }

    public void onEventMainThread(NoticeEvent event) {
        Logger.debug("CareScoreActivity", event.type + " ; " + event.uid + " ; " + event.content);
        // Only type 3 events are acted on; a blank uid is ignored.
        switch (event.type) {
            case 3:
                if (!StringUtils.isBlank(event.uid)) {
                    fetchNotice(event.uid);
                }
                break;
            default:
                break;
        }
    }

    void reloadNotices(boolean isUserPull) {
        if (isUserPull){
            // The loading dialog appears only when isUserPull is true; onRefresh passes false
            // because the swipe layout already shows its own indicator.
            showDialogFragment(R.string.loading_data);
        }
        this.fetchType = FetchTypeEnum.LATEST;
        noticeService.refresh(new FullNoticeCallback(this), resourceHolder);
    }


    /**
     * Records the uid and returns true on first sight only; for uids "a", "a", "b" the results are
     * true, false, true. HashSet accepts null, so the first null uid counts as new and later ones
     * do not.
     */
    boolean addUidIfNew(String uid) {
        boolean newUid = false;
        if (!seenUids.contains(uid)) {
            seenUids.add(uid);
            newUid = true;
        }
        return newUid;
    }
}
