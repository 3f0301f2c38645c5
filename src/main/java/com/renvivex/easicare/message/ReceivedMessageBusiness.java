/*
 * Keeps the logged-in user's received notices and votes in step between a remote message API and
 * local DAO-backed tables, and sends read marks and vote choices back to the server. To load a
 * page, fetchPage issues a Retrofit/RxJava request, and handlePageResponse then parses each
 * message with a Gson built from the shared params and ignoredFields. It upserts publisher, notice
 * or vote rows plus vote items, and builds ReceivedInfoBO summary rows that it hands to a
 * FetchListener. The public save methods run the same parsing on single JSON objects but insert
 * only when no row with that uid exists yet. The page field carries the last handled page so that
 * fetchNextPage can ask for the next one, and results reach listeners as objects, lists or
 * negative int codes.
 */
package com.renvivex.easicare.message;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.Publisher;
import com.renvivex.easicare.dao.PublisherDao;
import com.renvivex.easicare.dao.ReceivedInfoBO;
import com.renvivex.easicare.dao.ReceivedInfoBODao;
import com.renvivex.easicare.dao.ReceivedNoticeBO;
import com.renvivex.easicare.dao.ReceivedNoticeBODao;
import com.renvivex.easicare.dao.ReceivedVoteBO;
import com.renvivex.easicare.dao.ReceivedVoteBODao;
import com.renvivex.easicare.dao.ReceivedVoteItemBO;
import com.renvivex.easicare.dao.ReceivedVoteItemBODao;
import com.renvivex.easicare.dao.ScoreNoticeBO;
import com.renvivex.easicare.dao.ScoreNoticeBODao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.helper.FriendUtils;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.h.json.GsonFactory;
import com.renvivex.easicare.network.OkHttpNetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import lib.common.util.log.Logger;

/**
 * Each instance owns its own paging position, Gson settings, lock and API proxy, so callers that
 * share paging state must share one instance.
 */
public class ReceivedMessageBusiness {

    public ReceivedMessageBusiness() {
    }

    /**
     * Holds the last page whose response was fully handled, starting at 1. handlePageResponse
     * writes it, and fetchNextPage reads it: after page 3 is handled, the next call asks for page
     * 4.
     */
    private int page = 1;

    /**
     * Handed, together with ignoredFields, to GsonFactory.createGson for every message and vote
     * parse. The initializer gives it a single entry that pairs "uid" with "id".
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Also handed to GsonFactory.createGson. Besides "id", it lists the three vote flags IsClosed,
     * IsVoted and IsPublic, which this class always sets itself from the JSON after parsing.
     */
    private List<String> ignoredFields = new ArrayList<>();
    /**
     * Serializes the parse-and-store loop of handlePageResponse, so responses handled at the same
     * time on io threads do not interleave their uid lookups and upserts.
     */
    private final Object lock = new Object();

    /**
     * The proxy is built once per instance from the shared JSON adapter of OkHttpNetManager and
     * backs all four remote calls.
     */
    private ReceivedMessageApi api = OkHttpNetManager.getInstance().getJsonAdapter().create(ReceivedMessageApi.class);

    {
        // This instance initializer runs for every new object before the constructor body, so both
        // collections are filled before any parse can use them.
        params.put("uid", "id");
        ignoredFields.add("id");
        ignoredFields.add(ReceivedVoteBODao.Properties.IsClosed.name);
        ignoredFields.add(ReceivedVoteBODao.Properties.IsVoted.name);
        ignoredFields.add(ReceivedVoteBODao.Properties.IsPublic.name);
    }

    /**
     * On success, handlePageResponse resets page to 1 and reports through onSuccess rather than
     * onSuccessWithMore.
     */
    public void fetchFirstPage(final FetchListener listener) {
        fetchPage(1, listener);
    }

    /**
     * The page field only advances once a response has been handled, so two calls made before the
     * first reply both request the same page number.
     */
    public void fetchNextPage(final FetchListener listener) {
        final int pageNext = page + 1;
        fetchPage(pageNext, listener);
    }

