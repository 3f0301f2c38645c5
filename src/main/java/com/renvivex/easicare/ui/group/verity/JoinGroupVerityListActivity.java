/*
 * Screen that lists join-group verification requests. onCreate finds the list views, registers for
 * EventBus events, creates the adapter and the paging loader, resets the unread count of the
 * matching notice row, and then reads up to 20 cached requests from the local database on an io
 * thread. When the cached rows arrive, updateList shows them and starts a first-page load from the
 * loader. The loader calls back into onLoaded, onLoadedPage or onError, which stop the spinners,
 * merge the results into the adapter and switch between the list and the empty layout. A Coded
 * event with code 111 reloads the first page.
 */
package com.renvivex.easicare.ui.group.verity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.classroom.LoadVerityListBusiness;
import com.renvivex.easicare.dao.NoticeInfo;
import com.renvivex.easicare.dao.NoticeInfoDao;
import com.renvivex.easicare.dao.VerityBO;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.helper.FriendUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.recycler.ListDividerDecoration;
import com.renvivex.easicare.widget.refreshloadmorerecyclerview.RefreshLoadMoreRecyclerView;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

/**
 * 入群验证消息列表界面
 *
 */
public class JoinGroupVerityListActivity extends CareTitleBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        LoadVerityListBusiness.VerityListCallback, RefreshLoadMoreRecyclerView.LoadMoreListener {
    private RefreshLoadMoreRecyclerView recyclerView;
    private VerityAdapter adapter;
    private LoadVerityListBusiness presenter;
    private LinearLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_join_group_verity_list);

        setupList();

        // setupList must run first, because initData hands the adapter to recyclerView, which is
        // still null until findViewById runs.
        initData();
    }

    private void setupList() {
        //标题
        showBackButton();
        setTitle(R.string.main_msg_verity);

        recyclerView = (RefreshLoadMoreRecyclerView) findViewById(R.id.verity_RecyclerView);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setLoadMoreListener(this);

        recyclerView.addItemDecoration(new ListDividerDecoration(this));
        emptyLayout = (LinearLayout) findViewById(R.id.verity_empty_layout);
    }

    private void initData() {
        // Registered here and unregistered in onDestroy; by EventBus naming, onEventMainThread is
        // delivered on the main thread.
        EventBus.getDefault().register(this);
        adapter = new VerityAdapter(this);
        recyclerView.setAdapter(adapter);
        presenter = new LoadVerityListBusiness();
        presenter.setCallback(this);

        // The unread reset is a synchronous database write made before the cached list is
        // requested.
        markNoticeRead();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(Coded event) {
        // Only code 111 is handled; any other code is ignored.
        switch (event.code) {
            case 111:
                onRefresh();
                break;
        }
    }

    public void initViews() {
        // The database query runs on an io thread and its list is handed to updateList on the main
        // thread through LoadListAction.
        resourceHolder.add(Observable.create(new VerityListOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoadListAction.create(this)));
    }

    void updateList(List<VerityBO> verityBOs) {
        // Cached rows are shown at once; beginRefresh shows the refresh indicator while onRefresh
        // asks the loader for the first page from the server.
        adapter.appendItems(verityBOs);
        recyclerView.beginRefresh();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        presenter.loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        presenter.loadNextPage();
    }

    /**
     * Stops both the pull-to-refresh and the load-more indicators; the null check skips this when
     * the list view has not been found.
     */
    private void resetRefreshState() {
        if (null != recyclerView) {
            recyclerView.finishRefresh();
            recyclerView.finishLoading();
        }
    }

    @Override
    public void onLoaded(List<VerityBO> verityBOs) {
        resetRefreshState();
        // Only the first element is passed to updateJoinGroupNotice; a null or empty result skips
        // the call, and appendItems ignores it, so items already shown stay.
        if (verityBOs != null && verityBOs.size() > 0) {
            FriendUtils.updateJoinGroupNotice(this, verityBOs.get(0), true);
        }
        adapter.appendItems(verityBOs);
        // The count covers every item merged so far, so the empty layout appears only when no load
        // has produced any item.
        if (adapter.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadedPage(List<VerityBO> verityBOs, boolean more) {
        resetRefreshState();
        adapter.appendItems(verityBOs);
        // A false value for more shows the no-more-data footer; a true value lets the user pull to
        // load the next page.
        if (!more) {
            recyclerView.showNoMoreData();
        } else {
            recyclerView.showPullToLoadMore();
        }
        if (adapter.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(int errCode) {
        // Items already listed are kept; only the indicators stop, the footer shows the failure
        // state and a toast appears.
        resetRefreshState();
        recyclerView.showLoadFailed();
        ToastUtils.showToast(this, R.string.pass_msg_load_data_failed);
    }

    private void markNoticeRead() {
        // Any exception from the lookup or the write is swallowed, so the screen still opens when
        // the notice cannot be updated.
        try {
            DbManager dbManager = DbManager.getInstance();
            NoticeInfoDao noticeInfoDao = dbManager.getDaoSession().getNoticeInfoDao();
            // Looks up the NoticeInfo rows whose MessageType equals 18; only the first match is
            // set to zero unread and written back.
            List<NoticeInfo> noticeInfoList = noticeInfoDao.queryBuilder().where(NoticeInfoDao.Properties.MessageType.eq((byte) 18)).list();
            if (noticeInfoList != null && noticeInfoList.size() > 0) {
                NoticeInfo noticeInfo = noticeInfoList.get(0);
                if (noticeInfo != null) {
                    noticeInfo.setUnreadCount(0);
                    noticeInfoDao.insertOrReplace(noticeInfo);
                }
            }
        } catch (Exception e) {
        }
    }
}
