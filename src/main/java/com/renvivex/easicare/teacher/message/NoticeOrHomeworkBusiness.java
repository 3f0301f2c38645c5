/*
 * Loads a paged list of posted messages of one type for the logged-in user, twenty per page.
 * refresh and loadNextPage both go through requestPage, which builds the query parameters and
 * subscribes on the io scheduler; NoticePageAction or NoticeErrorAction then deliver the outcome
 * on the main thread. handlePageResponse parses the JSON into a wrapper. Page one reports its list
 * with the server total, and later pages report theirs with a has-more flag. pageIndex is the only
 * state kept between calls, and it moves only after a page returns status 200.
 */
package com.renvivex.easicare.teacher.message;

import com.google.gson.Gson;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.NoticeOrHomeworkBO;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.h.json.GsonFactory;
import com.renvivex.easicare.models.wrapper.DataWrapper;
import com.renvivex.easicare.models.wrapper.NoticeOrHomeworkWrapper;
import com.renvivex.easicare.network.OkHttpNetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import lib.common.util.log.Logger;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.QueryMap;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoticeOrHomeworkBusiness {
    /**
     * Last page that loaded with status 200; loadNextPage asks for the page after it.
     */
    private int pageIndex = 1;
    /**
     * Sent unchanged as the "type" query parameter on every request.
     */
    private int type;
    private NoticeListener listener;
    private NoticeService service;

    public NoticeOrHomeworkBusiness(int type) {
        this.type = type;
        service = OkHttpNetManager.getInstance().getJsonAdapter().create(NoticeService.class);
    }

    public interface NoticeService {
        @GET("/message/posted")
        Observable<JSONObject> fetchNotices(@Header("accessToken") String accessToken, @QueryMap Map<String, String> params);
    }

    public interface NoticeListener {
        void onFailure(int code);
        void onTotal(List<NoticeOrHomeworkBO> data, int total);
        void onHasMore(List<NoticeOrHomeworkBO> data, boolean result);
    }

    public void refresh() {
        requestPage(1);
    }

    public void loadNextPage() {
        requestPage(pageIndex + 1);
    }

    /**
     * The page number travels inside NoticePageAction, so each response is handled with the page
     * it was requested for, even if pageIndex changed in the meantime.
     */
    private void requestPage(int page) {
        final PassUser user = PassSession.getInstance().getLoginUser();
        if (null == user) {
            listener.onFailure(-9);
            return;
        }

        final Map<String, String> params = buildParams(user.getUid(), user.getTokenId(), page);
        service.fetchNotices(user.getTokenId(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NoticePageAction.create(this, page), NoticeErrorAction.create(this));
    }

    void handlePageResponse(int page, JSONObject json) {
        if (page == 1) {
            onFirstPage(parseWrapper(json), page);
        } else {
            onNextPage(parseWrapper(json), page);
        }
    }

    void handleError(Throwable e) {
        Logger.error("TeacherNoticeOrHomeworkBusiness", e.getMessage());
        notifyFailure(-2);
    }

    @SuppressWarnings("unchecked")
    private NoticeOrHomeworkWrapper parseWrapper(JSONObject json) {
        final NoticeOrHomeworkWrapper wrapper = new NoticeOrHomeworkWrapper();
        try {
            wrapper.setStatusCode(json.getInt("statusCode"));
            final JSONObject dataJson = json.getJSONObject("data");

            final List<String> ignoreFields = new ArrayList<String>();
            ignoreFields.add("publisher");
            final Gson gson = GsonFactory.createGson(null, ignoreFields);
            // The inner "data" field is read as a string and parsed by Gson. NoticeListType
            // supplies the List<NoticeOrHomeworkBO> element type, which a plain Class cannot
            // carry.
            final List<NoticeOrHomeworkBO> list = gson.fromJson(dataJson.getString("data"), new NoticeListType(this).getType());

            final DataWrapper data = new DataWrapper();
            data.setData(list);
            // optInt yields 0 when "total" is absent, so any later page then reports no more data.
            data.setTotal(dataJson.optInt("total"));
            wrapper.setData(data);
        } catch (JSONException e) {
            e.printStackTrace();
            wrapper.setStatusCode(-1);
        }
        return wrapper;
    }

    private Map<String, String> buildParams(String uid, String token, int page) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", uid);
        params.put("page", Integer.toString(page));
        params.put("type", Integer.toString(type));
        // This page size must stay equal to the 20 used in onNextPage's has-more check.
        params.put("pageSize", Integer.toString(20));
        params.put("lastVer", Long.toString(0));

        Logger.debug("TeacherNoticeOrHomeworkBusiness", "params=" + params);
        return params;
    }

    public void setListener(NoticeListener listener) {
        this.listener = listener;
    }

    /**
     * The server's total is reported as the total.
     */
    private void onFirstPage(NoticeOrHomeworkWrapper wrapper, int page) {
        final int statusCode = wrapper.getStatusCode();

        if (200 != statusCode) {
            notifyFailure(-1);
            return;
        }

        final List<NoticeOrHomeworkBO> value = wrapper.getData().getData();
        // After a successful refresh, paging starts again from page one.
        this.pageIndex = page;
        notifyTotal(value, wrapper.getData().getTotal());
    }

    private void onNextPage(NoticeOrHomeworkWrapper wrapper, int page) {
        final int statusCode = wrapper.getStatusCode();
        final int total = wrapper.getData().getTotal();

        // A failed page leaves pageIndex unchanged, so the next loadNextPage asks for the same
        // page again.
        if (200 != statusCode) {
            notifyFailure(-1);
            return;
        }

        // Compares items covered so far with the total. Page 2 with total 45 gives 40 < 45, true;
        // page 3 gives 60 < 45, false; a total of exactly 40 at page 2 gives false.
        final boolean hasMore = page * 20 < total;
        this.pageIndex = page;
        notifyHasMore(wrapper.getData().getData(), hasMore);
    }

    private void notifyTotal(List<NoticeOrHomeworkBO> result, int total) {
        if (null != listener) {
            listener.onTotal(result, total);
        }
    }

    private void notifyHasMore(List<NoticeOrHomeworkBO> result, boolean hasMore) {
        if (null != listener) {
            listener.onHasMore(result, hasMore);
        }
    }

    private void notifyFailure(int failCode) {
        if (null != listener) {
            listener.onFailure(failCode);
        }
    }
}
