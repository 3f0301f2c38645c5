/*
 * RecyclerView adapter over an in-memory list of students that the owning screen grows, edits and
 * shrinks by position. Each row shows the name and small avatar. Tapping a row goes through
 * AddStudentItemClickListener to onItemClick, which opens EditStudentActivity with that student
 * and its index, the same index that replaceStudent and removeStudent take. Every change calls
 * notifyDataSetChanged, so all rows are rebound and their captured positions stay current.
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

import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在加入班级的学生列表的数据适配器
 */
public class AddStudentAdapter extends RecyclerView.Adapter {

	/**
	 * Null until the first addStudent call, so getStudents can return null and getItemCount
	 * reports zero until then.
	 */
	private List<StudentBO> students;

	private Context context;
	private LayoutInflater inflater;

	public AddStudentAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void addStudent(StudentBO student) {
		if (students == null) {
			students = new ArrayList<StudentBO>();
		}
		// Inserts at index 0, so the newest student is shown first and older entries shift down:
		// with [A, B], adding C gives [C, A, B] and A moves from 0 to 1.
		students.add(0, student);
		notifyDataSetChanged();
	}

	public void removeStudent(int position) {
		// Only the upper bound is checked, so position must be non-negative; an index at or past
		// the size is ignored.
		if (students != null && position < getItemCount()) {
			students.remove(position);
			notifyDataSetChanged();
		}
	}

	public void replaceStudent(int position, StudentBO student) {
		// A null replacement is ignored, as is any call made before the list exists or with a
		// position at or past the current size.
		if (students != null && position < getItemCount() && student != null) {
			students.set(position, student);
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns the adapter's own list, not a copy, or null if nothing was ever added.
	 */
	public List<StudentBO> getStudents() {
		return students;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new AddStudentViewHolder(inflater.inflate(R.layout.item_add_student, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		AddStudentViewHolder viewHolder = (AddStudentViewHolder) holder;
		StudentBO student = students.get(position);
		// Null entries are skipped, and the recycled row keeps its previous views and listener.
		if (student != null) {
			viewHolder.nameView.setText(student.getStudentName());
			ImageDisplayUtils.setSmallAvatar(viewHolder.avatarView, student.getStudentAvatar());
			// The listener captures the position at bind time; it stays correct because every list
			// change rebinds all rows.
			viewHolder.rootLayout.setOnClickListener(AddStudentItemClickListener.create(this, student, position));
		}
	}

	/**
	 * Hands the tapped student and its list index to EditStudentActivity.
	 */
	final void onItemClick(StudentBO student, int position, View view) {
		EditStudentActivity.startWithPosition(context, student, position);
	}

	@Override
	public int getItemCount() {
		// Zero when the list is null or empty.
		if (students != null && !students.isEmpty()) {
			return students.size();
		}
		return 0;
	}

	private static class AddStudentViewHolder extends RecyclerView.ViewHolder {

		private RelativeLayout rootLayout;
		private TextView nameView;
		private ImageView avatarView;

		public AddStudentViewHolder(View view) {
			super(view);
			rootLayout = (RelativeLayout) view.findViewById(R.id.item_add_student_layout);
			nameView = (TextView) view.findViewById(R.id.item_add_student_name_textView);
			avatarView = (ImageView) view.findViewById(R.id.item_add_student_avatar_imageView);
		}
	}
}
