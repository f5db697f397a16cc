/*
 * Connects a MaterialFragment to its layout. The constructor fills the two grids and the root
 * layout, forwards each grid's item clicks with the clicked position, and sends both "more" taps
 * to onViewClicked. unbind clears the fields and removes every listener it set.
 */
package com.my.xze.xzui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.my.baseutils.widget.GridViewForScrollView;
import com.my.writing.R;

/**
 * Binds three views of MaterialFragment into its fields and attaches four listeners; unbind must
 * be called once, after which the fragment's fields are null.
 */
public class MaterialFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private MaterialFragment target;

  /**
   * Each listener-bearing view is kept here, so unbind can remove its listener without the
   * fragment.
   */
  private View viewTxtGv;

  private View viewToolsGv;

  private View viewMoreTv;

  private View viewMoreTv2;

  @UiThread
  public MaterialFragment_ViewBinding(final MaterialFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string is used
    // only in that error message.
    view = Utils.findRequiredView(source, R.id.m_txt_gv, "field 'mTxtGv' and method 'OnTxtItemClick'");
    target.mTxtGv = Utils.castView(view, R.id.m_txt_gv, "field 'mTxtGv'", GridViewForScrollView.class);
    viewTxtGv = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position (p2) is forwarded; the parent, the row view and the id are dropped.
        target.OnTxtItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_tools_gv, "field 'mToolsGv' and method 'OnToolsItemClick'");
    target.mToolsGv = Utils.castView(view, R.id.m_tools_gv, "field 'mToolsGv'", GridViewForScrollView.class);
    viewToolsGv = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.OnToolsItemClick(p2);
      }
    });
    // The root layout gets a field but no listener, so no view is kept for it.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_more_tv, "method 'onViewClicked'");
    viewMoreTv = view;
    // The debouncing listener swallows rapid repeat taps, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both "more" views share onViewClicked, which has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.m_more_tv2, "method 'onViewClicked'");
    viewMoreTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtGv = null;
    target.mToolsGv = null;
    target.mRootLl = null;

    ((AdapterView<?>) viewTxtGv).setOnItemClickListener(null);
    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    viewTxtGv = null;
    ((AdapterView<?>) viewToolsGv).setOnItemClickListener(null);
    viewToolsGv = null;
    viewMoreTv.setOnClickListener(null);
    viewMoreTv = null;
    viewMoreTv2.setOnClickListener(null);
    viewMoreTv2 = null;
  }
}
