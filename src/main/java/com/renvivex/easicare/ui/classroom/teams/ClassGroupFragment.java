/*
 * Dialog fragment that shows a class's teams in a two-column grid through PraiseGroupAdapter and
 * keeps it current from EventBus Coded events. onCreate reads the class and master ids and decides
 * whether the logged-in user is the master, and onCreateView then builds the adapter with that
 * flag. loadGroups starts a TeamBusiness load; ClassGroupLoadCallback then has ReloadRunnable copy
 * the classroom, teams and students from ClassroomDbHelper into this fragment and call
 * refreshViews. Codes 212, 214 and 218 re-read parts of the database directly, while 213 and 215
 * start a full load.
 */
package com.renvivex.easicare.ui.classroom.teams;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.business.TeamBusiness;
import com.renvivex.easicare.dao.ClassroomBO;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.dao.TeamBO;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.event.classroom.PerformanceEvent;
import com.renvivex.easicare.helper.ClassroomDbHelper;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.BaseDialogFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Contains all the Teams in specific class.
 */
public class ClassGroupFragment extends BaseDialogFragment {
    private static final String TAG = ClassGroupFragment.class.getSimpleName();
    /**
     * classInfo, teams, students, adapter and classId have package access because ReloadRunnable,
     * LoadFailedRunnable and ClassGroupLoadCallback read or write them.
     */
    ClassroomBO classInfo;
    List<TeamBO> teams;
    List<StudentBO> students;
    PraiseGroupAdapter adapter;
    String classId;
    private View rootView;
    private RecyclerView recyclerView;
    /**
     * True only when a user is logged in and that user's uid equals masterId; it stays false when
     * the fragment has no arguments.
     */
    private boolean isMaster;
    private String masterId;
    private TeamBusiness loader = new TeamBusiness();

    public ClassGroupFragment() {
    }

    /**
     * Ids travel as arguments and are read back in onCreate(Bundle).
     */
    public static ClassGroupFragment newInstance(String masterId, String classId) {
        ClassGroupFragment fragment = new ClassGroupFragment();
        Bundle args = new Bundle();
        args.putString("classId", classId);
        args.putString("masterId", masterId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until the matching unregister in onDestroy, so Coded events reach
        // this fragment for its whole lifetime.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            classId = getArguments().getString("classId");
            masterId = getArguments().getString("masterId");
            PassUser loginUser = PassSession.getInstance().getLoginUser();
            if (null == loginUser) {
                isMaster = false;
            } else if (loginUser.getUid().equals(masterId)) {
                isMaster = true;
            } else {
                isMaster = false;
            }
        }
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
        // Two columns; SpacingDecoration's even and odd logic depends on this span count.
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(manager);
        //调整内容间隔
        int space = getResources().getDimensionPixelSize(R.dimen.class_group_item_spacing);
        recyclerView.addItemDecoration(new SpacingDecoration(space));
        // The adapter needs classId and isMaster, which onCreate has already read; it shows only
        // the new-team cell until teams arrive.
        adapter = new PraiseGroupAdapter(activity, classId, isMaster);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    public void loadGroups() {
        // The result comes back asynchronously through ClassGroupLoadCallback, not as a return
        // value.
        loader.loadTeams(classId, new ClassGroupLoadCallback(this), helper);
    }

    final void refreshViews() {
        // Code 220 is posted on every refresh, even when teams is still null.
        EventBus.getDefault().post(new Coded(220));
        // With null teams the adapter keeps whatever it showed before.
        if (null != teams) {
            adapter.setData(teams, students);
        }
        if (null == classInfo) {
        }
    }

    /**
     * EventBus calls this on the main thread for every posted Coded, so adapter updates here
     * happen on the UI thread.
     */
    public void onEventMainThread(Coded coded) {
        switch (coded.code) {
            case 212:
                students = ClassroomDbHelper.getStudentsByClass(classId);
                // A PerformanceEvent passes targetId as the team to highlight and type as the
                // pending highlight, so that team plays one feedback animation on its next bind.
                if (coded instanceof PerformanceEvent) {
                    PerformanceEvent event = (PerformanceEvent) coded;
                    adapter.setStudents(students, event.targetId, event.type);
                } else {
                    adapter.setStudents(students);
                }
                // refreshViews then pushes the cached teams together with the fresh students,
                // which redraws member counts.
                classInfo = ClassroomDbHelper.getClassroomById(classId);
                refreshViews();
                break;
            case 214:
                // Code 214 refreshes only the students; the team list stays as it is.
                students = ClassroomDbHelper.getStudentsByClass(classId);
                adapter.setStudents(students);
                break;
            case 213:
            // Codes 213 and 215 both reload teams through TeamBusiness rather than the local
            // database.
            case 215:
                loadGroups();
                break;
            case 218:
                // Teams are re-read locally and paired with the last cached students; setData
                // treats a null students list as empty.
                teams = ClassroomDbHelper.getTeamsByClass(classId);
                adapter.setData(teams, students);
                break;
            default:
                break;
        }
    }

    /**
     * Gives outer edges the full spacing and shared edges half on each side, so neighbouring cells
     * are also a full spacing apart. For example, with spacing 16, position 0 gets top 16, bottom
     * 8, left 16 and right 8, and position 3 gets top 8, bottom 8, left 8 and right 16.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Positions 0 and 1 make up the first row of the two-column grid, so they get the full
            // top spacing.
            if (position <= 1) {
                outRect.top = spacing;
                outRect.bottom = spacing / 2;
            } else {
                outRect.top = spacing / 2;
                outRect.bottom = spacing / 2;
            }

            // Even positions sit in the left column and odd positions in the right column.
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
