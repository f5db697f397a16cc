/*
 * Rows of SortFragment2's and AggregateSearchActivity's lists: each tool's title.
 */
package com.my.xze.xzui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.writing.R;
import com.my.xze.network.requests.bean.SortInfo;

public class ListItemAdapter extends BaseQuickAdapter<SortInfo, BaseViewHolder> {

    public ListItemAdapter() {
        // BaseQuickAdapter inflates item_sort for each row, and convert then fills in the title,
        // the only field shown.
        super(R.layout.item_sort);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SortInfo item) {
        // Runs on every bind, so a recycled row picks up the new title.
        holder.setText(R.id.m_title_tv, item.title);
    }
}
