/*
 * Screen that only hosts MaterialFragment2. Each initView replaces whatever sits in m_container
 * with a fresh instance, so a restored fragment is swapped out as well.
 */
package com.my.xze.xzui.activity.home;

import com.my.writing.R;
import com.my.xze.xzui.BaseActivity;
import com.my.xze.xzui.fragment.MaterialFragment2;

/** Hosts MaterialFragment2: the template categories and the search. */
public class MaterialTemplateActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_template;
    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.m_container, new MaterialFragment2()).commit();
    }
}
