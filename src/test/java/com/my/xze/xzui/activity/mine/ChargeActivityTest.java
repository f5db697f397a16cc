/*
 * Opens the pay dialog from the charge screen, switches the payment method and submits. It then
 * checks that the screen's result line reports an unpaid order and that the dialog has closed.
 */
package com.my.xze.xzui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.writing.R;
import com.my.writing.ServerRule;
import com.my.xze.xzui.dialog.PayDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Paying for membership: PayDialog's choice goes to the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void chosenPaymentIsAnsweredUnpaid() {
        Activity activity = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        activity.findViewById(R.id.charge_buy_tv).performClick();
        // getLatestDialog returns the most recently shown dialog, which must be the PayDialog the
        // buy button opened.
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayDialog);
        assertEquals("29.90", ((TextView) pay.findViewById(R.id.pay_price)).getText().toString());

        pay.findViewById(R.id.m_alipay_ll).performClick();
        // The idle lets the click's posted work swap the two selection icons before they are read.
        ServerRule.idle(20);
        assertEquals(R.mipmap.icon_charge_pay_selected, resource(pay, R.id.pay_selected_ali));
        assertEquals(R.mipmap.icon_charge_pay_unselected, resource(pay, R.id.pay_selected_wx));

        pay.findViewById(R.id.m_pay_tv).performClick();
        TextView result = activity.findViewById(R.id.charge_result_tv);
        // The result text is filled only after the server answers, so the test polls until it is
        // non-empty.
        ServerRule.await(() -> result.length() > 0, 10);
        assertTrue(result.getText().toString(), result.getText().toString().contains("未支付"));
        assertTrue(!pay.isShowing());
    }

    private static int resource(Dialog dialog, int id) {
        // Compares the resource id the drawable was created from, as recorded by Robolectric's
        // drawable shadow, because two drawable objects cannot be compared directly.
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
