/*
 * Grid cells of an icon over a title (TextBean), inflated from the layout given; a tap hands the
 * RecyclerView, the cell and its position to the listener.
 */
package com.my.xze.xzui.adapter.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.my.writing.R;
import com.my.xze.network.requests.bean.TextBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Every cell shares the one layout given to the constructor, so there is a single view type and
 * that layout must contain m_icon_iv and m_title_tv.
 */
public class ImageTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View view, int position);
    }

    private final Context context;
    private final int layoutId;
    /**
     * Empty until setData, which keeps the caller's list rather than copying it.
     */
    private List<TextBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public ImageTextAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setData(List<TextBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public TextBean getItem(int position) {
        return data.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the cell's
        // views are looked up again on each bind instead of being cached.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
        view.setOnClickListener(v -> {
            // Read at tap time so it matches the cell's current place; the parent a cell is
            // created in is the RecyclerView itself, which is what makes the cast hold.
            int position = holder.getBindingAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick((RecyclerView) parent, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextBean item = data.get(position);
        ((ImageView) holder.itemView.findViewById(R.id.m_icon_iv)).setImageResource(item.pic);
        ((TextView) holder.itemView.findViewById(R.id.m_title_tv)).setText(item.title);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
