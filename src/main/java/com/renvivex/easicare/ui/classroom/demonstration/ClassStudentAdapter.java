/*
 * Binds a class's students to a RecyclerView followed by one trailing cell that opens the
 * add-students screen. Each student cell shows a name, an avatar and scores, and tapping its
 * avatar opens the praise/criticism dialog through StudentClickListener. highlightStudent stores a
 * student id and position and rebinds all rows; the first bind of that student plays the feedback
 * animation and consumes the stored id. activity and classId stay package-visible so the click
 * listeners can read them.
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

import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.classroom.performance.PerformanceUpdater;

import java.util.List;

public class ClassStudentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static class ClassStudentViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout avatarLayout;
        private RelativeLayout performanceIconLayout;
        private ImageView performanceIcon;
        private ImageView avatarView;
        private TextView nameView;
        private TextView praiseView;
        private TextView criticismView;

        public ClassStudentViewHolder(View view) {
            super(view);
            avatarLayout = (RelativeLayout) view.findViewById(R.id.item_class_student_avatar_layout);
            performanceIconLayout = (RelativeLayout) view.findViewById(R.id.item_class_student_performance_icon_layout);
            performanceIcon = (ImageView) view.findViewById(R.id.item_class_student_performance_icon);
            avatarView = (ImageView) view.findViewById(R.id.item_class_student_avatar_imageView);
            nameView = (TextView) view.findViewById(R.id.item_class_student_name_textView);
            praiseView = (TextView) view.findViewById(R.id.item_class_student_praise_score_textView);
            criticismView = (TextView) view.findViewById(R.id.item_class_student_criticism_score_textView);
        }

    }

    private static class AddStudentViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;

        public AddStudentViewHolder(View view) {
            super(view);
            rootLayout = (RelativeLayout) view.findViewById(R.id.item_class_add_student_root_layout);
        }
    }

    private LayoutInflater inflater;
    private List<StudentBO> students;

    /**
     * A non-null id is consumed by the first bind of a matching student.
     */
    private String highlightStudentId;
    /**
     * Handed to the feedback animation; set back to -1 after it plays.
     */
    private int highlightPosition;

    Activity activity;
    String classId;

    public ClassStudentAdapter(Activity activity, String classId, List<StudentBO> students) {
        this.activity = activity;
        // The list is kept by reference; getItemCount() reads its size at call time.
        this.students = students;
        this.classId = classId;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns type 1 for the position after the last student.
        if (viewType == 1)
            return new AddStudentViewHolder(inflater.inflate(R.layout.item_class_add_student, parent, false));
        else
            return new ClassStudentViewHolder(inflater.inflate(R.layout.item_class_student, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from getItemViewType(position), so the position at students.size() binds
        // as the add cell.
        if (getItemViewType(position) == 1) {
            AddStudentViewHolder viewHolder = (AddStudentViewHolder) holder;
            viewHolder.rootLayout.setVisibility(View.VISIBLE);
            viewHolder.rootLayout.setOnClickListener(new AddStudentClickListener(this));

        } else {
            ClassStudentViewHolder viewHolder = (ClassStudentViewHolder) holder;
            // Positions here are below students.size(), since the last position is the add cell.
            StudentBO student = students.get(position);

            // A null entry leaves the holder showing whatever it last bound.
            if (student != null) {

                viewHolder.nameView.setText(student.getStudentName());

                String avatarUrl = student.getStudentAvatar();
                ImageDisplayUtils.setSmallAvatar(viewHolder.avatarView, avatarUrl);

                // A new listener per bind ties the click to this row's current student, not to one
                // a recycled holder showed before.
                viewHolder.avatarLayout.setOnClickListener(new StudentClickListener(this, student));

                int praise = student.getPraise();
                // Blue only for praise above 0; zero or negative praise shows gray, e.g. 3 on blue
                // and 0 on gray.
                if (praise > 0) {
                    viewHolder.praiseView.setBackgroundResource(R.drawable.ic_score_bg_blue);
                } else {
                    viewHolder.praiseView.setBackgroundResource(R.drawable.ic_score_bg_gray);
                }
                viewHolder.praiseView.setText(String.valueOf(praise));
                int criticism = student.getCriticism();
                // Criticism is hidden at zero and otherwise shown with a leading minus, e.g. 2
                // becomes -2.
                if (criticism == 0) {
                    viewHolder.criticismView.setVisibility(View.GONE);
                } else {
                    viewHolder.criticismView.setVisibility(View.VISIBLE);
                    viewHolder.criticismView.setText("-" + criticism);
                }

                // getStudentId() must be non-null. On a match the stored id is cleared so later
                // rebinds don't replay the animation; other rows hide the icon layout, which a
                // recycled holder may still show.
                if (student.getStudentId().equals(highlightStudentId)) {
                    PerformanceUpdater.playFeedbackAnimation(viewHolder.performanceIconLayout, viewHolder.performanceIcon, highlightPosition);
                    highlightStudentId = null;
                    highlightPosition = -1;
                } else {
                    viewHolder.performanceIconLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With null students there are no items, so 1 is returned only for the position equal to
        // the list size.
        if (students != null && position == students.size())
            return 1;
        return 0;
    }

    @Override
    public int getItemCount() {
        // E.g. 5 students give 6 items: positions 0 to 4 are students and 5 is the add cell.
        return students == null ? 0 : students.size() + 1;
    }

    public void highlightStudent(String studentId, int position) {
        highlightStudentId = studentId;
        highlightPosition = position;
        // Rebinding every row lets onBindViewHolder find the target wherever it is.
        super.notifyDataSetChanged();
    }

    /**
     * Unlike highlightStudent, this does not call notifyDataSetChanged().
     */
    public void clearHighlight() {
        highlightPosition = -1;
        highlightStudentId = "";
    }
}
