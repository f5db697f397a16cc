/*
 * A chat tool's example questions; a tap sends the question.
 */
package com.my.xze.xzui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.writing.R;
import com.my.xze.network.requests.bean.TextBean;

public class QuestionAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {
    public QuestionAdapter() {
        // Every row is inflated from item_question.
        super(R.layout.item_question);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean item) {
        // Each bind sets question_tv to the bean's content, so a recycled row shows its new
        // question.
        holder.setText(R.id.question_tv, item.content);
    }
}
