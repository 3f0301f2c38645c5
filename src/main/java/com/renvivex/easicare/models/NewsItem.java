/*
 * One news entry, holding text fields and in-memory lists of comments and pictures.
 */
package com.renvivex.easicare.models;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class NewsItem {
    public String mName; // 名称
    public String mContent; // 内容
    public String mLikeList; // 点赞的人
    /**
     * Both lists start empty rather than null, so callers can add to them straight away.
     */
    public List<NewsCommentItem> mComments = new ArrayList<NewsCommentItem>(); // 评论项
    public List<Bitmap> mPictures = new ArrayList<Bitmap>(); // 图片
}
