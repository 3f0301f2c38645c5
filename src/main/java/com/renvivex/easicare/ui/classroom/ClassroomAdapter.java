/*
 * RecyclerView adapter for the classroom list. setClassrooms replaces the whole contents and
 * rebinds. Each row shows the nickname, student count, praise and criticism values and avatar, and
 * a tap goes through ClassroomItemClickListener back to openClassroom. openClassroom sends the
 * fixed id "DemonstrationClassroom" to DemoClassGroupActivity and every other classroom to
 * ClassGroupActivity, passing its master id, class id and nickname.
 */
package com.renvivex.easicare.ui.classroom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.easicare.dao.ClassroomBO;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.classroom.demonstration.DemoClassGroupActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 教室列表的数据适配器
 */
public class ClassroomAdapter extends RecyclerView.Adapter {

	private static final String TAG = ClassroomAdapter.class.getSimpleName();

	/**
	 * Created on the first setClassrooms; until then getItemCount reports zero rows.
	 */
	private List<ClassroomBO> classrooms;

	private Context context;
	private LayoutInflater inflater;

	public ClassroomAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Empties the list without notifying the RecyclerView, so any caller other than setClassrooms
	 * must trigger a refresh itself.
	 */
	public void clear() {
		if (classrooms != null) {
			classrooms.clear();
		}
	}

	/**
	 * Copies the entries into the adapter's own list, so later changes to the caller's list do not
	 * show; a null argument makes addAll throw.
	 */
	public void setClassrooms(List<ClassroomBO> classrooms) {
		if (this.classrooms == null) {
			this.classrooms = new ArrayList<ClassroomBO>();
		} else {
			clear();
		}
		this.classrooms.addAll(classrooms);
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ClassroomViewHolder(inflater.inflate(R.layout.item_teacher_classroom, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ClassroomViewHolder viewHolder = (ClassroomViewHolder) holder;
		ClassroomBO classroom = classrooms.get(position);
		if (classroom != null) {
			viewHolder.nameView.setText(classroom.getClassNickName());
			viewHolder.studentNumView.setText(context.getString(R.string.teacher_classroom_student_num,
					classroom.getStudentsNum()));
			// getPraise and getCriticism must be non-null, because toString is called on them
			// directly.
			viewHolder.praiseView.setText(classroom.getPraise().toString());
			viewHolder.criticismView.setText(classroom.getCriticism().toString());
			ImageDisplayUtils.displayUrl(classroom.getClassAvatarPath(), viewHolder.avatarView);
			// A new listener on each bind ties the click to this row's classroom object.
			viewHolder.rootLayout.setOnClickListener(ClassroomItemClickListener.create(this, classroom));
		}
	}

	void openClassroom(ClassroomBO classroom, View view) {
		// The constant is on the left, so a null class id falls through to ClassGroupActivity
		// instead of throwing.
		if ("DemonstrationClassroom".equals(classroom.getClassId())) {
			DemoClassGroupActivity.start(context, classroom);
		} else {
			ClassGroupActivity.start(context, classroom.getClassMasterId(), classroom.getClassId(),
					classroom.getClassNickName());
		}
	}

	@Override
	public int getItemCount() {
		// Zero when the list is null or empty.
		if (classrooms != null && !classrooms.isEmpty()) {
			return classrooms.size();
		}
		return 0;
	}

	private static class ClassroomViewHolder extends RecyclerView.ViewHolder {
	
		private RelativeLayout rootLayout;
		private ImageView avatarView;
		private TextView nameView;
		private TextView studentNumView;
		private TextView praiseView;
		private TextView criticismView;

		public ClassroomViewHolder(View view) {
			super(view);
			rootLayout = (RelativeLayout) view.findViewById(R.id.item_teacher_classroom_root_layout);
			avatarView = (ImageView) view.findViewById(R.id.item_teacher_classroom_avatar_imageView);
			nameView = (TextView) view.findViewById(R.id.item_teacher_classroom_name_textView);
			studentNumView = (TextView) view.findViewById(R.id.item_teacher_classroom_student_num_textView);
			praiseView = (TextView) view.findViewById(R.id.item_teacher_classroom_praise_textView);
			criticismView = (TextView) view.findViewById(R.id.item_teacher_classroom_criticism_textView);
		}
	}
}
