/*
 * Lists students with avatar, name and a check button so group members can be picked in a
 * RecyclerView. The owner supplies rows through setStudents and the chosen ids through
 * setSelectedIds, and binding marks a row's button selected when its id is in that set. A tap on a
 * row goes through StudentItemClickListener2 to the registered OnStudentClickListener with the
 * student id. The adapter never changes selectedIds itself, so a checked state changes only when
 * setSelectedIds is called again.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.pro.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StudentJoinGroupAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    /**
     * Read by StudentItemClickListener2 while it holds lock. While this is null, taps do nothing.
     */
    OnStudentClickListener listener;
    /**
     * Monitor held by the click handlers while they read listener.
     */
    final Object lock = new Object();
    private Set<String> selectedIds;
    private List<StudentBO> students = new ArrayList<>();

    /**
     * Creates a new adapter instance.
     *
     * @param context requires a valid context instance to create layout inflater with
     */
    public StudentJoinGroupAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        selectedIds = new HashSet<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudentViewHolder(inflater.inflate(R.layout.item_student_join_group, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StudentViewHolder viewHolder = (StudentViewHolder) holder;
        final StudentBO student = students.get(position);
        ImageDisplayUtils.setBigAvatar(viewHolder.avatarView, student.getStudentAvatar());
        viewHolder.nameView.setText(student.getStudentName());
        if (selectedIds.contains(student.getStudentId())) {
            viewHolder.checkButton.setSelected(true);
        } else {
            viewHolder.checkButton.setSelected(false);
        }
        // A new listener is created on each bind, so a recycled row reports the student now at
        // this position rather than an earlier one.
        viewHolder.teamLayout.setOnClickListener(new StudentItemClickListener2(this, student));
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    private class StudentViewHolder extends RecyclerView.ViewHolder {
        private View teamLayout;
        private ImageView avatarView;
        private TextView nameView;
        private Button checkButton;

        public StudentViewHolder(View itemView) {
            super(itemView);

            teamLayout = itemView.findViewById(R.id.class_team_layout_view);
            avatarView = (ImageView) itemView.findViewById(R.id.class_group_student_avatar);
            nameView = (TextView) itemView.findViewById(R.id.class_group_student_name);
            checkButton = (Button) itemView.findViewById(R.id.class_group_student_check);
        }
    }

    public interface OnStudentClickListener {
        void onItemClick(String studentId);
    }

    /**
     * Empties the rows without notifying. A caller that needs a redraw must notify itself, as
     * setStudents does.
     */
    public void clear() {
        if (students != null) {
            students.clear();
        }
    }

    /**
     * Copies the given rows into the adapter's own list, so later changes to the caller's list are
     * not seen until this is called again.
     */
    public void setStudents(List<StudentBO> students) {
        clear();
        this.students.addAll(students);
        notifyDataSetChanged();
    }

    public void setListener(OnStudentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the selection with a copy of the given ids, so later changes to the caller's set
     * are not seen, then redraws every row.
     */
    public void setSelectedIds(Set<String> selectedIds) {
        if (this.selectedIds == null) {
            this.selectedIds = new HashSet<>();
        } else {
            this.selectedIds.clear();
        }
        this.selectedIds.addAll(selectedIds);
        notifyDataSetChanged();
    }
}
