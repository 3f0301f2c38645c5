/*
 * Base RecyclerView adapter that flattens sections into one list, each section being a header row
 * followed by its items. Subclasses supply the section and item counts and the binding. This class
 * maps every flat position to a section index and an item index, using -1 as the item index of a
 * header. Counts and mappings are filled in lazily and are only recomputed after clearCache.
 */
package com.renvivex.easicare.ui.contact;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

public abstract class SectionedAdapter extends RecyclerView.Adapter {
    public static int TYPE_SECTION = 0;
    public static int TYPE_FRIEND = 1;
    public static int TYPE_GROUP = 2;

    /**
     * Maps position to section index, position to item index, and section index to item count;
     * each is filled on first lookup.
     */
    private SparseArray<Integer> sectionCache = new SparseArray<>();
    private SparseArray<Integer> itemCache = new SparseArray<>();
    private SparseArray<Integer> itemCountCache = new SparseArray<>();
    /**
     * -1 means not yet computed; any value of zero or more is reused as it is.
     */
    private int totalCountCache = -1;
    private int sectionCountCache = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeader(position)) {
            bindSectionViewHolder(getSectionIndex(position), holder);
        } else {
            // For non-header positions, isGroupItem chooses between group and friend rows; both
            // binders get the same section and item indices.
            if (isGroupItem(position)) {
                bindGroupViewHolder(getSectionIndex(position), getItemIndexInSection(position), holder);
            } else {
                bindItemViewHolder(getSectionIndex(position), getItemIndexInSection(position), holder);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // For a header position the item index passed on is -1.
        return getItemIdForPosition(getSectionIndex(position), getItemIndexInSection(position));
    }

    @Override
    public int getItemViewType(int position) {
        if (isSectionHeader(position)) {
            return TYPE_SECTION;
        }else {
            if (isGroupItem(position)) {
                return TYPE_GROUP;
            } else {
                return TYPE_FRIEND;
            }
        }
    }

    @Override
    public int getItemCount() {
        int count;
        if (totalCountCache >= 0) {
            count = totalCountCache;
        } else {
            int countCache = 0;
            // Each section adds its items plus one header row; for sections of 2 and 3 items the
            // total is 3 + 4 = 7.
            for (int i = 0; i < getSectionCount(); i++) {
                countCache += getCachedItemCount(i) + 1;
            }
            totalCountCache = countCache;
            count = countCache;
        }
        return count;
    }

    public abstract int computeSectionCount();

    public abstract void bindSectionViewHolder(int sectionIndex, RecyclerView.ViewHolder holder);

    public abstract void bindItemViewHolder(int sectionIndex, int itemIndex, RecyclerView.ViewHolder holder);

    public abstract void bindGroupViewHolder(int sectionIndex, int itemIndex, RecyclerView.ViewHolder holder);

    public abstract int computeItemCountInSection(int sectionIndex);

    public abstract long getItemIdForPosition(int sectionIndex, int itemIndex);

    public abstract boolean isGroupItem(int position);

    /**
     * Drops every cached count and mapping and then redraws, so the next lookups call
     * computeSectionCount and computeItemCountInSection again.
     */
    public void clearCache() {
        sectionCache.clear();
        itemCache.clear();
        itemCountCache.clear();
        totalCountCache = -1;
        sectionCountCache = -1;
        notifyDataSetChanged();
    }

    public final int getSectionIndex(int position) {
        Integer cachedValue = sectionCache.get(position);

        if (cachedValue == null) {
            int sectionCount = getSectionCount();
            int offset, sectionSize;
            // offset is the current section's header position; the bump of one below plus
            // sectionSize in the loop step move it to the next header.
            for (int sectionIndex = offset = 0; sectionIndex < sectionCount; offset += sectionSize, sectionIndex++) {
                sectionSize = getCachedItemCount(sectionIndex);

                // A section spans sectionSize + 1 positions, its header and its items; a position
                // past the last section falls through to section 0.
                if (position >= offset && position < offset + sectionSize + 1) {
                    sectionCache.put(position, sectionIndex);
                    return sectionIndex;
                }

                // updating offset
                offset += 1;
            }

            return 0;
        } else {
            return cachedValue;
        }
    }

    public int getItemIndexInSection(int position) {
        Integer cachedValue = itemCache.get(position);

        if (cachedValue == null) {
            int sectionCount = getSectionCount();
            int offset = 0;
            for (int sectionIndex = 0; sectionIndex < sectionCount; sectionIndex++) {
                int sectionSize = getCachedItemCount(sectionIndex);

                if (position >= offset && position < offset + sectionSize + 1) {
                    // Subtracting the header gives -1 for the header itself; with sections of 2
                    // and 3 items, position 4 falls in section 1, which starts at 3, so 4 - 3 - 1
                    // = 0.
                    int itemCache = position - offset - 1;
                    this.itemCache.put(position, itemCache);
                    return itemCache;
                }

                // updating offset
                offset += sectionSize + 1;
            }

            // Out-of-range positions return 0 and are not cached.
            return 0;
        } else {
            return cachedValue;
        }
    }

    /**
     * Not cached itself; it walks header positions using the cached item counts and stops once the
     * position has been passed.
     */
    public final boolean isSectionHeader(int position) {
        int sectionCount = getSectionCount();
        int offset = 0;
        boolean isSectionHeader = false;
        for (int sectionIndex = 0; sectionIndex < sectionCount; sectionIndex++) {
            if (position == offset) {
                isSectionHeader = true;
                break;
            } else if (position < offset) {
                break;
            }

            // updating offset
            offset += getCachedItemCount(sectionIndex) + 1;
        }
        return isSectionHeader;
    }

    private int getCachedItemCount(int sectionIndex) {
        Integer cachedValue = itemCountCache.get(sectionIndex);

        if (cachedValue == null) {
            final int itemCount = computeItemCountInSection(sectionIndex);
            itemCountCache.put(sectionIndex, itemCount);
            return itemCount;
        } else {
            return cachedValue;
        }
    }

    private int getSectionCount() {
        int count;
        if (sectionCountCache >= 0) {

            count = sectionCountCache;
        } else {
            sectionCountCache = computeSectionCount();
            count = sectionCountCache;
        }
        return count;
    }
}
