/*
 * Opens the app's tip, confirm, warning notice and loading dialogs on a ChargeActivity host and
 * checks their texts and button results. Each test opens a dialog through the app's own entry
 * point and fetches it as the latest dialog Robolectric recorded. It presses buttons with click,
 * which idles the main looper so posted dismissals and callbacks run before the assertions.
 */
package com.my.xze.xzui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.writing.R;
import com.my.xze.manager.WarningManager;
import com.my.xze.network.db.DbSettings;
import com.my.xze.utils.Utils;
import com.my.xze.xzui.activity.mine.ChargeActivity;
import com.my.xze.xzui.activity.mine.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The first commit's dialogs as the app shows them. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * A field initializer, so each test method gets a new host activity, because JUnit creates a
     * new instance per test.
     */
    private final Activity activity = Robolectric.buildActivity(ChargeActivity.class).setup().get();

    @Test
    public void tipDialogAnswersLeftAndRight() {
        List<Object> answers = new ArrayList<>();
        // The callback records the button that was pressed: the left button passes 0 and the right
        // passes 1, giving [0, 1] after the two tips.
        Utils.showTip(activity, "是否要清空文本？", "取消", "清空", answers::add);
        click(ShadowAlertDialog.getLatestAlertDialog(), R.id.dialog_common_tv_left);
        Utils.showTip(activity, "是否要清空文本？", "取消", "清空", answers::add);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        click(tip, R.id.dialog_common_tv_rigth);
        assertEquals(List.of(0, 1), answers);
        assertFalse(tip.isShowing());

        TipDialog.showConfirm(activity, "温馨提示", "是否要进行重置？", "重置", "取消", new CommonTipsDialog.ButtonListener() {
            public void onRightClick() { answers.add("confirm"); }
            public void onLeftClick() { answers.add("cancel"); }
        });
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // showConfirm puts its confirm label on the right button, so the right button id is the
        // one read for 重置.
        assertEquals("重置", text(confirm, R.id.dialog_common_tv_rigth));
        assertEquals("温馨提示", text(confirm, R.id.dialog_common_tv_title));
        click(confirm, R.id.dialog_common_tv_rigth);
        // Index 2, because the two tip answers already fill indexes 0 and 1.
        assertEquals("confirm", answers.get(2));
    }

    @Test
    public void noticeTellsByViolationCountAndConfirmOpensHelp() {
        // The notice text depends on the stored violation count: a count of 0 gives the warning
        // about the limit of 3, and a count of 2 gives the contact-support text.
        DbSettings.saveUser("{\"userId\":\"u1\",\"violationLimit\":3,\"violationCount\":0}");
        WarningManager.getInstance().showWarning(activity, "请文明发言");
        assertEquals("您的账号存在违规，请注意违规3次后账号即将封禁。", text(ShadowDialog.getLatestDialog(), R.id.m_tip_tv));

        DbSettings.saveUser("{\"userId\":\"u1\",\"violationLimit\":3,\"violationCount\":2}");
        WarningManager.getInstance().showWarning(activity, "请文明发言");
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("您的账号存在违规，请联系客服解封", text(notice, R.id.m_tip_tv));
        // Confirming this notice must start HelpActivity and close the dialog.
        click(notice, R.id.m_sure_ll);
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(notice.isShowing());
    }

    @Test
    public void loadingDialogShowsProgress() {
        LoadingProgressDialog loading = new LoadingProgressDialog(activity, "识别中", null);
        loading.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        loading.updateProgress(42);
        // At 42 the hint shows the percentage; at 99 it switches to a fixed finishing message
        // instead.
        assertEquals("处理中42%", hint(dialog.getWindow().getDecorView()));
        loading.updateProgress(99);
        assertEquals("即将完成。。。", hint(dialog.getWindow().getDecorView()));
        loading.dismiss();
        assertFalse(dialog.isShowing());
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idles the main looper so work posted by the click, such as a dismissal or a callback,
        // runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The first TextView in the view tree: the loading dialog's hint. */
    private static String hint(View view) {
        // The search is depth-first with children in order, so it returns the first TextView
        // reached, or null when the tree holds none.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = hint(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
