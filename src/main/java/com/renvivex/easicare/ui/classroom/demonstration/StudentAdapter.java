/*
 * Adapts a list of students to rows showing name and small avatar. The list is created lazily by
 * addStudent, edited by position, and every change calls notifyDataSetChanged. A click handler
 * made from the adapter, the student and its position is attached to each row; onStudentClick
 * opens DemoEditStudentActivity.startForPosition with those values.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生列表适配器
 */
public class StudentAdapter extends RecyclerView.Adapter {

    /**
     * Null until the first addStudent; getItemCount treats null as empty.
     */
    private List<StudentBO> students;
    private LayoutInflater inflater;
    private Context context;

    public StudentAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 添加学生
     */
    public void addStudent(StudentBO data) {
        if (students == null) {
            students = new ArrayList<>();
        }
        // New students go to the front: adding A then B gives [B, A].
        students.add(0, data);
        notifyDataSetChanged();
    }

    /**
     * 移除学生
     */
    public void removeStudent(int position) {
        if (students == null) {
            return;
        }
        // Only the upper bound is checked, so position must not be negative.
        if (position < getItemCount()) {
            students.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 替换学生
     */
    public void replaceStudent(int position, StudentBO data) {
        if (students == null) {
            return;
        }
        // A null replacement is ignored.
        if (position < getItemCount() && data != null) {
            students.set(position, data);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, which may be null.
     */
    public List<StudentBO> getStudents() {
        return students;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudentViewHolder(inflater.inflate(R.layout.item_add_student, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StudentViewHolder viewHolder = (StudentViewHolder) holder;
        // Positions are bound fresh after every change because each mutator notifies the whole
        // data set.
        StudentBO data = students.get(position);
        if (data != null) {
            viewHolder.nameView.setText(data.getStudentName());
            ImageDisplayUtils.setSmallAvatar(viewHolder.avatarView, data.getStudentAvatar());
            // 设置点击学生列表事件
            viewHolder.itemLayout.setOnClickListener(PositionClickListener.create(this, data, position));
        }
    }

    /**
     * 点击学生，进入编辑页
     */
    final void onStudentClick(StudentBO student, int position, View v) {
        // The view argument is not used; only the student and position are forwarded.
        DemoEditStudentActivity.startForPosition(context, student, position);
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows.
        if (students == null || students.isEmpty()) {
            return 0;
        }
        return students.size();
    }


    private static class StudentViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemLayout;
        private TextView nameView;
        private ImageView avatarView;

        public StudentViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_add_student_layout);
            nameView = (TextView) itemView.findViewById(R.id.item_add_student_name_textView);
            avatarView = (ImageView) itemView.findViewById(R.id.item_add_student_avatar_imageView);
        }
    }
}
