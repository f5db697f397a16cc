/*
 * Drives FlowResultActivity, which shows a streamed answer, against the test server. Helpers sign
 * in by posting to login directly with OkHttp and saving the reply. To open the screen, they call
 * its static launch from a bare host activity, rebuild the recorded intent into the real screen,
 * and wait until the text stops typing. Other tests in the module reuse these helpers. The tests
 * here cover the result for each key, the branches for signed-out, session-less, failed, rejected
 * and spent users, the result actions, and the originality and difference helpers on fixed
 * strings.
 */
package com.my.xze.xzui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.my.writing.AppConfig;
import com.my.writing.R;
import com.my.writing.ServerRule;
import com.my.xze.network.db.DbSettings;
import com.my.xze.network.requests.bean.ParamsInfos;
import com.my.xze.xzui.activity.mine.ChargeActivity;

import java.time.Duration;
import java.util.ArrayList;

import okhttp3.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class FlowResultActivityTest {
    public static final String TEXT = "今天天气很好。我们一起去公园散步，看见很多花。";
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Bypasses the app's request code: a blocking POST of raw JSON to the configured base URL,
     * with the response closed by try-with-resources once its body is read.
     */
    static String post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(AppConfig.baseUrl + path)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    public static void signIn() throws Exception {
        DbSettings.saveUser(post("login", "{\"deviceInfo\":\"test\"}"));
    }

    static FlowResultActivity launch(String key, String text, boolean fromCreate) {
        ParamsInfos p = new ParamsInfos();
        p.content = text;
        p.conditions = new ArrayList<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FlowResultActivity.launch(host, key, p, text, fromCreate);
        // The host only records the start, so the intent is taken from it and built into the real
        // screen.
        return show(shadowOf(host).getNextStartedActivity());
    }

    /** The started result screen, once its answer is typed. */
    public static FlowResultActivity show(Intent intent) {
        FlowResultActivity a = Robolectric.buildActivity(FlowResultActivity.class, intent).setup().get();
        // Simulated time only moves when asked: this runs the main looper's queued work for 800 ms
        // before the wait polls the typing state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        ServerRule.await(() -> !a.mResultTv.isTyping(), 20);
        return a;
    }

    public static void click(View view) {
        view.performClick();
        // Runs whatever the click posted to the main looper, so toasts and started screens are
        // there for the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void streamsEachKeyIntoTheResult() throws Exception {
        for (String key : new String[]{"1012", "1020", "1019", "1038", "1079"}) {
            DbSettings.saveUser(post("login", "{\"deviceInfo\":\"" + key + "\"}")); // 3 free uses each
            FlowResultActivity a = launch(key, TEXT, false);
            String shown = a.mResultTv.getText().toString();
            assertFalse(key, shown.isEmpty());
            // The count line uses the shown length, e.g. 23 shown characters give 共23字.
            assertEquals("共" + shown.length() + "字", a.mSizeTv.getText().toString());
            boolean compare = key.equals("1020") || key.equals("1019");
            // Only keys 1020 and 1019 show the comparison panel with an originality percentage.
            assertEquals(key, compare, a.mResultComparingLl.getVisibility() == View.VISIBLE);
            if (compare) {
                assertTrue(a.mOriginalityTv.getText().toString().endsWith("%"));
            }
            if (key.equals("1079")) {
                // For 1079 the markdown source keeps its heading mark while the rendered text
                // drops it.
                assertTrue(a.mResultTv.getMarkDownText().startsWith("# "));
                assertFalse(shown.contains("#"));
            }
        }
    }

    @Test
    public void handlesEachStreamBranch() throws Exception {
        FlowResultActivity signedOut = launch("1012", TEXT, false);
        // Before any sign-in the screen prints the used-up message and opens ChargeActivity.
        assertEquals("次数已用完", signedOut.mResultTv.getText().toString());
        assertEquals(ChargeActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        // A stored user that has only an id gets a tip asking to sign in instead of a result.
        DbSettings.saveUser("{\"userId\":\"nobody\"}");
        launch("1012", TEXT, false);
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_content);
        assertTrue(tip.getText().toString().contains("登录"));
        signIn();
        assertTrue(launch("1012", "[whole]" + TEXT, false).mResultTv.getText().toString().startsWith("《"));
        // A failed stream and a text with a banned word both leave the result empty and, by the
        // count below, spend no use.
        assertEquals("", launch("1012", "[fail]", false).mResultTv.getText().toString());
        assertEquals("", launch("1012", "赌博", false).mResultTv.getText().toString());
        launch("1012", TEXT, false);
        launch("1012", TEXT, false); // each answered result reports its use: the third spends the last
        // Of the five launches since sign-in, only the three with text spend a use: [whole] and
        // the two plain ones bring aiWriteNum to 3.
        ServerRule.await(() -> DbSettings.getInstance().aiWriteNum == 3, 10);
        launch("1012", TEXT, false);
        assertEquals("免费次数已用完，开通会员后继续使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void actionsWaitForTheResultAndSaveOnce() throws Exception {
        signIn();
        FlowResultActivity a = launch("1012", TEXT, true);
        // setSend(true) marks the result as still thinking; copy is refused until it is cleared.
        a.mResultTv.setSend(true);
        click(a.linCopy);
        assertEquals("思考中，请稍后尝试", ShadowToast.getTextOfLatestToast());
        a.mResultTv.setSend(false);
        assertTrue(a.mResultTv.showContextMenu());
        click(a.linCopy);
        ClipboardManager clipboard = a.getSystemService(ClipboardManager.class);
        // Copy puts the markdown source, not the rendered text, on the clipboard.
        assertEquals(a.mResultTv.getMarkDownText(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(a.tvExport);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(".txt"));
        click(a.findViewById(R.id.tv_save));
        assertEquals("收藏成功!", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.tv_save));
        assertEquals("请勿重复收藏!", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.tv_history));
        HistoryRecordsActivity history = Robolectric.buildActivity(HistoryRecordsActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        ListView list = history.findViewById(R.id.list_view);
        assertEquals(a.mResultTv.getText().toString(), list.getAdapter().getItem(0));
        assertEquals(View.VISIBLE, a.tvShare.getVisibility());
        click(a.tvShare);
        // The share is started asynchronously; the outer intent carries the send intent in
        // EXTRA_INTENT, whose text must end with a share link for a uuid and the signed-in user's
        // id.
        ServerRule.await(() -> shadowOf(a).peekNextStartedActivity() != null, 5);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).matches("(?s).*share\\?shareUuid=[-0-9a-f]+&userid=" + DbSettings.userId));
    }

    @Test
    public void originalityAndDifferencesOfKnownTexts() {
        // The result is a percentage with two decimals: abc against abcdxy gives exactly 50.00%,
        // while abc against abcd is only bounded.
        assertEquals("50.00%", FlowResultActivity.calculateOriginality(RuntimeEnvironment.getApplication(), "abc", "abcdxy"));
        float low = Float.parseFloat(FlowResultActivity.calculateOriginality(RuntimeEnvironment.getApplication(), "abc", "abcd").replace("%", ""));
        assertTrue(low >= 60 && low <= 80);
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        FlowResultActivity.highlightDifferences(tv, "ab", "xab");
        Spanned text = (Spanned) tv.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        // Two spans mark the differences between ab and xab, and their start offsets add up to 3.
        assertEquals(3, text.getSpanStart(spans[0]) + text.getSpanStart(spans[1]));
    }
}
