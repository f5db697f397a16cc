/*
 * Shows a saved topic string and sends three tap targets to PhotoWriteActivity, ReWriteActivity
 * and EditActivity. onCreateView inflates the layout, binds the views and the click handler
 * through ButterKnife, registers with RxBus, and then fills mTopicTv. Binding must happen before
 * loadTopic, because mTopicTv stays null until then.
 */
package com.my.xze.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.writing.R;
import com.my.xze.utils.SPUtils;
import com.my.xze.utils.rxbus.RefreshEvent;
import com.my.xze.xzui.activity.home.EditActivity;
import com.my.xze.xzui.activity.home.PhotoWriteActivity;
import com.my.xze.xzui.activity.home.ReWriteActivity;

public class TopicFragment extends Fragment {

    @BindView(R.id.m_topic_tv)
    TextView mTopicTv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        loadTopic();
        return view;
    }

    private void loadTopic() {
        // SPUtils.get returns an Object, so the cast assumes the stored "topic" value is a String;
        // the literal is the fallback when nothing has been stored.
        String topic = (String) SPUtils.get("topic", "我的梦想");
        mTopicTv.setText(topic);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        // EditActivity posts "refresh_paragraph" once it has stored a new topic.
        if ("refresh_paragraph".equals(event.type)) {
            loadTopic();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    @OnClick({R.id.m_retry_tv, R.id.m_rewrite_ll, R.id.m_edit_ll})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; any id other than the three bound ones falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.m_retry_tv:
                startActivity(new Intent(getActivity(), PhotoWriteActivity.class));
                break;
            case R.id.m_rewrite_ll:
                startActivity(new Intent(getActivity(), ReWriteActivity.class));
                break;
            case R.id.m_edit_ll:
                startActivity(new Intent(getActivity(), EditActivity.class));
                break;
        }
    }
}
