/*
 * Binds AICreateActivity's layout views to its fields and wires nine clickable views to its
 * onViewClicked handler through ButterKnife's Unbinder contract. The constructor resolves sixteen
 * fields by id and, for every click target, keeps a private reference so unbind() can detach it
 * later. All clicks reach the same handler, which has to branch on the view it receives. unbind()
 * then empties the activity's view fields and removes each listener, and it refuses to run a
 * second time.
 */
package com.my.xze.xzui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.my.writing.R;
import com.my.xze.utils.widget.ChineseNumberEditText;

public class AICreateActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() nulls it, which later calls rely on to detect repeat unbinding.
   */
  private AICreateActivity target;

  /**
   * rightTv, rlVipCard, mCreateTv and llPlatform are both activity fields and click targets. This
   * separate copy is needed because unbind() nulls the activity's field before removing the
   * listener.
   */
  private View viewRightTv;

  private View viewRlVipCard;

  private View viewCreateTv;

  private View viewLlPlatform;

  /**
   * The back, delete, style, photo-fetch and example views are click targets only, so these
   * references are the sole handle unbind() has on them.
   */
  private View viewBackIv;

  private View viewDeleteLl;

  private View viewStyleLl;

  private View viewPhotoFetchLl;

  private View viewExampleTv;

  /**
   * Uses the decor view as the search root, so setContentView must have run first or every
   * required lookup throws.
   */
  @UiThread
  public AICreateActivity_ViewBinding(AICreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AICreateActivity_ViewBinding(final AICreateActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes the lookup throw, with the quoted field text
    // in the message. The declared class is a minimum: a subclass of ConstraintLayout passes,
    // while a plain layout fails.
    target.mCL = Utils.findRequiredViewAsType(source, R.id.cl, "field 'mCL'", ConstraintLayout.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // Clickable fields are found once, cast to the field's type, stored for unbind(), and only
    // then given a listener. The cast throws on a type mismatch, so no listener is set on a
    // wrongly typed view.
    view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.m_right_tv, "field 'rightTv'", TextView.class);
    viewRightTv = view;
    // Every debounced listener calls onViewClicked with its own view. A tap on m_right_tv, for
    // example, delivers that view, so the handler must branch on it. Rapid repeat taps are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    target.mStyleTv = Utils.findRequiredViewAsType(source, R.id.m_style_tv, "field 'mStyleTv'", TextView.class);
    target.mStyleIv = Utils.findRequiredViewAsType(source, R.id.style_iv, "field 'mStyleIv'", ImageView.class);
    target.mSizeEt = Utils.findRequiredViewAsType(source, R.id.m_size_et, "field 'mSizeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_vip_card, "field 'rlVipCard' and method 'onViewClicked'");
    target.rlVipCard = Utils.castView(view, R.id.rl_vip_card, "field 'rlVipCard'", RelativeLayout.class);
    viewRlVipCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRestNum = Utils.findRequiredViewAsType(source, R.id.tv_rest_num, "field 'tvRestNum'", TextView.class);
    // mCreateTv is kept as a field as well as a click target, unlike m_create_tv in
    // AIContinueActivity_ViewBinding, where only the listener is bound.
    view = Utils.findRequiredView(source, R.id.m_create_tv, "field 'mCreateTv' and method 'onViewClicked'");
    target.mCreateTv = Utils.castView(view, R.id.m_create_tv, "field 'mCreateTv'", TextView.class);
    viewCreateTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.ivPlat = Utils.findRequiredViewAsType(source, R.id.iv_plat, "field 'ivPlat'", ImageView.class);
    target.tvPlat = Utils.findRequiredViewAsType(source, R.id.tv_plat, "field 'tvPlat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_platform, "field 'llPlatform' and method 'onViewClicked'");
    target.llPlatform = Utils.castView(view, R.id.ll_platform, "field 'llPlatform'", LinearLayout.class);
    viewLlPlatform = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
    viewDeleteLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.style_ll, "method 'onViewClicked'");
    viewStyleLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_fetch_ll, "method 'onViewClicked'");
    viewPhotoFetchLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_example_tv, "method 'onViewClicked'");
    viewExampleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for the clearing below after the field is
    // nulled. Nulling the field first makes a second call throw.
    AICreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means the activity no longer holds the view tree after unbinding; code
    // touching them afterwards will see null.
    target.mCL = null;
    target.mRootLl = null;
    target.mTitleTv = null;
    target.rightTv = null;
    target.mSizeTv = null;
    target.mInputEt = null;
    target.mStyleTv = null;
    target.mStyleIv = null;
    target.mSizeEt = null;
    target.rlVipCard = null;
    target.tvRestNum = null;
    target.mCreateTv = null;
    target.scrollView = null;
    target.ivPlat = null;
    target.tvPlat = null;
    target.llPlatform = null;

    // Each listener captures the activity, so it is detached before the reference is dropped; this
    // cuts the path from the views back to the activity.
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewRlVipCard.setOnClickListener(null);
    viewRlVipCard = null;
    viewCreateTv.setOnClickListener(null);
    viewCreateTv = null;
    viewLlPlatform.setOnClickListener(null);
    viewLlPlatform = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewDeleteLl.setOnClickListener(null);
    viewDeleteLl = null;
    viewStyleLl.setOnClickListener(null);
    viewStyleLl = null;
    viewPhotoFetchLl.setOnClickListener(null);
    viewPhotoFetchLl = null;
    viewExampleTv.setOnClickListener(null);
    viewExampleTv = null;
  }
}
