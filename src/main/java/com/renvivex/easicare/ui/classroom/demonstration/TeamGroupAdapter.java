/*
 * Binds a class's teams to a grid followed by one add-team cell, drawing each team's icon from its
 * members' avatars. refresh copies the given teams and students into the adapter's own lists,
 * stores an optional highlight and rebinds. Each team bind filters the students by team id to get
 * the member count and avatars. The highlighted team plays the feedback animation on its first
 * bind, which clears the highlight. The add cell opens the new-group screen only when some student
 * has no team.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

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
import com.renvivex.easicare.ui.classroom.performance.PerformanceUpdater;

import java.util.ArrayList;
import java.util.List;

public class TeamGroupAdapter extends GroupAvatarPainter {
    /**
     * Team to animate on its next bind; set by refresh and nulled once played.
     */
    private String highlightTeamId;

    public class TeamViewHolder extends RecyclerView.ViewHolder {
        TextView praiseView;
        TextView criticismView;
        ImageView teamIcon;
        RelativeLayout performanceIconLayout;
        ImageView performanceIcon;
        TextView teamName;
        View layout;

        public TeamViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.class_group_item_layout);
            performanceIconLayout = (RelativeLayout) itemView.findViewById(R.id.item_class_team_performance_icon_layout);
            performanceIcon = (ImageView) itemView.findViewById(R.id.item_class_team_performance_icon);
            teamIcon = (ImageView) itemView.findViewById(R.id.class_team_icon);
            teamName = (TextView) layout.findViewById(R.id.class_team_name);
            praiseView = (TextView) layout.findViewById(R.id.class_group_praise);
            criticismView = (TextView) layout.findViewById(R.id.class_group_criticism);
        }
    }

    private class AddNewTeamViewHolder extends RecyclerView.ViewHolder {
        public View addNewLayout;

        public AddNewTeamViewHolder(View itemView) {
            super(itemView);
            addNewLayout = itemView.findViewById(R.id.class_group_new_layout);
        }
    }

    /**
     * getItemViewType(int) maps any position at or past teams.size() to TYPE_ADD.
     */
    private final int TYPE_TEAM = 0;
    private final int TYPE_ADD = 1;

    /**
     * The adapter's own lists, refilled by refresh, so later changes to the caller's lists don't
     * reach it.
     */
    private List<TeamBO> teams = new ArrayList<>();
    private List<StudentBO> students = new ArrayList<>();
    private final LayoutInflater inflater;
    /**
     * Package-visible so TeamClickListener can read them.
     */
    final Activity activity;
    final String classId;

    /**
     * Handed to the feedback animation; ClassGroupFragment supplies the event's score type here.
     */
    private int highlightPosition;

    public TeamGroupAdapter(Activity activity, String classId) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.classId = classId;
    }

    public void refresh(List<TeamBO> teams, List<StudentBO> students,
                        String highlightTeamId, int highlightPosition) {
        this.highlightTeamId = highlightTeamId;
        this.highlightPosition = highlightPosition;
        // Clearing first means null or empty input leaves empty lists rather than stale ones.
        this.teams.clear();
        this.students.clear();
        if (teams != null && teams.size() > 0) {
            this.teams.addAll(teams);
        }
        if (students != null && students.size() > 0) {
            this.students.addAll(students);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (TYPE_ADD == viewType) {
            return new AddNewTeamViewHolder(inflater.inflate(R.layout.praise_group_addnew_item, null));
        }
        return new TeamViewHolder(inflater.inflate(R.layout.praise_group_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions below teams.size() get a TeamViewHolder through getItemViewType.
        if (holder instanceof TeamViewHolder) {
            TeamBO team = this.teams.get(position);
            TeamViewHolder viewHolder = (TeamViewHolder) holder;
            // A linear scan of all students on each bind; e.g. a team with 3 matching students is
            // labelled with its name followed by (3).
            List<StudentBO> teamStudents = new ArrayList<>();
            for (StudentBO student : this.students) {
                // The team's id must be non-null; a student with a null team id simply doesn't
                // match.
                if (team.getTeamId().equals(student.getTeamId())) {
                    teamStudents.add(student);
                }
            }
            drawGroupAvatars(activity, teamStudents, viewHolder.teamIcon);
            viewHolder.teamName.setText(team.getTeamName() + "(" + teamStudents.size() + ")");
            viewHolder.layout.setOnClickListener(new TeamClickListener(this, team));
            // Same rules as the student cells: blue only for praise above 0, and criticism hidden
            // at 0 and otherwise shown as -n.
            int praise = team.getPraise();
            if (praise > 0) {
                viewHolder.praiseView.setBackgroundResource(R.drawable.ic_score_bg_blue);
            } else {
                viewHolder.praiseView.setBackgroundResource(R.drawable.ic_score_bg_gray);
            }
            viewHolder.praiseView.setText(String.valueOf(praise));
            int criticism = team.getCriticism();
            if (criticism == 0) {
                viewHolder.criticismView.setVisibility(View.GONE);
            } else {
                viewHolder.criticismView.setVisibility(View.VISIBLE);
                viewHolder.criticismView.setText("-" + criticism);
            }

            // Clearing the id after playing stops later rebinds from replaying the animation;
            // other cells hide the icon layout, which a recycled holder may still show.
            if (team.getTeamId().equals(highlightTeamId)) {
                PerformanceUpdater.playFeedbackAnimation(viewHolder.performanceIconLayout,
                        viewHolder.performanceIcon, highlightPosition);
                highlightTeamId = null;
                highlightPosition = 0;
            } else {
                viewHolder.performanceIconLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof AddNewTeamViewHolder) {
            AddNewTeamViewHolder viewHolder = (AddNewTeamViewHolder) holder;
            viewHolder.addNewLayout.setOnClickListener(AddNewClickListener.create(this));
        }
    }

    void onNewTeamClick(View view) {
        // 只有存在未分组的学生时才能新建小组
        boolean noStudent = true;
        // noStudent stays true when the list is empty or every student has a non-blank team id; a
        // single blank team id opens the screen.
        for (StudentBO studentBO : students) {
            if (StringUtils.isBlank(studentBO.getTeamId())) {
                noStudent = false;
                break;
            }
        }
        if (noStudent) {
            ToastUtils.showToast(activity, R.string.teacher_group_no_student_available);
        } else {
            DemoNewGroupActivity.start(activity, classId);
        }
    }

    @Override
    public int getItemCount() {
        // The add cell is always counted, so an empty class still shows it; e.g. 3 teams give 4
        // items.
        return this.teams.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // E.g. with 3 teams, positions 0 to 2 are TYPE_TEAM and 3 is TYPE_ADD.
        return position >= teams.size() ? TYPE_ADD : TYPE_TEAM;
    }
}
