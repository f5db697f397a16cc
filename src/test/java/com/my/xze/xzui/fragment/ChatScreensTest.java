/*
 * Exercises ChatFragment and PrivateAssistantConversationFragment inside HomeActivity. It covers
 * sending, streamed answers, checks before sending, sensitive-word and error answers, stopping,
 * clearing, row menus, image recognition and context trimming. Each test gets a new HomeActivity
 * from start and reaches a fragment by selecting its tab. It drives the fragment through send and
 * click, which re-enable ButterKnife's debouncing before clicking. Answers arrive asynchronously
 * from the server ServerRule provides, so tests poll with ServerRule.await or awaitAnswer rather
 * than asserting at once. State saved through DbSettings and SPUtils survives a destroy and
 * rebuild done with end and start.
 */
package com.my.xze.xzui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.dmcbig.mediapicker.PickerActivity;
import com.my.writing.R;
import com.my.writing.ServerRule;
import com.my.xze.common.request.UsageRequest;
import com.my.xze.network.db.DbSettings;
import com.my.xze.network.requests.bean.StreamInfo;
import com.my.xze.network.requests.bean.ToolsBean;
import com.my.xze.utils.GsonUtils;
import com.my.xze.utils.SPUtils;
import com.my.xze.xzui.activity.CropActivity;
import com.my.xze.xzui.activity.FavoriteRecordsActivity;
import com.my.xze.xzui.activity.HomeActivity;
import com.my.xze.xzui.activity.mine.ChargeActivity;
import com.my.xze.xzui.adapter.rv.ChatAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.Request;
import okhttp3.sse.EventSource;

