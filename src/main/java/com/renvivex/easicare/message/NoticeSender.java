/*
 * Builds a form body from a Notice and posts it to the message update endpoint, then reports
 * success or failure to an optional Listener. The request runs on the Rx io scheduler, and the
 * result is delivered on the Android main thread through SendSuccessAction and SendErrorAction,
 * which call handleResponse and handleError. HTML bodies are Base64-encoded, and a plain-text
 * title is cut from the content div. Failure codes are -3 for no logged-in user, a request error
 * or a non-200 status, and -2 when statusCode cannot be read.
 */
package com.renvivex.easicare.message;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.dao.Notice;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.network.OkHttpNetManager;
import com.renvivex.easicare.helper.HtmlUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.jivesoftware.smack.util.Base64Encoder;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息编辑发送器
 */
public class NoticeSender {
    /**
     * Optional; both notify methods check it for null, so sending without a listener works.
     */
    private Listener listener;
    private NoticeApi api;
    
    public interface Listener {

        void onSuccess();

        void onFailure(int pErrorCode);
    }

    public NoticeSender() {
        if (api == null) {
            api = OkHttpNetManager.getInstance().getJsonAdapter().create(NoticeApi.class);
        }
    }

    /**
     * Returns at once; the network call completes asynchronously.
     */
    public void send(Notice pNotice) {
        postNotice(pNotice);
    }

    public void setListener(Listener pListener) {
        listener = pListener;
    }

    private void notifySuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private void postNotice(final Notice pNotice) {
        // A new random sendId is made on each call, so two sends of the same Notice carry
        // different ids.
        String pSendId = UUID.randomUUID().toString();

        PassUser mCurrentUser = PassSession.getInstance().getLoginUser();

        if (mCurrentUser == null) {
            // Fails with -3 here, not the -9 the fetchers use, and sends nothing.
            notifyFailure(-3);
            
        } else {
            HashMap<String, String> pBody = new HashMap<>();
            pBody.put("userId", mCurrentUser.getUid());
            pBody.put("messageType", Integer.toString(pNotice.getNoticeType()));
            pBody.put("sendId", pSendId);
            pBody.put("receivers", pNotice.getReceivers());
            
            boolean pIsHtml;
            // A null isHtml flag is treated as plain text.
            if (pNotice.getIsHtml() != null) {
                pIsHtml = pNotice.getIsHtml();
            } else {
                pIsHtml = false;
            }
            
            pBody.put("isHtml", Boolean.toString(pIsHtml));
            
            if (pIsHtml) {
                // Only the message field is encoded; the title below is taken from the raw body.
                pBody.put("message", Base64Encoder.getInstance().encode(pNotice.getBody()));
                
                // The title is the text between the 18-character content div opening tag and the
                // first <br> after it, or the closing </div> when there is no <br>. Example: the
                // body <div id="content">Hi<br>x</div> gives begin 0, start 18, end 20 and the
                // title Hi.
                int pTitleBegin = pNotice.getBody().indexOf("<div id=\"content\">");
                int pTitleStart = pTitleBegin + "<div id=\"content\">".length();
                int pTitleEnd = pNotice.getBody().indexOf("<br>", pTitleStart);
                if (pTitleEnd == -1) {
                    pTitleEnd = pNotice.getBody().indexOf("</div>", pTitleStart);
                }
                
                // No title field is sent when the content div or an end marker after it is missing.
                if (pTitleBegin != -1 && pTitleEnd > 0) {
                    String pTitle = pNotice.getBody().substring(pTitleStart, pTitleEnd);
                    // The title is cut to 250 characters before markup is stripped, so the title
                    // that is sent can be shorter than 250.
                    if (pTitle.length() > 250) {
                        pTitle = pTitle.substring(0, 250);
                    }
                    pTitle = HtmlUtils.toPlainText(pTitle);
                    // A blank title is left out rather than sent empty.
                    if (!StringUtils.isBlank(pTitle)) {
                        pBody.put("title", pTitle);
                    }
                }
                
            } else {
                pBody.put("message", pNotice.getBody());
            }
            // The work runs on the io scheduler and both callbacks arrive on the main thread, so
            // listeners may touch the UI.
            api.updateMessage(mCurrentUser.getTokenId(), pBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SendSuccessAction.create(this), SendErrorAction.create(this));
        }
    }

    interface NoticeApi {

        @FormUrlEncoded
        @POST("/message/update")
        Observable<JSONObject> updateMessage(@Header("accessToken") String pTokenId,
                                             @FieldMap Map<String, String> pBody);
    }
    
    /**
     * Called by SendSuccessAction on the main thread; a missing or non-numeric statusCode becomes
     * -2.
     */
    void handleResponse(JSONObject pJsonObject) {
        try {
            checkStatus(pJsonObject);
        } catch (JSONException ex) {
            ex.printStackTrace();
            notifyFailure(-2);
        }
    }
    
    /**
     * Any request error maps to -3; the Throwable is not inspected.
     */
    void handleError(Throwable pThrowable) {
        notifyFailure(-3);
    }
    
    private void checkStatus(JSONObject pJsonObject) throws JSONException {
        int pStatusCode = pJsonObject.getInt("statusCode");
        if (200 == pStatusCode) {
            notifySuccess();
        } else {
            notifyFailure(-3);
        }
    }
    
    private void notifyFailure(int pErrorCode) {
        if (listener != null) {
            listener.onFailure(pErrorCode);
        }
    }
}
