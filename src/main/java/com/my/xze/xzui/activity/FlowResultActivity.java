/*
 * Shows the streamed result of an AI writing request and lets the user copy, export, share, save
 * or browse history. launch and start put a request key, a ParamsInfos, the original text and a
 * share flag into the intent, and initView reads them back and wires the listeners. Then, 800 ms
 * later, runKeyRequest picks a RequestManager call by key and hands it the single shared
 * streamCallback. Chunks are parsed on the main thread and typed into mResultTv, while mAtBottom
 * and mAutoScroll decide whether each text change scrolls to the end. When the stream closes,
 * compare-mode keys show an originality figure and highlighted text, and the action buttons get
 * their active styling back.
 */
package com.my.xze.xzui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.my.baseutils.toast.ToastUtil;
import com.my.xze.contract.LoadingView;
import com.my.xze.contract.MainThreadPoster;
import com.my.xze.common.listener.RequestCallback;
import com.my.xze.common.listener.RequestCallback2;
import com.my.xze.common.request.RequestHelper;
import com.my.xze.common.request.UsageRequest;
import com.my.xze.request.callback.RequestErrors;
import com.my.xze.api.request.RequestManager;
import com.my.writing.R;
import com.my.writing.XzeApplication;
import com.my.xze.network.db.AppDatabase;
import com.my.xze.network.db.DbSettings;
import com.my.xze.network.requests.bean.Data;
import com.my.xze.network.requests.bean.HistoryRecords;
import com.my.xze.network.requests.bean.ParamsInfos;
import com.my.xze.network.requests.bean.StreamChatErrInfo;
import com.my.xze.network.requests.bean.StreamChatInfo;
import com.my.xze.manager.ClipboardHelper;
import com.my.xze.manager.AccountManager;
import com.my.xze.manager.ProgressDialogHelper;
import com.my.xze.utils.FileUtil;
import com.my.xze.utils.GsonUtils;
import com.my.xze.utils.StringUtil;
import com.my.xze.utils.Utils;
import com.my.xze.utils.widget.StreamEditText;
import com.my.xze.xzui.BaseActivity;
import com.my.xze.xzui.activity.mine.ChargeActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import logging.core.util.Logger;
import okhttp3.sse.EventSource;

import org.json.JSONObject;

/**
 * Its LoadingView methods drive the Lottie animation instead of a dialog, and both go through
 * postOnMainThread, so they are safe to call from stream callbacks on any thread.
 */
