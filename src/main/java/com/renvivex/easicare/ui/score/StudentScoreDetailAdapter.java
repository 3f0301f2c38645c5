/*
 * RecyclerView adapter for a student's per-subject scores. Each row shows the subject, the
 * student's score and the average, and even and odd rows get alternating background colours.
 * addDetails appends rows; nothing here removes or replaces them.
 */
package com.renvivex.easicare.ui.score;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivex.easicare.models.score.StudentScoreDetail;
import com.renvivex.easicare.pro.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StudentScoreDetailAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows and to resolve the background colours in bindDetail.
     */
    private Context context;

    /**
     * Starts empty and only grows through addDetails.
     */
    private List<StudentScoreDetail> details;

    /**
     * The "0.0" pattern gives exactly one decimal place, so 90 shows as "90.0" and 85.67 as
     * "85.7".
     */
    private DecimalFormat formatter = new DecimalFormat();

    public StudentScoreDetailAdapter(Context context) {
        this.context = context;
        details = new ArrayList<StudentScoreDetail>();
        formatter.applyPattern("0.0");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_score_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is a DetailViewHolder, because onCreateViewHolder ignores viewType.
        bindDetail((DetailViewHolder) holder, details.get(position), position);
    }

    /**
     * Colours are set on every bind so that recycled rows take the stripe for their new position.
     */
    private void bindDetail(DetailViewHolder holder, StudentScoreDetail detail, int position) {
        holder.subjectView.setText(detail.mSubjcet);
        holder.scoreView.setText(formatter.format(detail.mScore));
        holder.averageView.setText(formatter.format(detail.mAverage));
        // Position 0 is light blue and position 1 is white, repeating down the list.
        if (position % 2 == 0) {
            holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.score_item_light_blue));
        } else {
            holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * Appends to the existing rows; calling it twice with the same list shows each subject twice.
     * Passing null makes addAll throw NullPointerException. The whole list is then redrawn.
     */
    public void addDetails(List<StudentScoreDetail> list) {
        details.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views, looked up once per inflated row. rootView receives the stripe
     * colour.
     */
    class DetailViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        TextView subjectView;

        TextView scoreView;

        TextView averageView;

        public DetailViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.item_score_analyses_subject_rootView);
            subjectView = (TextView) itemView.findViewById(R.id.score_detail_item_title);
            scoreView = (TextView) itemView.findViewById(R.id.score_detail_item_score);
            averageView = (TextView) itemView.findViewById(R.id.score_detail_item_average);
        }
    }

}
