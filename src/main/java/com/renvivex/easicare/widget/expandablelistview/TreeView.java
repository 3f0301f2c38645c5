/*
 * Adds a pinned group header to ExpandableListView. The view listens to its own scroll, and on
 * each scroll or layout configureHeaderView works out the group and child at the top, asks the
 * BaseTreeAdapter to bind the header, and moves it up as the next group arrives. The header is not
 * a child of the list, so this view measures, lays out, draws and takes touches for it itself. The
 * header only exists while the adapter is a BaseTreeAdapter.
 */
package com.renvivex.easicare.widget.expandablelistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the header of the group being scrolled through pinned at the top.
 * The next group's row pushes it up; a tap on it collapses that group.
 */
public class TreeView extends ExpandableListView implements AbsListView.OnScrollListener {

    private static final int MAX_ALPHA = 255;

    private BaseTreeAdapter treeAdapter;
    private View headerView;
    private boolean headerVisible;
    /**
     * Stays -1 until the header is first shown; the tap handling in dispatchTouchEvent reads it.
     */
    private int headerGroup = -1;

    public TreeView(Context context) {
        this(context, null);
    }

    public TreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Group rows draw their own expand indicator.
        setGroupIndicator(null);
        setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        treeAdapter = adapter instanceof BaseTreeAdapter ? (BaseTreeAdapter) adapter : null;
        // The old header was built by the old adapter, so it is dropped and rebuilt on the next
        // scroll.
        headerView = null;
        headerVisible = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is never added as a child, so the list's own pass does not measure it.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            // Runs again after layout so the header's position matches the rows just placed.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the rows, so it covers them.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerVisible && ev.getY() <= headerView.getBottom()) {
            // The pinned header covers the rows below it, so its touches stop here.
            if (ev.getAction() == MotionEvent.ACTION_UP && isGroupExpanded(headerGroup)) {
                // On release over the header, its group collapses and is selected, which brings
                // that group's own row to the top.
                collapseGroup(headerGroup);
                setSelectedGroup(headerGroup);
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeaderView(firstVisibleItem);
    }

    /**
     * Shows, hides or pushes up the header for the row at the top of the list.
     */
    private void configureHeaderView(int position) {
        if (treeAdapter == null || treeAdapter.getGroupCount() == 0) {
            headerVisible = false;
            return;
        }
        long packed = getExpandableListPosition(position);
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionChild(packed);
        // A collapsed group at the top needs no header: its own row is there.
        if (group < 0 || (child == -1 && !isGroupExpanded(group))) {
            headerVisible = false;
            return;
        }
        if (headerView == null) {
            // Built lazily from the adapter's group view. It has no size yet, so this call only
            // asks for layout, and onLayout calls back here once the header is measured.
            headerView = treeAdapter.getGroupView(group, true, null, this);
            headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            requestLayout();
            return;
        }
        headerGroup = group;
        int headerHeight = headerView.getHeight();
        int y = 0;
        int alpha = MAX_ALPHA;
        // On the last child of a group the next group's row pushes the header out.
        if (child == treeAdapter.getChildrenCount(group) - 1 && getChildCount() > 0) {
            int bottom = getChildAt(0).getBottom();
            // The height check avoids dividing by zero before the header has been laid out.
            if (bottom < headerHeight && headerHeight > 0) {
                y = bottom - headerHeight;
                alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
            }
        }
        treeAdapter.configureTreeHeader(headerView, group, child, alpha);
        // Lays the header out again only when its offset changed, which saves needless layout
        // passes.
        if (headerView.getTop() != y) {
            headerView.layout(0, y, headerView.getMeasuredWidth(), headerHeight + y);
        }
        headerVisible = true;
    }
}
