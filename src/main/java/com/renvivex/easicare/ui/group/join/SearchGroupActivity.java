/*
 * Search screen for groups by keyword. Typing only toggles the clear button. The search itself
 * runs when the search label is tapped, after a network check and a minimum length of six trimmed
 * characters. A loading dialog stays up while SearchGroupsBusiness works, and SearchGroupCallback
 * closes it and then either passes the results to showResults or empties the list. The groups list
 * is shared with GroupSearchAdapter, so results are copied into it in place.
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
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.classroom.SearchGroupsBusiness;
import com.renvivex.easicare.dao.GroupBO;
import com.renvivex.easicare.helper.NetworkUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.recycler.ListDividerDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupActivity extends CareTitleBaseActivity implements View.OnClickListener {
    private EditText searchEditText;
    private TextView searchButton;
    private LinearLayout emptyLayout;
    private RecyclerView recyclerView;
    /**
     * Package-private so SearchGroupTextWatcher and SearchGroupCallback, which are in the same
     * package, can reach these three fields.
     */
    ImageButton clearButton;
    List<GroupBO> groups;
    GroupSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_group);
        initViews();
        initAdapter();
    }

    private void initViews() {
        searchEditText = (EditText) findViewById(R.id.search_group_editText);
        searchButton = (TextView) findViewById(R.id.search_group_search_textView);
        clearButton = (ImageButton) findViewById(R.id.search_group_clear_button);
        emptyLayout = (LinearLayout) findViewById(R.id.search_group_empty_layout);
        recyclerView = (RecyclerView) findViewById(R.id.search_group_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListDividerDecoration(this));
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchEditText.addTextChangedListener(new SearchGroupTextWatcher(this));
    }

    private void initAdapter() {
        // The adapter keeps this exact list, so later results must go into it rather than replace
        // the field.
        groups = new ArrayList<>();
        adapter = new GroupSearchAdapter(this, groups);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_group_search_textView:
                MobclickAgent.onEvent(this, "EV_SEARCH_GROUP");
                searchGroup();
                break;

            case R.id.search_group_clear_button:
                // Setting empty text fires the text watcher, which then hides this clear button.
                searchEditText.setText("");
                break;
        }
    }

    private void searchGroup() {
        if (!NetworkUtils.checkNetworkWithToast(this)) {
            return;
        }
        String keyword = searchEditText.getText().toString().trim();
        if (StringUtils.isBlank(keyword)) {
            ToastUtils.showToast(this, R.string.group_search_keyword_empty_tip);
        } else if (keyword.length() < 6) {
            ToastUtils.showToast(this, getString(R.string.group_min_limit_tip, 6));
        } else {
            showDialogFragment(R.string.group_searching);
            new SearchGroupsBusiness().searchGroups(keyword, new SearchGroupCallback(this));
        }
    }

    void showResults(List<GroupBO> list) {
        // With no results the empty layout shows and the list is hidden; the old rows stay in
        // groups but can't be seen.
        if (list == null || list.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // If groups is null, initAdapter makes a fresh list and adapter pair, so the two stay
            // shared.
            if (groups == null) {
                initAdapter();
            } else {
                groups.clear();
            }
            groups.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }
}
