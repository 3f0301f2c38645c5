/*
 * RecyclerView adapter that lists students with an avatar, a name and a check button. The button's
 * selected state shows whether the student's id is in the adapter's set of selected ids.
 * setStudents replaces the rows and setSelectedIds replaces the selection; both copy into the
 * adapter's own collections and redraw every row. Each bound row gets a MemberClickListener that
 * holds this adapter and the row's student, and setOnStudentClickListener stores the listener it
 * can reach.
 */
package com.renvivex.easicare.ui.classroom;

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

public class StudentSelectAdapter2 extends RecyclerView.Adapter {
    final Object lock = new Object();
    OnStudentClickListener listener;
    private final LayoutInflater inflater;
    /**
     * The rows are owned by the adapter: callers' lists are copied in, so later changes to a
     * caller's list show only after the next setStudents.
     */
    private List<StudentBO> students = new ArrayList<>();
    private Set<String> selectedIds;

    public StudentSelectAdapter2(Context context) {
        inflater = LayoutInflater.from(context);
        selectedIds = new HashSet<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_student_join_group, parent, false);
        // Every row uses the same layout, so viewType is ignored.
        return new StudentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StudentViewHolder viewHolder = (StudentViewHolder) holder;
        // position always indexes students directly, because getItemCount adds no extra rows.
        StudentBO student = students.get(position);
        ImageDisplayUtils.setBigAvatar(viewHolder.avatar, student.getStudentAvatar());
        viewHolder.nameView.setText(student.getStudentName());
        // Both branches set the state because a recycled holder keeps the previous row's
        // selection.
        if (selectedIds.contains(student.getStudentId())) {
            viewHolder.checkButton.setSelected(true);
        } else {
            viewHolder.checkButton.setSelected(false);
        }
        // A fresh listener on each bind ties the click to the student now shown in this recycled
        // view.
        viewHolder.itemLayout.setOnClickListener(new MemberClickListener(this, student));
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    public void clearStudents() {
        if (students != null) {
            students.clear();
        }
    }

    /**
     * The argument must be non-null; the old rows are cleared before the copy, so a null argument
     * throws after the adapter is already empty.
     */
    public void setStudents(List<StudentBO> students) {
        clearStudents();
        this.students.addAll(students);
        notifyDataSetChanged();
    }

    public void setOnStudentClickListener(OnStudentClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedIds(Set<String> selectedIds) {
        // The constructor always creates the set, so normally only the clear branch runs; the
        // argument must be non-null.
        if (this.selectedIds == null) {
            this.selectedIds = new HashSet<>();
        } else {
            this.selectedIds.clear();
        }
        this.selectedIds.addAll(selectedIds);
        notifyDataSetChanged();
    }

    public interface OnStudentClickListener {
        public void onStudentClick(String studentId);
    }

    private class StudentViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView nameView;
        private View itemLayout;
        private Button checkButton;

        public StudentViewHolder(View view) {
            super(view);
            // itemLayout is the view that receives the row's click listener.
            itemLayout = view.findViewById(R.id.class_team_layout_view);
            avatar = (ImageView) view.findViewById(R.id.class_group_student_avatar);
            nameView = (TextView) view.findViewById(R.id.class_group_student_name);
            checkButton = (Button) view.findViewById(R.id.class_group_student_check);
        }
    }
}
