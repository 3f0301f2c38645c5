/*
 * Lists rate figures for each subject. updateData replaces the contents with a new list, sorts it
 * with SubjectAnalysesComparator (which uses compareSubjectCodes) and redraws. Each row shows the
 * subject name and its excellent, pass and scoring rates with a percent sign, on backgrounds
 * striped by position.
 */
package com.renvivex.easicare.ui.score;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.easicare.dao.SubjectAnalysesBO;
import com.renvivex.easicare.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SubjectAnalysesAdapter extends RecyclerView.Adapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Created in the constructor and afterwards only cleared and refilled, so the RecyclerView
     * always reads the same list object.
     */
    private List<SubjectAnalysesBO> subjects;

    public SubjectAnalysesAdapter(Context context) {
        this.context = context;
        this.subjects = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * The incoming list must be non-null, since addAll is called on it. Its elements are copied
     * into the adapter's own list, so later adding to or removing from the caller's list does not
     * reach the adapter.
     */
    public void updateData(List<SubjectAnalysesBO> subjectAnalysesList) {
        if (subjects == null) {
            subjects = new ArrayList<>();
        } else {
            subjects.clear();
        }

        subjects.addAll(subjectAnalysesList);
        Collections.sort(subjects, SubjectAnalysesComparator.getInstance());
        notifyDataSetChanged();
    }

    /**
     * A code equal to CodeCourseSubject_T, ignoring case, sorts ahead of the other code. Every
     * other code is ordered by the integer after its last underscore: A_3 against A_10 gives 3 -
     * 10 = -7, so A_3 comes first. That suffix must parse as an integer, or Integer.valueOf throws
     * NumberFormatException.
     */
    static int compareSubjectCodes(SubjectAnalysesBO analysesBO1, SubjectAnalysesBO analysesBO2) {
        int result = 0;

        // 根据SubjectCode排序
        if (analysesBO1.getSubjectCode().equalsIgnoreCase("CodeCourseSubject_T")) {
            result = -1;
        } else if (analysesBO2.getSubjectCode().equalsIgnoreCase("CodeCourseSubject_T")) {
            result = 1;
        } else {
            int lastIndex_BO1 = analysesBO1.getSubjectCode().lastIndexOf("_") + 1;
            int sortValue_BO1 = Integer.valueOf(analysesBO1.getSubjectCode().substring(lastIndex_BO1));

            int lastIndex_BO2 = analysesBO2.getSubjectCode().lastIndexOf("_") + 1;
            int sortValue_BO2 = Integer.valueOf(analysesBO2.getSubjectCode().substring(lastIndex_BO2));

            result = sortValue_BO1 - sortValue_BO2;
        }

        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubjectViewHolder(inflater.inflate(R.layout.item_teacher_score_analyses, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubjectViewHolder viewHolder = (SubjectViewHolder) holder;
        SubjectAnalysesBO subject = subjects.get(position);
        if (subject != null) {
            viewHolder.subjectNameView.setText(subject.getSubjectName());
            // A rate of 85 is shown as "85%"; the number is used as returned, with no rounding.
            viewHolder.excellentRateView.setText(String.valueOf(subject.getExcelentRate() + "%"));
            viewHolder.passRateView.setText(String.valueOf(subject.getPassRate() + "%"));
            viewHolder.scoringRateView.setText(String.valueOf(subject.getScoringRate() + "%"));

            // Same striping as the student rank list: even positions light blue, odd ones white.
            if (position % 2 == 0) {
                viewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.score_item_light_blue));
            } else {
                viewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

        }
    }

    @Override
    public int getItemCount() {
        return subjects == null ? 0: subjects.size();
    }

    /**
     * Holds the five views of a row, found once when the row is created.
     */
    private static class SubjectViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rootView;

        private TextView subjectNameView;

        private TextView excellentRateView;

        private TextView passRateView;

        private TextView scoringRateView;

        public SubjectViewHolder(View itemView) {
            super(itemView);

            rootView = (LinearLayout) itemView.findViewById(R.id.item_score_analyses_subject_rootView);
            subjectNameView = (TextView) itemView.findViewById(R.id.item_score_analyses_subject_textView);
            excellentRateView = (TextView) itemView.findViewById(R.id.item_score_analyses_excellent_rate_textView);
            passRateView = (TextView) itemView.findViewById(R.id.item_score_analyses_pass_rate_textView);
            scoringRateView = (TextView) itemView.findViewById(R.id.item_score_analyses_scoring_rate_textView);
        }
    }

}
