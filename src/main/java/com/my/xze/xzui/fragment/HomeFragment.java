/*
 * The home tab: the create, rewrite and writing buttons, a grid of the writing screens and of the chat
 * tools bundled in assets/home_tools.data, and a pager of the year-end topics (YearEndSortFragment
 * 0, 1, 2) under a sliding tab layout. Views and clicks are bound by HomeFragment_ViewBinding.
 */
package com.my.xze.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.my.baseutils.widget.GridViewForScrollView;
import com.my.writing.R;
import com.my.xze.network.requests.bean.ToolsBean;
import com.my.xze.utils.FileUtil;
import com.my.xze.xzui.BaseFragment;
import com.my.xze.xzui.activity.home.AIContinueActivity;
import com.my.xze.xzui.activity.home.AICreateActivity;
import com.my.xze.xzui.activity.home.ImageTextActivity;
import com.my.xze.xzui.activity.home.OriginalActivity;
import com.my.xze.xzui.activity.home.PhotoWriteActivity;
import com.my.xze.xzui.activity.home.ReWriteActivity;
import com.my.xze.xzui.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The grid cells, the year-end pages and the chat tools are all built in onCreateView; the fields
 * stay null until ButterKnife.bind assigns them there.
 */
public class HomeFragment extends BaseFragment {
    /** The grid's first cells open these screens; the bundled chat tools follow them. */
    private static final String[] SCREENS = {"文章配图", "AI续写", "改写"};
    /**
     * Must stay parallel to SCREENS: setupTools reads both arrays with the same index, and
     * OnToolsItemClick hardcodes cases 0 to 2 in this order.
     */
    private static final int[] SCREEN_ICONS = {R.mipmap.icon_image_text, R.mipmap.icon_continue, R.mipmap.icon_rewrite};

    /**
     * Set by ButterKnife.bind in onCreateView and read by setupTools and the pager setup that
     * follow it.
     */
    GridViewForScrollView homeFunctionGv;
    SlidingTabLayout mSlideTab;
    ImageView mSearchIv;
    ViewPager mViewPager;
    TextView mTipTv;
    ImageView banner;
    TextView mCreateTv;
    TextView mRewriteTv;
    /** The year-end pages, in the order of YearEndSortFragment's index and its entries' type. */
    String[] titles = new String[]{"职场年终", "新春祝福", "教育专题"};
    /**
     * Replaced by setupTools with the parsed asset list; OnToolsItemClick reads it at position
     * minus SCREENS.length.
     */
    List<ToolsBean> tools = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding has to come first, because setupTools and the pager code below use the bound
        // views.
        ButterKnife.bind(this, view);
        setupTools();
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // The loop index is the page's position in titles, so pages 0, 1 and 2 line up with
            // their tab titles.
            fragments.add(YearEndSortFragment.newInstance(i));
        }
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count, here 3, keeps every page alive, so switching tabs never
        // recreates one.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mSlideTab.setViewPager(mViewPager, titles);
        return view;
    }

    private void setupTools() {
        String json = FileUtil.readJson(getActivity(), "home_tools.data");
        // The anonymous TypeToken subclass captures List<ToolsBean>, a generic type that a plain
        // class literal cannot express to Gson.
        tools = new Gson().fromJson(json, new TypeToken<List<ToolsBean>>() { }.getType());
        List<Map<String, Object>> cells = new ArrayList<>();
        // The screen cells go in first, so grid positions 0 to 2 are the screens and tool k lands
        // at position 3 + k.
        for (int i = 0; i < SCREENS.length; i++) {
            cells.add(cell(SCREENS[i], SCREEN_ICONS[i]));
        }
        for (ToolsBean tool : tools) {
            cells.add(cell(tool.title, R.mipmap.icon_tool));
        }
        // SimpleAdapter pairs the from and to arrays by index, so "pic" (an int resource id) fills
        // the icon view and "title" fills the text view.
        homeFunctionGv.setAdapter(new SimpleAdapter(getActivity(), cells, R.layout.item_image_text2,
                new String[]{"pic", "title"}, new int[]{R.id.m_icon_iv, R.id.m_title_tv}));
    }

    /**
     * The map keys must match the adapter's from-array names, "pic" and "title".
     */
    private static Map<String, Object> cell(String title, int pic) {
        Map<String, Object> cell = new HashMap<>();
        cell.put("title", title);
        cell.put("pic", pic);
        return cell;
    }

    /**
     * Maps a grid position to its target; for example, position 4 is past the three screens and
     * opens tools.get(1).
     */
    public void OnToolsItemClick(int position) {
        switch (position) {
            case 0:
                startActivity(new Intent(requireActivity(), ImageTextActivity.class));
                break;
            case 1:
                startActivity(new Intent(requireActivity(), AIContinueActivity.class));
                break;
            case 2:
                startActivity(new Intent(requireActivity(), ReWriteActivity.class));
                break;
            default:
                // A chat tool opens over the tabs; back pops it.
                ToolsBean tool = tools.get(position - SCREENS.length);
                // add rather than replace keeps the home view underneath, and addToBackStack(null)
                // lets back remove the chat.
                requireActivity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, ChatFragment.newInstance(tool.title, tool)).addToBackStack(null).commit();
                break;
        }
    }

    /**
     * A view whose id is not one of these three cases does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_create_ll:
                startActivity(new Intent(requireActivity(), AICreateActivity.class));
                break;
            case R.id.m_rewrite_ll:
                startActivity(new Intent(requireActivity(), OriginalActivity.class));
                break;
            case R.id.m_writing_ll:
                startActivity(new Intent(requireActivity(), PhotoWriteActivity.class));
                break;
        }
    }
}
