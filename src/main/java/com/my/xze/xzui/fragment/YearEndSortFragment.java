/*
 * Lists the entries of a bundled JSON file whose type matches this fragment's index. Tapping an
 * entry opens CreaterActivity with its title, prompt id, creators and optional examples. A more
 * button opens HomeActivity at index 2, with a showView value chosen by the index. loadSorts runs
 * from onCreateView after binding, because it sets the adapter on the bound list.
 */
package com.my.xze.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.my.writing.R;
import com.my.xze.network.requests.bean.SortInfo;
import com.my.xze.utils.FileUtil;
import com.my.xze.utils.UmengUtil;
import com.my.xze.xzui.BaseFragment;
import com.my.xze.xzui.activity.HomeActivity;
import com.my.xze.xzui.activity.creater.CreaterActivity;
import com.my.xze.xzui.adapter.YearEndSortAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**年终专题*/
public class YearEndSortFragment extends BaseFragment {

    private YearEndSortAdapter adapter;
    /**
     * Holds only the filtered entries, in file order. Item click positions index into it, so the
     * adapter must be given this same list.
     */
    List<SortInfo> sorts = new ArrayList<>();
    int index;

    public static YearEndSortFragment newInstance(int index) {
        YearEndSortFragment  fragment = new YearEndSortFragment();
        Bundle args = new Bundle();
        args.putInt("index",index);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.m_sort_gv)
    ListView mSortGv;

    private void loadSorts() {
        if(getArguments()!=null) {
            index = getArguments().getInt("index");
        }
        String json = FileUtil.readJson(getActivity(),"sort_year_end.data");
        SortInfo info = new Gson().fromJson(json,SortInfo.class);
        // A re-created view fills the list again from the start.
        sorts.clear();
        for(int i=0;i<info.sorts.size();i++){
            // Each entry's type is a numeric string compared with the index. For example, with
            // index 1 only entries whose type is "1" are kept.
            if(index == Integer.parseInt(info.sorts.get(i).type)){
                sorts.add(info.sorts.get(i));
            }
        }
        adapter = new YearEndSortAdapter(getActivity());
        adapter.setSorts(sorts);
        mSortGv.setAdapter(adapter);

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_year_end_sort,null);
        ButterKnife.bind(this,view);
        RxBus.get().register(this);
        loadSorts();
        return view;
    }
    @OnItemClick(R.id.m_sort_gv)
    public void OnItemClick(int position){
        Intent intent = new Intent();
        SortInfo info = sorts.get(position);
        intent.setClass(getActivity(),CreaterActivity.class);
        intent.putExtra("title",info.title);
        intent.putExtra("promptId",info.promptId);
        intent.putExtra("creaters",(Serializable) info.creaters);
        // Examples are added only when present, while creators are always put.
        if(info.example!=null){
            intent.putExtra("examples",(Serializable) info.example);
        }
        // The analytics event is logged with the entry title before the screen starts.
        UmengUtil.exportEvent("年终专题",info.title );
        startActivity(intent);

    }


    @OnClick(R.id.m_more_tv)
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_more_tv:
                intent.setClass(getActivity(), HomeActivity.class);
                intent.putExtra("index",2);
                // Indexes 0, 1 and 2 map to showView 1, 0 and 4. Any other index starts
                // HomeActivity without showView.
                if(index==0){
                    intent.putExtra("showView",1);
                    UmengUtil.exportEvent("年终专题","跳转至,工作-职场" );
                }else if(index==1){
                    intent.putExtra("showView",0);
                    UmengUtil.exportEvent("年终专题","跳转至,工作-全部" );
                }else if(index==2){
                    intent.putExtra("showView",4);
                    UmengUtil.exportEvent("年终专题","跳转至,工作-教育" );
                }
                startActivity(intent);
                break;
        }
    }
}
