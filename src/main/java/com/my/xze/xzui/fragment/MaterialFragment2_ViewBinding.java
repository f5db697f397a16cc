/*
 * Connects a MaterialFragment2 to its layout. The constructor fills the fragment's view fields by
 * id and forwards search grid item clicks to OnItemClick with the clicked position. unbind later
 * clears those fields and removes the listener. The grid view is kept here because it is the only
 * view with a listener to detach.
 */
package com.my.xze.xzui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.my.writing.R;

public class MaterialFragment2_ViewBinding implements Unbinder {
  private MaterialFragment2 target;

  private View viewSearchSortGv;

  @UiThread
  public MaterialFragment2_ViewBinding(MaterialFragment2 target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.m_slide_tab, "field 'mSlideTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    // Found once for both the field and the listener; a missing id or a view that is not a
    // GridView makes the lookup fail.
    target.mSearchSortGv = Utils.castView(
            view = Utils.findRequiredView(source, R.id.search_sort_gv, "field 'mSearchSortGv' and method 'OnItemClick'"),
            R.id.search_sort_gv, "field 'mSearchSortGv'", GridView.class);
    viewSearchSortGv = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.OnItemClick(p2);
      }
    });
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialFragment2 target = this.target;
    // A second unbind fails here because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mSlideTab = null;
    target.mViewPager = null;
    target.mSearchEt = null;
    target.mSearchSortGv = null;
    target.mContentLl = null;

    ((AdapterView<?>) viewSearchSortGv).setOnItemClickListener(null);
    viewSearchSortGv = null;
  }
}
