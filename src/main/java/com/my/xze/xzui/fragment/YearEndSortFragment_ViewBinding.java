/*
 * Connects YearEndSortFragment to its layout. The list view is stored in mSortGv and its item
 * clicks go to OnItemClick with the row position, while the more button's clicks go to
 * onViewClicked. unbind clears the field and both listeners, and fails if called twice.
 */
package com.my.xze.xzui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.my.writing.R;

public class YearEndSortFragment_ViewBinding implements Unbinder {
  private YearEndSortFragment target;

  private View view7f0800a6;

  private View view7f0801e1;

  @UiThread
  public YearEndSortFragment_ViewBinding(final YearEndSortFragment target, View source) {
    this.target = target;

    View view;
    // The same view serves as the field and as the item click source, so one lookup covers both.
    view = Utils.findRequiredView(source, R.id.m_sort_gv, "field 'mSortGv' and method 'OnItemClick'");
    target.mSortGv = Utils.castView(view, R.id.m_sort_gv, "field 'mSortGv'", ListView.class);
    view7f0800a6 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the fragment uses it as an index into its filtered list.
        target.OnItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_more_tv, "method 'onViewClicked'");
    view7f0801e1 = view;
    // Clicks on the more button are debounced, so a quick double tap opens HomeActivity once.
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
    YearEndSortFragment target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSortGv = null;

    ((AdapterView<?>) view7f0800a6).setOnItemClickListener(null);
    view7f0800a6 = null;
    view7f0801e1.setOnClickListener(null);
    view7f0801e1 = null;
  }
}
