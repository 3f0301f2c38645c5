/*
 * Serializable bundle of one Vote, its VoteItems, and flags for whether it was voted on and
 * whether it is public.
 */
package com.renvivex.easicare.models;

import com.renvivex.easicare.dao.Vote;
import com.renvivex.easicare.dao.VoteItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PassVote implements Serializable {

    public static final int SINGLE_TYPE = 0;
    public static final int MULTIPLE_TYPE = 1;

    /**
     * Null until setVote is called; the two boolean flags read false until they are set.
     */
    private Vote mVote;
    private List<VoteItem> mVoteItems;
    private boolean mIsVoted;

    public Vote getVote() {
        return mVote;
    }

    public void setVote(Vote vote) {
        this.mVote = vote;
    }

    public List<VoteItem> getVoteItems() {
        return mVoteItems;
    }

    public void setVoteItems(List<VoteItem> mVoteItems) {
        this.mVoteItems = mVoteItems;
    }

    public boolean isVoted() {
        return mIsVoted;
    }

    public void setIsVoted(boolean isVoted) {
        this.mIsVoted = isVoted;
    }

    private boolean mIsPublic;

    public boolean isPublic() {
        return mIsPublic;
    }

    public void setIsPublic(boolean isPublic) {
        this.mIsPublic = isPublic;
    }

    /**
     * The constructor installs an empty list, so getVoteItems returns a list rather than null
     * unless setVoteItems is given null.
     */
    public PassVote() {
        mVoteItems = new ArrayList<>();
    }
}
