/*
 * RecyclerView adapter that lists subjects for score filtering, stored as (code, name) pairs.
 * setSubjects sorts them with the total-score code first, then by the number at the end of the
 * code. The name matching selectedSubject is drawn in the highlight colour, and a tap logs an
 * analytics event and reports the subject's name to the SubjectSelectListener.
 */
package com.renvivex.easicare.ui.score;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SubjectSelectAdapter extends RecyclerView.Adapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Pairs hold a subject code in first and a display name in second. Sorting uses first, while
     * selection and callbacks use second.
     */
    private List<Pair<String, String>> subjects;

    private String selectedSubject;

    private SubjectSelectListener listener;

    public SubjectSelectAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        subjects = new ArrayList<Pair<String, String>>();
    }

    public void setSubjects(List<Pair<String, String>> subjects) {
        // Reuses the existing list when there is one, so the adapter never keeps the caller's list
        // itself.
        if (this.subjects == null) {
            this.subjects = new ArrayList<Pair<String, String>>();
        } else {
            this.subjects.clear();
        }
        // Collections.sort reorders the caller's list in place before it is copied, so the
        // argument's order changes too.
        Collections.sort(subjects, SubjectComparator.getInstance());
        this.subjects.addAll(subjects);
        notifyDataSetChanged();
    }

    // the total score subject comes first, the others are ordered by the number after the last "_"
    static int compareSubjects(Pair<String, String> subject1, Pair<String, String> subject2) {
        int result;
        if (subject1.first.equalsIgnoreCase("CodeCourseSubject_T")) {
            result = -1;
        } else if (subject2.first.equalsIgnoreCase("CodeCourseSubject_T")) {
            result = 1;
        } else {
            // lastIndexOf returns -1 when there is no "_", so start becomes 0 and the whole code
            // is parsed as the number.
            int start = subject1.first.lastIndexOf("_") + 1;
            int id1 = Integer.valueOf(subject1.first.substring(start));
            start = subject2.first.lastIndexOf("_") + 1;
            int id2 = Integer.valueOf(subject2.first.substring(start));
            result = id1 - id2;
        }
        return result;
    }

    public void setSubjectSelectListener(SubjectSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Compared against each pair's second value, the display name, not the code. The whole list is
     * then rebound to update the highlight.
     */
    public void setSelectedSubject(String selectedSubject) {
        this.selectedSubject = selectedSubject;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubjectViewHolder(inflater.inflate(R.layout.item_score_select_subjects, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SubjectViewHolder viewHolder = (SubjectViewHolder) holder;
        if (subjects != null) {
            final Pair<String, String> subject = subjects.get(position);
            // A row with a blank code is left unbound: no text, colour or click listener is set
            // for it.
            if (StringUtils.isBlank(subject.first)) {
                return;
            }
            // The total row shows its plain name. Other rows show the name formatted through the
            // score_rank_subject string.
            if ("CodeCourseSubject_T".equals(subject.first)) {
                viewHolder.nameView.setText(subject.second);
            } else {
                viewHolder.nameView.setText(context.getString(R.string.score_rank_subject, subject.second));
            }
            // When nothing is selected, the text colour is left as it was, so recycled rows keep
            // their previous colour.
            if (!StringUtils.isBlank(selectedSubject)) {
                if (selectedSubject.equals(subject.second)) {
                    viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.app_background_blue));
                } else {
                    viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.care_item_text_color));
                }
            }
            viewHolder.rootView.setOnClickListener(SubjectClickListener.create(this, subject));
        }
    }

    /**
     * Does nothing without a listener, and then no analytics event is sent either. Otherwise it
     * logs "EV_GRADE_FILTER_SUBJECT" and passes the display name, not the code.
     */
    void handleSubjectClick(Pair<String, String> subject, View v) {
        if (listener != null) {
            com.umeng.analytics.MobclickAgent.onEvent(context, "EV_GRADE_FILTER_SUBJECT");
            listener.onSubjectSelected(subject.second);
        }
    }

    @Override
    public int getItemCount() {
        // The null check matches onBindViewHolder, although the constructor and setSubjects always
        // leave a list in place.
        return subjects == null ? 0 : subjects.size();
    }

    public interface SubjectSelectListener {
        void onSubjectSelected(String subjectName);
    }

    /**
     * Holds the row's container, which is the click target, and its name text view. Both are found
     * once per inflated row.
     */
    private static class SubjectViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootView;
        private TextView nameView;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            rootView = (RelativeLayout) itemView.findViewById(R.id.item_score_select_subject_rootView);
            nameView = (TextView) itemView.findViewById(R.id.item_score_select_subject_name_textView);
        }
    }


}
