/*
 * Lists the teacher's votes. The base onCreate calls loadData, which reads up to 20 stored votes
 * on an io thread and hands them on the main thread to VoteHistoryLoadAction. onVotesLoaded shows
 * those votes and then starts a network refresh through VoteBusiness. The VoteBusiness listener is
 * set in onStart and cleared in onStop, so network results reach VoteHistoryListener only between
 * those calls. That listener merges each page into the adapter and the database through saveVotes.
 * Both the empty-page button and the toolbar's right text open the vote editor.
 */
package com.renvivex.easicare.ui.me.teacher;

import android.content.Intent;
import android.os.Bundle;

import com.renvivex.easicare.dao.VoteBO;
import com.renvivex.easicare.dao.VoteBODao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.models.FetchTypeEnum;
import com.renvivex.easicare.models.PassVote;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.teacher.message.VoteBusiness;
import com.renvivex.easicare.ui.vote.CareVoteEditActivity;

import java.util.List;

public class TeacherVoteHistoryActivity extends BasePostHistoryActivity<PassVote> {
    private VoteBusiness voteFetcher;
    VoteHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate, which has already started loadData; the adapter and
        // voteFetcher set here are in place before the main-thread callback of that load arrives.
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterListener();
    }

    private void initViews() {
        setTitle(R.string.me_teacher_vote);
        postEmptyPageView.setMessage(getString(R.string.empty_page_no_content, getString(R.string.main_msg_vote)));
        postEmptyPageView.setButtonText(R.string.pass_vote_edit_title);
        setRightText(R.string.pass_vote_edit_title);
        voteFetcher = new VoteBusiness();
        adapter = new VoteHistoryAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        recyclerView.beginRefresh();
        resourceHolder.add(rx.Observable.create(new VoteHistoryOnSubscribe(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(VoteHistoryLoadAction.create(this)));
    }

    /**
     * Ends the refresh indicator, shows the stored votes, then fetches the latest page from the
     * network.
     */
    void onVotesLoaded(List votes) {
        stopRefreshing();
        adapter.appendItems(votes);
        refresh();
    }

    @Override
    public void refresh() {
        fetchType = FetchTypeEnum.LATEST;
        voteFetcher.refresh();
    }

    @Override
    public void loadMore() {
        fetchType = FetchTypeEnum.MORE;
        voteFetcher.loadNextPage();
    }

    private void registerListener() {
        voteFetcher.setListener(new VoteHistoryListener(this));
    }

    private void unregisterListener() {
        voteFetcher.setListener(null);
    }

    /**
     * Merges a page of votes into the adapter and writes each one to the database. With an empty
     * adapter the whole page is appended and stored in one transaction. Otherwise, votes the
     * adapter already holds (contains) are only rewritten in the database, and unknown votes are
     * inserted into the adapter. For example, a latest page [X, Y] where only Y is already listed
     * puts X at index 0. It is synchronized on the activity.
     */
    synchronized void saveVotes(List<VoteBO> votes, boolean isLatest) {
        VoteBODao voteBODao = DbManager.getInstance().getDaoSession().getVoteBODao();
        if (adapter.getItemCount() == 0) {
            adapter.appendItems(votes);
            voteBODao.insertOrReplaceInTx(votes);
        } else if (isLatest) {
            int index = 0;
            for (VoteBO vote : votes) {
                if (adapter.contains(vote)) {
                    voteBODao.insertOrReplace(vote);
                } else {
                    adapter.insertItem(index++, vote);
                    voteBODao.insertOrReplace(vote);
                }
            }
            // The date sort fixes the final order whatever index the inserts used, and the full
            // notify redraws after both inserts and sort.
            adapter.sortByDate();
            adapter.notifyDataSetChanged();
        } else {
            // For older pages, unknown votes are inserted starting just before the current last
            // item, and the sort below then puts them in date order.
            int index = adapter.getItemCount() - 1;
            for (VoteBO vote : votes) {
                if (adapter.contains(vote)) {
                    voteBODao.insertOrReplace(vote);
                } else {
                    adapter.insertItem(index++, vote);
                    voteBODao.insertOrReplace(vote);
                }
            }
            adapter.sortByDate();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEmptyClick() {
        Intent intent = new Intent(this, CareVoteEditActivity.class);
        // The vote editor is started with a "type" extra of 2. finish removes this list from the
        // back stack, so leaving the editor does not return here.
        intent.putExtra("type", 2);
        startActivity(intent);
        finish();

    }
}
