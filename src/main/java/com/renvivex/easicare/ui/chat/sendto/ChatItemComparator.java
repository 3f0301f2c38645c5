/*
 * Orders ChatItem values for sorting by ascending rank, with sortKey comparison breaking ties, and
 * a null argument sorts before a non-null one. The raw Comparator entry point casts both arguments
 * and delegates to compareItems.
 */
package com.renvivex.easicare.ui.chat.sendto;

import com.renvivex.easicare.ui.chat.conversation.ChatItem;

import java.util.Comparator;

final class ChatItemComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((ChatItem) o1, (ChatItem) o2);
    }

    public int compareItems(ChatItem o1, ChatItem o2) {
        int result;
        if (o2 == null) {
            result = 1;
        } else if (o1 == null) {
            result = -1;
        } else {
            result = o1.rank - o2.rank;
            if (result == 0) {
                result = o1.sortKey.compareTo(o2.sortKey);
            }
        }
        return result;
    }
}
