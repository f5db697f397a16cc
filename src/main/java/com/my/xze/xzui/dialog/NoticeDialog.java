/*
 * Shows a modal notice whose content depends on mode and violationCount, both read once in
 * onCreate, so the setters must run before the dialog is first shown. ButterKnife fills the view
 * fields from dialog_notice and sends clicks on the close and confirm areas to onViewClicked. Mode
 * 1 shows a fixed platform notice with a plain confirm button. Any other mode shows a violation
 * warning whose wording compares violationCount with the account's violation limit, and only mode
 * 2 opens the help screen on confirm.
 */
package com.my.xze.xzui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.writing.R;
import com.my.xze.manager.AccountManager;
import com.my.xze.xzui.activity.mine.HelpActivity;

public class NoticeDialog extends Dialog {


    /**
     * Kept for the confirm handler, which casts it to Activity to start HelpActivity, so in mode 2
     * it must be an Activity.
     */
    Context context;
    @BindView(R.id.m_speak_iv)
    ImageView mSpeakIv;
    @BindView(R.id.m_notice_iv)
    ImageView mNoticeIv;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.m_sure_tv)
    TextView mSureTv;
    /**
     * Defaults to 0, which builds the violation layout in onCreate but only dismisses on confirm,
     * since the help screen needs exactly 2.
     */
    int mode;
    int violationCount;

    public void setViolationCount(int violationCount) {
        this.violationCount = violationCount;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public NoticeDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);
        ButterKnife.bind(this);
        // mode 为 1 时显示平台公告，否则显示违规提示
        if (mode == 1) {
            mSpeakIv.setVisibility(View.GONE);
            mNoticeIv.setImageResource(R.mipmap.icon_notice);
            mTipTv.setText("本平台始终拥护中国共产党的领导，坚持一个中国原则，坚决抵制任何反动言论，立志建设一个美好的网络环境，您如果在使用中出现不合规发言，平台将在提醒后采取强制封号措施，为了您能正常使用本平台对话，请您在使用中理智文明发言。");
            mSureTv.setText("确定");
        } else {
            mSpeakIv.setVisibility(View.VISIBLE);
            mNoticeIv.setImageResource(R.mipmap.icon_speak_tip);
            // The limit is read from AccountManager each time. Example: count 1 and limit 3 gives
            // the warning that names 3; count 3 and limit 3 asks the user to contact support
            // instead.
            if (violationCount < AccountManager.getInstance().getViolationLimit()) {
                mTipTv.setText("您的账号存在违规，请注意违规" + AccountManager.getInstance().getViolationLimit() + "次后账号即将封禁。");
            } else {
                mTipTv.setText("您的账号存在违规，请联系客服解封");
            }
            mSureTv.setText("联系客服");
        }
    }

    @OnClick({R.id.m_close_iv, R.id.m_sure_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_close_iv:
                dismiss();
                break;
            case R.id.m_sure_ll:
                // Confirm opens HelpActivity only when mode is exactly 2; every mode then
                // dismisses.
                if (mode == 2) {
                    HelpActivity.start((Activity) context, "联系客服", "http://support.example/help/");
                }
                dismiss();
                break;
        }
    }
}
