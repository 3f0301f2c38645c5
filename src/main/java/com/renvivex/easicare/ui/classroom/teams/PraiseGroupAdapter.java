/*
 * Grid adapter for a class's teams: one cell per team, then a final new-team cell. Each team cell
 * counts its members by matching each student's team id against the team's id, draws a combined
 * avatar through the inherited drawGroupAvatars, and shows praise and criticism scores. setData
 * replaces teams and students, setStudents replaces only the students and can mark one team for a
 * single feedback animation, and clearAll empties both. The new-team cell is shown only to the
 * master; its click opens NewGroupActivity if at least one student has no team.
 */
package com.renvivex.easicare.ui.classroom.teams;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.dao.TeamBO;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.classroom.GroupAvatarPainter;
import com.renvivex.easicare.ui.classroom.NewGroupActivity;
import com.renvivex.easicare.ui.classroom.performance.PerformanceUpdater;

import java.util.ArrayList;
import java.util.List;

public class PraiseGroupAdapter extends GroupAvatarPainter {
    private static final String TAG = PraiseGroupAdapter.class.getSimpleName();
    final Activity activity;
    final String classId;
    /**
     * Package access lets TeamClickListener pass the flag on to the dialog.
     */
    boolean isMaster;
    /**
     * View type ids; getItemViewType returns TYPE_NEW for every position at or beyond
     * teams.size().
     */
    private final int TYPE_ITEM = 0;
    private final int TYPE_NEW = 1;
    private final LayoutInflater inflater;
    /**
     * Together with pendingHighlight, this forms a one-shot highlight: setStudents sets both, and
     * the first bind of the matching team clears them, so scrolling back does not replay the
     * animation.
     */
    private String selectedTeamId;
    private int pendingHighlight;
    /**
     * Both lists are owned copies, filled with addAll from the caller's lists.
     */
    private List<TeamBO> teams = new ArrayList<>();
    private List<StudentBO> students = new ArrayList<>();

