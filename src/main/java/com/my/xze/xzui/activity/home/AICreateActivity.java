/*
 * Creation page. The inherited flow calls startImageTextFlow, which builds a style condition and a
 * word-count condition for contentText and hands them to FlowResultActivity.launch, where the
 * result is produced on its own screen. The title bar's right button opens the history records.
 * The style row offers five styles through pickOption. The static wordCount helper is also used by
 * AIContinueActivity.
 */
package com.my.xze.xzui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.writing.R;
import com.my.xze.network.requests.bean.ParamsInfos;
import com.my.xze.utils.rxbus.RefreshEvent;
import com.my.xze.xzui.activity.FlowResultActivity;
import com.my.xze.xzui.activity.HistoryRecordsActivity;

import java.util.Arrays;

/**
 * AI创作：文章配图的输入、平台、示例、拍照识别和三道检查，加上文章风格与字数；
 * 创作经 FlowResultActivity 生成（1012），可分享
 */
public class AICreateActivity extends ImageTextActivity {
    ConstraintLayout mCL;
    TextView rightTv;
    TextView mStyleTv;
    ImageView mStyleIv;
    EditText mSizeEt;
    ScrollView scrollView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_create;
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleTv.setText("AI创作");
        // Shows the title bar's right button, which the click handler below routes to
        // HistoryRecordsActivity.
        rightTv.setVisibility(View.VISIBLE);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    @Override
    public void onRefresh(RefreshEvent refreshEvent) {
        super.onRefresh(refreshEvent);
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_right_tv:
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                break;
            case R.id.style_ll:
                // The style is read back from mStyleTv's text when the flow starts: for example,
                // 活泼 becomes the condition 活泼风格.
                pickOption(mStyleTv, "通用", "正式", "活泼", "文艺", "幽默");
                break;
            default:
                super.onViewClicked(view);
        }
    }

    @Override
    void startImageTextFlow() {
        ParamsInfos params = new ParamsInfos();
        params.content = contentText;
        // The conditions always come in this order: the style first, then the word count.
        params.conditions = Arrays.asList(mStyleTv.getText().toString() + "风格", wordCount(mSizeEt) + "字");
        FlowResultActivity.launch(this, "1012", params, contentText, true);
    }

    /**
     * 字数框的值，空时用提示的默认值
     */
    static String wordCount(EditText sizeEt) {
        String size = sizeEt.getText().toString().trim();
        // Blank or space-only input falls back to the hint text, while other input is trimmed. For
        // example, " 500 " gives "500".
        return size.isEmpty() ? sizeEt.getHint().toString() : size;
    }
}
