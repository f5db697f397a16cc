/*
 * Drives the AI creation, rewrite, originality and continuation screens under Robolectric, with
 * ServerRule answering their network calls after FlowResultActivityTest.signIn has signed the user
 * in. Each test builds an activity and fills its inputs through the shared click and pick helpers.
 * It then checks either the intent the activity starts or the text the answer leaves in its views.
 * The second test also waits on the stored aiWriteNum counter, so it depends on every earlier
 * request having settled.
 */
package com.my.xze.xzui.activity.home;

import static com.my.xze.xzui.activity.FlowResultActivityTest.click;
import static com.my.xze.xzui.activity.home.ImageTextActivityTest.pick;
import static com.my.xze.xzui.activity.home.ImageTextActivityTest.startedClass;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.my.writing.R;
import com.my.writing.ServerRule;
import com.my.xze.network.db.DbSettings;
import com.my.xze.network.requests.bean.ParamsInfos;
import com.my.xze.xzui.activity.FlowResultActivityTest;
import com.my.xze.xzui.activity.HistoryRecordsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class WritingToolsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aiCreateAndReWriteOpenTheirResults() throws Exception {
        FlowResultActivityTest.signIn();
        AICreateActivity create = Robolectric.buildActivity(AICreateActivity.class).setup().get();
        click(create.findViewById(R.id.style_ll));
        // The style row opens a chooser, and pick(1) selects an entry; the next assertion fixes
        // which label that entry must show in mStyleTv.
        pick(1);
        assertEquals("正式", create.mStyleTv.getText().toString());
        create.mInputEt.setText("春天的公园");
        click(create.mCreateTv);
        Intent flow = shadowOf(create).getNextStartedActivity();
        assertEquals("1012", flow.getStringExtra("key"));
        assertTrue(flow.getBooleanExtra("isFromAICreate", false));
        // The chosen style travels in the started intent as a ParamsInfos whose first condition is
        // the style label followed by 风格.
        ParamsInfos params = flow.getParcelableExtra("key_index");
        assertEquals("正式风格", params.conditions.get(0));
        click(create.rightTv);
        assertEquals(HistoryRecordsActivity.class.getName(), startedClass(create));
        // ReWriteActivity is built without an intent, so it starts with its default options.
        ReWriteActivity rewrite = Robolectric.buildActivity(ReWriteActivity.class).setup().get();
        rewrite.mInputEt.setText("春天的公园");
        click(rewrite.mCreateTv);
        assertEquals("1038", shadowOf(rewrite).getNextStartedActivity().getStringExtra("key"));
    }

    @Test
    public void originalShowsOriginalityAndContinuesItsResult() throws Exception {
        FlowResultActivityTest.signIn();
        OriginalActivity a = Robolectric.buildActivity(OriginalActivity.class).setup().get();
        a.rewriteIntensitySeekBar.setProgress(80);
        assertEquals("80%", a.showRewriteIntensity.getText().toString());
        click(a.findViewById(R.id.tone_ll));
        pick(2);
        assertEquals("严谨", a.mToneTv.getText().toString());
        a.mInputEt.setText("关于赌博的文章");
        click(a.findViewById(R.id.m_hign_original_tv));
        // This first input is expected to be refused: await returns as soon as any result text
        // appears, and the idle lets later posts settle before the empty originality is read.
        ServerRule.await(() -> a.mResultTv.length() > 0, 20);
        ServerRule.idle(300);
        assertEquals("", a.mOriginalityTv.getText().toString()); // a refusal has no originality
        a.mInputEt.setText(FlowResultActivityTest.TEXT);
        click(a.findViewById(R.id.m_hign_original_tv));
        ServerRule.await(() -> a.mOriginalityTv.length() > 0, 20);
        assertTrue(a.mOriginalityTv.getText().toString().endsWith("%"));
        String result = a.mResultTv.getText().toString();
        // After a successful run, the compare view holds exactly the result text.
        assertEquals(result, a.mCompareTv.getText().toString());
        click(a.findViewById(R.id.m_save_tv));
        assertEquals("收藏成功!", ShadowToast.getTextOfLatestToast());
        // Saving the same result a second time is rejected with a different toast.
        click(a.findViewById(R.id.m_save_tv));
        assertEquals("请勿重复收藏!", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.secondary_creation_tv));
        // The continuation screen is built from the intent OriginalActivity started, so its input
        // arrives pre-filled with the result.
        AIContinueActivity next = Robolectric.buildActivity(AIContinueActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals(result, next.mInputEt.getText().toString());
        click(next.findViewById(R.id.m_create_tv));
        ServerRule.await(() -> next.mResultTv.length() > 0, 20);
        assertFalse(next.mResultTv.getText().toString().equals(result));
        // Two answered requests, originality and continuation, bring the counter to 2.
        ServerRule.await(() -> DbSettings.getInstance().aiWriteNum == 2, 10); // the refusal spent none
    }
}
