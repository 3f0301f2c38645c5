package com.renvivex.easicare.ui.notice;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.service.NoticeService;
import com.renvivex.easicare.message.ReceivedMessageAdapter;
import com.renvivex.easicare.message.ReceivedMessageBusiness;
import com.renvivex.easicare.dao.NoticeInfo;
import com.renvivex.easicare.dao.NoticeInfoDao;
import com.renvivex.easicare.dao.ReceivedInfoBO;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.event.NoticeEvent;
import com.renvivex.easicare.helper.InputLimitUtils;
import com.renvivex.easicare.models.FetchTypeEnum;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.recycler.ListDividerDecoration;
import com.renvivex.easicare.widget.refreshloadmorerecyclerview.RefreshLoadMoreRecyclerView;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import lib.common.util.log.Logger;

import java.util.Date;
import java.util.List;

public class CareNoticeListActivity extends CareTitleBaseActivity implements SwipeRefreshLayout.OnRefreshListener, ReceivedMessageBusiness.FetchListener, RefreshLoadMoreRecyclerView.LoadMoreListener {
    private RefreshLoadMoreRecyclerView<ReceivedInfoBO> recyclerView;
    private LinearLayout emptyLayout;
    private ReceivedMessageAdapter adapter;
    private ReceivedMessageBusiness noticeLoader;
    private FetchTypeEnum fetchType = FetchTypeEnum.LATEST;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_received_message_history);

        clearUnreadCount();

        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.app_gray_background));

        noticeLoader = new ReceivedMessageBusiness();
        adapter = new ReceivedMessageAdapter(this);

        showBackButton();
        setTitle(R.string.care_notice_list_title);

        initViews16();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }


    private void initViews16() {
        showBackButton();

        recyclerView = (RefreshLoadMoreRecyclerView<ReceivedInfoBO>) findViewById(R.id.refresh_loadMore_layout);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setLoadMoreListener(this);
        recyclerView.addItemDecoration(new ListDividerDecoration(this));
        recyclerView.setAdapter(adapter);

        emptyLayout = (LinearLayout) findViewById(R.id.notify_msg_empty_layout);
    }

    public void initViews() {
        resourceHolder.add(Observable.create(new RecentNoticesOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NoticeListResultAction.create(this)));
    }

    void showLatest(List<ReceivedInfoBO> result) {
        adapter.appendItems(result);

        if (result.size() > 0) {
            saveNoticeInfo(adapter.getItem(0));
        }

        recyclerView.beginRefresh();

        refresh();
    }

    public void refresh() {
        fetchType = FetchTypeEnum.LATEST;
        noticeLoader.fetchFirstPage(this);
    }

    public void finishLoading() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        if (FetchTypeEnum.LATEST == fetchType) {
            recyclerView.finishRefresh();
        } else if (FetchTypeEnum.MORE == fetchType) {
            recyclerView.finishLoading();
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        fetchType = FetchTypeEnum.MORE;
        noticeLoader.fetchNextPage(this);
    }

    @Override
    public void onSuccess(List<ReceivedInfoBO> result) {
        runOnUiThread(NoticeListUpdateTask.create(this, result));
    }

    void showMore(List<ReceivedInfoBO> result) {
        if (result.size() > 0) {
            adapter.appendItems(result);

            saveNoticeInfo(adapter.getItem(0));
        }

        finishLoading();

        if (adapter.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccessWithMore(List<ReceivedInfoBO> result, boolean hasMore) {
        runOnUiThread(NoticeListRefreshTask.create(this, result, hasMore));
    }

    final void appendMore(List<ReceivedInfoBO> result, boolean hasMore) {
        adapter.appendItems(result);

        finishLoading();

        if (!hasMore) {
            recyclerView.showNoMoreData();
        }
    }

    @Override
    public void onFailure(int errorCode) {
        runOnUiThread(NoticeListReloadTask.create(this));
    }

    final void showLoadFailed() {
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        if (FetchTypeEnum.LATEST == fetchType) {
            recyclerView.finishRefresh();
            ToastUtils.show(this, R.string.pass_msg_load_data_failed);
        } else if (FetchTypeEnum.MORE == fetchType) {
            recyclerView.showLoadFailed();
        }
    }

    public void onEventMainThread(NoticeEvent event) {
        Logger.log("CareNoticeListActivity", event.type + " ; " + event.uid + " ; " + event.content);
        switch (event.type) {
            case 0:
            case 1:
            case 2:
            case 7:
            case 9:
            case 11:
                if (!StringUtils.isBlank(event.uid)) {
                    loadNotice(event.uid);
                }
                break;
        }
    }

    private void loadNotice(String uid) {
        resourceHolder.add(Observable.create(new NoticeByUidOnSubscribe(this, uid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NoticeItemSelectedAction.create(this)));
    }

    void addItem(ReceivedInfoBO item) {
        if (item != null) {
            adapter.addItem(item);
        }
    }

    void saveNoticeInfo(final ReceivedInfoBO bo) {
        final NoticeService noticeService = new NoticeService();

        final NoticeInfo info = new NoticeInfo();
        info.setType(bo.getType().byteValue());
        if (bo.getIsHtml() != null && bo.getIsHtml()) {
            if (StringUtils.isBlank(bo.getTitle())) {
                info.setSummary(getString(R.string.care_notice_default_title));
            } else {
                info.setSummary(InputLimitUtils.truncateText(bo.getTitle(), 40));
            }
        } else {
            info.setSummary(InputLimitUtils.truncateText(bo.getBody(), 40));
        }
        info.setPublishDate(new Date(bo.getPostAt()));
        info.setMessageType((byte) 17);
        info.setUnreadCount(0);
        info.setTitle(bo.getTitle());
        info.setUid(bo.getUid());
        noticeService.saveNotice(info,null,true);
    }

    private void clearUnreadCount() {
        NoticeInfoDao noticeInfoDao = DbManager.getInstance().getDaoSession().getNoticeInfoDao();
        NoticeInfo info = noticeInfoDao.queryBuilder().where(NoticeInfoDao.Properties.MessageType.eq((byte) 17)).unique();
        if (info != null && info.getUnreadCount() > 0) {
            info.setUnreadCount(0);
            noticeInfoDao.update(info);

            EventBus.getDefault().post(new Coded(106));
        }
    }
}
