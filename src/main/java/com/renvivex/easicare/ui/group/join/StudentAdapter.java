/*
 * Lists students in a RecyclerView with a footer row after the last student, and turns a tap on a
 * student into the result of the hosting activity. It keeps its own list: setStudents copies the
 * given entries in and notifies, while clearStudents empties the list without notifying. In
 * SelectChildNameActivity one instance serves the full roster and another serves the search
 * matches.
 */
package com.renvivex.easicare.ui.group.join;

import android.app.Activity;
import android.content.Intent;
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

public class StudentAdapter extends RecyclerView.Adapter {
    /**
     * Null until the first setStudents call; getItemCount reports zero rows until then, so no
     * footer appears.
     */
    private List<StudentBO> students;
    private LayoutInflater inflater;
    private Activity activity;

    public StudentAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public void clearStudents() {
        if (students != null) {
            students.clear();
        }
    }

    public void setStudents(List<StudentBO> students) {
        if (this.students == null) {
            this.students = new ArrayList<>();
        } else {
            this.students.clear();
        }
        // Entries are copied in, so later changes to the caller's list do not show up here.
        this.students.addAll(students);
        notifyDataSetChanged();
    }

    public List<StudentBO> getStudents() {
        return students;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new FooterViewHolder(inflater.inflate(R.layout.item_select_child_footer_view, parent, false));
        } else {
            return new StudentViewHolder(inflater.inflate(R.layout.item_select_child, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With three students, getItemCount is four: position 3 is the footer and is left unbound,
        // and positions 0 to 2 read students.get(position).
        if (1 == getItemViewType(position)) {
            return;
        }
        StudentViewHolder studentHolder = (StudentViewHolder) holder;
        StudentBO student = students.get(position);
        if (student != null) {
            studentHolder.nameText.setText(student.getStudentName());
            ImageDisplayUtils.setSmallAvatar(studentHolder.avatarImage, student.getStudentAvatar());
            // A fresh listener is set on each bind so a recycled holder does not keep the student
            // it showed before.
            studentHolder.itemLayout.setOnClickListener(StudentClickListener.create(this, student));
        }
    }

    /**
     * Returns the chosen student under the extra key "data" with RESULT_OK and closes the
     * activity, so the caller that started it for a result receives the pick in onActivityResult.
     */
    void onItemClick(StudentBO student, View v) {
        Intent data = new Intent();
        data.putExtra("data", student);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    // one extra row for the footer when there are students
    @Override
    public int getItemCount() {
        return students != null && !students.isEmpty() ? students.size() + 1 : 0;
    }

    // view type 1 marks the footer in the last row
    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? 1 : 0;
    }

    private static class StudentViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private ImageView avatarImage;
        private TextView nameText;

        public StudentViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_select_child_layout);
            nameText = (TextView) itemView.findViewById(R.id.item_select_child_name_textView);
            avatarImage = (ImageView) itemView.findViewById(R.id.item_select_child_avatar_imageView);
        }
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
