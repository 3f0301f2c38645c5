/*
 * Shows the deduction page of the scoring dialog. It reads the class id, target id and scoring
 * kind from its arguments, builds a fixed list of three deduction items and hands them to a
 * PerformanceIconAdapter in a three-column grid. A tap on a cell goes through IconClickListener to
 * the adapter, which writes the score. The arguments must be set before the view is created, since
 * loadCriticismIcons reads them in onViewCreated.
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

public class CriticismIconsFragment extends BaseDialogFragment {

    private RecyclerView iconsRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as PraiseIconsFragment, so the grid is found under the praise
        // recycler id.
        return inflater.inflate(R.layout.fragment_praise, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager has to be set before loadCriticismIcons attaches the adapter, and
        // both run here in that order.
        initRecyclerView(view);
        loadCriticismIcons();
    }

    private void initRecyclerView(View rootView) {
        iconsRecyclerView = (RecyclerView) rootView.findViewById(R.id.praise_icons_recyclerView);
        // Three columns, so the three items fill one row.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        iconsRecyclerView.setLayoutManager(layoutManager);
    }

    private void loadCriticismIcons() {
        String id = getArguments().getString("cid", "");
        String targetId = getArguments().getString("targetId", "");
        String performanceType = getArguments().getString("performanceType", "");
        // A blank class id leaves the grid with no adapter, so the page stays empty. targetId and
        // performanceType are not checked here.
        if (StringUtils.isBlank(id)) return;

        List<PerformanceBO> items = new ArrayList<>();

        PerformanceBO item0 = new PerformanceBO();
        item0.setName("\u6ca1\u4ea4\u4f5c\u4e1a");
        item0.setValue(1);
        // Type -1 is what recordScore reads to raise the criticism counter instead of the praise
        // counter.
        item0.setType(-1);
        // The photo url holds a key that AvatarManager maps to a drawable when the cell is bound.
        item0.setPhotoUrl("CARE_PERF_CRITICISM_0003");
        PerformanceBO item1 = new PerformanceBO();
        item1.setName("\u4e0a\u8bfe\u8d70\u795e");
        item1.setValue(1);
        item1.setType(-1);
        item1.setPhotoUrl("CARE_PERF_CRITICISM_0002");
        PerformanceBO item2 = new PerformanceBO();
        item2.setName("\u8ffd\u8dd1\u6253\u95f9");
        item2.setValue(1);
        item2.setType(-1);
        item2.setPhotoUrl("CARE_PERF_CRITICISM_0001");

        items.add(item0);
        items.add(item1);
        items.add(item2);

        // Score type -1 makes each cell show a minus sign before the value and the criticism badge
        // background. It is also copied into the posted score event.
        PerformanceIconAdapter adapter = new PerformanceIconAdapter(activity, items, -1, targetId, performanceType);
        iconsRecyclerView.setAdapter(adapter);
    }

}
