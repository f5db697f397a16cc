/*
 * Detail screen for one office item. It reads the parcelable extra and fills the title view and
 * the image view, showing a placeholder until the image loads.
 */
package com.my.xze.xzui.activity.home;

import android.widget.TextView;

import com.my.baseutils.image.ImageLoader;
import com.my.writing.R;
import com.my.xze.network.requests.bean.OfficeDTO;
import com.my.xze.xzui.BaseActivity;

/** Shows the OfficeDTO handed over under "TITLE": its title and its image. */
public class MaterialTemplateInfoActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_template_info;
    }

    @Override
    protected void initView() {
        OfficeDTO officeDTO = getIntent().getParcelableExtra("TITLE");
        // Without the extra the screen stays as inflated: neither the title nor the image is set.
        if (officeDTO == null) return;
        ((TextView) findViewById(R.id.m_title_tv)).setText(officeDTO.getTitle());
        ImageLoader.with(this).placeholder(R.mipmap.icon_office_placeholder)
                .load(officeDTO.getImg()).into(findViewById(R.id.m_image_iv));
    }
}
