/*
 * Flattens groups into adapter positions by walking the groups in order each time a position is
 * asked about. locate returns the {group, child} pair that getItemViewType, getItemId and
 * onBindViewHolder all branch on. getItemCount sums one header plus the children of each group, so
 * the subclass's counts must not change between these calls. Only child rows get ids, from
 * getChildId; headers report NO_ID.
 */
package com.renvivex.easicare.widget.recycler;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView adapter over groups of children, shown flat: each group's header row followed by
 * its child rows. Subclasses make the holders (viewType == groupType for headers) and bind them by
 * group and child position.
 */
public abstract class ExpandableRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of group header rows.
     */
    protected final int groupType = 0;
    /**
     * View type of child rows.
     */
    protected final int childType = 1;

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract long getChildId(int groupPosition, int childPosition);

    public abstract void onBindGroupViewHolder(int groupPosition, RecyclerView.ViewHolder holder);

    public abstract void onBindChildViewHolder(int groupPosition, int childPosition, RecyclerView.ViewHolder holder);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            // Groups with 2 and 0 children give (1 + 2) + (1 + 0) = 4 rows.
            count += 1 + getChildrenCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] == -1 ? groupType : childType;
    }

    @Override
    public long getItemId(int position) {
        int[] place = locate(position);
        return place[1] == -1 ? RecyclerView.NO_ID : getChildId(place[0], place[1]);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        if (place[1] == -1) {
            onBindGroupViewHolder(place[0], holder);
        } else {
            onBindChildViewHolder(place[0], place[1], holder);
        }
    }

    /**
     * {group, child} of a flat position; child is -1 on a header row.
     */
    private int[] locate(int position) {
        int rest = position;
        for (int group = 0; group < getGroupCount(); group++) {
            if (rest == 0) {
                return new int[]{group, -1};
            }
            int children = getChildrenCount(group);
            // The rows 1..children after a header are its children. With group sizes 2 and 0,
            // position 2 gives {0, 1}, and position 3 gives rest 3 - 3 = 0, which is the header
            // {1, -1}.
            if (rest <= children) {
                return new int[]{group, rest - 1};
            }
            rest -= 1 + children;
        }
        // Reached for a position at or beyond getItemCount.
        throw new IndexOutOfBoundsException("position " + position + " of " + getItemCount());
    }
}
