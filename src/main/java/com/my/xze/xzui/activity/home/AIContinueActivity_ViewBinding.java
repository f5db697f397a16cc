/*
 * Binds the views of AIContinueActivity's layout into its fields and sends clicks on seven of them
 * to the activity's single onViewClicked handler, following ButterKnife's Unbinder contract. The
 * constructor looks up every view by id, fails fast if one is absent or of the wrong class, and
 * keeps its own reference to each clickable view. unbind() may run once, on the UI thread. It
 * clears the activity's view fields and detaches every listener so the views no longer point back
 * at the activity.
 */
package com.my.xze.xzui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.my.writing.R;
import com.my.xze.utils.widget.ChineseNumberEditText;

public class AIContinueActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this fills; unbind() sets it to null, which is how a second unbind() is
   * detected.
   */
  private AIContinueActivity target;

  /**
   * Kept apart from the activity's rlVipCard field because unbind() nulls that field before it
   * detaches listeners; the other view* fields serve the same purpose.
   */
  private View viewRlVipCard;

  private View viewLlPlatform;

  /**
   * The back, delete, example, create and copy views have no field on the activity, so these
   * references are unbind()'s only way to reach them.
   */
  private View viewBackIv;

  private View viewDeleteLl;

  private View viewExampleTv;

  private View viewCreateTv;

  private View viewCopyTv;

  /**
   * Searches the whole window from its decor view, so the content view must already be set or the
   * required lookups below throw.
   */
  @UiThread
  public AIContinueActivity_ViewBinding(AIContinueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIContinueActivity_ViewBinding(final AIContinueActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not an instance of the
    // given class, and the quoted text names the field in that error; mInputEt therefore requires
    // the layout to use ChineseNumberEditText or a subclass.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    target.mCreateLl = Utils.findRequiredViewAsType(source, R.id.m_create_ll, "field 'mCreateLl'", LinearLayout.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", TextView.class);
    target.mSizeEt = Utils.findRequiredViewAsType(source, R.id.m_size_et, "field 'mSizeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_vip_card, "field 'rlVipCard' and method 'onViewClicked'");
    target.rlVipCard = Utils.castView(view, R.id.rl_vip_card, "field 'rlVipCard'", RelativeLayout.class);
    viewRlVipCard = view;
    // All listeners forward to one onViewClicked, which must tell sources apart by the view passed
    // in: a tap on m_copy_tv arrives with v being that view. The debouncing listener drops rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRestNum = Utils.findRequiredViewAsType(source, R.id.tv_rest_num, "field 'tvRestNum'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.m_example_tv, "method 'onViewClicked'");
    viewExampleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
    viewCreateTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
    viewCopyTv = view;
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
    // Clearing the field before doing any work makes a second call hit the null check and throw,
    // instead of touching views that were already released.
    AIContinueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSizeTv = null;
    target.mInputEt = null;
    target.mCreateLl = null;
    target.mResultTv = null;
    target.mSizeEt = null;
    target.rlVipCard = null;
    target.tvRestNum = null;
    target.ivPlat = null;
    target.tvPlat = null;
    target.llPlatform = null;

    // The listeners are anonymous classes that capture the activity, so removing them cuts the
    // link from these views back to it.
    viewRlVipCard.setOnClickListener(null);
    viewRlVipCard = null;
    viewLlPlatform.setOnClickListener(null);
    viewLlPlatform = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewDeleteLl.setOnClickListener(null);
    viewDeleteLl = null;
    viewExampleTv.setOnClickListener(null);
    viewExampleTv = null;
    viewCreateTv.setOnClickListener(null);
    viewCreateTv = null;
    viewCopyTv.setOnClickListener(null);
    viewCopyTv = null;
  }
}
