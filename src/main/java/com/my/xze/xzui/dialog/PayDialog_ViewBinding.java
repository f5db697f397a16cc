/*
 * Binds a PayDialog to its layout. The constructor copies the price text and the two selection
 * marks into the dialog's fields and puts debounced click listeners on four clickable views, all
 * forwarding to onViewClicked, which tells them apart by view id. unbind clears those fields and
 * listeners once, and a second call throws. The one-argument form searches the dialog window's
 * decor view, so the content view must already be set, as after setContentView in onCreate.
 */
package com.my.xze.xzui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.writing.R;

public class PayDialog_ViewBinding implements Unbinder {
  private PayDialog target;

  /**
   * The four click views are kept only so unbind can detach their listeners.
   */
  private View alipayView;

  private View wxView;

  private View payView;

  private View cancelView;

  @UiThread
  public PayDialog_ViewBinding(PayDialog target) {
    // Needs the dialog's window content already set, otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDialog_ViewBinding(final PayDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing or has another view type, so a layout
    // that drops or changes these ids fails at bind time, not on first use.
    target.mPayPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'mPayPrice'", TextView.class);
    target.mPaySelectedWx = Utils.findRequiredViewAsType(source, R.id.pay_selected_wx, "field 'mPaySelectedWx'", ImageView.class);
    target.mPaySelectedAli = Utils.findRequiredViewAsType(source, R.id.pay_selected_ali, "field 'mPaySelectedAli'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.m_alipay_ll, "method 'onViewClicked'");
    alipayView = view;
    // ButterKnife's debouncing ignores clicks on its bound views until the main thread re-enables
    // them, so a quick double tap on pay reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_wx_ll, "method 'onViewClicked'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_pay_tv, "method 'onViewClicked'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_cancle_iv, "method 'onViewClicked'");
    cancelView = view;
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
    PayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.mPayPrice = null;
    target.mPaySelectedWx = null;
    target.mPaySelectedAli = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the dialog.
    alipayView.setOnClickListener(null);
    alipayView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    payView.setOnClickListener(null);
    payView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
