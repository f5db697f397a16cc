/*
 * Lists AI platforms in a RecyclerView, one item_platform row per bean showing its name, an icon
 * loaded from its URL and a selected state. The selection lives in the beans: the caller sets
 * isSelected and then calls setData or a notify method, while a tap only reports the RecyclerView,
 * row and position to the listener. Each Holder looks up its two views once, so binding does no
 * searching.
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

import com.my.baseutils.image.ImageLoader;
import com.my.writing.R;
import com.my.xze.network.requests.bean.AiPlatformBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台列表：图标、名称，选中的一项高亮
 */
public class PlatformAdapter extends RecyclerView.Adapter<PlatformAdapter.Holder> {
    private final Context context;
    /**
     * Kept as given, so getData returns the caller's own list and changes to its beans show after
     * a notify.
     */
    private List<AiPlatformBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public PlatformAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AiPlatformBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<AiPlatformBean> getData() {
        return data;
    }

    public AiPlatformBean getItem(int position) {
        return data.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_platform, parent, false);
        Holder holder = new Holder(view);
        view.setOnClickListener(v -> {
            // The position is read when tapped because a holder moves between positions; a tap on
            // a row with no current position is dropped.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick((RecyclerView) parent, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AiPlatformBean bean = getItem(position);
        holder.name.setText(bean.getPlateName());
        // Set on every bind so a recycled row never keeps another platform's selected state.
        holder.itemView.setSelected(bean.isSelected());
        // Each bind starts a new load into the icon, with the platform placeholder image given to
        // the loader.
        ImageLoader.with(context).placeholder(R.mipmap.icon_platform_wx).load(bean.getIconUrl()).into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            name = view.findViewById(R.id.tv_name);
        }
    }
}
