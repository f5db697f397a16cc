/*
 * Builds the work screen: a fixed four-item shortcut grid, a tabbed pager of category pages, and a
 * recent-history grid filled from RxBus events. onCreateView binds the views, registers with RxBus
 * and then calls setupViews; onDestroy unregisters. Taps on shortcut and history items both turn
 * an id into a string key and go through openCreater, which launches CreaterActivity with that
 * SortInfo's data as extras. Events tagged "refresh" either append to historyList and rebuild the
 * history grid, or switch the pager page.
 */
package com.my.xze.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.writing.R;
import com.my.xze.manager.SortInfoManager;
import com.my.xze.network.requests.bean.ExampleBean;
import com.my.xze.network.requests.bean.SortInfo;
import com.my.xze.network.requests.bean.TextBean;
import com.my.xze.utils.rxbus.RefreshEvent;
import com.my.xze.xzui.BaseFragment;
import com.my.xze.xzui.activity.AggregateSearchActivity;
import com.my.xze.xzui.activity.creater.CreaterActivity;
import com.my.xze.xzui.adapter.TabPagerAdapter;
import com.my.xze.xzui.adapter.rv.ImageTextAdapter;
import com.my.xze.xzui.adapter.rv.ListItemAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkFragment extends BaseFragment {

    @BindView(R.id.hot_rv)
    RecyclerView mHotRv;
    @BindView(R.id.m_history_ll)
    LinearLayout mHistoryLl;
    @BindView(R.id.history_rv)
    RecyclerView mHistoryRv;
    @BindView(R.id.m_slide_tab)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    int selectedIndex;
    private ListItemAdapter listAdapter;
    /**
     * onRefresh appends to this list and getRecentHistory trims its head; the history adapter is
     * given a copy, not this list.
     */
    List<TextBean> historyList = new ArrayList<>();
    private ImageTextAdapter historyAdapter;
    private ImageTextAdapter hotAdapter;
    /**
     * Each title gets one tab and one SortFragment2 page. An index into this array is both the
     * page index passed to newInstance and the index carried by "to_work" events.
     */
    String[] titles = new String[]{"全部", "职场", "公文", "宣传", "教育", "管理"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    TabPagerAdapter pagerAdapter;
    String keyword;
    int currentIndex;


    private void setupViews(View rootView) {

        hotAdapter = new ImageTextAdapter(requireContext(), R.layout.item_image_text2);
        hotAdapter.setData(getHotItems());
        hotAdapter.setOnItemClickListener((rv, view, position) -> onHotItemClick(rv, view, position));
        mHotRv.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        mHotRv.setAdapter(hotAdapter);

        // Page i is SortFragment2.newInstance(i), so with six titles, pages 0 to 5 line up with
        // tabs 0 to 5. A re-created view starts the list again.
        fragments.clear();
        for (int i = 0; i < titles.length; i++) {
            fragments.add(SortFragment2.newInstance(i));
        }
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the page count keeps every page alive once it is created,
        // so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setCurrentItem(0);
        // Tabs are labelled by position, so titles must have as many entries as pagerAdapter has
        // pages.
        mSlideTab.setViewPager(mViewPager, titles);
    }

    private List<TextBean> getHotItems() {
        List<TextBean> hotList = new ArrayList<>();
        hotList.add(new TextBean(268, "公文助手", R.mipmap.ic_work_gwzs));
        hotList.add(new TextBean(94, "日程计划", R.mipmap.ic_work_rcjh));
        hotList.add(new TextBean(264, "日报", R.mipmap.ic_work_rbzb));
        hotList.add(new TextBean(269, "内容总结", R.mipmap.ic_work_nrzj));
        return hotList;
    }

    private void onHotItemClick(RecyclerView recyclerView, View view, int position) {
        // Concatenating with an empty string turns the int id into the String key that getSortInfo
        // takes; for example, 268 becomes "268".
        String id = "" + hotAdapter.getItem(position).id;
        openCreater(id);
    }

    private void openCreater(String id) {
        Intent intent = new Intent();
        // sortInfo is dereferenced directly below, so every shortcut and history id must resolve
        // to an entry.
        SortInfo sortInfo = SortInfoManager.getInstance().getSortInfo(id);
        intent.setClass(getActivity(), CreaterActivity.class);
        intent.putExtra("title", sortInfo.title);
        intent.putExtra("promptId", sortInfo.promptId);
        // The cast requires the list to be Serializable at runtime; a list that is not would throw
        // ClassCastException here.
        intent.putExtra("creaters", (Serializable) sortInfo.creaters);
        List<ExampleBean> example = sortInfo.example;
        // Optional extras are written only when present, so the intent lacks these keys instead of
        // holding nulls. topExampleTitle is added only alongside a non-null topExample.
        if (example != null) {
            intent.putExtra("examples", (Serializable) example);
        }
        if (sortInfo.topExample != null) {
            intent.putExtra("topExampleTitle", sortInfo.topExampleTitle);
            intent.putExtra("topExamples", (Serializable) sortInfo.topExample);
        }
        startActivity(intent);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_work, null);
        ButterKnife.bind(this, rootView);
        // Paired with unregister in onDestroy, so onRefresh receives events from view creation
        // until the fragment is destroyed.
        RxBus.get().register(this);
        setupViews(rootView);
        return rootView;
    }

    private List<SortInfo> getAllSortInfos() {
        List<SortInfo> list = new ArrayList<>();
        list.addAll(SortInfoManager.getInstance().getSortInfos());
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Runs on the main thread, which the handler needs because it changes views directly. A null
     * type throws NullPointerException at equals, and unknown types are ignored.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("refresh")
            }
    )
    public void onRefresh(RefreshEvent notifyEvent) {
        String type = notifyEvent.type;
        if (type.equals("save_history")) {
            mHistoryLl.setVisibility(View.VISIBLE);
            TextBean textBean = notifyEvent.getTextBean();
            historyList.add(textBean);
            for (int i = 0; i < historyList.size() - 1; i++) {
                if (historyList.get(i).id == textBean.id)
                    historyList.remove(historyList.size() - 1);
            }
            getRecentHistory();
            setupHistory();
        } else if (type.equals("to_work")) {
            // The index is a pager position in titles order; for example, 1 selects the second
            // tab.
            mViewPager.setCurrentItem(notifyEvent.index);
        }
    }

    /**
     * Creates a new adapter and layout manager on every call rather than updating the existing
     * ones, and hides the container when historyList is empty.
     */
    private void setupHistory() {
        if (historyList.isEmpty()) {
            mHistoryLl.setVisibility(View.GONE);
        }
        historyAdapter = new ImageTextAdapter(requireContext(), R.layout.item_image_text2);
        historyAdapter.setData(getRecentHistory());
        historyAdapter.notifyDataSetChanged();
        historyAdapter.setOnItemClickListener((rv, view, position) -> onHistoryItemClick(rv, view, position));
        mHistoryRv.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        mHistoryRv.setAdapter(historyAdapter);
    }

    private void onHistoryItemClick(RecyclerView recyclerView, View view, int position) {
        String id = "" + historyAdapter.getItem(position).id;
        openCreater(id);
    }

    /**
     * 获取最新的4条数据
     */
    private List<TextBean> getRecentHistory() {
        List<TextBean> showList = new ArrayList<>();
        int size = this.historyList.size();
        // Removes only one entry per call, and from historyList itself. With five entries, the
        // oldest is dropped and four are returned. The returned list is a separate copy.
        if (size > 4) {
            this.historyList.remove(0);
        }
        for (int i = 0; i < this.historyList.size(); i++) {
            showList.add(this.historyList.get(i));
        }
        return showList;
    }

    @OnClick(R.id.search_et)
    public void onViewClicked(View view) {
        // Only search_et is bound to this handler; the id check just ignores any other view routed
        // here.
        if (view.getId() == R.id.search_et) {
            startActivity(new Intent(requireActivity(), AggregateSearchActivity.class));
        }
    }
}
