/*
 * Lists the chat rows collected into the favourites (AppDatabase), newest first.
 */
package com.my.xze.xzui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.writing.R;
import com.my.xze.network.db.AppDatabase;
import com.my.xze.network.requests.bean.FavoriteRecords;
import com.my.xze.xzui.BaseActivity;
import com.my.xze.xzui.adapter.rv.BaseRvAdapter;

import java.util.List;

public class FavoriteRecordsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorite_records;
    }

    @Override
    protected void initView() {
        findViewById(R.id.favorite_back_iv).setOnClickListener(v -> finish());
        // Read once when the screen opens, so the list does not change while it is showing.
        List<FavoriteRecords> favorites = AppDatabase.getInstance().getFavorites();
        // The empty text appears only when there are no favourites. The list's own visibility is
        // not changed, so it simply shows no rows.
        findViewById(R.id.favorite_empty_tv).setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
        // The anonymous subclass uses the same row layout for every view type and binds only the
        // record text of each item.
        BaseRvAdapter<FavoriteRecords> adapter = new BaseRvAdapter<FavoriteRecords>(this) {
            @Override
            protected int getLayoutId(int viewType) {
                return R.layout.item_favorite_record;
            }

            @Override
            protected void onBind(@NonNull ViewHolder holder, FavoriteRecords item, int position) {
                ((TextView) holder.findView(R.id.record_tv)).setText(item.record);
            }
        };
        // The data is set before the adapter is attached, so the list shows the favourites as soon
        // as it is laid out.
        adapter.setData(favorites);
        RecyclerView recyclerView = findViewById(R.id.favorite_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
