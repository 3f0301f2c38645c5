/*
 * Stateless Comparator shared as a single instance that orders notices newest first by delegating
 * to NoticeListAdapter.comparePostedAt; both arguments must be NoticeOrHomeworkBO or the casts
 * throw.
 */
package com.renvivex.easicare.ui.me.teacher;

import com.renvivex.easicare.dao.NoticeOrHomeworkBO;

import java.util.Comparator;

final class PostedAtComparator implements Comparator
{
    private static final PostedAtComparator instance;

    static {
        instance = new PostedAtComparator();
    }



    private PostedAtComparator() {
    }



    public static Comparator getInstance() {
        return PostedAtComparator.instance;
    }



    @Override
    public int compare( Object lhs,  Object rhs) {
        return NoticeListAdapter.comparePostedAt((NoticeOrHomeworkBO) lhs, (NoticeOrHomeworkBO) rhs);
    }
}
