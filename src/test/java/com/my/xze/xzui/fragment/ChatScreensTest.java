package com.my.xze.xzui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.my.writing.R;
import com.my.writing.ServerRule;
import com.my.xze.network.db.DbSettings;
import com.my.xze.network.requests.bean.StreamInfo;
import com.my.xze.xzui.activity.HomeActivity;
import com.my.xze.xzui.adapter.rv.ChatAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

/** The two chat screens, driven from HomeActivity's tabs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
    @Rule
    public ServerRule server = new ServerRule();
    private HomeActivity home;

    @Before
    public void start() {
        DbSettings.load();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void asksAndGetsStreamedAnswers() {
        ChatFragment chat = tab(1, ChatFragment.class);
        signIn(chat);
        send(chat, "怎样写好周报");
        assertEquals("load", last(chat).getRole());
        assertEquals(View.VISIBLE, view(chat, R.id.tv_stop_answer).getVisibility());
        String reply = awaitAnswer(chat);
        assertTrue(reply, reply.startsWith("关于「怎样写好周报」"));
    }

    private <T extends Fragment> T tab(int index, Class<T> type) {
        home.selectTab(index);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type);
    }

    private static View view(Fragment f, int id) {
        return f.requireView().findViewById(id);
    }

    private static ChatAdapter adapter(Fragment f) {
        return f instanceof ChatFragment ? ((ChatFragment) f).chatAdapter : ((PrivateAssistantConversationFragment) f).chatAdapter;
    }

    private static StreamInfo last(Fragment f) {
        List<StreamInfo> rows = adapter(f).getData();
        return rows.get(rows.size() - 1);
    }

    /** Types the text and taps send, past the repeat-tap guard. */
    private static void send(Fragment f, String text) {
        ServerRule.idle(10);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((EditText) view(f, R.id.m_input_et)).setText(text);
        view(f, R.id.m_send_iv).performClick();
    }

    /** A send while signed out opens the sign-in stand-in; its right button signs in. */
    private static void signIn(Fragment f) {
        send(f, "你好");
        ServerRule.idle(10);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_common_tv_rigth).performClick();
        ServerRule.await(() -> DbSettings.getInstance().isLogin(), 10);
    }

    private static String awaitAnswer(Fragment f) {
        ServerRule.await(() -> "assistant".equals(last(f).getRole()) && !adapter(f).isTyping(), 20);
        return last(f).getContent();
    }
}
