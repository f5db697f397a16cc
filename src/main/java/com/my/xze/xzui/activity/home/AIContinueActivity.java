/*
 * Lets the user continue a piece of text. The inherited flow calls startImageTextFlow, which sends
 * contentText to RequestManager.startGeneration with a 续写 condition and a word count, and streams
 * the answer into mResultTv. The static helpers copy and streamInto are shared with
 * OriginalActivity, which passes streamInto a completion callback. Each callback built by
 * streamInto keeps its own used and refused flags, so usage is reported once per answer and the
 * completion step is skipped after a refusal. Text passed in the intent prefills the input box.
 */
package com.my.xze.xzui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.writing.R;
import com.my.xze.api.request.RequestManager;
import com.my.xze.common.listener.RequestCallback2;
import com.my.xze.common.request.UsageRequest;
import com.my.xze.manager.ClipboardHelper;
import com.my.xze.network.db.DbSettings;
import com.my.xze.network.requests.bean.ParamsInfos;
import com.my.xze.network.requests.bean.StreamChatErrInfo;
import com.my.xze.network.requests.bean.StreamChatInfo;
import com.my.xze.utils.GsonUtils;
import com.my.xze.utils.StringUtil;
import com.my.xze.utils.Utils;
import com.my.xze.utils.rxbus.RefreshEvent;
import com.my.xze.xzui.activity.mine.ChargeActivity;

import java.util.Arrays;

import okhttp3.sse.EventSource;

/**
 * AI续写：文章配图的输入、平台、示例、拍照识别和三道检查，加上续写字数；
 * 续写（1012）经 RequestManager 流入本页的结果框，可复制。extra "content" 是带入的原文
 */
public class AIContinueActivity extends ImageTextActivity {
    LinearLayout mCreateLl;
    TextView mResultTv;
    EditText mSizeEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_continue;
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleTv.setText("AI续写");
        // OriginalActivity's second-creation button passes its rewrite here, so that result
        // becomes the text to continue.
        String content = getIntent().getStringExtra("content");
        if (StringUtil.isNotEmpty(content)) {
            mInputEt.setText(content);
        }
    }

    /**
     * Java does not inherit method annotations, so the subscription is restated on this override.
     * The body only delegates.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    @Override
    public void onRefresh(RefreshEvent refreshEvent) {
        super.onRefresh(refreshEvent);
    }

    @Override
    public void onViewClicked(View view) {
        // Only the copy button is handled here. Every other click keeps the base class behaviour.
        if (view.getId() == R.id.m_copy_tv) {
            copy(this, mResultTv.getText().toString());
        } else {
            super.onViewClicked(view);
        }
    }

    @Override
    void startImageTextFlow() {
        ParamsInfos params = new ParamsInfos();
        params.content = contentText;
        // For example, an empty size field whose hint reads 800 gives the conditions 续写 and 800字.
        params.conditions = Arrays.asList("续写", AICreateActivity.wordCount(mSizeEt) + "字");
        mCreateLl.setVisibility(View.VISIBLE);
        // The box is cleared before the stream starts because each 200 chunk is appended to
        // whatever text is already there.
        mResultTv.setText("");
        RequestManager.getInstance().startGeneration(params, streamInto(this, mResultTv, null));
    }

    static void copy(ImageTextActivity activity, String text) {
        // An empty text shows a toast instead of copying. OriginalActivity's two copy buttons rely
        // on the same guard.
        if (StringUtil.isEmpty(text)) {
            activity.showToast("请先生成内容");
            return;
        }
        ClipboardHelper.getInstance(activity).copy(activity, text);
    }

    /**
     * 把流式结果写进 resultTv，首次得到答案时记一次使用；流结束后在主线程运行 onDone（可为 null），被拒时不运行
     */
    static RequestCallback2 streamInto(ImageTextActivity activity, TextView resultTv, Runnable onDone) {
        // A new callback object is made for each request, so the used and refused flags never
        // carry over between requests.
        return new RequestCallback2() {
            boolean used, refused;

            @Override
            public void onEvent(EventSource call, String id, String type, String data) {
                // Each event is parsed and applied on the main thread. Events that arrive once the
                // activity is finishing are dropped.
                activity.postOnMainThread(() -> {
                    if (activity.isFinishing()) return;
                    // When parsing as StreamChatInfo gives null, the same data is read again as a
                    // whole answer.
                    StreamChatInfo info = GsonUtils.jsonToBean(data, StreamChatInfo.class);
                    if (info == null) {
                        // 整段答案：chatInfo 是列表，取 data.results
                        StreamChatErrInfo whole = GsonUtils.jsonToBean(data, StreamChatErrInfo.class);
                        if (whole != null && whole.getData() != null && whole.getData().getResults() != null) {
                            use();
                            // A whole answer replaces the box with its first result, while chunks
                            // with code 200 are appended.
                            resultTv.setText(whole.getData().getResults().get(0));
                        }
                    } else if (info.code == 200) {
                        use();
                        resultTv.append(info.getChatInfo());
                    } else if ("用户id不存在".equals(info.message)) {
                        refused = true;
                        call.cancel();
                        Utils.goLogin(activity);
                    } else {
                        // Any other code cancels the stream and puts the server message in the
                        // result box. When that message says the quota is used up and nobody is
                        // logged in, ChargeActivity opens.
                        refused = true;
                        call.cancel();
                        resultTv.setText(info.message);
                        if ("次数已用完".equals(info.message) && !DbSettings.getInstance().isLogin()) {
                            activity.showToast(R.string.trial_procedure);
                            activity.startActivity(new Intent(activity, ChargeActivity.class));
                        }
                    }
                });
            }

            // Reports one usage on the first answer of a request, however many chunks follow.
            private void use() {
                if (!used) {
                    used = true;
                    new UsageRequest(activity).report(1);
                }
            }

            @Override
            public void onClose() {
                // Nothing is posted without onDone. The refused flag is read inside the posted
                // task, so a refusal stops onDone from running.
                if (onDone != null) {
                    activity.postOnMainThread(() -> {
                        if (!refused) onDone.run();
                    });
                }
            }

            @Override
            public void onFailed() {
                // A failure only shows a toast, and the result box keeps whatever had arrived.
                activity.postOnMainThread(() -> activity.showToast("网络异常，请稍后重试"));
            }
        };
    }
}
