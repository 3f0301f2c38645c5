/*
 * Adapter that lists a class's students, followed by one add-student cell. Each student cell shows
 * an avatar, name, praise and criticism, and a tap on its avatar opens the praise and criticism
 * dialog through StudentClickListener. The trailing cell opens AddStudentsActivity and is visible
 * only to the master. The adapter keeps a reference to the caller's list rather than a copy.
 * highlightStudent marks one student for a single feedback animation on its next bind.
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

import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.dao.StudentBODao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.classroom.performance.PerformanceUpdater;

import java.util.List;

public class StudentListAdapter extends RecyclerView.Adapter {
    private static final String TAG = PraiseGroupAdapter.class.getSimpleName();
    /**
     * These fields have package access because StudentClickListener and AddStudentClickListener
     * read them.
     */
    Activity activity;
    /**
     * Fetched once in the constructor from the DbManager session; StudentClickListener uses it to
     * re-read students.
     */
    StudentBODao studentDao;
    String classId;
    boolean isMaster;
    private LayoutInflater inflater;
    /**
     * May be null; the adapter then reports zero items and shows not even the add-student cell.
     */
    private List<StudentBO> students;
    /**
     * Together with selectedPosition, this forms a one-shot highlight: highlightStudent sets both,
     * and the first bind of the matching student clears them.
     */
    private String selectedStudentId;
    private int selectedPosition;


    public StudentListAdapter(Activity activity, String classId, boolean isMaster, List<StudentBO> students) {
        this.activity = activity;
        this.students = students;
        this.classId = classId;
        this.isMaster = isMaster;
        this.inflater = LayoutInflater.from(activity);
        studentDao = DbManager.getInstance().getDaoSession().getStudentBODao();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the trailing add-student cell, as returned by getItemViewType.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_class_add_student, parent, false);
            return new AddStudentViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_class_student, parent, false);
        return new StudentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by position, so student positions are always below students.size().
        if (getItemViewType(position) == 1) {
            AddStudentViewHolder addStudentViewHolder = (AddStudentViewHolder) holder;
            if (isMaster) {
                addStudentViewHolder.root.setVisibility(View.VISIBLE);
            } else {
                addStudentViewHolder.root.setVisibility(View.GONE);
            }
            // The click listener is set even when the cell is hidden, since a GONE view receives
            // no clicks.
            addStudentViewHolder.root.setOnClickListener(new AddStudentClickListener(this));
            return;
        }
        StudentViewHolder studentViewHolder = (StudentViewHolder) holder;
        StudentBO student = students.get(position);
        if (student != null) {
            studentViewHolder.nameView.setText(student.getStudentName());
            String studentAvatar = student.getStudentAvatar();
            ImageDisplayUtils.setSmallAvatar(studentViewHolder.avatarView, studentAvatar);
            studentViewHolder.avatarLayout.setOnClickListener(new StudentClickListener(this, student));
            // getPraise is boxed, so a null value counts as 0 and gets the gray background.
            int praiseScore = student.getPraise() != null ? student.getPraise() : 0;
            if (praiseScore > 0) {
                studentViewHolder.praiseView.setBackgroundResource(R.drawable.ic_score_bg_blue);
            } else {
                studentViewHolder.praiseView.setBackgroundResource(R.drawable.ic_score_bg_gray);
            }
            studentViewHolder.praiseView.setText(String.valueOf(praiseScore));

            // A null criticism also counts as 0, which hides the view; 3 shows "-3".
            int criticismScore = student.getCriticism() != null ? student.getCriticism() : 0;
            if (criticismScore == 0) {
                studentViewHolder.criticismView.setVisibility(View.GONE);
            } else {
                studentViewHolder.criticismView.setVisibility(View.VISIBLE);
                studentViewHolder.criticismView.setText("-" + criticismScore);
            }

            // The student id must be non-null here, or equals throws.
            if (student.getStudentId().equals(selectedStudentId)) {
                PerformanceUpdater.playFeedbackAnimation(studentViewHolder.performanceLayout,
                        studentViewHolder.performanceIcon, selectedPosition);
                selectedStudentId = null;
                selectedPosition = -1;
            } else {
                // Other rows hide the layout, because a recycled holder may still show an earlier
                // animation.
                studentViewHolder.performanceLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 5 students positions 0 to 4 return 0 and position 5 returns 1.
        if (null != students && position == students.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // The extra item is the add-student cell.
        return null == students ? 0 : students.size() + 1;
    }

    /**
     * Redraws every row; the row whose id matches plays the animation once and clears the
     * highlight.
     */
    public void highlightStudent(String studentId, int position) {
        selectedStudentId = studentId;
        selectedPosition = position;
        super.notifyDataSetChanged();
    }

    /**
     * Resets the highlight without redrawing, so rows that are already bound are not changed.
     */
    public void clearSelection() {
        selectedPosition = -1;
        selectedStudentId = "";
    }

    private static class StudentViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout avatarLayout;
        private RelativeLayout performanceLayout;
        private ImageView performanceIcon;
        private ImageView avatarView;
        private TextView nameView;
        private TextView praiseView;
        private TextView criticismView;

        public StudentViewHolder(View view) {
            super(view);
            avatarLayout = (RelativeLayout) view.findViewById(R.id.item_class_student_avatar_layout);
            performanceLayout = (RelativeLayout) view.findViewById(R.id.item_class_student_performance_icon_layout);
            performanceIcon = (ImageView) view.findViewById(R.id.item_class_student_performance_icon);
            avatarView = (ImageView) view.findViewById(R.id.item_class_student_avatar_imageView);
            nameView = (TextView) view.findViewById(R.id.item_class_student_name_textView);
            praiseView = (TextView) view.findViewById(R.id.item_class_student_praise_score_textView);
            criticismView = (TextView) view.findViewById(R.id.item_class_student_criticism_score_textView);
        }
    }

    private static class AddStudentViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root;

        public AddStudentViewHolder(View view) {
            super(view);
            root = (RelativeLayout) view.findViewById(R.id.item_class_add_student_root_layout);
        }
    }
}
