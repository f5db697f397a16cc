/*
 * Rows of YearEndSortFragment's list: each entry's title.
 */
package com.my.xze.xzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.my.writing.R;
import com.my.xze.network.requests.bean.SortInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter that inflates one row layout for every position and fills it from the
 * SortInfo at that position.
 */
public class YearEndSortAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so getCount is 0 before setSorts; setSorts then keeps the caller's own list
     * rather than a copy.
     */
    private List<SortInfo> sorts = new ArrayList<>();

    public YearEndSortAdapter(Context context) {
        this.context = context;
    }

    public void setSorts(List<SortInfo> sorts) {
        this.sorts = sorts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sorts.size();
    }

    @Override
    public SortInfo getItem(int position) {
        return sorts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow positions and change when setSorts
        // brings a different order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a recycled row when the list offers one, so inflation happens only for
        // new rows; the title is set on every call so a reused row never keeps its old entry.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.m_title_tv)).setText(sorts.get(position).title);
        return convertView;
    }
}
