/*
 * Orders ChatContact objects by display name for list sorting: compare casts both arguments and
 * hands them to compareChats, which turns each display name into a key through the shared
 * SortKeyHelper instance and compares the two keys.
 */
package com.renvivex.easicare.h.comparators;

import com.renvivex.common.sort.SortKeyHelper;
import com.renvivex.easicare.ui.chat.conversation.ChatContact;

import java.util.Comparator;

/**
 * ChatNameComparator - 按照Chat的name进行排序，比较的是名称转换后的排序键。
 */
public class ChatNameComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        // This is a raw Comparator, so any argument that is not a ChatContact fails here with a
        // ClassCastException.
        return compareChats((ChatContact) lhs, (ChatContact) rhs);
    }

    /**
     * 比较两个聊天之间的名称排序
     *
     * @param c1 聊天1
     * @param c2 聊天2
     * @return 大于0表示c1>c2，反之，小于0表示c1<c2
     */
    public int compareChats(ChatContact c1, ChatContact c2) {
        String name1 = c1.displayName;
        String name2 = c2.displayName;
        SortKeyHelper sortKeyHelper = SortKeyHelper.getInstance();
        return sortKeyHelper.toSortKey(name1).compareTo(sortKeyHelper.toSortKey(name2));
    }
}
