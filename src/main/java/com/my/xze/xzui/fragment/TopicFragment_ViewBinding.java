/*
 * Connects TopicFragment to its views. The constructor assigns mTopicTv and gives the retry,
 * rewrite and edit views click listeners that all call the single onViewClicked; unbind undoes
 * this. The three View fields keep those views so unbind can detach their listeners without
 * searching the layout again.
 */
package com.my.xze.xzui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.my.writing.R;

public class TopicFragment_ViewBinding implements Unbinder {
  private TopicFragment target;

  private View retryView;

  private View rewriteView;

  private View editView;

  @UiThread
  public TopicFragment_ViewBinding(final TopicFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing from source, so a layout lacking any of
    // these ids fails at bind time rather than on first use.
    target.mTopicTv = Utils.findRequiredViewAsType(source, R.id.m_topic_tv, "field 'mTopicTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_retry_tv, "method 'onViewClicked'");
    retryView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables, so a quick double
    // tap does not start the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_rewrite_ll, "method 'onViewClicked'");
    rewriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_edit_ll, "method 'onViewClicked'");
    editView = view;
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
    TopicFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running its steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicTv = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the fragment reachable.
    retryView.setOnClickListener(null);
    retryView = null;
    rewriteView.setOnClickListener(null);
    rewriteView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
