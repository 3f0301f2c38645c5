/*
 * First page of the praise dialog: a three-column grid of the class's praise icons, loaded from
 * the local database. The class id, target id and type come from the arguments the dialog set.
 * They are handed to PerformanceAdapter, which reports submission progress through the Listener
 * callbacks that show and hide a progress dialog.
 */
package com.renvivex.easicare.ui.classroom.performance;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvivex.easicare.dao.DaoSession;
import com.renvivex.easicare.dao.PerformanceBO;
import com.renvivex.easicare.dao.PerformanceBODao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.BaseDialogFragment;
import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;

import java.util.List;

public class PraiseIconsFragment extends BaseDialogFragment implements PerformanceAdapter.Listener {

    private RecyclerView iconsRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_praise, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The RecyclerView and its layout manager must exist before loadPraiseIcons sets the
        // adapter.
        initRecyclerView(view);
        loadPraiseIcons();
    }

    private void initRecyclerView(View view) {
        iconsRecyclerView = (RecyclerView) view.findViewById(R.id.praise_icons_recyclerView);
        iconsRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
    }

    private void loadPraiseIcons() {
        Bundle bundle = getArguments();
        String cid = bundle.getString("cid", "");
        String targetId = bundle.getString("targetId", "");
        String targetType = bundle.getString("performanceType", "");

        // A blank class id leaves the grid with no adapter, so nothing is shown.
        if (StringUtils.isBlank(cid))
            return;

        DaoSession session = DbManager.getInstance().getDaoSession();
        PerformanceBODao performanceDao = session.getPerformanceBODao();
        // Only performance records of type 1 for this class are listed, and the adapter is built
        // with that same type, 1.
        List<PerformanceBO> icons = performanceDao.queryBuilder()
                .where(PerformanceBODao.Properties.ClassId.eq(cid), PerformanceBODao.Properties.Type.eq(1))
                .list();
        // An empty result sets no adapter, so no listener is registered either.
        if (null != icons && !icons.isEmpty()) {
            PerformanceAdapter adapter = new PerformanceAdapter(activity, icons, 1, targetId, targetType, helper);
            iconsRecyclerView.setAdapter(adapter);
            adapter.setListener(this);
        }
    }

    /**
     * The adapter calls these three around a submission. Success and failure both close the
     * progress dialog, and failure also shows a toast.
     */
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
