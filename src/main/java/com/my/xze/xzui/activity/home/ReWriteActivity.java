/*
 * Rewrite page without options. startImageTextFlow sends contentText with no conditions to
 * FlowResultActivity.start, which produces the result on its own screen.
 */
package com.my.xze.xzui.activity.home;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.xze.network.requests.bean.ParamsInfos;
import com.my.xze.utils.rxbus.RefreshEvent;
import com.my.xze.xzui.activity.FlowResultActivity;

import java.util.ArrayList;

/**
 * 改写：文章配图的页面与检查，改写结果经 FlowResultActivity 生成（1038）
 */
public class ReWriteActivity extends ImageTextActivity {

    @Override
    protected void initView() {
        super.initView();
        // getLayoutId is not overridden, so the layout comes from ImageTextActivity.
        mTitleTv.setText("改写");
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    @Override
    public void onRefresh(RefreshEvent refreshEvent) {
        super.onRefresh(refreshEvent);
    }

    @Override
    void startImageTextFlow() {
        ParamsInfos params = new ParamsInfos();
        params.content = contentText;
        // The condition list is empty rather than null, since this flow adds no conditions.
        params.conditions = new ArrayList<>();
        FlowResultActivity.start(this, "1038", params, contentText);
    }
}
