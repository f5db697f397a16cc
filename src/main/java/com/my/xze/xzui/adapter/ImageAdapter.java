/*
 * Keeps two lists: all, the source, and data, the list shown. They are the same list until filter
 * runs, so until then add also grows what is shown. After filter, data is a new list of matches,
 * and add only grows all until the next filter or setData. Each row shows the item's title and
 * loads its image with a placeholder.
 */
package com.my.xze.xzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.my.baseutils.image.ImageLoader;
import com.my.writing.R;
import com.my.xze.network.requests.bean.OfficeDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter of office items: each row shows the item's image and title. getData() is the list
 * shown; filter keeps the items of the list given to setData whose title contains the query.
 */
public class ImageAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    private List<OfficeDTO> all = new ArrayList<>();
    /**
     * Starts as the very same list object as all.
     */
    private List<OfficeDTO> data = all;

    public ImageAdapter(Context context) {
        this(context, R.layout.adapter_image);
    }

    public ImageAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void add(OfficeDTO officeDTO) {
        // Only all changes, so the new item appears only while data is still that same list.
        all.add(officeDTO);
        notifyDataSetChanged();
    }

    public List<OfficeDTO> getData() {
        return data;
    }

    public void setData(List<OfficeDTO> list) {
        // Both fields now point at the caller's list, which also ends any active filter.
        all = list;
        data = list;
        notifyDataSetChanged();
    }

    public void filter(String query) {
        // Titles match by case-insensitive substring, so "re" matches both Report and CAREER. An
        // empty query keeps every item with a title, and items with a null title never match.
        String key = query.toLowerCase();
        data = new ArrayList<>();
        for (OfficeDTO officeDTO : all) {
            if (officeDTO.getTitle() != null && officeDTO.getTitle().toLowerCase().contains(key)) {
                data.add(officeDTO);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        // Positions index into data, not all, so they follow the filtered list.
        OfficeDTO officeDTO = data.get(position);
        ((TextView) convertView.findViewById(R.id.item_title_tv)).setText(officeDTO.getTitle());
        ImageLoader.with(context).placeholder(R.mipmap.icon_office_placeholder)
                .load(officeDTO.getImg()).into(convertView.findViewById(R.id.item_image_iv));
        return convertView;
    }
}
