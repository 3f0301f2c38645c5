/*
 * Builds a PassVote from one vote JSON object: a Vote entity with the copied fields, the caller's
 * chosen results, and one VoteItem per entry of itemsList. Keys read with get throw JSONException
 * when missing; keys read with opt fall back to defaults.
 */
package com.renvivex.easicare.helper;

import com.renvivex.easicare.dao.Vote;
import com.renvivex.easicare.dao.VoteItem;
import com.renvivex.easicare.models.PassVote;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * vote parser.
 *
 */
public class VoteParser {

    /**
     * parse vote.<br>
     *
     * @param jsonObject {@link org.json.JSONObject}
     * @param receivedId {@link java.lang.String}
     * @return {@link com.renvivex.easicare.models.PassVote}
     * @throws org.json.JSONException {@link org.json.JSONException}
     */
    public static PassVote parseVote(JSONObject jsonObject, String receivedId) throws JSONException {
        PassVote passVoteObject = new PassVote();
        Vote voteObject = new Vote();
        voteObject.setVoteId(jsonObject.getString("id"));
        voteObject.setBody(jsonObject.getString("body"));
        voteObject.setReceivedId(receivedId);
        // The int is narrowed to a byte, keeping only its low 8 bits.
        voteObject.setVoteType((byte) jsonObject.getInt("voteType"));
        // A missing isPublic reads as 0 and so becomes false.
        voteObject.setIsPublic(jsonObject.optInt("isPublic") == 1);
        // A missing endTime reads as 0, giving the epoch.
        voteObject.setEndTime(new Date(jsonObject.optLong("endTime")));
        // A missing postAt falls back to the current time.
        voteObject.setStartTime(new Date(jsonObject.optLong("postAt", System.currentTimeMillis())));
        voteObject.setTotal(jsonObject.getInt("total"));
        // Finished when the end is not after the start or has already passed; a missing endTime of
        // 0 therefore always counts as finished.
        voteObject.setFinished(voteObject.getEndTime().getTime() <= voteObject.getStartTime().getTime()
                || voteObject.getEndTime().getTime() <= System.currentTimeMillis() ? true : false);
        voteObject.setVotedNum(jsonObject.getInt("votedNum"));
        voteObject.setClassId(jsonObject.getString("classId"));
        JSONArray jsonArray = jsonObject.optJSONArray("results");
        // A non-empty results array means the user has voted; the entries are joined with commas.
        if (jsonArray != null && jsonArray.length() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < jsonArray.length(); i++) {
                stringBuffer.append(Integer.toString(jsonArray.getInt(i)) + ",");
            }
            // The trailing comma is cut off, so results [2,0] become "2,0".
            voteObject.setResult(stringBuffer.subSequence(0, stringBuffer.length() - 1).toString());
            passVoteObject.setIsVoted(true);
        } else {
            voteObject.setResult("");
            passVoteObject.setIsVoted(false);
        }
        passVoteObject.setVote(voteObject);
        passVoteObject.setIsPublic(voteObject.getIsPublic());
        // itemsList is required; its absence throws.
        JSONArray itemsArray = jsonObject.getJSONArray("itemsList");
        for (int i = 0; i < itemsArray.length(); i++) {
            JSONObject itemObject = (JSONObject) itemsArray.get(i);
            VoteItem voteItem = new VoteItem();
            String descriptionString = itemObject.getString("description");
            // The description is wrapped as a one-element JSON string array literal before it goes
            // to PassUtils.parseStringList.
            voteItem.setDescription(PassUtils.parseStringList("[\"" + descriptionString + "\"]"));
            voteItem.setIndex(itemObject.getInt("idx"));
            voteItem.setNumber(itemObject.getInt("num"));
            passVoteObject.getVoteItems().add(voteItem);
        }
        return passVoteObject;
    }
}
