/*
 * Lets the user pick one child from a class roster. The class id comes from the launching intent;
 * LoadClassStudentsBusiness loads the students, and SelectChildCallback fills the main list and
 * then calls filterStudents to set up search. A tappable bar turns into a search box. Typing runs
 * a StudentFilter over the loaded students and shows the matches in a second list, while blank
 * text switches back to the full list. Tapping a student in either list returns that student as
 * this activity's result and finishes it.
 */
package com.renvivex.easicare.ui.group.join;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.business.LoadClassStudentsBusiness;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.pro.R;

import java.util.List;

public class SelectChildNameActivity extends CareTitleBaseActivity implements View.OnClickListener {
    private TextView cancelButton;
    /**
     * Package-private so the callback, watcher and filter listener in this package can switch
     * views and adapters directly.
     */
    ImageButton clearButton;
    /**
     * Null until students have loaded and filterStudents runs; the search watcher that uses it is
     * attached only at that point.
     */
    StudentAdapter searchAdapter;
    RecyclerView contentRecyclerView;
    StudentAdapter adapter;
    private String classId;
    LinearLayout searchResultLayout;
    private RecyclerView searchResultRecyclerView;
    private LinearLayout searchClickView;
    LinearLayout contentLayout;
    LinearLayout emptyLayout;
    private EditText searchEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_select_child_name);
        initViews();
        loadStudents();
    }

    private void initViews() {
        setTitle(R.string.select_child_title);
        showBackButton();

        searchResultLayout = (LinearLayout) findViewById(R.id.select_child_name_search_result_layout);
        searchResultRecyclerView = (RecyclerView) findViewById(R.id.select_child_name_search_result_recycleView);
        searchResultRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        contentLayout = (LinearLayout) findViewById(R.id.select_child_name_content_layout);
        searchClickView = (LinearLayout) findViewById(R.id.select_child_name_search_clickView);
        contentRecyclerView = (RecyclerView) findViewById(R.id.select_child_name_recyclerView);
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyLayout = (LinearLayout) findViewById(R.id.select_child_name_emptyView);

        searchEditText = (EditText) findViewById(R.id.select_child_name_search_editText);
        cancelButton = (TextView) findViewById(R.id.select_child_name_search_cancel_textView);
        clearButton = (ImageButton) findViewById(R.id.select_child_name_search_clear_button);

        cancelButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchClickView.setOnClickListener(this);

        adapter = new StudentAdapter(this);
        contentRecyclerView.setAdapter(adapter);
    }

    final void filterStudents() {
        List<StudentBO> students = adapter.getStudents();
        if (students != null && !students.isEmpty()) {
            // The search adapter is created here, before the text watcher is attached, because the
            // watcher calls clearStudents on it.
            searchAdapter = new StudentAdapter(this);
            searchResultRecyclerView.setAdapter(searchAdapter);
            // The filter searches the main adapter's own list, the one setStudents has just
            // filled.
            StudentFilter filter = new StudentFilter(this, students);
            searchEditText.addTextChangedListener(new SelectChildTextWatcher(this, filter));

            String keyword = searchEditText.getText().toString().trim();
            // Text typed before loading finished is filtered at once; a box holding "li" shows its
            // matches as soon as the roster arrives.
            if (keyword.length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
                filter.filter(keyword);
            }

            // Setting the listener after filter() is called still works: android.widget.Filter
            // computes on a worker thread and posts publishResults back to this UI thread, where
            // it runs only after this method returns.
            filter.setListener(SelectChildFilterListener.create(this));
        }
    }

    void showSearchResults(List list) {
        // A null list changes nothing. An empty list still swaps in the search layout, which then
        // shows no rows because the adapter counts zero items when empty.
        if (list != null) {
            contentRecyclerView.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.VISIBLE);
            searchAdapter.setStudents(list);
        }
    }

    private void loadStudents() {
        classId = getIntent().getStringExtra("classId");
        // With a blank or missing class id, no load starts and no dialog is shown.
        if (!StringUtils.isBlank(classId)) {
            showDialogFragment(R.string.loading_data);
            new LoadClassStudentsBusiness().loadClassStudents(classId, new SelectChildCallback(this), resourceHolder);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_child_name_search_cancel_textView:
                if (cancelButton != null) {
                    cancelButton.setVisibility(View.GONE);
                }
                if (searchEditText != null) {
                    searchEditText.setVisibility(View.GONE);
                    // Emptying the text fires the search watcher, if it is attached yet, and the
                    // watcher restores the full list.
                    searchEditText.setText("");
                }
                if (searchClickView != null) {
                    searchClickView.setVisibility(View.VISIBLE);
                }
                hideKeyboard();
                break;

            case R.id.select_child_name_search_clickView:
                cancelButton.setVisibility(View.VISIBLE);
                searchEditText.setVisibility(View.VISIBLE);
                searchEditText.requestFocus();
                searchClickView.setVisibility(View.GONE);
                showKeyboard(searchEditText);
                break;

            case R.id.select_child_name_search_clear_button:
                searchEditText.setText("");
                break;
        }
    }
}
