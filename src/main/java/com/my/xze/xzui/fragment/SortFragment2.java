/*
 * One category page of WorkFragment: the tools of SortInfoManager whose type is this page's index
 * (page 0, 全部, lists them all); a tap opens CreaterActivity for the tool.
 */
package com.my.xze.xzui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.writing.R;
import com.my.xze.manager.SortInfoManager;
import com.my.xze.network.requests.bean.SortInfo;
import com.my.xze.xzui.BaseFragment;
import com.my.xze.xzui.activity.creater.CreaterActivity;
import com.my.xze.xzui.adapter.rv.ListItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The page index arrives through the arguments and is read back in onCreateView to filter the
 * tools.
 */
public class SortFragment2 extends BaseFragment {

    /**
     * Storing the index in the arguments lets it survive the fragment being recreated by the
     * system.
     */
    public static SortFragment2 newInstance(int index) {
        SortFragment2 fragment = new SortFragment2();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, hence the direct cast.
        RecyclerView rv = (RecyclerView) inflater.inflate(R.layout.fragment_sort2, container, false);
        int index = requireArguments().getInt("index");
        List<SortInfo> sorts = new ArrayList<>();
        for (SortInfo info : SortInfoManager.getInstance().getSortInfos()) {
            // Page 0 keeps every tool; otherwise the index is compared as text, so page 2 keeps
            // tools of type "2", and a tool with a null type shows only on page 0.
            if (index == 0 || String.valueOf(index).equals(info.type)) {
                sorts.add(info);
            }
        }
        ListItemAdapter adapter = new ListItemAdapter();
        adapter.setData(sorts);
        // The click reads the same sorts list that was handed to the adapter, so a position
        // indexes it directly.
        adapter.setOnItemClickListener((recyclerView, view, position) -> CreaterActivity.start(requireActivity(), sorts.get(position)));
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv.setAdapter(adapter);
        return rv;
    }
}
