/*
 * Connects ChatFragment to its views: the scroll view, the chat list, the input row, the bottom
 * sheet, the stop button and the example panel; the send, history title, stop and photo views
 * call onViewClicked. unbind undoes both.
 */
package com.my.xze.xzui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.my.writing.R;
import com.my.xze.utils.widget.SlideRecyclerView;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind clears it, which is also how a second unbind is detected.
   */
  private ChatFragment target;

  /**
   * These four views are held only so unbind can remove the click listeners they were given.
   */
  private View sendView;

  private View expTitleView;

  private View stopAnswerView;

  private View photoFetchView;

  /**
   * Must run on the main thread once the fragment's view exists, since it reads views from source
   * and writes them into the fragment's fields.
   */
  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // text names the field in that error.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SlideRecyclerView.class);
    target.mSendIv = Utils.findRequiredViewAsType(source, R.id.m_send_iv, "field 'mSendIv'", ImageView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    target.sendBottomRecycler = Utils.findRequiredViewAsType(source, R.id.send_bottom_recycler, "field 'sendBottomRecycler'", RecyclerView.class);
    target.tvStopAnswer = Utils.findRequiredViewAsType(source, R.id.tv_stop_answer, "field 'tvStopAnswer'", TextView.class);
    target.mExpTitleTv = Utils.findRequiredViewAsType(source, R.id.exp_title_tv, "field 'mExpTitleTv'", TextView.class);
    target.mChatExpRv = Utils.findRequiredViewAsType(source, R.id.chat_exp_rv, "field 'mChatExpRv'", RecyclerView.class);
    target.mExpSubNameTv = Utils.findRequiredViewAsType(source, R.id.exp_subName_tv, "field 'mExpSubNameTv'", TextView.class);
    target.mChatExpLl = Utils.findRequiredViewAsType(source, R.id.chat_exp_ll, "field 'mChatExpLl'", LinearLayout.class);
    // The send image is looked up again for its click handler, so mSendIv and this listener share
    // one view.
    view = Utils.findRequiredView(source, R.id.m_send_iv, "method 'onViewClicked'");
    sendView = view;
    // The debouncing listener collapses quick repeat taps into one call, and all four views pass
    // the tapped view to the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exp_title_tv, "method 'onViewClicked'");
    expTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop_answer, "method 'onViewClicked'");
    stopAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_fetch_iv, "method 'onViewClicked'");
    photoFetchView = view;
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
    // Read into a local because the field is nulled before the rest of the teardown.
    ChatFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no views once the binding is undone.
    target.mNestedScrollView = null;
    target.mRecyclerView = null;
    target.mSendIv = null;
    target.mInputEt = null;
    target.sendBottomRecycler = null;
    target.tvStopAnswer = null;
    target.mExpTitleTv = null;
    target.mChatExpRv = null;
    target.mExpSubNameTv = null;
    target.mChatExpLl = null;

    // Listeners are removed first so the views no longer call into the fragment, then the
    // references are dropped.
    sendView.setOnClickListener(null);
    sendView = null;
    expTitleView.setOnClickListener(null);
    expTitleView = null;
    stopAnswerView.setOnClickListener(null);
    stopAnswerView = null;
    photoFetchView.setOnClickListener(null);
    photoFetchView = null;
  }
}
