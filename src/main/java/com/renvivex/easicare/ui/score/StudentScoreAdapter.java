/*
 * Shows a ranked list of students for one subject. setSubjectFilter rebuilds displayList from
 * students, copying each student's score, rank and rank offset for the matching subject. It then
 * calls sortAndRefresh, which orders the rows by rank in the direction set by setAscending and
 * redraws them. Each bound row gets a StudentScoreClickListener that calls back into onItemClick.
 * That method finds the full StudentScoreBO by id and opens the detail screen with it. displayList
 * stays null, and the list shows nothing, until setSubjectFilter is first called.
 */
package com.renvivex.easicare.ui.score;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.dao.StudentScoreBO;
import com.renvivex.easicare.dao.SubjectRankBO;
import com.renvivex.easicare.dao.SubjectScoreBO;
import com.renvivex.easicare.models.StudentScoreDisplayBO;
import com.renvivex.easicare.models.TeacherStudentScoreBO;
import com.renvivex.easicare.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StudentScoreAdapter extends RecyclerView.Adapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Built rows, null until the first setSubjectFilter call and then cleared and refilled in
     * place; it is the only list the RecyclerView reads.
     */
    private List<StudentScoreDisplayBO> displayList;

    /**
     * Must be non-null, because both buildDisplayList and onItemClick iterate over it.
     */
    private List<StudentScoreBO> students;

    /**
     * Not read by the adapter itself; it is handed unchanged to the detail screen on click.
     */
    private List<SubjectScoreBO> subjectScores;

    private String subjectFilter;

    /**
     * Sort direction; true puts the smallest rank first.
     */
    private boolean ascending = true;

    public StudentScoreAdapter(Context context, List<StudentScoreBO> students, List<SubjectScoreBO> scores) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.students = students;
        this.subjectScores = scores;
    }

    public void setSubjectFilter(String subject) {
        this.subjectFilter = subject;
        buildDisplayList();
    }

    /**
     * Re-sorts the current rows, so displayList must already be built by setSubjectFilter, since
     * sorting a null list throws.
     */
    public void setAscending(boolean value) {
        this.ascending = value;
        sortAndRefresh();
    }

    /**
     * Adds one row for every non-null student, even when no subject entry matches; such a row
     * keeps the display object's default score and rank. If several entries share the filter's
     * name, the last one wins.
     */
    private void buildDisplayList() {
        if (displayList == null) {
            displayList = new ArrayList<>();
        } else {
            displayList.clear();
        }

        for (StudentScoreBO student : students) {
            if (student != null) {
                StudentScoreDisplayBO displayBO = new StudentScoreDisplayBO();
                displayBO.setStudentId(student.getStudentId());
                displayBO.setStudentName(student.getStudentName());

                List<SubjectRankBO> subjectRanks = student.getSubjectRankBOList();

                if (subjectRanks != null && !subjectRanks.isEmpty()) {
                    for (SubjectRankBO subjectRankBO : subjectRanks) {
                        String subjectName = subjectRankBO.getSubjectName();
                        // Blank names are skipped before the equals test. The test is called on
                        // subjectFilter, so the filter must be non-null whenever any student has a
                        // named subject.
                        if (StringUtils.isBlank(subjectName)) {
                            continue;
                        }

                        if (subjectFilter.equals(subjectName)) {
                            displayBO.setScore(subjectRankBO.getScore());
                            displayBO.setRank(subjectRankBO.getRank());
                            displayBO.setRankOffset(subjectRankBO.getRankOffset());
                        }
                    }
                }
                displayList.add(displayBO);
            }
        }

        // Sorting also calls notifyDataSetChanged, so a filter change both reorders and redraws
        // the list.
        sortAndRefresh();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankViewHolder(inflater.inflate(R.layout.item_teacher_score_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RankViewHolder viewHolder = (RankViewHolder) holder;

        if (displayList == null) {
            return;
        }

        StudentScoreDisplayBO student = displayList.get(position);
        if (student != null) {
            StringBuilder rankBuilder = new StringBuilder();
            // Rank 3 is shown as "3.".
            rankBuilder.append(student.getRank()).append(".");
            viewHolder.rankView.setText(rankBuilder.toString());
            viewHolder.studentNameView.setText(student.getStudentName());
            viewHolder.scoreView.setText(String.valueOf(student.getScore()));

            int rankOffset = student.getRankOffset();
            int showRankOffset = Math.abs(rankOffset);
            // Only moves larger than NO_SHOW_OFFSET_VALUE are shown, as an absolute number with an
            // arrow. An offset of -7 shows "7" with the down icon, while 5 or -5 shows nothing.
            if (showRankOffset > NO_SHOW_OFFSET_VALUE) {
                viewHolder.rankOffsetView.setText(String.valueOf(showRankOffset));

                int iconId = rankOffset > 0 ?  R.drawable.ic_rank_up: R.drawable.ic_rank_down;
                viewHolder.rankOffsetView.setCompoundDrawablePadding(8);
                Drawable drawable = context.getResources().getDrawable(iconId);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size here.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.rankOffsetView.setCompoundDrawables(drawable, null, null, null);
            } else {
                // clear what a recycled holder may still show
                viewHolder.rankOffsetView.setText("");
                viewHolder.rankOffsetView.setCompoundDrawables(null, null, null, null);
            }

            // Even positions get the light blue background and odd ones white, so the stripes
            // follow position, not rank.
            if (position % 2 == 0) {
                viewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.score_item_light_blue));
            } else {
                viewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            // A new listener is made on every bind, so it carries the row this recycled holder now
            // shows.
            viewHolder.rootView.setOnClickListener(StudentScoreClickListener.create(this, student));
        }
    }

    /**
     * Matches by id, ignoring case, and keeps the last match. With a match it opens
     * TeacherStudentDetailActivity with the full score record and all subject scores. Without one
     * it shows the load-failed toast.
     */
    void onItemClick(StudentScoreDisplayBO displayStudent, View view) {
        String studentId = displayStudent.getStudentId();
        StudentScoreBO selectedStuScore = null;
        for (StudentScoreBO student : students) {
            if (student == null) {
                continue;
            }
            String id = student.getStudentId();
            if (id.equalsIgnoreCase(studentId)) {
                selectedStuScore = student;
            }
        }
        if (selectedStuScore != null) {
            TeacherStudentScoreBO studentScoreBO = new TeacherStudentScoreBO();
            studentScoreBO.mStudentName = displayStudent.getStudentName();
            studentScoreBO.mStudentId = displayStudent.getStudentId();
            studentScoreBO.mStuScoreBO = selectedStuScore;
            studentScoreBO.mSubjectScoreBOList = subjectScores;
            TeacherStudentDetailActivity.start(context, studentScoreBO, displayStudent.getStudentName());
        } else {
            ToastUtils.showToast(context, R.string.pass_msg_load_data_failed);
        }

    }

    @Override
    public int getItemCount() {
        return displayList == null ? 0: displayList.size();
    }

    private void sortAndRefresh() {
        if (ascending) {
            Collections.sort(displayList, StudentRankComparator.getInstance());
        } else {
            Collections.sort(displayList, StudentRankDescendingComparator.getInstance());
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the rank difference, so ranks 2 and 5 give -3 and 2 sorts first.
     * compareRankDescending swaps the operands to reverse this order.
     */
    static int compareRankAscending(StudentScoreDisplayBO bo1, StudentScoreDisplayBO bo2) {
        return bo1.getRank() - bo2.getRank();
    }

    static int compareRankDescending(StudentScoreDisplayBO bo1, StudentScoreDisplayBO bo2) {
        return bo2.getRank() - bo1.getRank();
    }

    /**
     * Rank changes up to this size, in either direction, are hidden in the row.
     */
    private static final int NO_SHOW_OFFSET_VALUE = 5;

    /**
     * Looks up each row's views once, when the holder is created, so binding only sets their
     * contents.
     */
    private static class RankViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rootView;

        private TextView studentNameView;

        private TextView scoreView;

        private TextView rankView;

        private TextView rankOffsetView;

        public RankViewHolder(View itemView) {
            super(itemView);

            rootView = (LinearLayout) itemView.findViewById(R.id.item_teacher_score_rootView);
            studentNameView = (TextView) itemView.findViewById(R.id.item_teacher_score_student_name_textView);
            scoreView = (TextView) itemView.findViewById(R.id.item_teacher_score_textView);
            rankView = (TextView) itemView.findViewById(R.id.item_teacher_score_rank_textView);
            rankOffsetView = (TextView) itemView.findViewById(R.id.item_teacher_score_rank_offset_textView);
        }
    }

}
