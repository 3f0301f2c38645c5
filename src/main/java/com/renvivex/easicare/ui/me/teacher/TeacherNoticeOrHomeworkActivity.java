/*
 * Shows a teacher's history of posted notices (type 1), homework (2) or praise (9). The inherited
 * type chooses title, empty-page text and the add action; loadData shows a first list and then
 * asks NoticeOrHomeworkBusiness for the latest page. The presenter's results reach the activity
 * through NoticeLoadListener, attached only between onStart and onStop, and the package-private
 * mergeItems saves each batch to the NoticeOrHomeworkBO table and adds the entries the adapter's
 * isAllowed rejects, sorted by post time.
 */
package com.renvivex.easicare.ui.me.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvivex.easicare.teacher.message.NoticeOrHomeworkBusiness;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.dao.NoticeOrHomeworkBO;
import com.renvivex.easicare.dao.NoticeOrHomeworkBODao;
import com.renvivex.easicare.models.FetchTypeEnum;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.mediaNotice.CareAddMediaNoticeActivity;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

public class TeacherNoticeOrHomeworkActivity extends BasePostHistoryActivity<NoticeOrHomeworkBO> {
    NoticeListAdapter adapter;
    private NoticeOrHomeworkBusiness presenter;

    public static void startNotice(Context context) {
        Intent intent = new Intent(context, TeacherNoticeOrHomeworkActivity.class);
        // Type codes 1, 2 and 9 must match the cases in setupByType and onEmptyClick.
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    public static void startHomework(Context context) {
        Intent intent = new Intent(context, TeacherNoticeOrHomeworkActivity.class);
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }

    public static void startPraise(Context context) {
        Intent intent = new Intent(context, TeacherNoticeOrHomeworkActivity.class);
        intent.putExtra("type", 9);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupByType();
    }

    private void setupByType() {
        // The adapter is attached before the switch and the presenter built after it for every
        // type, so onStart can bind a presenter even when type -1 makes the activity finish.
        adapter = new NoticeListAdapter(this, type);
        recyclerView.setAdapter(adapter);
        // Types other than -1, 1, 2 and 9 keep the base class's title and empty view.
        switch (type) {
            case -1:
                finish();
                break;
            case 1:
                setTitle(R.string.me_teacher_notice);
                postEmptyPageView.setMessage(getString(R.string.empty_page_no_content, getString(R.string.main_msg_notice)));
                postEmptyPageView.setButtonText(R.string.notice_add_notice_title);
                setRightText(R.string.notice_add_notice_title);
                break;
            case 2:
                setTitle(R.string.me_teacher_homework);
                postEmptyPageView.setMessage(getString(R.string.empty_page_no_content, getString(R.string.main_msg_homework)));
                postEmptyPageView.setButtonText(R.string.notice_teacher_add_homework);
                setRightText(R.string.notice_teacher_add_homework);
                break;
            case 9:
                setTitle(R.string.me_teacher_praise);
                postEmptyPageView.setMessage(getString(R.string.empty_page_no_content, getString(R.string.main_msg_praise)));
                postEmptyPageView.setButtonText(R.string.notice_teacher_add_praise);
                setRightText(R.string.notice_teacher_add_praise);
                break;
        }
        presenter = new NoticeOrHomeworkBusiness(type);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start attaches a fresh NoticeLoadListener and each stop clears it, so presenter
        // results only reach a started activity.
        bindPresenter();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbindPresenter();
    }

    /**
     * First shows the items from NoticeQueryOnSubscribe. showItems then calls refresh,
     * which asks the presenter for the latest page.
     */
    @Override
    public void loadData() {
        recyclerView.beginRefresh();
        resourceHolder.add(Observable.create(new NoticeQueryOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ListLoadAction.create(this)));
    }

    void showItems(List<NoticeOrHomeworkBO> result) {
        // The refresh spinner is stopped before the first list is appended, and the presenter
        // refresh starts only after it.
        stopRefreshing();
        adapter.appendItems(result);
        refresh();
    }

    @Override
    public void refresh() {
        // fetchType is set before the presenter call, marking the pending request as latest page
        // or next page.
        fetchType = FetchTypeEnum.LATEST;
        presenter.refresh();
    }

    @Override
    public void loadMore() {
        fetchType = FetchTypeEnum.MORE;
        presenter.loadNextPage();
    }

    private void bindPresenter() {
        presenter.setListener(new NoticeLoadListener(this));
    }

    private void unbindPresenter() {
        presenter.setListener(null);
    }

    void mergeItems(List<NoticeOrHomeworkBO> result, boolean isRetrieved) {
        // Every item in result is stored, and insertOrReplace overwrites a row with the same key,
        // so repeated items do not duplicate in the table.
        NoticeOrHomeworkBODao dao = DbManager.getInstance().getDaoSession().getNoticeOrHomeworkBODao();
        // An empty list takes the whole batch and saves it in one transaction.
        if (adapter.getItemCount() == 0) {
            adapter.appendItems(result);
            dao.insertOrReplaceInTx(result);
        } else if (isRetrieved) {
            //类似刷新时，将新消息显示在首位
            int index = 0;
            for (NoticeOrHomeworkBO bo : result) {
                // Only items for which isAllowed returns false enter the adapter, starting at
                // position 0 in arrival order.
                if (!adapter.isAllowed(bo)) {
                    adapter.addItem(index, bo);
                    index++;
                    dao.insertOrReplace(bo);
                } else {
                    dao.insertOrReplace(bo);
                }
            }
            // Sorting by posted time afterwards decides the final order regardless of the
            // insertion index.
            adapter.sortByPostedAt();
            adapter.notifyDataSetChanged();
        } else {
            // Here insertion starts before the last item, e.g. with 10 items the first new one
            // goes to position 9; the sort below then reorders them.
            int index = adapter.getItemCount() - 1;
            for (NoticeOrHomeworkBO bo : result) {
                if (!adapter.isAllowed(bo)) {
                    adapter.addItem(index, bo);
                    index++;
                    dao.insertOrReplace(bo);
                } else {
                    dao.insertOrReplace(bo);
                }
            }
            adapter.sortByPostedAt();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEmptyClick() {
        // Opens CareAddMediaNoticeActivity with the same type, then finishes this list in every
        // case, including an unknown type where nothing opens.
        Intent intent = null;
        switch (type) {
            case 1:
                intent = new Intent(this, CareAddMediaNoticeActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(this, CareAddMediaNoticeActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case 9:
                intent = new Intent(this, CareAddMediaNoticeActivity.class);
                intent.putExtra("type", 9);
                startActivity(intent);
                break;
        }
        finish();
    }
}