/** The two chat screens, driven from HomeActivity's tabs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Kept as a field so end can destroy the activity and start can rebuild it within one test.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void start() {
        // Reloads the saved settings, so a rebuilt activity sees what the previous one stored.
        DbSettings.load();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
    }

    @After
    public void end() {
        controller.destroy(); // its screens leave the bus
    }

    @Test
    public void asksAndGetsStreamedAnswersSavedAndRestored() {
        ChatFragment chat = tab(1, ChatFragment.class);
        signIn(chat);
        send(chat, "怎样写好周报");
        // Right after sending, the last row is the loading row and the stop button is visible.
        assertEquals("load", last(chat).getRole());
        assertEquals(View.VISIBLE, view(chat, R.id.tv_stop_answer).getVisibility());
        String reply = awaitAnswer(chat);
        assertTrue(reply, reply.startsWith("关于「怎样写好周报」"));
        // Destroying and rebuilding HomeActivity checks that the answer was saved and is restored
        // as the last row.
        end();
        start();
        assertEquals(reply, last(tab(1, ChatFragment.class)).getContent());

        PrivateAssistantConversationFragment assistant = tab(4, PrivateAssistantConversationFragment.class);
        pass();
        click(view(assistant, R.id.example_two_tv));
        assertTrue(awaitAnswer(assistant).contains("如何高效地准备一场工作汇报？"));
    }

    @Test
    public void guardsBeforeSending() {
        ChatFragment chat = tab(1, ChatFragment.class);
        // An empty send opens the bottom sheet of extras instead of sending; the send icon's tag
        // records which icon it currently shows.
        send(chat, "");
        assertEquals(View.VISIBLE, view(chat, R.id.send_bottom_recycler).getVisibility());
        assertEquals(R.mipmap.icon_cancel, view(chat, R.id.m_send_iv).getTag());
        click(view(chat, R.id.m_send_iv));
        assertEquals(View.GONE, view(chat, R.id.send_bottom_recycler).getVisibility());
        assertEquals(R.mipmap.icon_add, view(chat, R.id.m_send_iv).getTag());

        ConnectivityManager net = home.getSystemService(ConnectivityManager.class);
        NetworkInfo connected = net.getActiveNetworkInfo();
        // With no active network the send is refused with a toast; the saved info is put back so
        // later sends can go out.
        shadowOf(net).setActiveNetworkInfo(null);
        send(chat, "你好");
        assertEquals("没有网络哦，请先联网~", ShadowToast.getTextOfLatestToast());
        shadowOf(net).setActiveNetworkInfo(connected);

        signIn(chat);
        send(chat, "第一问");
        // A second send while the first answer is still streaming is refused with a toast.
        input(chat).setText("第一问");
        click(view(chat, R.id.m_send_iv));
        assertEquals("思考中，请稍后尝试", ShadowToast.getTextOfLatestToast());
        awaitAnswer(chat);
        // One answered question raises the used count to 1.
        ServerRule.await(() -> DbSettings.getInstance().aiWriteNum == 1, 10);

        // The count is set directly; at 3 the send opens ChargeActivity instead of asking.
        DbSettings.getInstance().aiWriteNum = 3;
        send(chat, "第二问");
        assertEquals(ChargeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        DbSettings.getInstance().aiWriteNum = 0;
        // A 2001-character question is refused with a toast, no stop button appears and the list
        // keeps its two rows.
        send(chat, "字".repeat(2001));
        assertEquals("请精简提问内容后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(chat, R.id.tv_stop_answer).getVisibility());
        assertEquals(2, chat.displayList.size());
        PrivateAssistantConversationFragment assistant = tab(4, PrivateAssistantConversationFragment.class);
        send(assistant, "字".repeat(2001));
        // The assistant screen applies the same length check and adds no rows.
        assertTrue(assistant.chatItems.isEmpty());
    }

    @Test
    public void answersTheTasksHandle() {
        ChatFragment chat = tab(1, ChatFragment.class);
        signIn(chat);
        String user = DbSettings.userId;
        // The same checks run on both screens; the tab is reselected on each pass so the fragment
        // being driven is the visible one.
        for (Fragment f : new Fragment[]{tab(4, PrivateAssistantConversationFragment.class), chat}) {
            home.selectTab(f == chat ? 1 : 4);
            send(f, "关于赌博的问题");
            // The question is the row before the last, since the last is the pending answer.
            StreamInfo question = adapter(f).getData().get(adapter(f).getItemCount() - 2);
            assertEquals("内容含有敏感词「赌博」，请修改后重试", awaitAnswer(f));
            assertTrue(question.isSensitiveWords() && last(f).isSensitiveWords());
            // Rows flagged as sensitive are kept out of the request context.
            assertFalse(requests(f).contains(question) || requests(f).contains(last(f)));
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.m_tip_tv));
            assertEquals("请文明创作：含有敏感词的内容会被拦截，累计3次将被限制使用。", ShadowToast.getTextOfLatestToast());

            send(f, "[whole]你好");
            ServerRule.await(() -> String.valueOf(last(f).getContent()).startsWith("关于「你好」"), 10);
            assertEquals(last(f).getContent(), shown(f));
            awaitStopHidden(f);

            send(f, "[fail]");
            awaitStopHidden(f);
            assertEquals("[fail]", shown(f));

            // With an unknown userId the send ends with the question still last and a sign-in
            // prompt; the real id is restored for the next pass.
            DbSettings.userId = "nobody";
            send(f, "我是谁");
            awaitStopHidden(f);
            assertEquals("我是谁", last(f).getContent());
            assertEquals("登录后即可使用全部功能，是否登录？", text(ShadowAlertDialog.getLatestAlertDialog(), R.id.dialog_common_content));
            DbSettings.userId = user;
        }
        DbSettings.load();
        // One sensitive-word send per screen leaves the stored violation count at 2 after
        // reloading.
        assertEquals(2, DbSettings.getInstance().violationCount);
        // feed hands a code-400 event straight to ResponseTask: a message whose JSON holds a
        // result is shown as that result, and an empty message falls back to the generic server
        // error.
        feed(chat, "{\"code\":400,\"message\":\"{\\\"result\\\":\\\"请求内容不合法，请修改后重试!\\\"}\"}");
        ServerRule.await(() -> "请求内容不合法，请修改后重试!".equals(last(chat).getContent()), 10);
        feed(chat, "{\"code\":400,\"message\":\"\"}");
        ServerRule.await(() -> "服务器错误，请修改后重试!".equals(last(chat).getContent()), 10);

        // The usage report raises the count; the local count is then zeroed so the send is not
        // stopped locally, and the refusal that follows must toast while leaving the question
        // shown.
        new UsageRequest(home).report(3);
        ServerRule.await(() -> DbSettings.getInstance().aiWriteNum >= 3, 10);
        DbSettings.getInstance().aiWriteNum = 0;
        send(chat, "还能用吗");
        ServerRule.await(() -> "免费次数已用完，开通会员后继续使用".equals(ShadowToast.getTextOfLatestToast()), 10);
        assertEquals("还能用吗", shown(chat));
        awaitStopHidden(chat);
        feed(chat, "{\"code\":200,\"message\":\"\",\"chatInfo\":\"\"}"); // an empty first chunk waits for text
        // After an empty first chunk the loading row is still the last row.
        assertSame(chat.loadingInfo, last(chat));
    }

    @Test
    public void stopsClearsResetsAndOpensATool() {
        ChatFragment chat = tab(1, ChatFragment.class);
        signIn(chat);
        send(chat, "怎样安排一周的学习计划");
        // Stopping mid-answer ends typing and hides the stop button, and the partial answer must
        // not end with 请继续提问。.
        click(view(chat, R.id.tv_stop_answer));
        ServerRule.idle(500);
        assertFalse(adapter(chat).isTyping());
        assertEquals(View.GONE, view(chat, R.id.tv_stop_answer).getVisibility());
        assertFalse(String.valueOf(last(chat).getContent()).endsWith("请继续提问。"));

        // The pattern "ua" repeated 250 times plus "u" gives 501 rows, enough for the next send to
        // ask about clearing. The left button declines without starting an answer, and the right
        // one empties the list.
        chat.displayList.addAll(rows("ua".repeat(250) + "u"));
        send(chat, "再问一次");
        Dialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("聊天记录过多，建议清空重置？", text(tip, R.id.dialog_common_content));
        click(tip.findViewById(R.id.dialog_common_tv_left));
        assertEquals(View.GONE, view(chat, R.id.tv_stop_answer).getVisibility());
        send(chat, "再问一次");
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_common_tv_rigth));
        assertTrue(chat.displayList.isEmpty());

        PrivateAssistantConversationFragment assistant = tab(4, PrivateAssistantConversationFragment.class);
        // The pattern here gives 502 rows; afterwards the refresh icon raises the same clear
        // prompt directly.
        assistant.chatItems.addAll(rows("ua".repeat(251)));
        send(assistant, "再问一次");
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_common_tv_left));
        assertEquals(View.GONE, view(assistant, R.id.tv_stop_answer).getVisibility());
        click(view(assistant, R.id.m_refresh_iv));
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_common_tv_rigth));
        assertTrue(assistant.chatItems.isEmpty());

        // A tool chat opens with its preset exchange, so its second content is the last row and
        // its example questions are visible.
        ChatFragment tool = openTool();
        pass();
        assertEquals("我能帮你写周报。", last(tool).getContent());
        assertEquals(View.VISIBLE, view(tool, R.id.chat_exp_ll).getVisibility());
        // Tapping the first example sends its question.
        click(tool.mChatExpRv.getChildAt(0));
        assertTrue(awaitAnswer(tool).contains("本周做了什么"));
        // A new instance of the same tool starts empty; the second tap on the title shows the four
        // rows the previous instance saved.
        tool = openTool();
        assertTrue(tool.displayList.isEmpty());
        click(view(tool, R.id.exp_title_tv));
        click(view(tool, R.id.exp_title_tv));
        assertEquals(4, tool.displayList.size());
        send(tool, "下周做什么");
        String reply = awaitAnswer(tool);
        // After one more exchange the rows reach 6, with the new question and answer at indexes 4
        // and 5, and the list saved under the tool's name also holds 6.
        click(view(tool, R.id.exp_title_tv));
        assertEquals(6, tool.displayList.size());
        assertEquals("下周做什么", tool.displayList.get(4).getContent());
        assertEquals(reply, last(tool).getContent());
        assertEquals(6, GsonUtils.jsonToList((String) SPUtils.get("chat_data", "周报助手", "[]"), StreamInfo.class).size());
    }

    @Test
    public void rowMenuAndDeleteButton() {
        ChatFragment chat = tab(1, ChatFragment.class);
        // The rows are user, assistant, user, assistant, with texts 第0句 to 第3句.
        List<StreamInfo> rows = rows("uaua");
        chat.displayList.addAll(rows);
        chat.requestList.addAll(rows);
        chat.chatAdapter.notifyDataSetChanged();
        // Copy on row 1 puts its text on the clipboard; collect on row 3 is what favorites shows
        // later.
        menu(chat, 1, R.id.copy_tv);
        assertEquals("第1句", home.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        menu(chat, 3, R.id.collect_tv);
        // Delete in the menu removes the row from both the shown list and the request list.
        menu(chat, 0, R.id.del_tv);
        assertFalse(chat.displayList.contains(rows.get(0)) || chat.requestList.contains(rows.get(0)));
        // After that delete, position 0 holds the former row 1, and its own delete button removes
        // it, leaving rows 2 and 3.
        click(row(chat, 0).findViewById(R.id.del_tv));
        assertEquals(List.of(rows.get(2), rows.get(3)), chat.displayList);
        menu(chat, 0, R.id.del_all_tv);
        assertTrue(chat.displayList.isEmpty());

        // Entry 1 of the bottom sheet opens favorites, whose first row must be the collected 第3句.
        sheet(chat, 1);
        Activity favorites = Robolectric.buildActivity(FavoriteRecordsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = favorites.findViewById(R.id.favorite_rv);
        assertEquals("第3句", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void recognisesAnImageIntoTheInput() throws Exception {
        ChatFragment chat = tab(1, ChatFragment.class);
        PrivateAssistantConversationFragment assistant = tab(4, PrivateAssistantConversationFragment.class);
        // A 16 by 8 PNG in the app's pictures directory gives the picker a file to select.
        ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "png",
                new File(home.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "note.png"));
        click(view(chat, R.id.photo_fetch_iv));
        // The recognised text is saved under crop_txt and reaches only the input of the screen
        // that asked for it.
        recognise();
        String text = (String) SPUtils.get("crop_txt", "");
        assertTrue(text, text.contains("宽16像素，高8像素"));
        assertEquals(text, input(chat).getText().toString());
        assertEquals("", input(assistant).getText().toString());

        // On the assistant screen the picker is opened from sheet entry 1 instead of a photo icon.
        sheet(assistant, 1);
        recognise();
        assertEquals(text, input(assistant).getText().toString());
    }

    @Test
    public void trimsTheContextAndSeedsItFromTheLast20UnflaggedRows() throws Exception {
        ChatFragment chat = tab(1, ChatFragment.class);
        signIn(chat);
        for (Fragment f : new Fragment[]{chat, tab(4, PrivateAssistantConversationFragment.class)}) {
            // The chat screen trims with trimHistory and the assistant with buildRequestJson; both
            // are private and are called by reflection, and both edit the request list in place.
            Method trim = f.getClass().getDeclaredMethod(f == chat ? "trimHistory" : "buildRequestJson");
            trim.setAccessible(true);
            List<StreamInfo> context = requests(f);
            List<StreamInfo> turns = rows("uuuaau");
            context.addAll(turns);
            trim.invoke(f);
            // From user, user, user, assistant, assistant, user, only rows 2, 4 and 5 remain: each
            // run of one role shrinks to its last row.
            assertEquals(List.of(turns.get(2), turns.get(4), turns.get(5)), context);

            context.clear();
            turns = rows("uau");
            turns.forEach(t -> t.setContent("长".repeat(900)));
            context.addAll(turns);
            // Three rows of 900 characters do not all fit, so the older rows go, and the JSON
            // holding the last user row stays under 2000 characters. At 1960 characters even that
            // row is dropped and the result is an empty array.
            assertTrue(((String) trim.invoke(f)).length() < 2000);
            assertEquals(List.of(turns.get(2)), context);
            turns.get(2).setContent("长".repeat(1960));
            assertEquals("[]", trim.invoke(f));

            List<StreamInfo> shown = adapter(f).getData();
            // The history is 24 alternating rows with rows 10 and 11 flagged, and the new question
            // becomes row 24. The context comes out as rows 6 to 9, rows 12 to 23 and the
            // question, with the flagged rows skipped.
            List<StreamInfo> history = rows("ua".repeat(12));
            history.get(10).setSensitiveWords(true);
            history.get(11).setSensitiveWords(true);
            shown.addAll(history);
            send(f, "第24句");
            List<StreamInfo> expected = new ArrayList<>(history.subList(6, 10));
            expected.addAll(history.subList(12, 24));
            expected.add(shown.get(24));
            assertEquals(expected, context);
            awaitAnswer(f);
        }
    }

    /**
     * Selects the tab, then returns the first attached fragment of the wanted type; the test fails
     * if none is attached.
     */
    private <T extends Fragment> T tab(int index, Class<T> type) {
        home.selectTab(index);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type);
    }

    private ChatFragment openTool() {
        ToolsBean tool = GsonUtils.jsonToBean("{\"desc\":\"帮你写周报\",\"questionList\":[{\"content\":\"本周做了什么\"}],"
                + "\"firstContent\":\"你能做什么？\",\"secondContent\":\"我能帮你写周报。\"}", ToolsBean.class);
        ChatFragment chat = ChatFragment.newInstance("周报助手", tool);
        // Adds the tool chat over the home container and runs the transaction at once, so its view
        // exists when the method returns.
        home.getSupportFragmentManager().beginTransaction().add(R.id.home_container, chat).addToBackStack(null).commit();
        home.getSupportFragmentManager().executePendingTransactions();
        return chat;
    }

    /**
     * A 'u' in the pattern makes a user row and any other character an assistant row; each row
     * gets the text 第i句 from its position.
     */
    private static List<StreamInfo> rows(String roles) {
        List<StreamInfo> rows = new ArrayList<>();
        for (int i = 0; i < roles.length(); i++) {
            rows.add(new StreamInfo(roles.charAt(i) == 'u' ? "user" : "assistant"));
            rows.get(i).setContent("第" + i + "句");
        }
        return rows;
    }

    private static View view(Fragment f, int id) {
        return f.requireView().findViewById(id);
    }

    private static EditText input(Fragment f) {
        return (EditText) view(f, R.id.m_input_et);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static ChatAdapter adapter(Fragment f) {
        return f instanceof ChatFragment ? ((ChatFragment) f).chatAdapter : ((PrivateAssistantConversationFragment) f).chatAdapter;
    }

    private static List<StreamInfo> requests(Fragment f) {
        return f instanceof ChatFragment ? ((ChatFragment) f).requestList : ((PrivateAssistantConversationFragment) f).requestItems;
    }

    private static StreamInfo last(Fragment f) {
        return adapter(f).getData().get(adapter(f).getItemCount() - 1);
    }

    private static View row(Fragment f, int position) {
        // The idle lets the RecyclerView lay out newly notified rows; a position that is not bound
        // yields no holder, and the call fails.
        ServerRule.idle(10);
        return ((RecyclerView) view(f, R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String shown(Fragment f) {
        return ((TextView) row(f, adapter(f).getItemCount() - 1).findViewById(R.id.content_tv)).getText().toString();
    }

    private static void menu(ChatFragment chat, int position, int item) {
        // A long press opens the row's popup menu, and the chosen item must also dismiss it.
        row(chat, position).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(item));
        assertFalse(popup.isShowing());
    }

    private static void sheet(Fragment f, int position) {
        // An empty send opens the bottom sheet, whose child at the given position is then tapped.
        send(f, "");
        ServerRule.idle(50);
        click(((RecyclerView) view(f, R.id.send_bottom_recycler)).getChildAt(position));
    }

    /** ButterKnife's click debouncing is re-enabled first: its post is bound to the first test's looper. */
    private static void click(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        ServerRule.idle(10);
    }

    private static void pass() {
        // Advances the main looper's clock by three seconds, running every task that falls due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static void send(Fragment f, String text) {
        pass();
        input(f).setText(text);
        // Unlike click, no idle follows, so the caller decides when the posted work runs.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view(f, R.id.m_send_iv).performClick();
    }

    /** A send while signed out opens the sign-in stand-in; its right button signs in. */
    private static void signIn(Fragment f) {
        send(f, "你好");
        ServerRule.idle(10);
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_common_tv_rigth));
        // Waits until the sign-in is stored before the test goes on.
        ServerRule.await(() -> DbSettings.getInstance().isLogin(), 10);
    }

    private static void awaitStopHidden(Fragment f) {
        ServerRule.await(() -> view(f, R.id.tv_stop_answer).getVisibility() == View.GONE, 10);
    }

    private static String awaitAnswer(Fragment f) {
        // An answer counts as finished only once the last row is the assistant's, typing has
        // stopped and the stop button is hidden.
        ServerRule.await(() -> "assistant".equals(last(f).getRole()) && !adapter(f).isTyping()
                && view(f, R.id.tv_stop_answer).getVisibility() == View.GONE, 20);
        return last(f).getContent();
    }

    /** A question, then the event as ChatStreamCallback hands it to ResponseTask. */
    private static void feed(ChatFragment chat, String event) {
        // The question and the loading row are added first, so the list looks as it does in the
        // middle of a send.
        StreamInfo question = rows("u").get(0);
        chat.displayList.add(question);
        chat.displayList.add(chat.loadingInfo);
        chat.chatAdapter.notifyDataSetChanged();
        // The EventSource returns no request and ignores cancel; run is called directly, so the
        // event is handled on the calling thread before feed returns.
        new ResponseTask(new ChatStreamCallback(chat, new StreamInfo("assistant"), question), event, new EventSource() {
            public Request request() {
                return null;
            }

            public void cancel() {
            }
        }).run();
    }

    private void recognise() {
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // The image pick must be started for a result, with request code 66.
        assertEquals(66, pick.requestCode);
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pick.intent).setup().get();
        // The picker's layout is walked by position: child 1 is the list whose first item gets
        // checked, and child 2 is the view that confirms the choice.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(1)).setItemChecked(0, true);
        root.getChildAt(2).performClick();
        // Hands the picker's result back to HomeActivity, which must then start CropActivity.
        shadowOf(home).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Activity crop = Robolectric.buildActivity(CropActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Crop finishes by itself once recognition is done; the extra idle lets the text reach the
        // input.
        ServerRule.await(crop::isFinishing, 10);
        ServerRule.idle(50);
    }
}
