/*
 * Binds FlowResultActivity's views to its fields and sends clicks on six views to the activity's
 * onViewClicked, then undoes all of it in unbind. The constructor looks up each id under the
 * source view, and ButterKnife throws when a required view is missing or of the wrong type. Views
 * that get click handling are kept in fields so that unbind can detach their listeners. unbind may
 * run once; after it the activity's bound view fields are null.
 */
package com.my.xze.xzui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.my.writing.R;
import com.my.xze.utils.widget.StreamEditText;

public class FlowResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the flag that the bindings are already cleared.
   */
  private FlowResultActivity target;

  /**
   * Kept only so unbind can remove the listener. The same holds for the other view fields below.
   */
  private View viewCopy;

  private View viewShare;

  private View viewExport;

  private View viewBack;

  private View viewSave;

  private View viewHistory;

  @UiThread
  public FlowResultActivity_ViewBinding(FlowResultActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowResultActivity_ViewBinding(final FlowResultActivity target, View source) {
    this.target = target;

    View view;
    // The quoted string names the field in the error message that is thrown when the id is
    // missing.
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", StreamEditText.class);
    // Found once as a plain View, so the same instance is cast into the field and also gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.m_copy, "field 'linCopy' and method 'onViewClicked'");
    target.linCopy = Utils.castView(view, R.id.m_copy, "field 'linCopy'", LinearLayout.class);
    viewCopy = view;
    // DebouncingOnClickListener ignores a click that follows too closely on one it has just
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mSizeTv'", TextView.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mResultComparingLl = Utils.findRequiredViewAsType(source, R.id.result_comparing_ll, "field 'mResultComparingLl'", LinearLayout.class);
    target.mOriginalityTv = Utils.findRequiredViewAsType(source, R.id.m_originality_tv, "field 'mOriginalityTv'", TextView.class);
    target.mCompareTv = Utils.findRequiredViewAsType(source, R.id.m_compare_tv, "field 'mCompareTv'", TextView.class);
    target.tvOldText = Utils.findRequiredViewAsType(source, R.id.tv_old_text, "field 'tvOldText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_tv, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.share_tv, "field 'tvShare'", TextView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.export_tv, "field 'tvExport' and method 'onViewClicked'");
    target.tvExport = Utils.castView(view, R.id.export_tv, "field 'tvExport'", TextView.class);
    viewExport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back, save and history views have no field on the activity. Only their listener is
    // bound, and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onViewClicked'");
    viewHistory = view;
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
    FlowResultActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the check above.
    this.target = null;

    // After this the activity's bound view fields are null, and code that reads them gets null.
    target.ivTop = null;
    target.mTitleTv = null;
    target.mNestedScrollView = null;
    target.mResultTv = null;
    target.linCopy = null;
    target.mSizeTv = null;
    target.mLottieAnimationView = null;
    target.mRootLl = null;
    target.mResultComparingLl = null;
    target.mOriginalityTv = null;
    target.mCompareTv = null;
    target.tvOldText = null;
    target.tvShare = null;
    target.tvExport = null;

    // Removing the listeners breaks the link from each view back to target through the anonymous
    // listeners.
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewExport.setOnClickListener(null);
    viewExport = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
  }
}
