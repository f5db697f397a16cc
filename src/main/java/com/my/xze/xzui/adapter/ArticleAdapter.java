/*
 * Adapter that binds ParagraphInfo items to item_article rows. Each row shows its paragraph, is
 * tinted when it matches highlightPosition, and reports taps by position. The setters only store
 * state and never call notifyDataSetChanged, so after changing the paragraphs or the highlight the
 * owner must refresh the list itself.
 */
package com.my.xze.xzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.my.writing.R;
import com.my.xze.common.listener.ItemClickListener;
import com.my.xze.manager.bean.ParagraphInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The paragraphs of one essay in WriteResultFragment's list: a tap hands the row's position to
 * the item click listener, and the highlighted row (a paragraph replaced by a version) is tinted.
 */
public class ArticleAdapter extends BaseAdapter {
    private final Context context;
    private List<ParagraphInfo> paragraphs = new ArrayList<>();
    private ItemClickListener itemClickListener;
    /**
     * -1 matches no row, so nothing is tinted until a position is set.
     */
    private int highlightPosition = -1;
    /** The essay slot this list shows. */
    private int index;

    public ArticleAdapter(Context context) {
        this.context = context;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setParagraphs(List<ParagraphInfo> paragraphs) {
        // The caller's list is kept, not copied. A null list is allowed and counts as empty in
        // getCount.
        this.paragraphs = paragraphs;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setHighlightPosition(int highlightPosition) {
        this.highlightPosition = highlightPosition;
    }

    @Override
    public int getCount() {
        return paragraphs == null ? 0 : paragraphs.size();
    }

    @Override
    public ParagraphInfo getItem(int position) {
        // Unlike getCount, this expects a non-null list and a position inside it.
        return paragraphs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_article, parent, false);
        }
        TextView paragraphTv = convertView.findViewById(R.id.m_paragraph_tv);
        paragraphTv.setText(getItem(position).paragraph);
        // The background is set on every bind, so a recycled row that was highlighted loses its
        // tint.
        paragraphTv.setBackgroundResource(position == highlightPosition ? R.color.highlight : android.R.color.transparent);
        // A fresh listener is set on each bind, so a recycled view always reports the position it
        // shows now.
        convertView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemsClick(position);
            }
        });
        return convertView;
    }
}
