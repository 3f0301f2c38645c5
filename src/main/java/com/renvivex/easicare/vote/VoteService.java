/*
 * Sends the two vote requests through a Retrofit interface, runs the network work on the io
 * scheduler and hands parsed results or status codes to a ValueListener on the Android main
 * thread. Both requests need the logged-in user for the access token and user id. Both end in the
 * same response path: statusCode 200 means the "data" object is parsed into a PassVote for that
 * user, anything else becomes a status code.
 */
package com.renvivex.easicare.vote;

import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.DraftVoteBO;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.VoteParser;
import com.renvivex.easicare.models.PassVote;
import com.renvivex.easicare.network.OkHttpNetManager;

import java.util.HashMap;
import java.util.Map;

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
 * Creates a vote from a draft and loads one vote with its statistics. Results reach the listener
 * on the main thread: -9 not logged in, -3 non-200 status or request error, -2 malformed body.
 */
public class VoteService {

    /**
     * One API proxy per service instance, created from the shared JSON adapter when the service is
     * constructed.
     */
    private VoteApi api = OkHttpNetManager.getInstance().getJsonAdapter().create(VoteApi.class);

    /**
     * Sends the draft's body, type, public flag, deadline (-1 none), receivers ("id,id") and
     * options (JSON array); the created vote comes back parsed.
     */
    public void createVote(DraftVoteBO draft, final ValueListener<PassVote> listener) {
        final PassUser user = PassSession.getInstance().getLoginUser();
        // Without a login the call stops here with -9 and no request is sent.
        if (user == null) {
            listener.onStatus(-9);
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", user.getUid());
        param.put("body", draft.getBody());
        param.put("voteType", String.valueOf(draft.getVoteType()));
        param.put("isPublic", String.valueOf(draft.getIsPublic()));
        // String.valueOf turns the draft values into text, since form fields carry only strings.
        param.put("endTime", String.valueOf(draft.getEndTime()));
        param.put("receivers", draft.getReceivers());
        param.put("items", draft.getItemList());

        // The token goes in the accessToken header and the map as form fields; subscribeOn moves
        // the request to an io thread and observeOn brings both callbacks back to the main thread.
        api.createVote(user.getTokenId(), param)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        jsonObject -> onVoteResponse(user, listener, jsonObject),
                        throwable -> onVoteError(listener, throwable)
                );
    }

    public void loadVote(String voteId, final ValueListener<PassVote> listener) {
        final PassUser user = PassSession.getInstance().getLoginUser();
        if (user == null) {
            listener.onStatus(-9);
            return;
        }
        // The caller's user id travels as the userId query parameter next to the token header.
        api.getVote(user.getTokenId(), voteId, user.getUid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        jsonObject -> onVoteResponse(user, listener, jsonObject),
                        throwable -> onVoteError(listener, throwable)
                );
    }

    private static void onVoteResponse(PassUser user, ValueListener<PassVote> listener, JSONObject jsonObject) {
        try {
            // A missing statusCode or data key throws JSONException and ends as -2; a status other
            // than 200 gives -3.
            if (200 == jsonObject.getInt("statusCode")) {
                // The viewer's uid is handed to the parser together with the data object.
                listener.onResult(VoteParser.parseVote(jsonObject.getJSONObject("data"), user.getUid()));
            } else {
                listener.onStatus(-3);
            }
        } catch (JSONException e) {
            Logger.error("VoteService", "parse vote failed");
            listener.onStatus(-2);
        }
    }

    private static void onVoteError(ValueListener<PassVote> listener, Throwable t) {
        // The throwable itself is neither logged nor passed on; every request error becomes -3.
        Logger.error("VoteService", "vote request failed");
        listener.onStatus(-3);
    }

    /**
     * Retrofit builds the implementation: createVote sends a form-encoded POST, getVote a GET with
     * the vote id filled into the path.
     */
    interface VoteApi {
        @FormUrlEncoded
        @POST("/votes")
        rx.Observable<JSONObject> createVote(
                @Header("accessToken") String accessToken,
                @FieldMap Map<String, String> data
        );

        @GET("/votes/{voteId}")
        rx.Observable<JSONObject> getVote(
                @Header("accessToken") String accessToken,
                @Path("voteId") String voteId,
                @Query("userId") String userId
        );
    }
}
