/*
 * Orders Friend objects by nickname for list sorting: compare casts both arguments and hands them
 * to compareFriends, which turns each nickname into a key through the shared SortKeyHelper
 * instance and compares the two keys.
 */
package com.renvivex.easicare.h.comparators;

import com.renvivex.common.sort.SortKeyHelper;
import com.renvivex.easicare.dao.Friend;

import java.util.Comparator;

/**
 * FriendNameComparator - 按照好友姓名(nickname)进行排序，比较的是
 * 名称转换后的排序键。
 */
public class FriendNameComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        // This is a raw Comparator, so any argument that is not a Friend fails here with a
        // ClassCastException.
        return compareFriends((Friend) lhs, (Friend) rhs);
    }

    /**
     * 比较两个好友之间的名称排序
     *
     * @param f1 好友1
     * @param f2 好友2
     * @return 大于0表示f1>f2，反之，小于0表示f1<f2
     */
    public int compareFriends(Friend f1, Friend f2) {
        String name1 = f1.getNickName();
        String name2 = f2.getNickName();
        SortKeyHelper sortKeyHelper = SortKeyHelper.getInstance();
        return sortKeyHelper.toSortKey(name1).compareTo(sortKeyHelper.toSortKey(name2));
    }


}
