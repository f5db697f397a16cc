/*
 * Connects WriteResultFragment to its layout. The constructor looks up the three displayed views
 * and the rewrite and save buttons, stores them, and routes both button clicks to onViewClicked.
 * unbind reverses all of this and may be called only once.
 */
package com.my.xze.xzui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.my.writing.R;

public class WriteResultFragment_ViewBinding implements Unbinder {
  private WriteResultFragment target;

  private View view7f0801e3;

  private View view7f0801eb;

  @UiThread
  public WriteResultFragment_ViewBinding(final WriteResultFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if a view id is missing from the layout or has the wrong type, so the
    // layout must contain all of them.
    target.mTopicTv = Utils.findRequiredViewAsType(source, R.id.m_topic_tv, "field 'mTopicTv'", TextView.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.m_number_tv, "field 'mNumberTv'", TextView.class);
    target.mArticleLv = Utils.findRequiredViewAsType(source, R.id.m_article_lv, "field 'mArticleLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.m_rewrite_tv, "method 'onViewClicked'");
    view7f0801e3 = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so rapid taps
    // start a single screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_save_tv, "method 'onViewClicked'");
    view7f0801eb = view;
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
    WriteResultFragment target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicTv = null;
    target.mNumberTv = null;
    target.mArticleLv = null;

    // Listeners are removed so the buttons no longer hold the fragment.
    view7f0801e3.setOnClickListener(null);
    view7f0801e3 = null;
    view7f0801eb.setOnClickListener(null);
    view7f0801eb = null;
  }
}
