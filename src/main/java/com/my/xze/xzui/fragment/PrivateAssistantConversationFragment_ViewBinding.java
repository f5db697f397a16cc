/*
 * Connects PrivateAssistantConversationFragment to its views: the chat list, the three example
 * texts, the input row, the scroll view, the bottom sheet and the stop button; the examples,
 * reset, send and stop views call onViewClicked. unbind undoes both.
 */
package com.my.xze.xzui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.my.writing.R;

/**
 * Every field is assigned before any listener is attached; the click views are looked up a second
 * time by the same ids.
 */
public class PrivateAssistantConversationFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind and checked there, so unbinding twice throws.
   */
  private PrivateAssistantConversationFragment target;

  /**
   * These views hold the six click listeners, so unbind can detach them.
   */
  private View exampleOneView;

  private View exampleTwoView;

  private View exampleThreeView;

  private View refreshView;

  private View sendView;

  private View stopAnswerView;

  @UiThread
  public PrivateAssistantConversationFragment_ViewBinding(final PrivateAssistantConversationFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has another type; the quoted name appears only
    // in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.exampleOneTv = Utils.findRequiredViewAsType(source, R.id.example_one_tv, "field 'exampleOneTv'", TextView.class);
    target.exampleTwoTv = Utils.findRequiredViewAsType(source, R.id.example_two_tv, "field 'exampleTwoTv'", TextView.class);
    target.exampleThreeTv = Utils.findRequiredViewAsType(source, R.id.example_three_tv, "field 'exampleThreeTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    // The send view is both a field and, further down, a click target; the lookup runs twice and
    // returns the same view.
    target.mSendIv = Utils.findRequiredViewAsType(source, R.id.m_send_iv, "field 'mSendIv'", ImageView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.sendBottomRecycler = Utils.findRequiredViewAsType(source, R.id.send_bottom_recycler, "field 'sendBottomRecycler'", RecyclerView.class);
    target.tvStopAnswer = Utils.findRequiredViewAsType(source, R.id.tv_stop_answer, "field 'tvStopAnswer'", TextView.class);
    // The example texts get bound twice over: once as fields for the fragment's own use, once as
    // click sources.
    view = Utils.findRequiredView(source, R.id.example_one_tv, "method 'onViewClicked'");
    exampleOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.example_two_tv, "method 'onViewClicked'");
    exampleTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.example_three_tv, "method 'onViewClicked'");
    exampleThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The refresh view only has a click, with no field on the fragment, so it can be reached only
    // through refreshView.
    view = Utils.findRequiredView(source, R.id.m_refresh_iv, "method 'onViewClicked'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fragment can tell send apart from the other click views only by comparing view ids
    // inside onViewClicked.
    view = Utils.findRequiredView(source, R.id.m_send_iv, "method 'onViewClicked'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The stop button is both a field, which lets the fragment show or hide it, and a click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_stop_answer, "method 'onViewClicked'");
    stopAnswerView = view;
    // Debouncing drops a quick second tap, so a double tap on stop or send reaches onViewClicked
    // once.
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
    PrivateAssistantConversationFragment target = this.target;
    // Guards against double unbinding; target is nulled first, so a later call always reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment holds no views after its view hierarchy is torn down.
    target.mRecyclerView = null;
    target.exampleOneTv = null;
    target.exampleTwoTv = null;
    target.exampleThreeTv = null;
    target.mInputEt = null;
    target.mSendIv = null;
    target.mNestedScrollView = null;
    target.sendBottomRecycler = null;
    target.tvStopAnswer = null;

    // The listeners are removed as well, since they capture target and would otherwise keep
    // calling the fragment.
    exampleOneView.setOnClickListener(null);
    exampleOneView = null;
    exampleTwoView.setOnClickListener(null);
    exampleTwoView = null;
    exampleThreeView.setOnClickListener(null);
    exampleThreeView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    stopAnswerView.setOnClickListener(null);
    stopAnswerView = null;
  }
}
