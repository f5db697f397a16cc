/*
 * The two-column sheet under a chat's input: each entry an icon and a title.
 */
package com.my.xze.xzui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.writing.R;
import com.my.xze.network.requests.bean.SendBottomBean;

public class SendBottomAdapter extends BaseQuickAdapter<SendBottomBean, BaseViewHolder> {
    public SendBottomAdapter() {
        super(R.layout.item_send_bottom);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SendBottomBean item) {
        // The icon is the drawable resource id from getSendBottomPic, and the title is shown as
        // text. Both are set on every bind through the holder, which finds each view once and then
        // reuses it by id.
        holder.setImageResource(R.id.send_bottom_iv, item.getSendBottomPic())
                .setText(R.id.send_bottom_tv, item.getSendBottomTitle());
    }
}
