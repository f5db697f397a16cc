/*
 * Exercises ImageTextActivity against the test server. Its platform list loads, and picking
 * another platform switches the static AppConfig.channelName as well as the label. Create passes
 * an empty-text check, a sign-in check and a free-use check before starting FlowResultActivity
 * with key 1079. A picked photo goes to CropActivity, and its text comes back from crop_txt on a
 * refresh event. Sign-in, clicks and result screens come from FlowResultActivityTest's helpers.
 */
package com.my.xze.xzui.activity.home;

import static com.my.xze.xzui.activity.FlowResultActivityTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.my.writing.AppConfig;
import com.my.writing.R;
import com.my.writing.ServerRule;
import com.my.xze.network.db.DbSettings;
import com.my.xze.utils.SPUtils;
import com.my.xze.utils.rxbus.RefreshEvent;
import com.my.xze.xzui.activity.CropActivity;
import com.my.xze.xzui.activity.FlowResultActivityTest;
import com.my.xze.xzui.activity.mine.ChargeActivity;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ImageTextActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    static String startedClass(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Clicks, by position, an item in the example list of the latest dialog.
     */
    static void pick(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.example_lv);
        shadowOf(list).performItemClick(position);
    }

    @Test
    public void platformsLoadAndAnotherCanBeChosen() throws Exception {
        ImageTextActivity a = Robolectric.buildActivity(ImageTextActivity.class).setup().get();
        ServerRule.await(() -> !a.platformList.isEmpty(), 10);
        assertTrue(a.platformList.get(0).isSelected());
        assertEquals("公众号", a.tvPlat.getText().toString());
        // The first platform is selected on load and sets the channel to wx; picking the second
        // moves both the selection and the channel.
        assertEquals("wx", AppConfig.channelName);
        click(a.llPlatform);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("xhs", AppConfig.channelName);
        assertEquals("小红书", a.tvPlat.getText().toString());
        assertFalse(a.platformList.get(0).isSelected());

        server.answer("request", "[]"); // no platforms: the screen stays and asks to wait
        ImageTextActivity empty = Robolectric.buildActivity(ImageTextActivity.class).setup().get();
        // Gives the empty answer time to arrive, so the click below meets an empty list.
        ServerRule.idle(1000);
        click(empty.llPlatform);
        assertEquals("数据加载中，请稍后点击", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exampleFillsTheInputAndClearEmptiesIt() {
        ImageTextActivity a = Robolectric.buildActivity(ImageTextActivity.class).setup().get();
        click(a.findViewById(R.id.m_example_tv));
        pick(1);
        assertEquals("一场完美的户外野餐", a.mInputEt.getText().toString());
        // The counter shows the input's length over a 1000 limit: the nine-character example gives
        // 9/1000.
        assertEquals("9/1000", a.mSizeTv.getText().toString());
        click(a.findViewById(R.id.m_delete_ll));
        // Clearing asks first; only the confirm button on the right empties the input.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_rigth));
        assertEquals("", a.mInputEt.getText().toString());
    }

    @Test
    public void createPassesItsThreeGatesAndEachResultSpendsAFreeUse() throws Exception {
        ImageTextActivity a = Robolectric.buildActivity(ImageTextActivity.class).setup().get();
        click(a.mCreateTv);
        assertEquals("请输入您的文本内容", ShadowToast.getTextOfLatestToast());
        a.mInputEt.setText(FlowResultActivityTest.TEXT);
        click(a.mCreateTv);
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_content);
        assertEquals("您尚未登录，请先登录!", tip.getText().toString());
        FlowResultActivityTest.signIn();
        // Each result shown through show spends one use, and this screen's counter catches up to
        // 1/3, 2/3, then 3/3.
        for (int used = 1; used <= 3; used++) {
            click(a.mCreateTv);
            Intent flow = shadowOf(a).getNextStartedActivity();
            assertEquals("1079", flow.getStringExtra("key"));
            FlowResultActivityTest.show(flow);
            String counter = "免费使用" + used + "/3";
            ServerRule.await(() -> a.tvRestNum.getText().toString().equals(counter), 10);
        }
        click(a.mCreateTv);
        // With all three used, create starts nothing and shows the trial message, and the VIP card
        // that opens ChargeActivity becomes visible.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.trial_procedure), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.rlVipCard.getVisibility());
        click(a.rlVipCard);
        assertEquals(ChargeActivity.class.getName(), startedClass(a));
        // A VIP with the same count gets the other limit message instead.
        DbSettings.getInstance().vip = true;
        click(a.mCreateTv);
        assertEquals(a.getString(R.string.today_trial_procedure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoRecognitionFillsTheInput() {
        ImageTextActivity a = Robolectric.buildActivity(ImageTextActivity.class).setup().get();
        click(a.findViewById(R.id.photo_fetch_ll));
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<Media> media = new ArrayList<>();
        media.add(new Media("/tmp/photo.png"));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", media));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // The picked path reaches CropActivity in the imagePath extra.
        assertEquals("/tmp/photo.png", crop.getStringExtra("imagePath"));
        // The test writes crop_txt itself and posts the camera_sysc refresh, so no recognition
        // runs; the idle delivers the event on the main thread.
        SPUtils.put("crop_txt", "照片里的文字");
        RxBus.get().post("refresh", new RefreshEvent("camera_sysc"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("照片里的文字", a.mInputEt.getText().toString());
    }
}
