/*
 * Only fixes DividerItemDecoration's two int arguments at 0, so every such list gets the same
 * divider from a single-argument constructor.
 */
package com.renvivex.easicare.widget.recycler;

import android.content.Context;

import com.renvivex.easicare.widget.DividerItemDecoration;

/**
 * The plain list divider: DividerItemDecoration's line across the full width.
 */
public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context) {
        super(context, 0, 0);
    }
}
