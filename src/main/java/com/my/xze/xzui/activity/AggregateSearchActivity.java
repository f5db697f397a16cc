/*
 * Search over the creation tools: typing filters SortInfoManager's tools by title; a tap opens
 * CreaterActivity for the tool.
 */
package com.my.xze.xzui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.writing.R;
import com.my.xze.manager.SortInfoManager;
import com.my.xze.network.requests.bean.SortInfo;
import com.my.xze.xzui.BaseActivity;
import com.my.xze.xzui.activity.creater.CreaterActivity;
import com.my.xze.xzui.adapter.rv.ListItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class AggregateSearchActivity extends BaseActivity {
    private final ListItemAdapter adapter = new ListItemAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aggregate_search;
    }

    @Override
    protected void initView() {
        RecyclerView rv = findViewById(R.id.m_sort_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // The position indexes the adapter's current filtered list, so the tool opened is the one
        // shown, not the one at that index in the full list.
        adapter.setOnItemClickListener((recyclerView, view, position) -> CreaterActivity.start(this, adapter.getItem(position)));
        // An empty keyword matches every title because contains("") is always true, so the list
        // starts with all tools.
        filter("");
        ((EditText) findViewById(R.id.m_search_et)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. Trimming means " essay " filters the same as "essay".
                filter(s.toString().trim());
            }
        });
    }

    /**
     * Rebuilds the list from SortInfoManager on each call. The match is a case-sensitive substring
     * test, and the manager's order is kept.
     */
    private void filter(String keyword) {
        List<SortInfo> found = new ArrayList<>();
        for (SortInfo info : SortInfoManager.getInstance().getSortInfos()) {
            if (info.title.contains(keyword)) {
                found.add(info);
            }
        }
        // Replaces the adapter's whole data set with the new matches.
        adapter.setData(found);
    }
}
