/*
 * Orders LimitLines by getLimit, largest first, so CareLineChart can stack its bands top-down. The
 * raw Comparator casts both arguments to LimitLine before comparing.
 */
package com.renvivex.easicare.widget.chart.line;

import java.util.Comparator;

class EntryComparator implements Comparator {

    final CareLineChart chart;

    EntryComparator(CareLineChart chart) {
        this.chart = chart;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareValues((com.github.mikephil.charting.components.LimitLine) obj1, (com.github.mikephil.charting.components.LimitLine) obj2);
    }

    // 按数值从大到小排序
    public int compareValues(com.github.mikephil.charting.components.LimitLine entry1, com.github.mikephil.charting.components.LimitLine entry2) {
        // Limits 80 and 40 give -1, so 80 sorts first. Equal limits return 1.
        return entry1.getLimit() > entry2.getLimit() ? -1 : 1;
    }
}
