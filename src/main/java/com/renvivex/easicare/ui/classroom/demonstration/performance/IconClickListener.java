/*
 * Click handler for one grid cell that forwards its own PerformanceBO to the adapter's
 * recordScore, so the item scored is the one bound when the listener was made.
 */
package com.renvivex.easicare.ui.classroom.demonstration.performance;

import android.view.View;

import com.renvivex.easicare.dao.PerformanceBO;

class IconClickListener implements View.OnClickListener {

    final PerformanceIconAdapter adapter;

    final PerformanceBO performanceBO;

    IconClickListener(PerformanceIconAdapter adapter, PerformanceBO performanceBO) {
        this.adapter = adapter;
        this.performanceBO = performanceBO;
    }

    @Override
    public void onClick(View v) {
        adapter.recordScore(performanceBO); // 記錄評分
    }

}
