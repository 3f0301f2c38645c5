/*
 * RecyclerView adapter for the subject list with a single selection. It keeps its own list, marks
 * the selected entry with a check image, and on a row tap records the choice, redraws all rows and
 * tells the listener. The selection is matched by dict code, not object identity, and setSubjects
 * does not reset it, so a new list with the same code still shows it checked.
 */
package com.renvivex.easicare.ui.register;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.easicare.models.SubjectBO;
import com.renvivex.easicare.pro.R;

import java.util.ArrayList;
import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SubjectBO> subjects;
    /**
     * Null until the first tap, so no row is checked before that.
     */
    private SubjectBO selectedSubject;
    private OnSubjectSelectedListener listener;

    public SubjectAdapter(Context context) {
        this.context = context;
        subjects = new ArrayList<SubjectBO>();
    }

    /**
     * Copies the given items into the adapter's own list instead of keeping the caller's; an empty
     * list removes all rows.
     */
    public void setSubjects(List<SubjectBO> subjects) {
        this.subjects.clear();
        this.subjects.addAll(subjects);
        notifyDataSetChanged();
    }

    public void setOnSubjectSelectedListener(OnSubjectSelectedListener listener){
        this.listener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_select_subject, parent, false);
        return new SubjectViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubjectViewHolder viewHolder = (SubjectViewHolder) holder;
        SubjectBO subjectBO = subjects.get(position);
        viewHolder.nameText.setText(subjectBO.getDictName());
        if (selectedSubject != null && subjectBO.getDictCode().equals(selectedSubject.getDictCode())) {
            viewHolder.checkImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkImage.setVisibility(View.GONE);
        }
        // A new listener is made on every bind for that row's subject, so a recycled view always
        // reports the subject it now shows.
        viewHolder.rootLayout.setOnClickListener(SubjectItemClickListener.create(this, subjectBO));
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    /**
     * A listener must be set before any tap, since it is called after the selection is stored and
     * the rows are redrawn.
     */
    void handleSubjectClick(SubjectBO subjectBO, View view) {
        selectedSubject = subjectBO;
        notifyDataSetChanged();
        listener.onSubjectSelected(subjectBO);
    }

    private static class SubjectViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView imageView;
        TextView nameText;
        ImageView checkImage;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.item_select_subject_root_layout);
            imageView = (ImageView) itemView.findViewById(R.id.item_select_subject_imageView);
            nameText = (TextView) itemView.findViewById(R.id.item_select_subject_name_textView);
            checkImage = (ImageView) itemView.findViewById(R.id.item_select_subject_finish_imageView);
        }
    }

    public static interface OnSubjectSelectedListener {
        public void onSubjectSelected(SubjectBO subjectBO);
    }
}
