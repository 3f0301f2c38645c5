/*
 * Pages through posted messages with the type parameter fixed at 7, twenty per page, for the
 * logged-in user. refresh and loadNextPage call requestPage, which subscribes on the io scheduler;
 * VotePageAction or VoteErrorAction then call back on the main thread. The declared VoteWrapper
 * return type means responses arrive already converted, so no JSON is parsed here. Page one
 * reports its list with the server total, and later pages report theirs with a has-more flag.
 * pageIndex advances only on status 200.
 */
package com.renvivex.easicare.teacher.message;

import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.VoteBO;
import com.renvivex.easicare.models.wrapper.VoteWrapper;
import com.renvivex.easicare.network.OkHttpNetManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.common.util.log.Logger;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.QueryMap;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VoteBusiness {
    /**
     * Last page received with status 200; loadNextPage requests the one after it.
     */
    private int pageIndex = 1;
    private VoteListener listener;
    private VoteService service;

    public VoteBusiness() {
        // The service's declared return type is VoteWrapper, so responses reach handlePageResponse
        // already as objects rather than as raw JSON.
        this.service = (VoteService) OkHttpNetManager.getInstance().createService(VoteService.class);
    }

    public interface VoteService {
        @GET("/message/posted")
        Observable<VoteWrapper> fetchVotes(@Header("accessToken") String accessToken, @QueryMap Map<String, String> params);
    }

    public interface VoteListener {
        void onFailure(int code);
        void onTotal(List<VoteBO> data, int total);
        void onHasMore(List<VoteBO> data, boolean result);
    }

    public void refresh() {
        requestPage(1);
    }

    public void loadNextPage() {
        requestPage(pageIndex + 1);
    }

    /**
     * Each response is handled with the page carried by its VotePageAction, not with pageIndex at
     * the moment it arrives.
     */
    private void requestPage(int page) {
        final PassUser user = PassSession.getInstance().getLoginUser();
        if (null == user) {
            listener.onFailure(-9);
            return;
        }

        final Map<String, String> params = buildParams(user.getUid(), user.getTokenId(), page);
        service.fetchVotes(user.getTokenId(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(VotePageAction.create(this, page), VoteErrorAction.create(this));
    }

    void handlePageResponse(int page, VoteWrapper data) {
        if (page == 1) {
            onFirstPage(data, page);
        } else {
            onNextPage(data, page);
        }
    }

    void handleError(Throwable e) {
        Logger.error("TeacherVoteBusiness", e.getMessage());
        // Every transport error is logged and reported as -2, which keeps it distinct from the -1
        // used for a non-200 status.
        notifyFailure(-2);
    }

    private Map<String, String> buildParams(String uid, String token, int page) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", uid);
        params.put("page", Integer.toString(page));
        params.put("type", Integer.toString(7));
        // Must match the 20 in onNextPage. For example, page 2 with total 30 gives 40 < 30, false,
        // so no more pages are reported.
        params.put("pageSize", Integer.toString(20));
        params.put("lastVer", Long.toString(0));

        Logger.debug("TeacherVoteBusiness", "params=" + params);
        return params;
    }

    public void setListener(VoteListener listener) {
        this.listener = listener;
    }

    private void onFirstPage(VoteWrapper wrapper, int page) {
        final int statusCode = wrapper.getStatusCode();

        if (200 != statusCode) {
            notifyFailure(-1);
            return;
        }

        final List<VoteBO> value = wrapper.getData().getData();
        // Resetting to page one means the next loadNextPage requests page two.
        this.pageIndex = page;
        // The server's total is reported as the total.
        notifyTotal(value, wrapper.getData().getTotal());
    }

    private void onNextPage(VoteWrapper wrapper, int page) {
        final int statusCode = wrapper.getStatusCode();
        final int total = wrapper.getData().getTotal();

        // A failed page keeps pageIndex, so calling loadNextPage again retries the same page.
        if (200 != statusCode) {
            notifyFailure(-1);
            return;
        }

        final boolean hasMore = page * 20 < total;
        this.pageIndex = page;
        notifyHasMore(wrapper.getData().getData(), hasMore);
    }

    private void notifyTotal(List<VoteBO> data, int total) {
        if (null != listener) {
            listener.onTotal(data, total);
        }
    }

    private void notifyHasMore(List<VoteBO> data, boolean hasMore) {
        if (null != listener) {
            listener.onHasMore(data, hasMore);
        }
    }

    private void notifyFailure(int failCode) {
        if (null != listener) {
            listener.onFailure(failCode);
        }
    }
}
