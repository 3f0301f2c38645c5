/*
 * Listener bound to ClassGroupActivity for a list of class performance entries; both the result
 * and the status callbacks return without acting, so neither changes any state.
 */
package com.renvivex.easicare.ui.classroom;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.PerformanceBO;

import java.util.List;

class ClassPerformanceCallback implements ValueListener<List<PerformanceBO>> {

    final ClassGroupActivity activity;

    ClassPerformanceCallback(ClassGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<PerformanceBO> data) {
    }

    @Override
    public void onStatus(int status) {
    }
}
