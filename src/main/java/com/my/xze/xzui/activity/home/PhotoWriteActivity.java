package com.my.xze.xzui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.writing.R;
import com.my.xze.data.WriteInfoManager;
import com.my.xze.network.db.DbSettings;
import com.my.xze.utils.SPUtils;
import com.my.xze.utils.StringUtil;
import com.my.xze.utils.Utils;
import com.my.xze.utils.rxbus.RefreshEvent;
import com.my.xze.xzui.BaseActivity;
import com.my.xze.xzui.activity.CropActivity;
import com.my.xze.xzui.adapter.TabPagerAdapter;
import com.my.xze.xzui.dialog.TipDialog;
import com.my.xze.xzui.fragment.TopicFragment;
import com.my.xze.xzui.fragment.WriteResultFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Essay writing: a form takes the topic (typed, or recognised from a photo through CropActivity)
 * and the word range; starting stores them (SP "topic", "topicNum") and pages TopicFragment and
 * WriteResultFragment slots 0, 1 and 2.
 */
public class PhotoWriteActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_write;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(findViewById(R.id.m_root_fl));
        RxBus.get().register(this);
        EditActivity.showTopic(this);
        findViewById(R.id.m_photo_tv).setOnClickListener(v -> TipDialog.show(this));
        findViewById(R.id.m_start_tv).setOnClickListener(v -> {
            if (!DbSettings.getInstance().isLogin()) {
                Utils.goLogin(this);
            } else if (EditActivity.saveTopic(this)) {
                showEssays();
            }
        });
        // Re-created while the essays showed: the pager takes the restored pages back by their tags.
        // They build their views only now, from the current topic and stored essays, so showEssays()
        // meets no page of an older topic: the form is never shown beside pages. Only the pages
        // count: ImmersionBar's own fragment is restored too.
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof TopicFragment || page instanceof WriteResultFragment) {
                showEssays();
                break;
            }
        }
    }

    private void showEssays() {
        findViewById(R.id.m_form_ll).setVisibility(View.GONE);
        findViewById(R.id.m_essay_ll).setVisibility(View.VISIBLE);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TopicFragment());
        for (int i = 0; i < WriteInfoManager.SLOTS; i++) {
            fragments.add(WriteResultFragment.newInstance(i));
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        ViewPager viewPager = findViewById(R.id.m_view_pager);
        viewPager.setAdapter(adapter);
        // The pages register with RxBus once per view, so none of them may lose its view.
        viewPager.setOffscreenPageLimit(WriteInfoManager.SLOTS);
        ((SlidingTabLayout) findViewById(R.id.m_slide_tab)).setViewPager(viewPager, new String[]{"题目", "范文一", "范文二", "范文三"});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The picker (opened by TipDialog for request code 66) returns the photo of the topic.
        if (requestCode == 66 && intent != null) {
            CropActivity.startWithPicked(this, intent, "write");
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(RefreshEvent event) {
        // CropActivity stores the recognised text under "crop_txt": it becomes the topic.
        if ("camera_sysc".equals(event.type)) {
            String text = (String) SPUtils.get("crop_txt", "");
            if (StringUtil.isNotEmpty(text)) {
                ((EditText) findViewById(R.id.m_topic_et)).setText(text.trim());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
