/*
 * Shared, stateless Comparator that orders ReceivedInfoBO items by postAt, newest first, by
 * delegating to ReceivedMessageAdapter.comparePostAtDesc; addItem sorts with it.
 */
package com.renvivex.easicare.message;

import com.renvivex.easicare.dao.ReceivedInfoBO;

import java.util.Comparator;

final class PostTimeDescComparator implements Comparator {

    private static final PostTimeDescComparator instance = new PostTimeDescComparator();

    private PostTimeDescComparator() {

    }

    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return ReceivedMessageAdapter.comparePostAtDesc((ReceivedInfoBO)lhs, (ReceivedInfoBO)rhs);
    }
}
