/*
 * Shows the demonstration class's teams in a two-column grid that ends in an add-team cell, and
 * refreshes the grid from the database. The fragment is registered on the default EventBus from
 * onCreate to onDestroy. onCreateView builds the grid and the TeamGroupAdapter that every load
 * writes into. Each load reads teams and students and passes them to the adapter's refresh, with
 * an optional team id and score type to animate.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.dao.TeamBO;
import com.renvivex.easicare.dao.TeamBODao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.event.score.TeamScoreEvent;
import com.renvivex.easicare.helper.ClassroomDbHelper;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.BaseDialogFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ClassGroupFragment extends BaseDialogFragment {
    private static final String TAG = ClassGroupFragment.class.getSimpleName();
    private View rootView;

    private String classId;

    private RecyclerView recyclerView;
    private TeamGroupAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; while registered, posted Coded events reach
        // onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
        classId = "DemonstrationClassroom";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_class_group, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.praise_group_recycler_view);
        // GridSpacingDecoration assumes these two columns: even positions form the left column,
        // and positions 0 and 1 form the first row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.class_group_item_spacing);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spacingInPixels));
        adapter = new TeamGroupAdapter(activity, classId);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    private void reload() {
        // A null target id means no team plays the feedback animation.
        loadData(null, 0);
    }

    private void loadData(String targetId, int position) {
        List<TeamBO> teams = DbManager.getInstance().getDaoSession().getTeamBODao().queryBuilder().where(TeamBODao.Properties.ClassId.eq("DemonstrationClassroom")).list();
        List<StudentBO> students = ClassroomDbHelper.getStudentsByClass(classId);
        // If the team query gives null, the adapter keeps its current data.
        if (teams != null) {
            adapter.refresh(teams, students, targetId, position);
        }
    }

    public void onEventMainThread(Coded event) {
        switch (event.code) {
            // A TeamScoreEvent reloads and animates its target at the given position; any other
            // event with this code just reloads.
            case 212:
                if (event instanceof TeamScoreEvent) {
                    TeamScoreEvent highlightEvent = (TeamScoreEvent) event;
                    // The event's score type goes in as the highlight position, which the adapter
                    // hands to the feedback animation.
                    loadData(highlightEvent.targetId, highlightEvent.scoreType);
                } else {
                    reload();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes the grid reflect the database after returning from
        // another screen.
        reload();
    }

    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        // 两列网格：首行和外侧留整距，其余留半距
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Example with spacing 16: position 0 gets top 16, bottom 8, left 16, right 8;
            // position 3 gets top 8, bottom 8, left 8, right 16, so neighbouring cells add up to a
            // 16 gap.
            int position = parent.getChildAdapterPosition(view);

            if (position <= 1) {
                outRect.top = spacing;
                outRect.bottom = spacing / 2;
            } else {
                outRect.top = spacing / 2;
                outRect.bottom = spacing / 2;
            }
            if (position % 2 == 0) {
                outRect.left = spacing;
                outRect.right = spacing / 2;
            } else {
                outRect.left = spacing / 2;
                outRect.right = spacing;
            }
        }
    }

}
