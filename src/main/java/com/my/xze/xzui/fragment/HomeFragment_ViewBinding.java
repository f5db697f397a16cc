/*
 * Connects a HomeFragment to the views of its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields, and attaches listeners that forward
 * grid item clicks and three layout clicks to the fragment's handlers. The views that carry
 * listeners are also kept here so unbind can detach them later. unbind must run at most once, and
 * afterwards the fragment no longer references any of these views.
 */
package com.my.xze.xzui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.my.baseutils.widget.GridViewForScrollView;
import com.my.writing.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Held only so unbind can remove the item listener; the fragment's own field is nulled
   * separately.
   */
  private View viewHomeFunctionGv;

  private View viewCreateLl;

  private View viewRewriteLl;

  private View viewWritingLl;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. The found view is kept in the local view
    // and cast to GridViewForScrollView for the field, so a missing id or a view of another type
    // fails here instead of leaving a null field.
    target.homeFunctionGv = Utils.castView(
            view = Utils.findRequiredView(source, R.id.home_function_gv, "field 'homeFunctionGv' and method 'OnToolsItemClick'"),
            R.id.home_function_gv, "field 'homeFunctionGv'", GridViewForScrollView.class);
    viewHomeFunctionGv = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked position is passed on; the parent, item view and row id are dropped.
        target.OnToolsItemClick(p2);
      }
    });
    target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.m_slide_tab, "field 'mSlideTab'", SlidingTabLayout.class);
    target.mSearchIv = Utils.findRequiredViewAsType(source, R.id.m_search_iv, "field 'mSearchIv'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.mCreateTv = Utils.findRequiredViewAsType(source, R.id.m_create_tv, "field 'mCreateTv'", TextView.class);
    target.mRewriteTv = Utils.findRequiredViewAsType(source, R.id.m_rewrite_tv, "field 'mRewriteTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_create_ll, "method 'onViewClicked'");
    viewCreateLl = view;
    // The debouncing listener drops repeated clicks that arrive before it re-enables itself, so a
    // quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three layouts route to the same handler, so it must tell them apart by the view it
        // receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_rewrite_ll, "method 'onViewClicked'");
    viewRewriteLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_writing_ll, "method 'onViewClicked'");
    viewWritingLl = view;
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
    HomeFragment target = this.target;
    // Clearing target first makes a second call fail here rather than touching views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeFunctionGv = null;
    target.mSlideTab = null;
    target.mSearchIv = null;
    target.mViewPager = null;
    target.mTipTv = null;
    target.banner = null;
    target.mCreateTv = null;
    target.mRewriteTv = null;

    ((AdapterView<?>) viewHomeFunctionGv).setOnItemClickListener(null);
    viewHomeFunctionGv = null;
    viewCreateLl.setOnClickListener(null);
    viewCreateLl = null;
    viewRewriteLl.setOnClickListener(null);
    viewRewriteLl = null;
    viewWritingLl.setOnClickListener(null);
    viewWritingLl = null;
  }
}
