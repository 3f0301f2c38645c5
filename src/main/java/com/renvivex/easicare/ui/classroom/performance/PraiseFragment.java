/*
 * Dialog fragment that reads class id, target id and scope from its arguments. It loads from the
 * local database the performance items of that class whose type is -1 and shows them three per row
 * through a PerformanceAdapter. As the adapter's Listener, it shows a progress dialog while a
 * score is being sent, closes it when the submit ends, and adds a failure toast when the request
 * fails.
 */
package com.renvivex.easicare.ui.classroom.performance;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.dao.PerformanceBO;
import com.renvivex.easicare.dao.PerformanceBODao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.BaseDialogFragment;

import java.util.List;

public class PraiseFragment extends BaseDialogFragment
        implements PerformanceAdapter.Listener {

    private RecyclerView praiseRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_praise, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadPraiseIcons();
    }

    private void initViews(View view) {
        praiseRecyclerView = (RecyclerView) view.findViewById(R.id.praise_icons_recyclerView);
        praiseRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
    }

    private void loadPraiseIcons() {
        // Missing keys default to empty strings. A blank cid means no adapter is set and the grid
        // stays empty.
        String classId = getArguments().getString("cid", "");
        String targetId = getArguments().getString("targetId", "");
        String scope = getArguments().getString("performanceType", "");

        if (!StringUtils.isBlank(classId)) {
            List<PerformanceBO> praiseList = DbManager.getInstance().getDaoSession().getPerformanceBODao().queryBuilder()
                    .where(PerformanceBODao.Properties.ClassId.eq(classId), PerformanceBODao.Properties.Type.eq(-1))
                    .list();
            // No adapter is attached when the class has no matching items, so there is nothing to
            // tap.
            if (praiseList != null && !praiseList.isEmpty()) {
                // A scoreType of -1 makes each item show a minus sign on the criticism background.
                // The targetId argument becomes the adapter's classId, so it is the id sent with
                // every score request. helper is passed as the request tag.
                PerformanceAdapter adapter = new PerformanceAdapter(activity, praiseList, -1,
                        targetId, scope, helper);
                praiseRecyclerView.setAdapter(adapter);
                adapter.setListener(this);
            }
        }
    }

    @Override
    public void onSubmitStart() {
        showDialog(R.string.free_sms_sending);
    }

    @Override
    public void onSubmitSuccess() {
        dismissDialog();
    }

    @Override
    public void onSubmitFailure() {
        dismissDialog();
        ToastUtils.showToast(activity, R.string.free_sms_send_failed);
    }
}
