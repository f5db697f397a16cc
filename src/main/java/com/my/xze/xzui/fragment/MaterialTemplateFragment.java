/*
 * Shows one category's templates in a grid. The category id goes from newInstance into the
 * fragment's arguments, and onCreateView reads it back. onCreateView also sets up an empty
 * adapter, then asks ApiClient for all office items and adds only those whose cateid matches. The
 * grid starts empty and fills when the reply arrives. A failure shows an error through
 * RequestErrors and leaves the grid empty.
 */
package com.my.xze.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.writing.R;
import com.my.xze.api.ApiClient;
import com.my.xze.http.callback.RequestCallback;
import com.my.xze.network.requests.bean.OfficeBean;
import com.my.xze.network.requests.bean.OfficeDTO;
import com.my.xze.request.callback.RequestErrors;
import com.my.xze.xzui.BaseFragment;
import com.my.xze.xzui.activity.home.MaterialTemplateInfoActivity;
import com.my.xze.xzui.adapter.ImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One category page of MaterialFragment2: a grid of the office items whose cateid is this page's,
 * a tap opening MaterialTemplateInfoActivity with the item.
 */
public class MaterialTemplateFragment extends BaseFragment {
    private static final String CATE_ID = "CATE_ID";

    /**
     * The id is passed as an argument, not a field, so the framework restores it when it
     * re-creates the fragment.
     */
    public static MaterialTemplateFragment newInstance(String cateid) {
        MaterialTemplateFragment fragment = new MaterialTemplateFragment();
        Bundle args = new Bundle();
        args.putString(CATE_ID, cateid);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material_template, container, false);
        GridView gridView = view.findViewById(R.id.m_template_gv);
        ImageAdapter adapter = new ImageAdapter(requireContext());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, itemView, position, id) -> {
            Intent intent = new Intent(requireActivity(), MaterialTemplateInfoActivity.class);
            // The tapped item is looked up by its grid position in the adapter's data, so
            // positions must follow the order in which items were added.
            intent.putExtra("TITLE", adapter.getData().get(position));
            startActivity(intent);
        });
        String cateid = requireArguments().getString(CATE_ID);
        ApiClient.getInstance().getOffice(new RequestCallback<OfficeBean>() {
            @Override
            public void onSuccess(OfficeBean officeBean) {
                List<OfficeDTO> items = new ArrayList<>();
                // PPT items are checked before Word items, and a null list is skipped.
                if (officeBean.getPpts() != null) items.addAll(officeBean.getPpts());
                if (officeBean.getWords() != null) items.addAll(officeBean.getWords());
                for (OfficeDTO officeDTO : items) {
                    // A null cateid matches nothing. Ids compare as strings, so "3" picks only
                    // items whose cateid is exactly "3".
                    if (cateid != null && cateid.equals(officeDTO.getCateid())) adapter.add(officeDTO);
                }
            }

            @Override
            public void onFailed() {
                RequestErrors.showFailed(this, null);
            }
        });
        return view;
    }
}
