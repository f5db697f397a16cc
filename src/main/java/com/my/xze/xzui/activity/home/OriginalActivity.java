/*
 * Rewrite page. The inherited flow calls startImageTextFlow, which sends contentText to
 * RequestManager.startCheck with tone, person, genre and intensity conditions, and streams the
 * answer into mResultTv through AIContinueActivity.streamInto. When the stream closes without a
 * refusal, the done callback scores originality and highlights the differences against the
 * original. mSaved ties the save button to the current result and is reset for each new request,
 * so each result is stored at most once. The result can be copied, saved, or passed to
 * AIContinueActivity for continuation.
 */
package com.my.xze.xzui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.writing.R;
import com.my.xze.api.request.RequestManager;
import com.my.xze.network.db.AppDatabase;
import com.my.xze.network.requests.bean.HistoryRecords;
import com.my.xze.network.requests.bean.ParamsInfos;
import com.my.xze.utils.StringUtil;
import com.my.xze.utils.rxbus.RefreshEvent;
import com.my.xze.xzui.activity.FlowResultActivity;
import com.my.xze.xzui.activity.HistoryRecordsActivity;

import java.util.Arrays;

/**
 * 高原创改写：文章配图的输入、平台、示例、拍照识别和三道检查，加上改写强度、语气、人称、体裁；
 * 改写（1020）经 RequestManager 流入本页，结束后显示原创度与差异；可复制、复制原文、保存、二次创作
 */
public class OriginalActivity extends ImageTextActivity {
    TextView rightTv;
    AppCompatSeekBar rewriteIntensitySeekBar;
    TextView showRewriteIntensity;
    LinearLayout mBottomLl;
    TextView mOriginalityTv;
    TextView mResultTv;
    TextView mCompareTv;
    TextView mToneTv;
    ImageView mToneIv;
    TextView mPersonTv;
    ImageView mPersonIv;
    TextView mGenreTv;
    ImageView mGenreIv;
    RecyclerView originalExtraFunction;
    NestedScrollView nestedScrollView;
    // 当前结果是否已保存
    private boolean mSaved;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_original;
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleTv.setText("高原创改写");
        rightTv.setVisibility(View.VISIBLE);
        // The label mirrors the bar as a percentage, and startImageTextFlow sends the label's
        // text. For example, progress 60 shows 60% and sends the condition 改写强度60%.
        rewriteIntensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showRewriteIntensity.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    @Override
    public void onRefresh(RefreshEvent refreshEvent) {
        super.onRefresh(refreshEvent);
    }

    @Override
    public void onViewClicked(View view) {
        // The text is read once before the switch; the copy, save and second-creation cases all
        // use this snapshot.
        String result = mResultTv.getText().toString();
        switch (view.getId()) {
            case R.id.m_right_tv:
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                break;
            case R.id.tone_ll:
                pickOption(mToneTv, "正式", "轻松", "严谨", "热情");
                break;
            case R.id.person_ll:
                pickOption(mPersonTv, "第一人称", "第二人称", "第三人称");
                break;
            case R.id.genre_ll:
                pickOption(mGenreTv, "记叙文", "说明文", "议论文", "散文");
                break;
            case R.id.m_copy_tv:
                AIContinueActivity.copy(this, result);
                break;
            case R.id.copy_extraction_tv:
                // Copies the input text, not the result.
                AIContinueActivity.copy(this, mInputEt.getText().toString());
                break;
            case R.id.m_save_tv:
                // An empty result only shows a toast, and an already saved result shows a
                // different toast. Otherwise one HistoryRecords row holding the result text is
                // inserted and mSaved blocks a second insert.
                if (StringUtil.isEmpty(result)) {
                    showToast("请先生成内容");
                } else if (mSaved) {
                    showToast("请勿重复收藏!");
                } else {
                    mSaved = true;
                    HistoryRecords record = new HistoryRecords();
                    record.record = result;
                    AppDatabase.getInstance().insertRecord(record);
                    showToast("收藏成功!");
                }
                break;
            case R.id.secondary_creation_tv:
                if (StringUtil.isEmpty(result)) {
                    showToast("请先生成内容");
                    return;
                }
                // Opens continuation with this result prefilled as its input.
                startActivity(new Intent(this, AIContinueActivity.class).putExtra("content", result));
                break;
            default:
                super.onViewClicked(view);
        }
    }

    @Override
    void startImageTextFlow() {
        // Kept in a local so the done callback compares against the exact text that was sent.
        String original = contentText;
        ParamsInfos params = new ParamsInfos();
        params.content = original;
        params.conditions = Arrays.asList(mToneTv.getText().toString(), mPersonTv.getText().toString(),
                mGenreTv.getText().toString(), "改写强度" + showRewriteIntensity.getText());
        // A new request makes the next result savable again.
        mSaved = false;
        mBottomLl.setVisibility(View.VISIBLE);
        mResultTv.setText("");
        // The old score and comparison are cleared now, and they are filled again only when the
        // new stream closes with text.
        mOriginalityTv.setText("");
        mCompareTv.setText("");
        // streamInto runs this callback on the main thread after the stream closes, and never
        // after a refusal. An empty result leaves the score and the comparison blank.
        RequestManager.getInstance().startCheck(params, AIContinueActivity.streamInto(this, mResultTv, () -> {
            String result = mResultTv.getText().toString();
            if (StringUtil.isNotEmpty(result)) {
                mOriginalityTv.setText("原创度 " + FlowResultActivity.calculateOriginality(this, original, result));
                FlowResultActivity.highlightDifferences(mCompareTv, original, result);
            }
        }));
    }
}
