/*
 * Lists students in a RecyclerView whose rows switch between a normal mode and a check mode. In
 * check mode the check button is shown, and tapping the row also reports the student. Otherwise
 * the button is hidden and tapping a row opens the edit screen. Both click listeners read
 * selectable, listener and sourceTag from this adapter when clicked, and report checks by student
 * id.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.pro.R;

import java.util.List;

/**
 * 学生列表，可切换到选择模式
 */
public class StudentCheckAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cast from the constructor's Context, so that context must be an Activity.
     */
    Activity activity;

    public final int itemType = 1;

    /** Request code of the member screen's edit result (onActivityResult). */
    public static final int REQUEST_CODE = 101;

    /**
     * Bound rows keep their mode until rebound, since setSelectable does not notify.
     */
    boolean selectable = false;

    /**
     * Both click listeners hold this lock around the check callback.
     */
    final Object lock = new Object();

    private List<StudentBO> students;
    private final LayoutInflater inflater;
    /**
     * Must be set before the first check, since both listeners call it without a null test.
     */
    OnStudentCheckListener listener;
    String sourceTag;

    public StudentCheckAdapter(Context context, List<StudentBO> students) {
        this.students = students;
        activity = (Activity) context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudentCheckViewHolder(inflater.inflate(R.layout.item_team_student, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StudentCheckViewHolder viewHolder = (StudentCheckViewHolder) holder;
        StudentBO student = this.students.get(position);
        ImageDisplayUtils.setBigAvatar(viewHolder.avatar, student.getStudentAvatar());
        viewHolder.nameText.setText(student.getStudentName());
        if (selectable) {
            viewHolder.checkButton.setVisibility(View.VISIBLE);
            viewHolder.checkItem.setClickable(false);
        } else {
            viewHolder.checkButton.setVisibility(View.GONE);
            viewHolder.checkItem.setClickable(true);
        }
        // New listeners on each bind tie the clicks to the student now at this position.
        viewHolder.checkButton.setOnClickListener(new StudentCheckClickListener(this, student));
        viewHolder.checkItem.setOnClickListener(new StudentItemClickListener(this, student));
    }

    @Override
    public int getItemCount() {
        return this.students.size();
    }

    /**
     * Empties the same list object passed to the constructor, so the caller sees it emptied; no
     * rebind is requested.
     */
    public void clear() {
        if (this.students != null) {
            this.students.clear();
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setListener(OnStudentCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the id of the student whose check button, or whose row in check mode, was tapped.
     */
    public interface OnStudentCheckListener {
        void onStudentChecked(String studentId);
    }

    private class StudentCheckViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatar;
        private TextView nameText;
        private Button checkButton;
        private LinearLayout checkItem;

        public StudentCheckViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.class_group_student_avatar);
            nameText = (TextView) view.findViewById(R.id.class_group_student_name);
            checkButton = (Button) view.findViewById(R.id.class_group_student_check);
            checkItem = (LinearLayout) view.findViewById(R.id.class_group_student_check_item);
        }
    }
}
