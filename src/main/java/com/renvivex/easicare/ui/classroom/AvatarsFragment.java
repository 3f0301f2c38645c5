/*
 * Dialog fragment that shows avatar paths in a four-column grid. onCreate reads the paths from the
 * "data" string-array-list argument, so the fragment must be created with its arguments set.
 * onViewCreated then looks up the RecyclerView and gives the list to a SelectedAvatarAdapter,
 * built with the activity field inherited from BaseDialogFragment.
 */
package com.renvivex.easicare.ui.classroom;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.BaseDialogFragment;

import java.util.List;

public class AvatarsFragment extends BaseDialogFragment {

	private RecyclerView recyclerView;
	private SelectedAvatarAdapter adapter;
	private List<String> avatarPaths;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null at this point, or this line throws.
		avatarPaths = getArguments().getStringArrayList("data");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_avatars, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initRecyclerView(view);
	}

	private void initRecyclerView(View view) {
		recyclerView = (RecyclerView) view.findViewById(R.id.fragment_avatars_recyclerView);
		recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
		adapter = new SelectedAvatarAdapter(activity, avatarPaths);
		recyclerView.setAdapter(adapter);
	}

}
