/*
 * Shows the praise page of the scoring dialog. It reads class id, target id and scoring kind from
 * the arguments PraiseCriticismDialog sets, builds six fixed praise items and shows them in a
 * three-column grid through PerformanceIconAdapter with score type 1. It mirrors
 * CriticismIconsFragment and uses the same layout. A tap on a cell writes a praise mark through
 * the adapter. The arguments must be present before onViewCreated, where they are read.
 */
package com.renvivex.easicare.ui.classroom.demonstration.performance;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.dao.PerformanceBO;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class PraiseIconsFragment extends BaseDialogFragment {

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_praise, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager has to be in place before loadPraiseIcons sets the adapter.
        initRecyclerView(view);
        loadPraiseIcons();
    }

    private void initRecyclerView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.praise_icons_recyclerView);
        // Three columns give two rows for the six items.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void loadPraiseIcons() {
        String id = getArguments().getString("cid", "");
        String targetId = getArguments().getString("targetId", "");
        String performanceType = getArguments().getString("performanceType", "");
        // With a blank class id no adapter is attached and the page stays empty, even if a target
        // id is present.
        if (StringUtils.isBlank(id)) return;

        List<PerformanceBO> items = new ArrayList<>();

        PerformanceBO item0 = new PerformanceBO();
        item0.setName("\u79ef\u6781\u601d\u8003");
        item0.setValue(1);
        // Type 1 makes recordScore raise the praise counter, and value 1 is what the badge shows.
        item0.setType(1);
        item0.setPhotoUrl("CARE_PERF_PRAISE_0001");
        PerformanceBO item1 = new PerformanceBO();
        item1.setName("\u4e3e\u624b\u7b54\u95ee");
        item1.setValue(1);
        item1.setType(1);
        item1.setPhotoUrl("CARE_PERF_PRAISE_0002");
        PerformanceBO item2 = new PerformanceBO();
        item2.setName("\u56e2\u961f\u5408\u4f5c");
        item2.setValue(1);
        item2.setType(1);
        item2.setPhotoUrl("CARE_PERF_PRAISE_0003");
        PerformanceBO item3 = new PerformanceBO();
        item3.setName("\u9075\u5b88\u7eaa\u5f8b");
        item3.setValue(1);
        item3.setType(1);
        // The photo keys do not follow list order: the fourth item uses 0005 and the sixth 0004.
        // Grid order comes from the add calls below, not from the key numbers.
        item3.setPhotoUrl("CARE_PERF_PRAISE_0005");
        PerformanceBO item4 = new PerformanceBO();
        item4.setName("\u5e2e\u52a9\u4ed6\u4eba");
        item4.setValue(1);
        item4.setType(1);
        item4.setPhotoUrl("CARE_PERF_PRAISE_0006");
        PerformanceBO item5 = new PerformanceBO();
        item5.setName("\u6ce8\u610f\u529b\u96c6\u4e2d");
        item5.setValue(1);
        item5.setType(1);
        item5.setPhotoUrl("CARE_PERF_PRAISE_0004");

        // Add order is display order in the grid, left to right and then down.
        items.add(item0);
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);

        // Score type 1 draws the praise badge with the plain value, for example "1", and is copied
        // into the posted score event.
        PerformanceIconAdapter adapter = new PerformanceIconAdapter(activity, items, 1, targetId, performanceType);
        recyclerView.setAdapter(adapter);
    }

}
