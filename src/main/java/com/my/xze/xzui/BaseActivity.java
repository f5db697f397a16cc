package com.my.xze.xzui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.my.baseutils.toast.ToastUtil;
import com.my.xze.contract.MainThreadPoster;
import com.my.xze.utils.Utils;

import butterknife.ButterKnife;

/**
 * Sets the content view from getLayoutId(), binds the views, then calls initView().
 */
public abstract class BaseActivity extends AppCompatActivity implements MainThreadPoster {

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Draws under a transparent status bar and keeps the root's content below it.
     */
    protected void applyStatusBarPadding(View root) {
        Utils.setStatusBar(this, root);
    }

    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    public void showToast(int resId) {
        ToastUtil.showToast(this, resId);
    }
}
