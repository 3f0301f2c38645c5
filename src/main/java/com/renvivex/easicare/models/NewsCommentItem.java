/*
 * One comment on a news item: the sender name and the comment text.
 */
package com.renvivex.easicare.models;

public class NewsCommentItem {
    public String mSenderName;
    public String mComment;
}
