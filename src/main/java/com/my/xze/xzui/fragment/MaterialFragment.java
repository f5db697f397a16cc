/*
 * Shows two grids of office material items fetched in one request. loadOfficeData fills the tools
 * grid with up to eight ppt entries and the text grid with up to twelve word entries, and each
 * item click opens MaterialTemplateInfoActivity with the tapped OfficeDTO. onCreateView binds the
 * views before loading, because the load writes into the bound grids. The two adapter fields are
 * the state shared between the load callback and the click handlers, which read back the entry at
 * the clicked position.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.hwangjr.rxbus.RxBus;
import com.my.baseutils.widget.GridViewForScrollView;
import com.my.xze.request.callback.RequestErrors;
import com.my.xze.http.callback.RequestCallback;
import com.my.writing.R;
import com.my.xze.network.requests.bean.OfficeBean;
import com.my.xze.network.requests.bean.OfficeDTO;
import com.my.xze.api.ApiClient;
import com.my.xze.utils.Utils;
import com.my.xze.xzui.BaseFragment;
import com.my.xze.xzui.activity.home.MaterialTemplateActivity;
import com.my.xze.xzui.activity.home.MaterialTemplateInfoActivity;
import com.my.xze.xzui.adapter.ImageAdapter;

public class MaterialFragment extends BaseFragment {

    @BindView(R.id.m_txt_gv)
    GridViewForScrollView mTxtGv;
    @BindView(R.id.m_tools_gv)
    GridViewForScrollView mToolsGv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;


    ImageAdapter toolsAdapter; //办公下的
    ImageAdapter txtAdapter; //文案下的

    private void loadOfficeData() {
        // Applied to the root layout before the request starts, so it does not wait on the
        // network.
        Utils.setStatusBar(getActivity(), mRootLl);
        ApiClient.getInstance().getOffice(new RequestCallback<OfficeBean>() {
            @Override
            public void onSuccess(@Nullable final OfficeBean officeBean) {
                // Adapter creation and setAdapter go through runOnUiThread so the grids are only
                // touched on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //绑定办公信息
                        toolsAdapter = new ImageAdapter(requireContext());
                        int i = 0;
                        if (officeBean != null && officeBean.getPpts() != null) {
                            // The loop walks the whole list but adds only indices 0 to 7. With a
                            // null officeBean or list the grid still gets an empty adapter.
                            for (i = 0; i < officeBean.getPpts().size(); i++) {
                                if (i < 8) {
                                    toolsAdapter.add(officeBean.getPpts().get(i));
                                }
                            }
                        }
                        mToolsGv.setAdapter(toolsAdapter);
                        //绑定文案信息

                        txtAdapter = new ImageAdapter(requireContext());
                        i = 0;
                        if (officeBean != null && officeBean.getWords() != null) {
                            for (i = 0; i < officeBean.getWords().size(); i++) {
                                // The same cap applies to the text grid at twelve: a list of 20
                                // words yields indices 0 to 11.
                                if (i < 12) {
                                    txtAdapter.add(officeBean.getWords().get(i));
                                }
                            }
                        }
                        mTxtGv.setAdapter(txtAdapter);
                    }
                });
            }

            @Override
            public void onFailed() {
                // The callback itself is handed to RequestErrors. The grids keep whatever adapter
                // they had, which is none on a first load.
                RequestErrors.showFailed(this, null);
            }
        });
    }


    @OnItemClick(R.id.m_tools_gv)
    public void OnToolsItemClick(int position) {
        // The position maps straight into the adapter's data because the adapter holds exactly the
        // items shown, in order.
        OfficeDTO officeDTO = toolsAdapter.getData().get(position);
        Intent intent = new Intent(requireActivity(), MaterialTemplateInfoActivity.class);
        // The whole OfficeDTO goes under the TITLE key, so the receiving activity must read it
        // with that key.
        intent.putExtra("TITLE", officeDTO);
        startActivity(intent);
    }

    @OnItemClick(R.id.m_txt_gv)
    public void OnTxtItemClick(int position) {

        OfficeDTO officeDTO = txtAdapter.getData().get(position);
        Intent intent = new Intent(requireActivity(), MaterialTemplateInfoActivity.class);
        intent.putExtra("TITLE", officeDTO);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material, null);
        ButterKnife.bind(this, view);
        // Registration here is paired with the unregister in onDestroy.
        RxBus.get().register(this);
        loadOfficeData();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @OnClick({R.id.m_more_tv, R.id.m_more_tv2})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Both more buttons lead to the same template list; any other id leaves the empty intent
        // unused.
        switch (view.getId()) {
            case R.id.m_more_tv:
            case R.id.m_more_tv2:
                intent.setClass(requireActivity(), MaterialTemplateActivity.class);
                startActivity(intent);
                break;
        }
    }
}
