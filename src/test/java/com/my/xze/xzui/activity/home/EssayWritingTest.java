/*
 * Covers essay writing on PhotoWriteActivity against the test server, signed in as a fresh device
 * before each test. Starting a topic stores three essays under topic_0 to topic_2 through
 * WriteInfoManager, and each essay spends a free use. Helpers add a single WriteResultFragment or
 * TopicFragment to the screen's root frame, store hand-built essays, and read tip dialogs and the
 * stored slots. Most checks compare what the screens show with what storage holds after requests
 * settle.
 */
package com.my.xze.xzui.activity.home;

import static com.my.writing.ServerRule.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.JsonObject;
import com.hwangjr.rxbus.RxBus;
import com.my.writing.R;
import com.my.writing.ServerRule;
import com.my.xze.common.listener.RequestCallback;
import com.my.xze.common.request.RequestHelper;
import com.my.xze.data.WriteInfoManager;
import com.my.xze.manager.bean.ParagraphInfo;
import com.my.xze.manager.bean.WriteInfo;
import com.my.xze.network.db.DbSettings;
import com.my.xze.utils.SPUtils;
import com.my.xze.utils.rxbus.RefreshEvent;
import com.my.xze.xzui.activity.CropActivity;
import com.my.xze.xzui.activity.mine.ChargeActivity;
import com.my.xze.xzui.fragment.TopicFragment;
import com.my.xze.xzui.fragment.WriteResultFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EssayWritingTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signIn() {
        signIn("essay-test");
    }

    /**
     * Signs in with RequestHelper.post and blocks until the reply is saved, so only a saved reply
     * ends the wait; a new device name gives a user with fresh free uses.
     */
    private static void signIn(String device) {
        boolean[] signedIn = {false};
        JsonObject body = new JsonObject();
        body.addProperty("deviceInfo", device);
        RequestHelper.post("login", body, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                DbSettings.saveUser(result);
                signedIn[0] = true;
            }

            @Override
            public void onFailed(String message) {
            }
        });
        await(() -> signedIn[0], 10);
    }

    /** PhotoWriteActivity started as HomeFragment's writing button starts it. */
    private static ActivityController<PhotoWriteActivity> photoWriteScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoWriteActivity.class);
        return Robolectric.buildActivity(PhotoWriteActivity.class, intent).setup();
    }

    private static PhotoWriteActivity photoWrite() {
        return photoWriteScreen().get();
    }

    /**
     * Joins all three essay slots into one string, so a single comparison notices a change to any
     * of them; it is empty while none is stored.
     */
    private static String storedEssays() {
        return "" + SPUtils.get("topic_0", "") + SPUtils.get("topic_1", "") + SPUtils.get("topic_2", "");
    }

    /**
     * commitNow attaches the fragment synchronously, so its view exists when it is returned.
     */
    private static View slot(PhotoWriteActivity activity, int index) {
        WriteResultFragment fragment = WriteResultFragment.newInstance(index);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.m_root_fl, fragment).commitNow();
        return fragment.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Returns an empty string while no alert exists, so awaits can poll before the tip appears.
     */
    private static String tipText() {
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        return tip == null ? "" : text(tip.getWindow().getDecorView(), R.id.dialog_common_content);
    }

    private static ParagraphInfo paragraph(String text, String require) {
        ParagraphInfo info = new ParagraphInfo();
        info.paragraph = text;
        // A paragraph's count is its character count as text, e.g. 4 for 第一段。.
        info.number = text.length() + "";
        info.require = require;
        return info;
    }

    /** 20 words; the first paragraph has two versions. */
    private static void storeEssay(int index, String topic) {
        ParagraphInfo first = paragraph("第一段。", "随机生成");
        // The versions are the current 4-character text and a 9-character alternative, which the
        // version test swaps in.
        first.changes = Arrays.asList(paragraph("第一段。", "随机生成"), paragraph("更长的第一段文字。", "更生动"));
        WriteInfo info = new WriteInfo();
        info.topic = topic;
        info.numbers = "20";
        info.paragraphs = Arrays.asList(first, paragraph("第二段。", ""));
        WriteInfoManager.getInstance().saveWriteInfo(index, info);
    }

    @Test
    public void startTakesTopicAndRangeAndPagesTheEssaysRequestedOnce() {
        PhotoWriteActivity activity = photoWrite();
        ((EditText) activity.findViewById(R.id.m_topic_et)).setText("春天的校园");
        activity.findViewById(R.id.m_range_short_rb).performClick();
        activity.findViewById(R.id.m_start_tv).performClick();

        assertEquals("春天的校园", SPUtils.get("topic", ""));
        // The short range button stores 300-500 alongside the topic.
        assertEquals("300-500", SPUtils.get("topicNum", ""));
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.m_view_pager)).getAdapter().getCount());
        await(() -> WriteInfoManager.getInstance().getWriteInfo("topic_2") != null, 15);
        await(() -> DbSettings.getInstance().aiWriteNum == 3, 10); // each essay spends a free use
        WriteInfo essay = WriteInfoManager.getInstance().getWriteInfo("topic_0");
        assertEquals("春天的校园", essay.topic);
        // the title line is skipped
        int sum = 0;
        for (ParagraphInfo p : essay.paragraphs) {
            assertFalse(p.paragraph.contains("\n") || p.paragraph.contains("《"));
            assertEquals(p.paragraph.length() + "", p.number);
            sum += p.paragraph.length();
        }
        // the total counts the whole text
        assertEquals(sum + "《春天的校园》\n".length() + essay.paragraphs.size(), Integer.parseInt(essay.numbers));
        assertTrue(Integer.parseInt(essay.numbers) <= 500);

        // the same topic and range again: the stored essays, no new request
        String stored = storedEssays();
        // A second screen with the same stored topic and range reuses the essays; the idle gives
        // any request time to change them.
        photoWrite().findViewById(R.id.m_start_tv).performClick();
        ServerRule.idle(500);
        assertEquals(stored, storedEssays());
    }

    @Test
    public void recreatedScreenKeepsItsFormOrItsEssaysAndANewTopicThenShowsNewOnes() {
        ActivityController<PhotoWriteActivity> screen = photoWriteScreen();
        ((EditText) screen.get().findViewById(R.id.m_topic_et)).setText("春天来了");
        // recreate rebuilds the screen from saved state; before any start it must come back on the
        // form with the typed topic and nothing stored.
        PhotoWriteActivity form = screen.recreate().get();
        ServerRule.idle(500);
        assertEquals(View.VISIBLE, form.findViewById(R.id.m_form_ll).getVisibility());
        assertEquals("春天来了", text(form.getWindow().getDecorView(), R.id.m_topic_et));
        assertEquals("", storedEssays());
        form.findViewById(R.id.m_start_tv).performClick();
        await(() -> WriteInfoManager.getInstance().getWriteInfo("topic_2") != null, 15);
        String stored = storedEssays();
        // Once essays are stored, the recreated screen opens on the essay layout with the stored
        // total.
        PhotoWriteActivity recreated = screen.recreate().get();
        View page = recreated.getWindow().getDecorView();
        ServerRule.idle(200);
        assertEquals(View.VISIBLE, recreated.findViewById(R.id.m_essay_ll).getVisibility());
        assertEquals(WriteInfoManager.getInstance().getWriteInfo("topic_0").numbers + "字", text(page, R.id.m_number_tv));
        assertEquals(stored, storedEssays());

        signIn("essay-test-2"); // the three essays spent the first user's free uses
        recreated.findViewById(R.id.m_edit_ll).performClick();
        // Saving in EditActivity drops the stored first essay, so the wait on topic_0 is for the
        // answer to the new topic.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, shadowOf(recreated).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.m_topic_et)).setText("新的题目");
        editor.findViewById(R.id.m_save_tv).performClick();
        await(() -> WriteInfoManager.getInstance().getWriteInfo("topic_0") != null, 15);
        assertEquals("新的题目", WriteInfoManager.getInstance().getWriteInfo("topic_0").topic);
        // The page kept from before the edit shows the new total, so the screen updates without
        // another recreation.
        assertEquals(WriteInfoManager.getInstance().getWriteInfo("topic_0").numbers + "字", text(page, R.id.m_number_tv));
    }

    @Test
    public void signedOutStartAsksToSignInFirst() {
        // An empty user string leaves no one signed in.
        DbSettings.saveUser("");
        PhotoWriteActivity activity = photoWrite();
        activity.findViewById(R.id.m_start_tv).performClick();
        assertEquals("登录后即可使用全部功能，是否登录？", tipText());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void essaysAnsweredAfterTheScreenIsLeftAreDropped() {
        ActivityController<PhotoWriteActivity> screen = photoWriteScreen();
        screen.get().findViewById(R.id.m_start_tv).performClick();
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        // An exact 1000 by 1000 measure lets the pager lay out and create its pages.
        screen.get().findViewById(R.id.m_view_pager).measure(size, size); // the pages send their requests
        screen.get().finish(); // back, before the answers
        screen.pause().stop().destroy();
        // The server still counts three uses, so aiWriteNum reaching 3 marks all answers as
        // arrived, and none of them may be stored.
        await(() -> DbSettings.getInstance().aiWriteNum == 3, 15);
        ServerRule.idle(200);
        assertEquals("", storedEssays());
    }

    @Test
    public void photoOfTheTopicIsRecognisedIntoTheForm() throws Exception {
        PhotoWriteActivity activity = photoWrite();
        File photo = new File(activity.getFilesDir(), "topic.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Media> picked = new ArrayList<>(Arrays.asList(new Media(photo.getPath())));
        // -1 is Activity.RESULT_OK, and 66 is the picker request code that HomeActivityTest also
        // sees.
        activity.onActivityResult(66, -1, new Intent().putParcelableArrayListExtra("select_result", picked));
        Robolectric.buildActivity(CropActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // CropActivity stores the recognised text under crop_txt, and the form then fills its
        // topic field with that text trimmed.
        await(() -> !((String) SPUtils.get("crop_txt", "")).isEmpty(), 10);
        String recognised = ((String) SPUtils.get("crop_txt", "")).trim();
        await(() -> text(activity.getWindow().getDecorView(), R.id.m_topic_et).equals(recognised), 5);
    }

    @Test
    public void storedEssayIsShownAndItsSlotReloadsOnRefresh() {
        storeEssay(0, "旧题目");
        View view = slot(photoWrite(), 0);
        assertEquals("旧题目", text(view, R.id.m_topic_tv));
        assertEquals("20字", text(view, R.id.m_number_tv));
        assertEquals(2, ((ListView) view.findViewById(R.id.m_article_lv)).getAdapter().getCount());

        storeEssay(0, "新题目");
        // A refresh for slot 1 leaves slot 0 on its old topic even though storage changed; only
        // the event for index 0 reloads it.
        RxBus.get().post("refresh", new RefreshEvent("refresh_paragraph", 1));
        ServerRule.idle(100);
        assertEquals("旧题目", text(view, R.id.m_topic_tv));
        RxBus.get().post("refresh", new RefreshEvent("refresh_paragraph", 0));
        await(() -> text(view, R.id.m_topic_tv).equals("新题目"), 5);
    }

    @Test
    public void pickingAVersionReplacesTheParagraphAndAdjustsTheTotal() {
        storeEssay(0, "题目");
        View view = slot(photoWrite(), 0);
        ListView list = view.findViewById(R.id.m_article_lv);
        ServerRule.idle(20);
        list.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView versions = dialog.findViewById(R.id.m_record_lv);
        assertEquals(2, versions.getAdapter().getCount());
        // Position 1 is the 9-character version; confirm writes it into the stored essay.
        versions.performItemClick(versions.getChildAt(1), 1, 1);
        dialog.findViewById(R.id.m_confirm_tv).performClick();

        // 20 - (4 - 9): the old paragraph had 4 words, the chosen version has 9
        assertEquals("25字", text(view, R.id.m_number_tv));
        WriteInfo saved = WriteInfoManager.getInstance().getWriteInfo("topic_0");
        assertEquals("25", saved.numbers);
        assertEquals("更长的第一段文字。", saved.paragraphs.get(0).paragraph);
        assertEquals("更生动", saved.paragraphs.get(0).require);
        ServerRule.idle(20);
        // After the swap the paragraph row carries a background drawable.
        assertNotNull(list.getChildAt(0).findViewById(R.id.m_paragraph_tv).getBackground());
    }

    @Test
    public void violatingTopicShowsItShortenedAndTimeoutItsOwnTip() {
        SPUtils.put("topic", "关于赌博危害的一篇很长很长的作文题目");
        slot(photoWrite(), 0);
        // The 18-character topic is shown in the violation tip as its first six and last six
        // characters joined by ...
        await(() -> tipText().equals("'关于赌博危害...长的作文题目'以上内容含有违规，请修改后重试!"), 10);

        // The test server answers a topic of timeout with a timeout, which has its own tip.
        SPUtils.put("topic", "timeout");
        slot(photoWrite(), 1);
        await(() -> tipText().equals("服务器连接超时，请重试!"), 10);
    }

    @Test
    public void spentFreeUsesOpenChargeBeforeAnyRequest() {
        // Setting the count equal to the limit spends every free use in memory before the screen
        // exists.
        DbSettings.getInstance().aiWriteNum = DbSettings.getInstance().aiWriteLimit;
        PhotoWriteActivity activity = photoWrite();
        slot(activity, 0);
        assertEquals(ChargeActivity.class.getName(), started(activity));
        // ChargeActivity opens and no request is made, so the slot stays empty.
        assertNull(WriteInfoManager.getInstance().getWriteInfo("topic_0"));
    }

    @Test
    public void topicPageOpensItsScreensAndEditStoresANewTopic() {
        SPUtils.put("topic", "我的家乡");
        PhotoWriteActivity activity = photoWrite();
        TopicFragment topic = new TopicFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.m_root_fl, topic).commitNow();
        assertEquals("我的家乡", text(topic.getView(), R.id.m_topic_tv));
        for (int id : new int[]{R.id.m_retry_tv, R.id.m_rewrite_ll, R.id.m_edit_ll}) {
            topic.getView().findViewById(id).performClick();
            ServerRule.idle(20);
        }
        // getNextStartedActivity returns the most recent start first, so the three come back in
        // reverse order of the clicks: edit, rewrite, then retry.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(ReWriteActivity.class.getName(), started(activity));
        assertEquals(PhotoWriteActivity.class.getName(), started(activity));

        storeEssay(0, "我的家乡");
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        assertEquals("我的家乡", text(editor.getWindow().getDecorView(), R.id.m_topic_et));
        ((EditText) editor.findViewById(R.id.m_topic_et)).setText("我的老师");
        editor.findViewById(R.id.m_range_long_rb).performClick();
        editor.findViewById(R.id.m_save_tv).performClick();
        // Saving with the long range finishes the editor, stores 800-1000, and drops the stored
        // first essay until it is written again.
        assertTrue(editor.isFinishing());
        assertEquals("800-1000", SPUtils.get("topicNum", ""));
        assertNull(WriteInfoManager.getInstance().getWriteInfo("topic_0"));
        // The topic page shows the new topic once the change reaches it.
        await(() -> text(topic.getView(), R.id.m_topic_tv).equals("我的老师"), 5);
    }

    @Test
    public void essayButtonsOpenRewriteAndShareTheStoredEssay() {
        storeEssay(2, "分享的题目");
        PhotoWriteActivity activity = photoWrite();
        View view = slot(activity, 2);
        view.findViewById(R.id.m_rewrite_tv).performClick();
        ServerRule.idle(20);
        assertEquals(ReWriteActivity.class.getName(), started(activity));
        view.findViewById(R.id.m_save_tv).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share screen learns which slot to show from the index extra.
        assertEquals(2, share.getIntExtra("index", -1));

        ShareWriteActivity shareScreen = Robolectric.buildActivity(ShareWriteActivity.class, share).setup().get();
        // The share screen joins the paragraphs with newlines, and the sent text adds the topic as
        // a first line.
        assertEquals("第一段。\n第二段。", text(shareScreen.getWindow().getDecorView(), R.id.m_content_tv));
        shareScreen.findViewById(R.id.m_share_tv).performClick();
        Intent send = shadowOf(shareScreen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("分享的题目\n第一段。\n第二段。", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
