/*
 * Fixes a LinearLayoutManager to vertical, top-to-bottom layout and answers false to
 * canScrollVertically, so the RecyclerView does no vertical scrolling of its own.
 */
package com.renvivex.easicare.widget.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list that never scrolls itself: all rows are laid out at once, as in the letter index
 * bar (whose touches pick letters) and the short lists in dialogs and score pages.
 */
public class LetterIndexLayoutManager extends LinearLayoutManager {

    public LetterIndexLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