    /**
     * With no logged-in user, this reports onFailure(-9) at once and sends nothing. Otherwise it
     * asks for 20 items with lastVer "0" and an empty type. Because both subscribeOn and observeOn
     * use the io scheduler, handlePageResponse and every listener callback run on an io worker
     * thread.
     */
    private void fetchPage(int pageNum, final FetchListener listener) {
        PassUser user = PassSession.getInstance().getLoginUser();
        if (user == null) {
            listener.onFailure(-9);
            return;
        }

        api.getReceivedMessages(user.getTokenId(), user.getUid(), Integer.toString(20), "0", Integer.toString(pageNum), "")
        .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io())
                .subscribe(
                        jsonObject -> handlePageResponse(pageNum, listener, jsonObject),
                        throwable -> onFetchError(listener, throwable)
                );
    }

    /**
     * A JSONException anywhere aborts the whole page with onFailure(-2): for example a missing
     * statusCode, data, lastVer, type or itemsList. Rows already written earlier in the loop stay
     * in the tables. A statusCode other than 200 gives onFailure(-3). Messages whose type matches
     * no branch are skipped. A pageNum below 1 reaches neither success branch, so no callback
     * fires.
     */
    void handlePageResponse(int pageNum, final FetchListener listener, JSONObject jsonObject) {
        try {
            int statusCode = jsonObject.getInt("statusCode");
            if (statusCode == 200) {
                JSONObject data = jsonObject.getJSONObject("data");
                int lastVer = data.getInt("lastVer");
                // optBoolean yields false when "ended" is absent, so on later pages such a
                // response reports hasMore as true.
                boolean ended = data.optBoolean("ended");
                int total = data.optInt("total");
                final JSONArray dataList = data.optJSONArray("data");


                // The Gson and the DAOs are fetched once per response and reused for every message
                // in the loop.
                final com.google.gson.Gson gson = GsonFactory.createGson(params, ignoredFields);
                final ReceivedNoticeBODao receivedNoticeBODao = DbManager.getInstance().getDaoSession().getReceivedNoticeBODao();
                final ReceivedVoteBODao receivedVoteBODao = DbManager.getInstance().getDaoSession().getReceivedVoteBODao();
                final ReceivedVoteItemBODao receivedVoteItemBODao = DbManager.getInstance().getDaoSession().getReceivedVoteItemBODao();
                final ReceivedInfoBODao receivedInfoBODao = DbManager.getInstance().getDaoSession().getReceivedInfoBODao();
                final PublisherDao publisherDao = DbManager.getInstance().getDaoSession().getPublisherDao();
                // Collects one summary row per stored message, in server order, for the listener.
                List<ReceivedInfoBO> receivedInfoBOs = new ArrayList<>();

                synchronized (lock) {
                    int dataSize = dataList.length();
                    for (int i = 0; i < dataSize; i++) {
                        JSONObject msgJsonObject = dataList.optJSONObject(i);
                        if (msgJsonObject == null) {
                            continue;
                        }
                        int msgType = msgJsonObject.getInt("type");
                        // types 2, 0, 1 and 9 are notices kept only when they carry a publisher
                        if (2 == msgType || 0 == msgType || 1 == msgType || 9 == msgType) {
                            // The notice is parsed before the publisher check, but when the
                            // message has no "publisher" object nothing is stored and the message
                            // is left out of the list.
                            ReceivedNoticeBO receivedNoticeBO = gson.fromJson(msgJsonObject.toString(), ReceivedNoticeBO.class);
                            Publisher publisher = savePublisher(publisherDao, msgJsonObject);
                            if (publisher != null) {
                                // Copying the stored row's id onto the parsed notice makes
                                // insertOrReplace overwrite that row instead of adding a second
                                // row with the same uid.
                                ReceivedNoticeBO savedNoticeBO = receivedNoticeBODao.queryBuilder().where(ReceivedNoticeBODao.Properties.Uid.eq(receivedNoticeBO.getUid())).unique();
                                if (savedNoticeBO != null) {
                                    receivedNoticeBO.setId(savedNoticeBO.getId());
                                }
                                receivedNoticeBODao.insertOrReplace(receivedNoticeBO);

                                // The summary row with the same uid is updated if found, otherwise
                                // inserted. The notice is attached to it only in memory, for the
                                // listener.
                                ReceivedInfoBO infoBO = upsertNoticeInfo(receivedInfoBODao, receivedNoticeBO, publisher, receivedInfoBODao.queryBuilder().where(ReceivedInfoBODao.Properties.Uid.eq(receivedNoticeBO.getUid())).unique());
                                infoBO.setReceivedNoticeBO(receivedNoticeBO);
                                receivedInfoBOs.add(infoBO);
                            }
                        } else if (7 == msgType) {
                            // Unlike the notice branch, a vote is stored even when savePublisher
                            // returns null. upsertVoteInfo then leaves publisherId untouched.
                            ReceivedVoteBO receivedVoteBO = gson.fromJson(msgJsonObject.toString(), ReceivedVoteBO.class);
                            Publisher publisher = savePublisher(publisherDao, msgJsonObject);
                            // Only an isPublic value of exactly 1 counts as public; 0, any other
                            // number or a missing key gives false.
                            receivedVoteBO.setIsPublic((msgJsonObject.optInt("isPublic") == 1));
                            // getJSONArray throws when itemsList is missing, which fails the whole
                            // page with -2. optJSONArray lets results be absent.
                            JSONArray items = msgJsonObject.getJSONArray("itemsList");
                            JSONArray results = msgJsonObject.optJSONArray("results");
                            // A negative endTime means the vote stays open. Otherwise it is closed
                            // when endTime is not after postAt or has already passed
                            // System.currentTimeMillis(). For example, postAt 1000 with endTime
                            // 1000 is closed, while endTime 5000 stays open as long as the clock
                            // reads below 5000.
                            if (receivedVoteBO.getEndTime() < 0) {
                                receivedVoteBO.setIsClosed(false);
                            } else {
                                receivedVoteBO.setIsClosed(receivedVoteBO.getEndTime() <= receivedVoteBO.getPostAt() || receivedVoteBO.getEndTime() <= System.currentTimeMillis());
                            }
                            // The chosen positions are joined with commas and the trailing comma
                            // is cut off: results [0,2] become "0,2" with isVoted true. Empty or
                            // missing results give "" and false.
                            if (results != null && results.length() > 0) {
                                StringBuffer votedResults = new StringBuffer();
                                for (int j = 0; j < results.length(); j++) {
                                    votedResults.append(Integer.toString(results.getInt(j)) + ",");
                                }
                                receivedVoteBO.setResult(votedResults.subSequence(0, votedResults.length() - 1).toString());
                                receivedVoteBO.setIsVoted(true);
                            } else {
                                receivedVoteBO.setResult("");
                                receivedVoteBO.setIsVoted(false);
                            }

                            // Same id reuse as for notices, so a vote re-fetched under the same
                            // uid replaces its row.
                            ReceivedVoteBO savedVoteBO = receivedVoteBODao.queryBuilder().where(ReceivedVoteBODao.Properties.Uid.eq(receivedVoteBO.getUid())).unique();
                            if (savedVoteBO != null) {
                                receivedVoteBO.setId(savedVoteBO.getId());
                            }
                            receivedVoteBODao.insertOrReplace(receivedVoteBO);
                            // Items are stored only after the vote row, and each one receives
                            // receivedVoteBO.getId() as its vote id.
                            int itemSize = items.length();
                            for (int j = 0; j < itemSize; j++) {
                                ReceivedVoteItemBO voteItemBO = gson.fromJson(items.get(j).toString(), ReceivedVoteItemBO.class);
                                // The raw description is wrapped as a one-element JSON string
                                // array and sent through PassUtils.parseStringList, and the result
                                // replaces the description.
                                voteItemBO.setDescription(PassUtils.parseStringList("[\"" + voteItemBO.getDescription() + "\"]"));
                                // With isInsertNew set to true, an item whose uid is already in
                                // the vote's list gets updated, and any other item is inserted.
                                saveVoteItem(receivedVoteItemBODao, receivedVoteBO.getId(), receivedVoteBO, voteItemBO, true);
                            }
                            ReceivedInfoBO infoBO = upsertVoteInfo(receivedInfoBODao, receivedVoteBO, publisher, receivedInfoBODao.queryBuilder().where(ReceivedInfoBODao.Properties.Uid.eq(receivedVoteBO.getUid())).unique());
                            infoBO.setReceivedVoteBO(receivedVoteBO);
                            receivedInfoBOs.add(infoBO);
                        } else if (11 == msgType) {
                            // type 11 is stored as a notice without a publisher
                            ReceivedNoticeBO receivedNoticeBO = gson.fromJson(msgJsonObject.toString(), ReceivedNoticeBO.class);

                            // Same uid-based id reuse as the publisher notice branch.
                            ReceivedNoticeBO savedNoticeBO = receivedNoticeBODao.queryBuilder().where(ReceivedNoticeBODao.Properties.Uid.eq(receivedNoticeBO.getUid())).unique();
                            if (savedNoticeBO != null) {
                                receivedNoticeBO.setId(savedNoticeBO.getId());
                            }
                            receivedNoticeBODao.insertOrReplace(receivedNoticeBO);

                            ReceivedInfoBO infoBO = upsertNoticeInfo(receivedInfoBODao, receivedNoticeBO, null, receivedInfoBODao.queryBuilder().where(ReceivedInfoBODao.Properties.Uid.eq(receivedNoticeBO.getUid())).unique());
                            infoBO.setReceivedNoticeBO(receivedNoticeBO);
                            receivedInfoBOs.add(infoBO);
                        }
                    }
                }
                // The page is only recorded once every message is stored and before the listener
                // runs, so a failed page leaves the previous value.
                if (pageNum > 1) {
                    this.page = pageNum;
                    listener.onSuccessWithMore(receivedInfoBOs, !ended);
                } else if (pageNum == 1) {
                    this.page = 1;
                    listener.onSuccess(receivedInfoBOs);
                }

            } else {
                // A non-200 statusCode is reported with the same -3 code as a transport error.
                listener.onFailure(-3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any rows written before the exception are kept; the listener only learns the code.
            listener.onFailure(-2);
        }
    }

    /**
     * Any error raised by the Rx chain, including a network failure, ends here as onFailure(-3).
     */
    static void onFetchError(FetchListener listener, Throwable t) {
        Logger.error("'ReceivedMessageBusiness", "Fetch received message got error");
        listener.onFailure(-3);
    }

    /**
     * Insert-only. Returns null when the JSON has no "publisher" object or a notice with the same
     * uid is already stored. Otherwise it inserts the notice first, so the summary row can take
     * the notice's id, and then upserts the summary row.
     */
    public ReceivedInfoBO saveNoticeWithPublisher(JSONObject noticeJsonObj) {
        com.google.gson.Gson gson = GsonFactory.createGson(params, ignoredFields);
        PublisherDao publisherDao = DbManager.getInstance().getDaoSession().getPublisherDao();
        ReceivedInfoBODao receivedInfoBODao = DbManager.getInstance().getDaoSession().getReceivedInfoBODao();
        ReceivedNoticeBODao receivedNoticeBODao = DbManager.getInstance().getDaoSession().getReceivedNoticeBODao();
        ReceivedNoticeBO receivedNoticeBO = gson.fromJson(noticeJsonObj.toString(), ReceivedNoticeBO.class);

        ReceivedInfoBO infoBO = null;

        Publisher publisher = savePublisher(publisherDao, noticeJsonObj);
        if (publisher != null) {
            ReceivedNoticeBO savedReceivedNoticeBO = receivedNoticeBODao.queryBuilder().where(ReceivedNoticeBODao.Properties.Uid.eq(receivedNoticeBO.getUid())).unique();
            if (savedReceivedNoticeBO == null) {
                receivedNoticeBODao.insert(receivedNoticeBO);
                ReceivedInfoBO savedReceivedInfoBO = receivedInfoBODao.queryBuilder().where(ReceivedInfoBODao.Properties.Uid.eq(receivedNoticeBO.getUid())).unique();
                infoBO = upsertNoticeInfo(receivedInfoBODao, receivedNoticeBO, publisher, savedReceivedInfoBO);
            }
        }
        return infoBO;
    }

    /**
     * Same as saveNoticeWithPublisher but without a publisher: returns null for an already stored
     * uid, and otherwise inserts the notice and upserts a summary row whose publisherId is left
     * unset.
     */
    public ReceivedInfoBO saveNotice(JSONObject noticeJsonObj) {
        com.google.gson.Gson gson = GsonFactory.createGson(params, ignoredFields);
        ReceivedInfoBODao receivedInfoBODao = DbManager.getInstance().getDaoSession().getReceivedInfoBODao();
        ReceivedNoticeBODao receivedNoticeBODao = DbManager.getInstance().getDaoSession().getReceivedNoticeBODao();
        ReceivedNoticeBO receivedNoticeBO = gson.fromJson(noticeJsonObj.toString(), ReceivedNoticeBO.class);

        ReceivedInfoBO infoBO = null;

        ReceivedNoticeBO savedReceivedNoticeBO = receivedNoticeBODao.queryBuilder().where(ReceivedNoticeBODao.Properties.Uid.eq(receivedNoticeBO.getUid())).unique();
        if (savedReceivedNoticeBO == null) {
            receivedNoticeBODao.insert(receivedNoticeBO);
            ReceivedInfoBO savedReceivedInfoBO = receivedInfoBODao.queryBuilder().where(ReceivedInfoBODao.Properties.Uid.eq(receivedNoticeBO.getUid())).unique();
            infoBO = upsertNoticeInfo(receivedInfoBODao, receivedNoticeBO, null, savedReceivedInfoBO);
        }
        return infoBO;
    }

    /**
     * JSON errors such as a missing itemsList are thrown to the caller instead of being turned
     * into a code. Returns null when there is no publisher or the vote's uid is already stored.
     */
    public ReceivedInfoBO saveVote(JSONObject msgJsonObject) throws Exception {
        com.google.gson.Gson gson = GsonFactory.createGson(params, ignoredFields);
        PublisherDao publisherDao = DbManager.getInstance().getDaoSession().getPublisherDao();
        ReceivedInfoBODao receivedInfoBODao = DbManager.getInstance().getDaoSession().getReceivedInfoBODao();
        ReceivedVoteBODao receivedVoteBODao = DbManager.getInstance().getDaoSession().getReceivedVoteBODao();
        ReceivedVoteItemBODao receivedVoteItemBODao = DbManager.getInstance().getDaoSession().getReceivedVoteItemBODao();

        ReceivedVoteBO receivedVoteBO = gson.fromJson(msgJsonObject.toString(), ReceivedVoteBO.class);
        // A vote with no unread value in the JSON starts out unread.
        if (receivedVoteBO.getUnread() == null) {
            receivedVoteBO.setUnread(true);
        }

        ReceivedInfoBO infoBO = null;

        Publisher publisher = savePublisher(publisherDao, msgJsonObject);
        // Here a vote without a publisher is dropped, while handlePageResponse stores it anyway.
        if (publisher == null) {
            Logger.error("'ReceivedMessageBusiness", "extract publish got error");
            return infoBO;
        }
        receivedVoteBO.setIsPublic((msgJsonObject.optInt("isPublic") == 1));
        JSONArray items = msgJsonObject.getJSONArray("itemsList");
        JSONArray results = msgJsonObject.optJSONArray("results");
        if (receivedVoteBO.getEndTime() < 0) {
            receivedVoteBO.setIsClosed(false);
        } else {
            receivedVoteBO.setIsClosed(receivedVoteBO.getEndTime() <= receivedVoteBO.getPostAt() || receivedVoteBO.getEndTime() <= System.currentTimeMillis());
        }
        if (results != null && results.length() > 0) {
            StringBuffer votedResults = new StringBuffer();
            for (int j = 0; j < results.length(); j++) {
                votedResults.append(Integer.toString(results.getInt(j)) + ",");
            }
            receivedVoteBO.setResult(votedResults.subSequence(0, votedResults.length() - 1).toString());
            receivedVoteBO.setIsVoted(true);
        } else {
            receivedVoteBO.setResult("");
            receivedVoteBO.setIsVoted(false);
        }

        ReceivedVoteBO savedVoteBO = receivedVoteBODao.queryBuilder().where(ReceivedVoteBODao.Properties.Uid.eq(receivedVoteBO.getUid())).unique();
        // Only a vote not yet stored is written. An existing uid leaves the vote, its items and
        // its summary row unchanged and makes the method return null.
        if (savedVoteBO == null) {
            receivedVoteBODao.insert(receivedVoteBO);
            int itemSize = items.length();
            for (int j = 0; j < itemSize; j++) {
                ReceivedVoteItemBO voteItemBO = gson.fromJson(items.get(j).toString(), ReceivedVoteItemBO.class);
                saveVoteItem(receivedVoteItemBODao, receivedVoteBO.getId(), receivedVoteBO, voteItemBO, true);
            }
            ReceivedInfoBO savedInfoBO = receivedInfoBODao.queryBuilder().where(ReceivedInfoBODao.Properties.Uid.eq(receivedVoteBO.getUid())).unique();
            infoBO = upsertVoteInfo(receivedInfoBODao, receivedVoteBO, publisher, savedInfoBO);
            infoBO.setReceivedVoteBO(receivedVoteBO);
        }
        return infoBO;
    }

    /**
     * Both branches copy the same fields from the notice; only the new-row branch sets uid, and it
     * inserts where the other branch updates. The notice must already be stored so that getId()
     * gives its row id for noticeId. A null publisher leaves publisherId as it was, or unset on a
     * new row.
     */
    private ReceivedInfoBO upsertNoticeInfo(ReceivedInfoBODao receivedInfoBODao, ReceivedNoticeBO receivedNoticeBO, Publisher publisher, ReceivedInfoBO originInfoBO) {
        ReceivedInfoBO infoBO = originInfoBO;
        if (infoBO == null) {
            infoBO = new ReceivedInfoBO();
            infoBO.setUid(receivedNoticeBO.getUid());
            infoBO.setBody(receivedNoticeBO.getBody());
            infoBO.setNoticeId(receivedNoticeBO.getId());
            infoBO.setType(receivedNoticeBO.getType());
            infoBO.setPostAt(receivedNoticeBO.getPostedAt());
            infoBO.setUnread(receivedNoticeBO.getUnread());
            infoBO.setIsHtml(receivedNoticeBO.getIsHtml());
            infoBO.setTitle(receivedNoticeBO.getTitle());

            if (publisher != null) {
                infoBO.setPublisherId(publisher.getId());
            }
            receivedInfoBODao.insert(infoBO);
        } else {
            infoBO.setBody(receivedNoticeBO.getBody());
            infoBO.setNoticeId(receivedNoticeBO.getId());
            infoBO.setType(receivedNoticeBO.getType());
            infoBO.setPostAt(receivedNoticeBO.getPostedAt());
            infoBO.setUnread(receivedNoticeBO.getUnread());
            infoBO.setIsHtml(receivedNoticeBO.getIsHtml());
            infoBO.setTitle(receivedNoticeBO.getTitle());
            if (publisher != null) {
                infoBO.setPublisherId(publisher.getId());
            }
            receivedInfoBODao.update(infoBO);
        }
        return infoBO;
    }

    /**
     * Mirrors upsertNoticeInfo for votes: type is fixed to 7 and isHtml to false, title is never
     * set, and voteId takes the stored vote's row id.
     */
    private ReceivedInfoBO upsertVoteInfo(ReceivedInfoBODao receivedInfoBODao, ReceivedVoteBO receivedVoteBO, Publisher publisher, ReceivedInfoBO originInfoBO) {
        ReceivedInfoBO infoBO = originInfoBO;
        if (infoBO == null) {
            infoBO = new ReceivedInfoBO();
            infoBO.setUid(receivedVoteBO.getUid());
            infoBO.setBody(receivedVoteBO.getBody());
            infoBO.setVoteId(receivedVoteBO.getId());
            infoBO.setType(7);
            infoBO.setPostAt(receivedVoteBO.getPostAt());
            infoBO.setUnread(receivedVoteBO.getUnread());
            infoBO.setIsHtml(false);

            if (publisher != null) {
                infoBO.setPublisherId(publisher.getId());
            }
            receivedInfoBODao.insert(infoBO);
        } else {
            infoBO.setBody(receivedVoteBO.getBody());
            infoBO.setVoteId(receivedVoteBO.getId());
            infoBO.setType(7);
            infoBO.setPostAt(receivedVoteBO.getPostAt());
            infoBO.setUnread(receivedVoteBO.getUnread());
            infoBO.setIsHtml(false);

            if (publisher != null) {
                infoBO.setPublisherId(publisher.getId());
            }
            receivedInfoBODao.update(infoBO);
        }
        return infoBO;
    }

    /**
     * insertOrReplace overwrites any stored score notice that has the same key instead of failing.
     */
    public void saveScoreNotice(ScoreNoticeBO scoreNoticeBO) {
        ScoreNoticeBODao scoreNoticeBODao = DbManager.getInstance().getDaoSession().getScoreNoticeBODao();
        scoreNoticeBODao.insertOrReplace(scoreNoticeBO);
    }

    /**
     * Returns null when the message has no "publisher" object. Students and subjects are kept out
     * of the Gson parse and rebuilt with the FriendUtils join helpers. A publisher already stored
     * under the same uid gets five fields refreshed and is returned in place of the parsed one.
     * Fields that are not copied keep their stored values.
     */
    private Publisher savePublisher(PublisherDao publisherDao, JSONObject jsonObject) {
        Publisher result = null;
        JSONObject publisherObj = jsonObject.optJSONObject("publisher");
        if (publisherObj != null) {
            List<String> publisherIgnoredFields = new ArrayList<String>();
            publisherIgnoredFields.add("students");
            publisherIgnoredFields.add("subjects");
            // Only the ignored-field list is given here; no params map is passed for publishers.
            com.google.gson.Gson gson = GsonFactory.createGson(null, publisherIgnoredFields);

            result = gson.fromJson(publisherObj.toString(), Publisher.class);
            result.setStudents(FriendUtils.joinStudents(publisherObj));
            result.setSubjectName(FriendUtils.joinSubjects(publisherObj));

            Publisher saved = publisherDao.queryBuilder().where(PublisherDao.Properties.Uid.eq(result.getUid())).unique();
            if (saved != null) {
                saved.setNickName(result.getNickName());
                saved.setPhotoUrl(result.getPhotoUrl());
                saved.setStudents(result.getStudents());
                saved.setPhoneNum(result.getPhoneNum());
                saved.setSubjectName(result.getSubjectName());
                publisherDao.update(saved);
                // Returning the stored object means callers get the existing row's id for
                // publisherId.
                result = saved;
            } else {
                publisherDao.insert(result);
            }
        }
        return result;
    }

    /**
     * Items are matched by uid against the vote's current item list. On a match, num and
     * description are updated. With no match and isInsertNew set, the item gets voteBOId, is
     * inserted and is appended to that list, so a later item with the same uid in the same vote
     * updates it instead of inserting again.
     */
    private void saveVoteItem(ReceivedVoteItemBODao receivedVoteItemBODao, long voteBOId, ReceivedVoteBO receivedVoteBO, ReceivedVoteItemBO itemBO, boolean isInsertNew) {
        List<ReceivedVoteItemBO> receivedVoteItemBOs = receivedVoteBO.getReceivedVoteItemBOList();
        boolean found = false;
        for (ReceivedVoteItemBO receivedVoteItemBO : receivedVoteItemBOs) {
            if (receivedVoteItemBO.getUid().equals(itemBO.getUid())) {
                receivedVoteItemBO.setNum(itemBO.getNum());
                receivedVoteItemBO.setDescription(itemBO.getDescription());
                receivedVoteItemBODao.update(receivedVoteItemBO);
                found = true;
                break;
            }
        }
        if (!found && isInsertNew) {
            itemBO.setVoteId(voteBOId);
            receivedVoteItemBODao.insert(itemBO);
            receivedVoteItemBOs.add(itemBO);
        }
    }

    /**
     * onSuccess is used for page 1 and onSuccessWithMore for later pages. The onFailure codes this
     * class sends are -9, -3 and -2, all on an io thread.
     */
    public interface FetchListener {
        void onSuccessWithMore(List<ReceivedInfoBO> receivedInfoBOs, boolean hasMore);

        void onSuccess(List<ReceivedInfoBO> receivedInfoBOs);

        void onFailure(int errorCode);
    }

    /**
     * Does nothing when there is no logged-in user or the row is null. The local rows are marked
     * read before the request is sent, and a failed request does not undo them; the main-thread
     * callbacks only log.
     */
    public void markRead(final ReceivedInfoBO receivedInfoBO) {
        PassUser user = PassSession.getInstance().getLoginUser();
        if (user == null || receivedInfoBO == null) {
            return;
        }
        receivedInfoBO.setUnread(false);
        ReceivedInfoBODao receivedInfoBODao = DbManager.getInstance().getDaoSession().getReceivedInfoBODao();
        receivedInfoBODao.insertOrReplace(receivedInfoBO);

        //mark notice
        if (7 != receivedInfoBO.getType()) {
            // Every type other than 7 is looked up in the notice table by the summary row's uid;
            // type 7 goes to the vote table.
            ReceivedNoticeBODao receivedNoticeBODao = DbManager.getInstance().getDaoSession().getReceivedNoticeBODao();
            ReceivedNoticeBO noticeBO = receivedNoticeBODao.queryBuilder().where(ReceivedNoticeBODao.Properties.Uid.eq(receivedInfoBO.getUid())).unique();
            noticeBO.setUnread(false);
            receivedNoticeBODao.insertOrReplace(noticeBO);
        } else if (7 == receivedInfoBO.getType()) {
            ReceivedVoteBODao receivedVoteBODao = DbManager.getInstance().getDaoSession().getReceivedVoteBODao();
            ReceivedVoteBO voteBO = receivedVoteBODao.queryBuilder().where(ReceivedVoteBODao.Properties.Uid.eq(receivedInfoBO.getUid())).unique();
            voteBO.setUnread(false);
            receivedVoteBODao.insertOrReplace(voteBO);
        }
        // The token goes both in these form fields and in the accessToken header, and the message
        // id sent is the summary row's uid.
        Map<String, String> param = new HashMap<>();
        param.put("userId", user.getUid());
        param.put("accessToken", user.getTokenId());
        param.put("messageId", receivedInfoBO.getUid());

        api.markMessageRead(user.getTokenId(), param)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        jsonObject -> onMarkReadResponse(receivedInfoBO, jsonObject),
                        throwable -> onMarkReadError(throwable)
                );
    }

    /**
     * Only logs. A non-200 status is silent, and an exception such as a missing statusCode logs a
     * failure.
     */
    static void onMarkReadResponse(ReceivedInfoBO receivedInfoBO, JSONObject jsonObject) {
        try {
            int statusCode = jsonObject.getInt("statusCode");
            if (200 == statusCode) {
                Logger.debug("'ReceivedMessageBusiness", "mark " + receivedInfoBO.getNoticeId() + " success");
            }
        } catch (Exception e) {
            Logger.error("'ReceivedMessageBusiness", "mark notice read failed");
        }
    }

    /**
     * Transport errors are logged only; the caller is not told.
     */
    static void onMarkReadError(Throwable t) {
        Logger.error("'ReceivedMessageBusiness", "mark notice read failed");
    }

    /**
     * No logged-in user gives onStatus(-9). Positions are sent as a JSON array string in "values",
     * so [1, 3] becomes "[1,3]", and the vote id travels both in the path and in the "vid" field.
     * The local vote row is not changed here.
     */
    public void postVoteResult(String voteId, List<Integer> positions, ValueListener valueListener) {
        PassUser user = PassSession.getInstance().getLoginUser();
        if (user == null) {
            valueListener.onStatus(-9);
            return;
        }

        final String userId = user.getUid();
        final String accessToken = user.getTokenId();
        JSONArray values = new JSONArray();
        for (Integer i : positions) {
            values.put(i.intValue());
        }

        Map<String, String> param = new HashMap<>();
        param.put("vid", voteId);
        param.put("userId", userId);
        param.put("values", values.toString());

        api.postVoteResult(accessToken, voteId, param)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        jsonObject -> onPostVoteResponse(valueListener, jsonObject),
                        throwable -> onPostVoteError(valueListener, throwable)
                );
    }

    /**
     * statusCode 200 gives onResult(null) and 715 is passed on unchanged. Any other status gives
     * -3, and a missing statusCode gives -2. The full response is logged at error level.
     */
    static void onPostVoteResponse(ValueListener listener, JSONObject jsonObject) {
        try {
            Logger.error("'ReceivedMessageBusiness", jsonObject.toString());
            int statusCode = jsonObject.getInt("statusCode");
            if (200 == statusCode) {
                listener.onResult(null);
            } else if (715 == statusCode) {
                listener.onStatus(715);
            } else {
                listener.onStatus(-3);
            }
        } catch (JSONException e) {
            listener.onStatus(-2);
        }
    }

    /**
     * Transport errors map to -3, the same code as an unexpected status.
     */
    static void onPostVoteError(ValueListener listener, Throwable t) {
        Logger.error("'ReceivedMessageBusiness", "post vote result failed");
        listener.onStatus(-3);
    }

    /**
     * A null listener makes this return silently, while no logged-in user gives onStatus(-9).
     * Results arrive on the main thread.
     */
    public void fetchVoteDetail(String voteUid, final ValueListener<ReceivedVoteBO> listener) {

        PassUser user = PassSession.getInstance().getLoginUser();
        if (user == null || listener == null) {
            if (listener != null) {
                listener.onStatus(-9);
            }
            return;
        }

        String userId = user.getUid();
        String accessToken = user.getTokenId();

        api.getVoteDetail(accessToken, voteUid, userId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        jsonObject -> onVoteDetailResponse(listener, jsonObject),
                        throwable -> onVoteDetailError(listener, throwable)
                );
    }

    /**
     * statusCode is never checked; a missing "data" or itemsList gives onStatus(-2). The server
     * vote only refreshes a vote already stored under the same uid, and the listener gets that
     * stored row. When none is stored, the listener gets null and nothing is written.
     */
    void onVoteDetailResponse(final ValueListener listener, JSONObject jsonObject) {

        final com.google.gson.Gson gson = GsonFactory.createGson(params, ignoredFields);

        try {
            JSONObject data = jsonObject.getJSONObject("data");
            // Closed, voted and result are then derived exactly as in handlePageResponse, from the
            // same data object.
            final ReceivedVoteBO receivedVoteBO = gson.fromJson(jsonObject.getJSONObject("data").toString(), ReceivedVoteBO.class);

            final ReceivedVoteBODao receivedVoteBODao = DbManager.getInstance().getDaoSession().getReceivedVoteBODao();
            final ReceivedVoteItemBODao receivedVoteItemBODao = DbManager.getInstance().getDaoSession().getReceivedVoteItemBODao();

            receivedVoteBO.setIsPublic((data.optInt("isPublic") == 1));
            JSONArray results = data.optJSONArray("results");
            JSONArray items = data.getJSONArray("itemsList");
            if (receivedVoteBO.getEndTime() < 0) {
                receivedVoteBO.setIsClosed(false);
            } else {
                receivedVoteBO.setIsClosed(receivedVoteBO.getEndTime() <= receivedVoteBO.getPostAt() || receivedVoteBO.getEndTime() <= System.currentTimeMillis());
            }
            if (results != null && results.length() > 0) {
                StringBuffer votedResults = new StringBuffer();
                for (int j = 0; j < results.length(); j++) {
                    votedResults.append(Integer.toString(results.getInt(j)) + ",");
                }
                receivedVoteBO.setResult(votedResults.subSequence(0, votedResults.length() - 1).toString());
                receivedVoteBO.setIsVoted(true);
            } else {
                receivedVoteBO.setResult("");
                receivedVoteBO.setIsVoted(false);
            }

            ReceivedVoteBO savedRecVoteBO = receivedVoteBODao.queryBuilder().where(ReceivedVoteBODao.Properties.Uid.eq(receivedVoteBO.getUid())).unique();
            if (savedRecVoteBO != null) {
                // Only these four fields are copied over; isPublic, unread and the other stored
                // fields keep their values.
                savedRecVoteBO.setIsClosed(receivedVoteBO.getIsClosed());
                savedRecVoteBO.setIsVoted(receivedVoteBO.getIsVoted());
                savedRecVoteBO.setResult(receivedVoteBO.getResult());
                savedRecVoteBO.setVotedNum(receivedVoteBO.getVotedNum());
                receivedVoteBODao.update(savedRecVoteBO);
                int itemSize = items.length();
                for (int j = 0; j < itemSize; j++) {
                    ReceivedVoteItemBO voteItemBO = gson.fromJson(items.get(j).toString(), ReceivedVoteItemBO.class);
                    voteItemBO.setDescription(PassUtils.parseStringList("[\"" + voteItemBO.getDescription() + "\"]"));
                    // With isInsertNew false, items whose uid the stored vote does not yet have
                    // are ignored, and known ones get num and description refreshed.
                    saveVoteItem(receivedVoteItemBODao, savedRecVoteBO.getId(), savedRecVoteBO, voteItemBO, false);
                }
            }
            listener.onResult(savedRecVoteBO);
        } catch (JSONException e) {
            listener.onStatus(-2);
        }
    }

    /**
     * Transport errors map to -3.
     */
    static void onVoteDetailError(ValueListener listener, Throwable t) {
        Logger.error("'ReceivedMessageBusiness", "get vote detail failed");
        listener.onStatus(-3);
    }

    /**
     * Each call returns an Observable of the raw JSON reply, and all four send the session token
     * in the accessToken header.
     */
    interface ReceivedMessageApi {
        /**
         * Page size, lastVer and page number all travel as string query values.
         */
        @GET("/message/received")
        rx.Observable<JSONObject> getReceivedMessages(
                @Header("accessToken") String accessToken,
                @Query("userId") String userId,
                @Query("pageSize") String pageSize,
                @Query("lastVer") String lastVer,
                @Query("page") String page,
                @Query("type") String messageFlag
        );

        /**
         * The FieldMap entries are sent as a form-encoded body, next to the vote id in the path.
         */
        @FormUrlEncoded
        @POST("/votes/{voteId}/results")
        rx.Observable<JSONObject> postVoteResult(
                @Header("accessToken") String accessToken,
                @Path("voteId") String voteId,
                @FieldMap Map<String, String> data
        );

        /**
         * Posts the read-mark fields built in markRead as a form-encoded body.
         */
        @FormUrlEncoded
        @POST("/message/markread")
        rx.Observable<JSONObject> markMessageRead(
                @Header("accessToken") String accessToken,
                @FieldMap Map<String, String> data
        );

        /**
         * The user id goes as a query value next to the vote id in the path.
         */
        @GET("/votes/{voteId}")
        rx.Observable<JSONObject> getVoteDetail(
                @Header("accessToken") String accessToken,
                @Path("voteId") String voteId,
                @Query("userId") String userId
        );
    }
}
