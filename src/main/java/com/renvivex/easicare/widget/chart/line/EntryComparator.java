package com.renvivex.easicare.widget.chart.line;

import java.util.Comparator;

/**
 * Raw Comparator that casts both arguments to d_2. Any other element type throws
 * ClassCastException.
 */
class EntryComparator implements Comparator {

    final CareLineChart chart;

    EntryComparator(CareLineChart chart) {
        this.chart = chart;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareValues((com.c.a.a.d.d_2) obj1, (com.c.a.a.d.d_2) obj2);
    }

    // 按数值从大到小排序
    public int compareValues(com.c.a.a.d.d_2 entry1, com.c.a.a.d.d_2 entry2) {
        return entry1.a() > entry2.a() ? -1 : 1;
    }
}
