/*
 * Base for TreeView adapters. It adds configureTreeHeader, which TreeView calls while scrolling to
 * rebind its single pinned header view, built once from getGroupView, to whichever group is at the
 * top.
 */
package com.renvivex.easicare.widget.expandablelistview;

import android.view.View;
import android.widget.BaseExpandableListAdapter;

/**
 * Adapter for a TreeView. Besides the usual group and child rows it fills the pinned group header
 * the TreeView keeps at its top.
 */
public abstract class BaseTreeAdapter extends BaseExpandableListAdapter {

    /**
     * TreeView makes a pinned header only when its adapter is of this type; any other adapter gets
     * none.
     */
    protected TreeView treeView;

    public BaseTreeAdapter(TreeView treeView) {
        this.treeView = treeView;
    }

    /**
     * Binds the pinned header to the group at the top of the list.
     *
     * @param header        a view made by getGroupView
     * @param groupPosition group shown at the top
     * @param childPosition child row at the top, -1 for the group row itself
     * @param alpha         0 (pushed out) to 255 (fully shown)
     */
    public abstract void configureTreeHeader(View header, int groupPosition, int childPosition, int alpha);
}
