/*
 * Handles a tap on one performance item. Under a lock on the adapter's context, it checks that the
 * adapter is not busy, records the item's value as the pending score, and starts the submit with
 * the item's resource id and name.
 */
package com.renvivex.easicare.ui.classroom.performance;

import android.view.View;

import com.renvivex.easicare.dao.PerformanceBO;

class PerformanceClickListener implements View.OnClickListener {
    final PerformanceAdapter adapter;
    final PerformanceBO performance;

    PerformanceClickListener(PerformanceAdapter adapter, PerformanceBO performance) {
        this.adapter = adapter;
        this.performance = performance;
    }

    @Override
    public void onClick(View view) {
        synchronized (adapter.context) {
            if (!adapter.busy) {
                adapter.pendingScore = performance.getValue();
                adapter.submitPerformance(performance.getResourceid(), performance.getName());
            }
        }
    }
}
