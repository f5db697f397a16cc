/*
 * Connects WorkFragment to its views. The constructor assigns the two RecyclerViews, the history
 * container, the tab layout and the pager, and gives the search view a click listener that calls
 * onViewClicked; unbind undoes both. Only the search view is kept in a field, because it alone
 * carries a listener that must be removed later.
 */
package com.my.xze.xzui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.my.writing.R;

public class WorkFragment_ViewBinding implements Unbinder {
  private WorkFragment target;

  private View searchView;

  @UiThread
  public WorkFragment_ViewBinding(final WorkFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent from source or has another type, so setupViews can
    // rely on these fields being non-null after binding.
    target.mHotRv = Utils.findRequiredViewAsType(source, R.id.hot_rv, "field 'mHotRv'", RecyclerView.class);
    target.mHistoryLl = Utils.findRequiredViewAsType(source, R.id.m_history_ll, "field 'mHistoryLl'", LinearLayout.class);
    target.mHistoryRv = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'mHistoryRv'", RecyclerView.class);
    target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.m_slide_tab, "field 'mSlideTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.search_et, "method 'onViewClicked'");
    searchView = view;
    // Debounced, so a fast double tap opens the search screen only once.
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
    WorkFragment target = this.target;
    // Nulling target first makes any repeated unbind call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHotRv = null;
    target.mHistoryLl = null;
    target.mHistoryRv = null;
    target.mSlideTab = null;
    target.mViewPager = null;

    // Detaching the listener releases the fragment reference captured by the anonymous listener
    // class.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
