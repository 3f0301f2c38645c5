/*
 * Shared Comparator over ReceivedInfoBO that delegates to ReceivedMessageAdapter.comparePostAt,
 * which also puts the larger postAt first; onItemsChanged sorts incoming lists with it.
 */
package com.renvivex.easicare.message;

import com.renvivex.easicare.dao.ReceivedInfoBO;

import java.util.Comparator;

final class PostTimeDescOrderComparator implements Comparator {

    private static final PostTimeDescOrderComparator instance = new PostTimeDescOrderComparator();

    private PostTimeDescOrderComparator() {

    }

    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return ReceivedMessageAdapter.comparePostAt((ReceivedInfoBO) lhs, (ReceivedInfoBO) rhs);
    }
}
