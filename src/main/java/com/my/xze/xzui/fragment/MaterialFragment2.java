/*
 * Lays out material templates as category tabs with a search box on top. initData fetches the
 * category list, builds one MaterialTemplateFragment per category behind a ViewPager and
 * SlidingTabLayout, and wires up the search field. Each text change runs onSearchChanged, which
 * either shows the tabs again or swaps them for a result grid. The first non-empty query fetches
 * all office items through SearchCallback and SearchResultTask, and later queries only filter the
 * cached adapter, with searchResults and searchAdapter as the state shared by these steps and the
 * item click handler.
 */
package com.my.xze.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.hwangjr.rxbus.RxBus;
import com.my.xze.request.callback.RequestErrors;
import com.my.xze.http.callback.RequestCallback;
import com.my.writing.R;
import com.my.xze.network.requests.bean.OfficeBean;
import com.my.xze.network.requests.bean.OfficeDTO;
import com.my.xze.network.requests.bean.OfficeTypeBean;
import com.my.xze.api.ApiClient;
import com.my.xze.utils.StringUtil;
import com.my.xze.utils.Utils;
import com.my.xze.xzui.BaseFragment;
import com.my.xze.xzui.activity.home.MaterialTemplateInfoActivity;
import com.my.xze.xzui.adapter.ImageAdapter;
import com.my.xze.xzui.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MaterialFragment2 extends BaseFragment {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_slide_tab)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * These lists stay index-aligned: entry i of categoryNames is the name of categories[i] and
     * the tab title for fragments[i].
     */
    private List<String> categoryNames = new ArrayList<>();
    private List<OfficeDTO> categories = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.search_sort_gv)
    GridView mSearchSortGv;
    @BindView(R.id.content_ll)
    LinearLayout mContentLl;

    private void onSearchChanged() {
        String search = mSearchEt.getText().toString();
        // Empty text, including after deleting the last character, hides the result grid and
        // brings back the tab content.
        if (StringUtil.isEmpty(search)) {
            mSearchSortGv.setVisibility(View.GONE);
            mContentLl.setVisibility(View.VISIBLE);
        } else {
            // searchResults starts as a non-null list, so a request is made only while
            // searchAdapter is still null. Each keystroke before the first response arrives starts
            // another request with its own query.
            if (searchResults == null || searchAdapter == null) {
                ApiClient.getInstance().getOffice(new SearchCallback(MaterialFragment2.this, search));
            } else {
                // Once the adapter exists no further network call is made; the cached list is
                // filtered with the new text.
                searchAdapter.filter(search);
            }
            mSearchSortGv.setVisibility(View.VISIBLE);
            mContentLl.setVisibility(View.GONE);
        }
    }

    ImageAdapter searchAdapter;
    List<OfficeDTO> searchResults = new ArrayList<>();

    /**
     * Carries the fragment and the query, so the result task can reach both after the request
     * completes.
     */
    private static class SearchCallback implements RequestCallback<OfficeBean> {
        final MaterialFragment2 fragment;
        final String query;

        SearchCallback(MaterialFragment2 fragment, String query) {
            this.fragment = fragment;
            this.query = query;
        }

        @Override
        public void onSuccess(OfficeBean officeBean) {
            // The update is posted through the fragment so adapter and grid work happens on the
            // main thread.
            fragment.runOnUiThread(new SearchResultTask(this, officeBean));
        }

        @Override
        public void onFailed() {
            RequestErrors.showFailed(this, null);
        }
    }

    private static class SearchResultTask implements Runnable {
        final SearchCallback callback;
        final OfficeBean officeBean;

        SearchResultTask(SearchCallback callback, OfficeBean officeBean) {
            this.callback = callback;
            this.officeBean = officeBean;
        }

        public void run() {
            // Clearing first means a later response replaces the cache instead of appending to it.
            // Ppt entries come before word entries in the combined list.
            // A missing list adds nothing.
            callback.fragment.searchResults.clear();
            if (officeBean.getPpts() != null) callback.fragment.searchResults.addAll(officeBean.getPpts());
            if (officeBean.getWords() != null) callback.fragment.searchResults.addAll(officeBean.getWords());
            // A fresh adapter with the adapter_image2 row layout replaces any earlier one. The
            // query captured when the request was sent is then applied.
            callback.fragment.searchAdapter = new ImageAdapter(callback.fragment.getActivity(), R.layout.adapter_image2);
            callback.fragment.searchAdapter.setData(callback.fragment.searchResults);
            callback.fragment.mSearchSortGv.setAdapter(callback.fragment.searchAdapter);
            callback.fragment.searchAdapter.filter(callback.query);

        }
    }


    private void initData() {
        Utils.setStatusBar(requireContext(), mRootLl);
        ApiClient.getInstance().getOfficeType(new RequestCallback<OfficeTypeBean>() {
            @Override
            public void onSuccess(@Nullable final OfficeTypeBean officeTypeBean) {
                // A null response leaves the tabs empty; each list inside the response is skipped
                // when null.
                if (officeTypeBean != null) {
                    // A re-created view runs this again, so the lists start empty.
                    categories.clear();
                    categoryNames.clear();
                    fragments.clear();
                    if (officeTypeBean.getPpts() != null) {
                        for (OfficeDTO officeDTO : officeTypeBean.getPpts()) {
                            categories.add(officeDTO);
                            categoryNames.add(officeDTO.getCatename());
                        }
                    }
                    if (officeTypeBean.getWords() != null) {
                        for (OfficeDTO officeDTO : officeTypeBean.getWords()) {
                            categories.add(officeDTO);
                            categoryNames.add(officeDTO.getCatename());
                        }
                    }


                    // The swaps exchange the second tab with the sixth and the fourth with the
                    // eighth, applied identically to both lists so they stay aligned. With fewer
                    // than eight categories the order stays as sent.
                    if (categories.size() >= 8) {
                        Collections.swap(categories, 1, 5);
                        Collections.swap(categoryNames, 1, 5);
                        Collections.swap(categories, 3, 7);
                        Collections.swap(categoryNames, 3, 7);
                    }


                    for (int i = 0; i < categoryNames.size(); i++) {
                        // Each page is created from its category's cateid, following the reordered
                        // sequence.
                        fragments.add(MaterialTemplateFragment.newInstance(categories.get(i).getCateid()));
                    }
                    final TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
                    adapter.setFragments(fragments);
                    mViewPager.setAdapter(adapter);
                    // Keeps up to four pages on each side of the current one alive instead of
                    // recreating them while swiping.
                    mViewPager.setOffscreenPageLimit(4);

                    mViewPager.setCurrentItem(0);
                    // Titles are passed as an array in the same order as fragments, so tab i
                    // selects page i.
                    mSlideTab.setViewPager(mViewPager, categoryNames.toArray(new String[categoryNames.size()]));
                }
            }


            @Override
            public void onFailed() {
                RequestErrors.showFailed(this, null);
            }
        });
        // Rejects a whole insertion if any character in it is not a letter, digit, underscore or
        // hyphen. Pasting 'a b' returns an empty string, so nothing is inserted; returning null
        // keeps the input as typed. isLetterOrDigit accepts letters of any script.
        mSearchEt.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("_") && !Character.toString(source.charAt(i)).equals("-")) {
                        return "";
                    }
                }
                return null;
            }
        }});
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including deletions, so the view switch and the filter
                // follow the text immediately.
                onSearchChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnItemClick(R.id.search_sort_gv)
    public void OnItemClick(int position) {
        // Reads the entry at the clicked position from searchAdapter, which exists once any result
        // rows are shown.
        OfficeDTO officeDTO = searchAdapter.getData().get(position);
        Intent intent = new Intent(requireActivity(), MaterialTemplateInfoActivity.class);
        intent.putExtra("TITLE", officeDTO);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material_templater, null);
        // Views are bound before initData, which reads mRootLl and mSearchEt and later fills the
        // pager and tab strip.
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        RxBus.get().unregister(this);
    }


}
