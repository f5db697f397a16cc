/*
 * Shows the history records stored in AppDatabase as plain one-line text rows. It has a back
 * button, and an empty-state text replaces the list when there are no records.
 */
package com.my.xze.xzui.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.my.writing.R;
import com.my.xze.network.db.AppDatabase;
import com.my.xze.network.requests.bean.HistoryRecords;
import com.my.xze.xzui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录：列出收藏到 AppDatabase 的写作结果
 */
public class HistoryRecordsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_records;
    }

    @Override
    protected void initView() {
        // Pads the root so the content sits below the transparent status bar.
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        ((TextView) findViewById(R.id.m_title_tv)).setText("历史记录");
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        // Only each record's text is kept. The ArrayAdapter shows every string in the platform's
        // simple_list_item_1 row.
        List<String> records = new ArrayList<>();
        for (HistoryRecords record : AppDatabase.getInstance().getRecords()) {
            records.add(record.record);
        }
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, records));
        // The empty text and the list are swapped, so exactly one of them is visible.
        findViewById(R.id.empty_tv).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