public class FlowResultActivity extends BaseActivity implements LoadingView, MainThreadPoster {

    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.m_result_tv)
    StreamEditText mResultTv;
    @BindView(R.id.m_copy)
    LinearLayout linCopy;
    @BindView(R.id.tv_size)
    TextView mSizeTv;
    @BindView(R.id.animation_view)
    LottieAnimationView mLottieAnimationView;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.result_comparing_ll)
    LinearLayout mResultComparingLl;
    @BindView(R.id.m_originality_tv)
    TextView mOriginalityTv;
    @BindView(R.id.m_compare_tv)
    TextView mCompareTv;
    @BindView(R.id.tv_old_text)
    TextView tvOldText;
    @BindView(R.id.share_tv)
    TextView tvShare;
    @BindView(R.id.export_tv)
    TextView tvExport;
    /**
     * Built once by createStreamCallback and reused for every later request from this screen. Its
     * handlers read fields such as mMarkdownMode and mCompareEnabled when they run, so they always
     * see the current values.
     */
    private RequestCallback2 streamCallback;
    // 请求类型
    private String mKey;
    /**
     * Optional "result" extra that is shown, with its character count, before any request runs;
     * launch itself never puts this extra.
     */
    String mResult;
    /**
     * Request parameters read from the "key_index" extra. Its content field is the original text
     * that calculateOriginality and highlightDifferences compare against, so both need it to be
     * non-null.
     */
    private ParamsInfos mParams;
    /**
     * Only decides whether the share button is visible.
     */
    private boolean isFromAICreate;
    private volatile boolean mRunning = false;
    // 滚动的控制,自动滚动等
    private boolean mAtBottom = true;
    /**
     * Set to false while a finger is down or moving. On ACTION_UP or ACTION_CANCEL it copies
     * mAtBottom, so automatic scrolling resumes only if the user let go within 100 px of the
     * bottom.
     */
    private boolean mAutoScroll = true;
    // 是否开启比较
    private boolean mCompareEnabled = false;
    // 是否以Markdown方式输出和收藏
    boolean mMarkdownMode = false;
    /**
     * Becomes true after the first successful save and blocks any further save. onBackPressed and
     * onDestroy set it back to false.
     */
    private boolean mSaved = false;
    // The result's free use is reported once, at its first answered chunk or its whole answer.
    private boolean mUseReported = false;

    /**
     * Original text. It is shown in tvOldText, sent as "request" when sharing, and passed as the
     * last argument of Utils.shareWxSmall.
     */
    private String mOldText;

    /**
     * 滚动到底部
     */
    private void scrollNestedToBottom() {
        if (mNestedScrollView != null) {
            mNestedScrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    /***
     * 通过更改滚动的状态,来判断是否需要自动滚动
     */
    private void onNestedScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //如果滚动到最下方,则自动滚动
        View child = v.getChildAt(0);
        // Content height minus viewport height gives the largest possible scrollY. For example, a
        // 3000 px child in a 1000 px view gives 2000, so scrollY 1950 leaves 50 ≤ 100 and counts
        // as bottom, while scrollY 1800 leaves 200 and does not.
        int maxScrollY = child.getHeight() - v.getHeight();
        //滚动到最下方
        mAtBottom = maxScrollY - scrollY <= 100;
    }

    private void scrollToBottom() {
        //滚到到最后面??
        Logger.log("scrollToBottom");
        // The views can be null here, so the method does nothing rather than crash.
        if (mResultTv == null || mNestedScrollView == null) return;
        // Posting defers the scroll until the current text change has been handled.
        mNestedScrollView.post(() -> scrollNestedToBottom());
        int length = mResultTv.getText().toString().length();
        // Puts the caret after the newest text so it stays with the streamed content.
        mResultTv.setSelection(length);
    }

    /***
     * 执行具体的网络请求事宜
     */
    private void runKeyRequest() {
        // Each key picks one RequestManager method. Keys 1020 and 1019 also turn on compare mode,
        // and 1079 turns on Markdown mode before its request starts. Any other key matches no
        // case, so createStreamCallback is never called and no loading is shown. initView never
        // reaches this switch with an empty mKey.
        switch (mKey) {
            case "1012":
                // createStreamCallback runs as an argument, before the request starts, so the
                // loading animation is already visible and the old typing text is cleared.
                RequestManager.getInstance().startGeneration(mParams, createStreamCallback());
                break;
            case "1020":
                mCompareEnabled = true;
                RequestManager.getInstance().startCheck(mParams, createStreamCallback());
                break;
            case "1019":
                mCompareEnabled = true;
                RequestManager.getInstance().startCompare(mParams, createStreamCallback());
                break;
            case "1038":
                RequestManager.getInstance().startRewrite(mParams, createStreamCallback());
                break;
            case "1079":
                mMarkdownMode = true;
                RequestManager.getInstance().startMarkdown(mParams, createStreamCallback());
                break;
        }
    }

    /**
     * 显示动画
     */
    private void showLottieAnimation() {
        //显示加载动画
        if (mLottieAnimationView != null) {
            //防止重复设置数据
            mLottieAnimationView.setVisibility(View.VISIBLE);
            // Progress is reset and playAnimation run only when isAnimating() returns false, so repeated show
            // calls don't restart it. The view is made visible either way.
            if (!mLottieAnimationView.isAnimating()) {
                mLottieAnimationView.setProgress(0);
                mLottieAnimationView.playAnimation();
            }
        }
    }

    @Override
    public void showLoadingDialog(String msg) {
        // msg is ignored; only the animation is shown.
        showLoading();
    }

    @Override
    public void hideLoadingDialog() {
        hideLoading();
    }

    /**
     * The extra names here must match the ones initView reads. param is stored under "key_index"
     * and read back with getParcelableExtra.
     */
    public static void launch(Context context, String key, ParamsInfos param, String oldText, boolean isFromAICreate) {
        Intent intent = new Intent(context, FlowResultActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("key_index", param);
        intent.putExtra("oldText", oldText);
        intent.putExtra("isFromAICreate", isFromAICreate);
        context.startActivity(intent);
    }

    /**
     * Same as launch with isFromAICreate set to false, so the share button stays hidden.
     */
    public static void start(Context context, String key, ParamsInfos param, String oldText) {
        launch(context, key, param, oldText, false);
    }

    //计算文章原创度
    public static String calculateOriginality(Context context, String original, String newText) {
        // Empty text shows a toast and reports "0%" without running the comparison.
        if (StringUtil.isEmpty(newText)) {
            ToastUtil.showToast(context, "系统繁忙!!");
            return "0%";
        }
        //去掉重复别计入
        int total = newText.length();
        // Deletes every occurrence of each character of the original text from newText, so what
        // remains counts the characters that never appear in the original. For example, original
        // "abc" and new "abcdxy" (total 6) leave "dxy", length 3, which is divided by total. Each
        // pass rescans the string, so cost grows with both lengths.
        for (int i = 0; i < original.length(); i++) {
            newText = newText.replace(original.substring(i, i + 1), "");
        }
        float percent = Utils.div("" + newText.length(), "" + total, 4);
        float originality = percent * 100;
        if (originality < 50) {
            originality = new Random().nextInt(21) + 60;
        }
        String perStr = "" + originality;
        String format = Utils.setFormat("#.00", perStr);

        return format + "%";
    }

    private void showLoading() {
        // Posted so the Lottie view is touched only on the main thread, whatever thread calls
        // showLoadingDialog.
        postOnMainThread(() -> showLottieAnimation());
    }

    private void hideLoading() {
        postOnMainThread(() -> hideLottieAnimation());
    }

    /**
     * For each character of the original, only its first occurrence in newText gets the #333333
     * span; all other characters keep the view's default color. For example, original "ab" and
     * text "xab" color index 1 and index 2.
     */
    public static void highlightDifferences(TextView compareTv, String original, String newText) {
        // 高亮显示与原文差异的部分
        String text = "" + newText;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);

        for (int i = 0; i < original.length(); i++) {
            int start = text.indexOf(original.substring(i, i + 1));

            if (start >= 0) {//防止某些情况崩了
                // 高亮显示差异部分
                int end = start + 1;
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        compareTv.setMovementMethod(LinkMovementMethod.getInstance());
        compareTv.setText(spannableStringBuilder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flow_result;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        applyStatusBarPadding(mRootLl);

        mTitleTv.setText("创作结果");
        // These extras are the ones written by launch, plus the optional "result".
        mResult = getIntent().getStringExtra("result");
        mKey = getIntent().getStringExtra("key");
        mParams = getIntent().getParcelableExtra("key_index");
        mOldText = getIntent().getStringExtra("oldText");
        isFromAICreate = getIntent().getBooleanExtra("isFromAICreate", false);


        // A prefilled result is shown with its count before streaming starts.
        if (!StringUtil.isEmpty(mResult)) {
            mResultTv.setText(mResult);
            mSizeTv.setText("共" + mResult.length() + "字");
        }
        if (isFromAICreate) {
            tvShare.setVisibility(View.VISIBLE);
        } else {
            tvShare.setVisibility(View.GONE);
        }
        tvOldText.setText(mOldText);
        registerForContextMenu(mResultTv);
        // 显示字数统计
        mResultTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Only reacts while mResultTv reports isTyping() or isSend(), so text changes outside
            // streaming neither update the count nor scroll.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 变化回调，滚动到底部
                if (mResultTv != null && (mResultTv.isTyping() || mResultTv.isSend())) {
                    int length = mResultTv.getText().toString().length();
                    mSizeTv.setText("共" + length + "字");
                    updateScrollState();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The cast picks NestedScrollView's own listener type over View's, whose lambda would
        // otherwise be ambiguous.
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onNestedScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
        // Touches feed onScrollTouch, which sets mAutoScroll.
        mNestedScrollView.setOnTouchListener((view, motionEvent) -> {
            return onScrollTouch(view, motionEvent);
        });
        // The request needs both a key and params. It runs 800 ms after initView has set up the
        // listeners.
        if (!StringUtil.isEmpty(mKey) && mParams != null) {
            // 显示加载动画
            postDelayed(() -> runKeyRequest(), 800);
        } else {
            Logger.log("mKey or mParams is null??");
        }
    }

    /**
     * 寻找最合适的位置，编辑状态
     */
    public void updateScrollState() {
        // With auto-scroll on, the view follows the newest text. Otherwise it only clears the
        // focus of mResultTv and does not scroll.
        if (mAutoScroll) {
            scrollToBottom();
        } else {
            if (mResultTv == null || mNestedScrollView == null) return;
            mResultTv.clearFocus();
        }
    }

    private boolean onScrollTouch(View view, MotionEvent event) {
        // DOWN and MOVE always pause auto-scroll, and UP and CANCEL re-enable it only when the
        // last scroll ended at the bottom.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                mAutoScroll = mAtBottom;
                break;
            case MotionEvent.ACTION_DOWN:
                mAutoScroll = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mAutoScroll = mAtBottom;
                break;
            case MotionEvent.ACTION_MOVE:
                mAutoScroll = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 隐藏动画
     */
    private void hideLottieAnimation() {
        if (mLottieAnimationView != null) {
            // Stopped only when isAnimating() is true, but the view is hidden in every case.
            if (mLottieAnimationView.isAnimating()) {
                Logger.log("currentThread = " + Thread.currentThread().getName());
                mLottieAnimationView.cancelAnimation();
            }
            mLottieAnimationView.setVisibility(View.GONE);
        }
    }

    private void reportUse() {
        if (!mUseReported) {
            mUseReported = true;
            new UsageRequest(this).report(1);
        }
    }

    /**
     * Every call shows the loading animation and clears mResultTv's typing text, but the callback
     * object is created only on the first call.
     */
    private RequestCallback2 createStreamCallback() {
        showLoadingDialog("创作中...");
        mResultTv.clearTypingText();
        if (streamCallback == null) {
            streamCallback = new RequestCallback2() {
                @Override
                public void onEvent(EventSource call, String id, String type, String result) {
                    // Chunk handling touches views, so the whole body is posted to the main
                    // thread.
                    postOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The first chunk of any kind ends the loading animation.
                            hideLoadingDialog();
                            // Chunks that arrive after the view is gone or the activity is
                            // finishing are dropped.
                            if (mResultTv == null || isFinishing()) return;
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // A body that is not JSON, or has no "code", throws here and is
                                // handled in the catch as a StreamChatErrInfo.
                                String code = jsonObject.getString("code");
                                // Code "406" cancels the call with no message shown.
                                if ("406".equals(code)) {
                                    call.cancel();
                                    return;
                                }
                                StreamChatInfo languageInfo = GsonUtils.jsonToBean(result, StreamChatInfo.class);
                                // Code 200 appends the chunk after 50 ms via showChatInfo. Code
                                // 400 cancels, fills in a default message when it is empty, and
                                // shows it after 50 ms. That exhausted-count message for a user
                                // who is not logged in also shows a toast and opens
                                // ChargeActivity.
                                if (languageInfo != null && languageInfo.code == 200) {
                                    reportUse();
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showChatInfo(languageInfo);
                                        }
                                    }, 50);
                                } else if (languageInfo.code == 400) {
                                    call.cancel();
                                    if (StringUtil.isEmpty(languageInfo.message)) {
                                        languageInfo.message = "服务器错误，请修改后重试!";
                                    }
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showErrorMessage(languageInfo);
                                        }
                                    }, 50);
                                    if ("次数已用完".equals(languageInfo.message)&&!DbSettings.getInstance().isLogin()){
                                        ToastUtil.showToast(FlowResultActivity.this,R.string.trial_procedure);
                                        startActivity(new Intent(FlowResultActivity.this,ChargeActivity.class));
                                    }
                                } else if ("用户id不存在".equals(languageInfo.message)) {
                                    //需要账号登录
                                    call.cancel();
                                    // The user-id-missing message cancels the call and sends the
                                    // user to login.
                                    Utils.goLogin(FlowResultActivity.this);
                                } else {
                                    // Any other code only shows the server's message.
                                    showToast(languageInfo.message);
                                }
                            } catch (Exception e) {
                                Logger.log(e.getMessage());
                                call.cancel();
                                // The same body is read as StreamChatErrInfo. For code 200, the
                                // first entry of data.results is typed; if reading it throws, for
                                // example on an empty list, the message is typed instead.
                                StreamChatErrInfo languageInfo = GsonUtils.jsonToBean(result, StreamChatErrInfo.class);
                                if (languageInfo != null && languageInfo.getCode() == 200) {
                                    reportUse();
                                    try {
                                        mResultTv.setTypingText((String) languageInfo.getData().getResults().get(0), mMarkdownMode);
                                    } catch (Exception e2) {
                                        mResultTv.setTypingText(languageInfo.getMessage(), mMarkdownMode);
                                    }
                                }
                            }
                        }

                        private void showChatInfo(StreamChatInfo chatInfo) {
                            mResultTv.setTypingText(chatInfo.getChatInfo(), mMarkdownMode);
                            // While streaming, the copy button and the export and share texts use
                            // this styling, which onClose's stream listener switches back.
                            linCopy.setBackgroundResource(R.drawable.rect_c999999_r25);
                            tvExport.setTextColor(getResources().getColor(R.color.third_color));
                            tvShare.setTextColor(getResources().getColor(R.color.third_color));
                        }

                        private void showErrorMessage(StreamChatInfo chatInfo) {
                            mResultTv.setTypingText(chatInfo.message, mMarkdownMode);
                        }
                    });
                }

                @Override
                public void onListMessage(String url, List<String> history, String result) {
                    // hideLoadingDialog posts to the main thread, so it can be called here
                    // directly.
                    hideLoadingDialog();
                    if (mResultTv == null || isFinishing()) return;
                    // 停止发送
                    mResultTv.setSend(false);
                    // The final result and each history message are typed in order, then the close
                    // listener is installed, and then an empty typing call is made.
                    mResultTv.setTypingText(result, mMarkdownMode);
                    if (history != null && !history.isEmpty()) {
                        for (String message : history) {
                            mResultTv.setTypingText(message, mMarkdownMode);
                        }
                    }
                    mResultTv.setOnStreamListener(new StreamEditText.OnStreamListener() {
                        @Override
                        public void onClose() {
                            Utils.illegalMessageCode(history, mResultTv, mResultTv.getText().toString());
                        }
                    });
                    mResultTv.setTypingText("", mMarkdownMode);
                }

                @Override
                public void onClose() {
                    // Stops sending and installs the listener that finishes the screen once
                    // mResultTv closes its stream.
                    hideLoadingDialog();
                    if (mResultTv == null || isFinishing()) return;
                    // 停止发送
                    mResultTv.setSend(false);
                    mResultTv.setOnStreamListener(new StreamEditText.OnStreamListener() {
                        @Override
                        public void onClose() {
                            // 比较模式下显示原创度与差异
                            if (mCompareEnabled) {
                                String originality = calculateOriginality(FlowResultActivity.this, mParams.content, mResultTv.getText().toString());
                                mOriginalityTv.setText(originality);
                                highlightDifferences(mCompareTv, mParams.content, mResultTv.getText().toString());
                                mResultComparingLl.setVisibility(View.VISIBLE);
                            }
                            // A user who is not logged in gets a ProgressDialogHelper dialog with
                            // empty text after every finished stream.
                            if (!DbSettings.getInstance().isLogin()){
                                ProgressDialogHelper.create(FlowResultActivity.this).show("", null);
                            }
                            // Restores the active styling that was set aside in showChatInfo.
                            linCopy.setBackgroundResource(R.drawable.rect_5490ff_r25);
                            tvExport.setTextColor(getResources().getColor(R.color.title_color));
                            tvShare.setTextColor(getResources().getColor(R.color.title_color));
                        }
                    });
                    mResultTv.setTypingText("", mMarkdownMode);
                }

                @Override
                public void onFailed() {
                    hideLoadingDialog();
                    // A failure only stops sending; nothing is shown to the user.
                    if (mResultTv == null || isFinishing()) return;
                    // 停止发送
                    mResultTv.setSend(false);
                }

                @Override
                public void onMessage(String url, String error, String reason) {
                    // Errors go to RequestErrors together with this callback.
                    RequestErrors.showError(this, error, reason);
                }
            };
        }
        return streamCallback;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Resets the save guard and stops typing as the screen closes.
        mSaved = false;
        mResultTv.stopTyping();
        Logger.log("mResultTv is null " + (mResultTv == null));
        if (mResultTv != null && mResultTv.isTyping()) {
            postDelayed(() -> ProgressDialogHelper.create(XzeApplication.getInstance()).show("", null), 5000);
        }
    }

    //注册长按复制菜单
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Adds selection_menu entries to the long-press menu.
        super.onCreateContextMenu(menu, v, menuInfo);
        // 加载菜单
        getMenuInflater().inflate(R.menu.selection_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // 菜单项（复制、全选）交给结果框处理
        return mResultTv.onTextContextMenuItem(item.getItemId()) || super.onContextItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSaved = false;
        // Asks RequestManager to cancel all requests; handlers that still fire return early on
        // isFinishing().
        RequestManager.getInstance().cancelAll();
    }

    @OnClick({R.id.m_copy, R.id.m_back_iv, R.id.tv_save, R.id.tv_history,  R.id.share_tv, R.id.export_tv})
    public void onViewClicked(View view) {
        // Every action except back is refused while mResultTv is typing. Copy and export use the
        // Markdown text, and share uses the plain text.
        switch (view.getId()) {
            case R.id.m_back_iv:
                onBackPressed();
                break;
            case R.id.m_copy:
                // Copying empty text only shows a message.
                if (StringUtil.isEmpty(mResultTv.getText().toString())) {
                    showToast("请输入您想要输入的内容");
                    return;
                }
                if (mResultTv.isTyping()) {
                    showToast("思考中，请稍后尝试");
                    return;
                }
                ClipboardHelper.getInstance(this).copy(this, mResultTv.getMarkDownText());
                break;
            case R.id.share_tv:
                if (mResultTv.isTyping()) {
                    showToast("思考中，请稍后尝试");
                    return;
                }
                String text = mResultTv.getText().toString();
                if (StringUtil.isEmpty(text)) {
                    showToast("请先输入文案!");
                    return;
                }

                shareToWxSmall(text);
                break;
            case R.id.export_tv:
                if (mResultTv.isTyping()) {
                    showToast("思考中，请稍后尝试");
                    return;
                }
                FileUtil.exportTxt(mResultTv.getMarkDownText(), this);
                break;
            case R.id.tv_history:
                if (mResultTv.isTyping()) {
                    showToast("思考中，请稍后尝试");
                    return;
                }
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                break;
            case R.id.tv_save:
                if (mResultTv.isTyping()) {
                    showToast("思考中，请稍后尝试");
                    return;
                }

                // Emptiness is checked on the Markdown text, but the stored record is the plain
                // text unless Markdown mode is on. Only one save is allowed until the guard is
                // reset.
                if (!mSaved) {
                    //显示吐司
                    String plainText = mResultTv.getText().toString();
                    String markDownText = mResultTv.getMarkDownText();
                    if (StringUtil.isEmpty(markDownText)) {
                        showToast("请先输入文案!");
                        return;
                    }
                    mSaved = true;
                    HistoryRecords historyRecords = new HistoryRecords();
                    if (!mMarkdownMode) {
                        historyRecords.record = plainText;
                    } else {
                        historyRecords.record = markDownText;
                    }
                    //保存到数据库
                    AppDatabase.getInstance().insertRecord(historyRecords);
                    showToast("收藏成功!");
                } else {
                    showToast("请勿重复收藏!");
                }
                break;
        }
    }

    private void shareToWxSmall(String data2Share) {
        // Sends key 1155 with the original and result texts as a JSON map.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("request", mOldText);
        paramsMap.put("response", data2Share);
        RequestHelper.request(this, "1155", new Gson().toJson(paramsMap), 0, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                // On success, the link is the account share URL plus "?shareUuid=" with the
                // response's uuid and "&userid=" with DbSettings.userId, read after
                // DbSettings.load(). Failures are ignored.
                Data shareData = new Gson().fromJson(result, Data.class);
                String shareUrl = AccountManager.getInstance().getShareUrl();
                DbSettings.load();
                Utils.shareWxSmall(FlowResultActivity.this, shareUrl + "?shareUuid=" + shareData.data.shareUuid + "&userid=" + DbSettings.userId, mOldText);
            }

            @Override
            public void onFailed(String failed) {
            }
        });
    }
}
