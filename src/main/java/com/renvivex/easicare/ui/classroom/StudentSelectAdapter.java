/*
 * RecyclerView adapter over a student list supplied by the caller; it keeps that list itself
 * rather than a copy, so clear() empties the caller's list too. Each row shows the avatar and
 * name, and editMode decides whether the check button is visible. The button and the row get fresh
 * listeners on every bind, and these read listener, lock, editMode, activity and team from this
 * adapter at click time. The setters only change fields, so callers must notify the adapter for a
 * change to show.
 */
package com.renvivex.easicare.ui.classroom;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.dao.TeamBO;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.pro.R;

import java.util.List;

public class StudentSelectAdapter extends RecyclerView.Adapter {

    /**
     * The caller's own list; getItemCount calls size() on it directly, so it must not be null.
     */
    private List<StudentBO> students;
    /**
     * The constructor casts the context, so passing a context that is not an Activity throws
     * ClassCastException.
     */
    Activity activity;
    /**
     * Shared monitor that both click listeners hold while calling the check listener.
     */
    final Object lock = new Object();
    boolean editMode = false;
    /**
     * Must be set through setListener before any check-button click or edit-mode row click,
     * because both listeners call it without a null test.
     */
    StudentCheckListener listener;
    final private LayoutInflater inflater;
    public final int itemType = 1;
    /**
     * Passed to EditStudentActivity when a row is tapped outside edit mode; null until setTeam is
     * called.
     */
    TeamBO team;

    public StudentSelectAdapter(Context context, List<StudentBO> students) {
        this.students = students;
        activity = (Activity) context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudentSelectViewHolder(inflater.inflate(R.layout.item_team_student, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StudentSelectViewHolder holder = (StudentSelectViewHolder) viewHolder;
        StudentBO student = students.get(position);
        ImageDisplayUtils.setBigAvatar(holder.avatarView, student.getStudentAvatar());
        holder.nameView.setText(student.getStudentName());
        if (editMode) {
            holder.checkButton.setVisibility(View.VISIBLE);
            holder.checkItem.setClickable(false);
        } else {
            holder.checkButton.setVisibility(View.GONE);
            holder.checkItem.setClickable(true);
        }
        // New listeners on each bind capture the student currently at this position.
        holder.checkButton.setOnClickListener(new StudentCheckClickListener(this, student));
        holder.checkItem.setOnClickListener(new StudentItemClickListener(this, student));
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    /**
     * Empties the shared list without notifying the RecyclerView.
     */
    public void clear() {
        if (students != null) {
            students.clear();
        }
    }

    /**
     * Only sets the flag; rows show the new mode when they are next bound.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setTeam(TeamBO team) {
        this.team = team;
    }

    public void setListener(StudentCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the id of the student whose check button, or whose row in edit mode, was tapped.
     */
    public interface StudentCheckListener {
        void onStudentCheck(String studentId);
    }

    private class StudentSelectViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private Button checkButton;
        private LinearLayout checkItem;

        public StudentSelectViewHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.class_group_student_avatar);
            nameView = (TextView) view.findViewById(R.id.class_group_student_name);
            checkButton = (Button) view.findViewById(R.id.class_group_student_check);
            checkItem = (LinearLayout) view.findViewById(R.id.class_group_student_check_item);
        }
    }
}
