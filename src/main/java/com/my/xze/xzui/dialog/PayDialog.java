/*
 * Shows a bottom sheet where the user picks between two payment options and confirms a price.
 * setPrice and setPayListener must be called before the dialog is first shown, because onCreate
 * reads price and the pay click calls the listener. Clicks wired by ButterKnife update payType and
 * redraw the two selection marks. Confirming passes payType to the listener and closes the dialog.
 */
package com.my.xze.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.xze.common.listener.ItemClickListener;
import com.my.writing.R;

public class PayDialog extends Dialog {
    Context context;
    ItemClickListener payListener;
    String price;
    /**
     * 0 means nothing picked, 1 the wx option and 2 the ali option; confirming with nothing picked
     * still passes 0.
     */
    int payType = 0;
    @BindView(R.id.pay_price)
    TextView mPayPrice;
    @BindView(R.id.pay_selected_wx)
    ImageView mPaySelectedWx;
    @BindView(R.id.pay_selected_ali)
    ImageView mPaySelectedAli;

    /**
     * The layout is inflated only in onCreate, so the bound views stay null until the dialog is
     * first shown.
     */
    public PayDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @OnClick({R.id.m_alipay_ll, R.id.m_wx_ll, R.id.m_pay_tv, R.id.m_cancle_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_alipay_ll:
                payType = 2;
                updateSelection();
                break;
            case R.id.m_wx_ll:
                payType = 1;
                updateSelection();
                break;
            case R.id.m_pay_tv:
                // The listener gets the current payType and runs before dismiss.
                payListener.onItemsClick(payType);
                dismiss();
                break;
            case R.id.m_cancle_iv:
                dismiss();
                break;
        }
    }

    /**
     * Both marks are redrawn each time, so for type 1 or 2 exactly one of them shows the selected
     * icon.
     */
    private void updateSelection() {
        mPaySelectedWx.setImageResource(payType == 1 ? R.mipmap.icon_charge_pay_selected : R.mipmap.icon_charge_pay_unselected);
        mPaySelectedAli.setImageResource(payType == 2 ? R.mipmap.icon_charge_pay_selected : R.mipmap.icon_charge_pay_unselected);
    }


    public void setPayListener(ItemClickListener payListener) {
        this.payListener = payListener;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        ButterKnife.bind(this);
        //获取对话框所在的窗体
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            // 设置Dialog 宽度充满整个屏幕
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //让对话框显示到屏幕底部
            dialogWindow.setWindowAnimations(R.style.BottomAnimStyle);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        // A price containing ".00" is shown as is; any other gets a "0" appended, for example 12.5
        // is shown as 12.50.
        if (price.contains(".00")) {
            mPayPrice.setText(price);
        } else {
            mPayPrice.setText(price + "0");
        }
    }

}
