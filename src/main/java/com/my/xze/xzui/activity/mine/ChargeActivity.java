/*
 * The membership offer: its price, and PayDialog to choose how to pay; the choice goes to the
 * billing service (/pay) and the screen shows its answer.
 */
package com.my.xze.xzui.activity.mine;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.my.writing.R;
import com.my.xze.common.listener.RequestCallback;
import com.my.xze.common.request.RequestHelper;
import com.my.xze.request.callback.RequestErrors;
import com.my.xze.xzui.BaseActivity;
import com.my.xze.xzui.dialog.PayDialog;

public class ChargeActivity extends BaseActivity {
    /**
     * One value is shown on screen, given to PayDialog and sent in the request body, so the three
     * always agree.
     */
    private static final String PRICE = "29.9";
    private TextView resultTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.charge_price_tv)).setText("¥" + PRICE);
        resultTv = findViewById(R.id.charge_result_tv);
        findViewById(R.id.charge_buy_tv).setOnClickListener(v -> {
            PayDialog dialog = new PayDialog(this);
            dialog.setPrice(PRICE);
            // PayDialog calls pay with the chosen type; pay treats 0 as no choice.
            dialog.setPayListener(this::pay);
            dialog.show();
        });
    }

    private void pay(int payType) {
        if (payType == 0) {
            showToast("请选择支付方式");
            return;
        }
        // payType is sent as a number and price as the string "29.9".
        JsonObject body = new JsonObject();
        body.addProperty("payType", payType);
        body.addProperty("price", PRICE);
        RequestHelper.post("pay", body, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                // The answer is read as a JSON object with a boolean "paid". When paid is false,
                // its "message" string replaces the success text.
                JsonObject answer = JsonParser.parseString(result).getAsJsonObject();
                resultTv.setText(answer.get("paid").getAsBoolean() ? "支付成功" : answer.get("message").getAsString());
            }

            @Override
            public void onError(String code, String message) {
                // Server errors and network failures go to RequestErrors and leave resultTv
                // unchanged.
                RequestErrors.showError(this, code, message);
            }

            @Override
            public void onFailed(String message) {
                RequestErrors.showFailed(this, message);
            }
        });
    }
}