    public PraiseGroupAdapter(Activity activity, String classId, boolean isMaster) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.classId = classId;
        this.isMaster = isMaster;
    }

    public void setData(List<TeamBO> teams, List<StudentBO> students) {
        this.teams.clear();
        this.students.clear();

        // A null or empty argument leaves the list empty, so setData(null, null) has the same
        // effect as clearAll.
        if (null != teams && teams.size() > 0) {
            this.teams.addAll(teams);
        }

        if (null != students && students.size() > 0) {
            this.students.addAll(students);
        }

        super.notifyDataSetChanged();
    }

    public void setStudents(List<StudentBO> students) {
        // A null team id matches no team, and -1 resets the highlight, so nothing animates.
        setStudents(students, null, -1);
    }

    public void setStudents(List<StudentBO> students, String teamId, int pendingHighlight) {
        this.students.clear();
        if (null != students && students.size() > 0) {
            this.students.addAll(students);
        }
        this.selectedTeamId = teamId;
        this.pendingHighlight = pendingHighlight;
        super.notifyDataSetChanged();
    }

    public void clearAll() {
        teams.clear();
        students.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view;
        if (TYPE_NEW == type) {
            view = inflater.inflate(R.layout.praise_group_addnew_item, null);
            return new NewTeamViewHolder(view);
        }
        view = inflater.inflate(R.layout.praise_group_item, null);
        return new TeamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder class; TeamViewHolder is only created for positions below
        // teams.size(), so teams.get(position) stays in range.
        if (holder instanceof TeamViewHolder) {
            TeamBO team = teams.get(position);
            TeamViewHolder viewHolder = (TeamViewHolder) holder;
            viewHolder.layout.setOnClickListener(new TeamClickListener(this, team));
            // This scans every student for every bound team cell. For example, with student team
            // ids A, A, B and null, team A collects 2 students; a student with a null team id
            // never matches, because equals(null) is false.
            List<StudentBO> teamStudents = new ArrayList<>();
            for (StudentBO student : students) {
                String studentTeamId = student.getTeamId();
                if (team.getTeamId().equals(studentTeamId)) {
                    teamStudents.add(student);
                }
            }
            drawGroupAvatars(activity, teamStudents, viewHolder.teamIcon);
            // For example, a team named Red with 3 matching students shows "Red(3)".
            viewHolder.nameView.setText(team.getTeamName() + "(" + teamStudents.size() + ")");
            int praiseScore = team.getPraise();
            // A praise score of zero or below gets the gray background.
            if (praiseScore > 0) {
                viewHolder.praiseView.setBackgroundResource(R.drawable.ic_score_bg_blue);
            } else {
                viewHolder.praiseView.setBackgroundResource(R.drawable.ic_score_bg_gray);
            }
            viewHolder.praiseView.setText(String.valueOf(praiseScore));
            int criticismScore = team.getCriticism();
            // Zero criticism hides the view; a criticism of 4 shows "-4".
            if (criticismScore == 0) {
                viewHolder.criticismView.setVisibility(View.GONE);
            } else {
                viewHolder.criticismView.setVisibility(View.VISIBLE);
                viewHolder.criticismView.setText("-" + criticismScore);
            }

            // Update performance icon.
            if (team.getTeamId().equals(selectedTeamId)) {
                // The highlight is cleared right after it is used, so later binds of this team do
                // not repeat the animation.
                PerformanceUpdater.playFeedbackAnimation(viewHolder.performanceLayout,
                        viewHolder.performanceIcon, pendingHighlight);
                selectedTeamId = null;
                pendingHighlight = -1;
            } else {
                // Every other team hides the layout, because a recycled holder may still show an
                // earlier animation.
                viewHolder.performanceLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof NewTeamViewHolder) {
            NewTeamViewHolder viewHolder = (NewTeamViewHolder) holder;
            // Non-masters get a hidden cell; it still takes a grid slot because getItemCount
            // always adds one.
            if (isMaster) {
                viewHolder.newLayout.setVisibility(View.VISIBLE);
                viewHolder.newLayout.setOnClickListener(NewTeamClickListener.create(this));
            } else {
                viewHolder.newLayout.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public int getItemCount() {
        // The extra item is the new-team cell, so an empty team list still shows one cell.
        return teams.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 teams positions 0 to 2 are TYPE_ITEM and position 3 is TYPE_NEW.
        return position >= teams.size() ? TYPE_NEW : TYPE_ITEM;
    }

    void startNewGroup(View view) {
        // A new group needs at least one student without a team.
        boolean allGrouped = true;
        // A blank team id counts as ungrouped. An empty student list leaves allGrouped true, so
        // the toast is shown.
        for (StudentBO student : students) {
            if (StringUtils.isBlank(student.getTeamId())) {
                allGrouped = false;
                break;
            }
        }
        if (allGrouped) {
            ToastUtils.showToast(activity, R.string.teacher_group_no_student_available);
        } else {
            NewGroupActivity.start(activity, classId);
        }
    }

    public class TeamViewHolder extends RecyclerView.ViewHolder {
        View layout;
        RelativeLayout performanceLayout;
        ImageView performanceIcon;
        ImageView teamIcon;
        TextView nameView;
        TextView praiseView;
        TextView criticismView;

        public TeamViewHolder(View view) {
            super(view);
            this.layout = view.findViewById(R.id.class_group_item_layout);
            performanceLayout = (RelativeLayout) view.findViewById(R.id.item_class_team_performance_icon_layout);
            performanceIcon = (ImageView) view.findViewById(R.id.item_class_team_performance_icon);
            teamIcon = (ImageView) view.findViewById(R.id.class_team_icon);
            // These three views are looked up inside layout, not the whole item view, so they must
            // sit inside class_group_item_layout.
            nameView = (TextView) layout.findViewById(R.id.class_team_name);
            praiseView = (TextView) layout.findViewById(R.id.class_group_praise);
            criticismView = (TextView) layout.findViewById(R.id.class_group_criticism);

        }
    }

    private class NewTeamViewHolder extends RecyclerView.ViewHolder {
        public View newLayout;

        public NewTeamViewHolder(View view) {
            super(view);
            this.newLayout = view.findViewById(R.id.class_group_new_layout);
        }
    }
}
