/*
 * Looks up the views of OriginalActivity's layout in a given view tree, stores them into the
 * activity's fields, and wires fifteen clickable views so every click lands in the activity's
 * single onViewClicked handler. The two-argument constructor does all lookups and wiring in one
 * pass. The one-argument form only supplies the window's decor view as the tree to search. Each
 * clickable view is also kept in a private field here so that unbind can detach its listener
 * later. unbind runs at most once after construction and clears both the activity's fields and
 * this object's own references.
 */
package com.my.xze.xzui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.my.writing.R;
import com.my.xze.utils.widget.ChineseNumberEditText;

public class OriginalActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private OriginalActivity target;

  /**
   * Each view that gets a click listener is kept only so unbind can remove that listener. Several
   * of these views, such as back, delete and copy, have no matching field on the activity.
   */
  private View rlVipCardView;

  private View toneLlView;

  private View personLlView;

  private View genreLlView;

  private View rightTvView;

  private View llPlatformView;

  private View backIvView;

  private View deleteLlView;

  private View copyExtractionTvView;

  private View hignOriginalTvView;

  private View copyTvView;

  private View saveTvView;

  private View secondaryCreationTvView;

  private View photoFetchLlView;

  private View exampleTvView;

  /**
   * Convenience entry point for binding against the activity's own window.
   */
  @UiThread
  public OriginalActivity_ViewBinding(OriginalActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // when this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the tree every lookup searches, so it must contain each id used below, not just some
   * of them.
   */
  @UiThread
  public OriginalActivity_ViewBinding(final OriginalActivity target, View source) {
    // Stored first so unbind can reach the activity. If a later lookup throws, target is already
    // set while the remaining fields stay unassigned.
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type. The quoted
    // text names the field for that error message, and a failure stops binding partway with the
    // earlier fields already assigned.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // A view that is both a field and a click target is fetched untyped first, then cast for the
    // field, then kept in its View field for unbind.
    view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.m_right_tv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    // The debouncing wrapper drops rapid repeated clicks and passes the clicked view on.
    // onViewClicked is shared by every listener here, so it must tell sources apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The seek bar and its label are only bound here. No change listener is attached in this
    // class.
    target.rewriteIntensitySeekBar = Utils.findRequiredViewAsType(source, R.id.rewrite_intensity_seek_bar, "field 'rewriteIntensitySeekBar'", AppCompatSeekBar.class);
    target.showRewriteIntensity = Utils.findRequiredViewAsType(source, R.id.show_rewrite_intensity, "field 'showRewriteIntensity'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.m_bottom_ll, "field 'mBottomLl'", LinearLayout.class);
    target.mOriginalityTv = Utils.findRequiredViewAsType(source, R.id.m_originality_tv, "field 'mOriginalityTv'", TextView.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", TextView.class);
    target.mCompareTv = Utils.findRequiredViewAsType(source, R.id.m_compare_tv, "field 'mCompareTv'", TextView.class);
    target.mToneTv = Utils.findRequiredViewAsType(source, R.id.tone_tv, "field 'mToneTv'", TextView.class);
    target.mToneIv = Utils.findRequiredViewAsType(source, R.id.tone_iv, "field 'mToneIv'", ImageView.class);
    target.mPersonTv = Utils.findRequiredViewAsType(source, R.id.person_tv, "field 'mPersonTv'", TextView.class);
    target.mPersonIv = Utils.findRequiredViewAsType(source, R.id.person_iv, "field 'mPersonIv'", ImageView.class);
    target.mGenreTv = Utils.findRequiredViewAsType(source, R.id.genre_tv, "field 'mGenreTv'", TextView.class);
    target.mGenreIv = Utils.findRequiredViewAsType(source, R.id.genre_iv, "field 'mGenreIv'", ImageView.class);
    // The RecyclerView is only bound. No adapter or layout manager is set in this class.
    target.originalExtraFunction = Utils.findRequiredViewAsType(source, R.id.original_extra_function, "field 'originalExtraFunction'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    // The VIP card is both stored as a RelativeLayout field and routed to the shared click
    // handler.
    view = Utils.findRequiredView(source, R.id.rl_vip_card, "field 'rlVipCard' and method 'onViewClicked'");
    target.rlVipCard = Utils.castView(view, R.id.rl_vip_card, "field 'rlVipCard'", RelativeLayout.class);
    rlVipCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvRestNum = Utils.findRequiredViewAsType(source, R.id.tv_rest_num, "field 'tvRestNum'", TextView.class);
    target.ivPlat = Utils.findRequiredViewAsType(source, R.id.iv_plat, "field 'ivPlat'", ImageView.class);
    target.tvPlat = Utils.findRequiredViewAsType(source, R.id.tv_plat, "field 'tvPlat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_platform, "field 'llPlatform' and method 'onViewClicked'");
    target.llPlatform = Utils.castView(view, R.id.ll_platform, "field 'llPlatform'", LinearLayout.class);
    llPlatformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Only the click method is bound for this view: no activity field receives it, so backIvView
    // holds its only reference here.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
    deleteLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_extraction_tv, "method 'onViewClicked'");
    copyExtractionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_hign_original_tv, "method 'onViewClicked'");
    hignOriginalTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
    copyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_save_tv, "method 'onViewClicked'");
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.secondary_creation_tv, "method 'onViewClicked'");
    secondaryCreationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_fetch_ll, "method 'onViewClicked'");
    photoFetchLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The tone, person and genre rows get the listeners, while their text and icon children were
    // bound above as plain fields with no listeners.
    view = Utils.findRequiredView(source, R.id.tone_ll, "method 'onViewClicked'");
    toneLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_example_tv, "method 'onViewClicked'");
    exampleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_ll, "method 'onViewClicked'");
    personLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.genre_ll, "method 'onViewClicked'");
    genreLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * CallSuper requires any override to call this method, so all the clearing below still happens.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the activity's fields can still be cleared after this.target is
    // nulled.
    OriginalActivity target = this.target;
    // A second call finds target already null and throws, so clearing never runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these fields sees null, so it must not touch views once
    // unbind has run.
    target.mRootLl = null;
    target.mTitleTv = null;
    target.rightTv = null;
    target.rewriteIntensitySeekBar = null;
    target.showRewriteIntensity = null;
    target.mSizeTv = null;
    target.mInputEt = null;
    target.mBottomLl = null;
    target.mOriginalityTv = null;
    target.mResultTv = null;
    target.mCompareTv = null;
    target.mToneTv = null;
    target.mToneIv = null;
    target.mPersonTv = null;
    target.mPersonIv = null;
    target.mGenreTv = null;
    target.mGenreIv = null;
    target.originalExtraFunction = null;
    target.nestedScrollView = null;
    target.rlVipCard = null;
    target.tvRestNum = null;
    target.ivPlat = null;
    target.tvPlat = null;
    target.llPlatform = null;

    // Each listener is removed before its reference is dropped. Every anonymous listener holds the
    // activity, so a view that outlives the activity would otherwise keep it reachable.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    rlVipCardView.setOnClickListener(null);
    rlVipCardView = null;
    llPlatformView.setOnClickListener(null);
    llPlatformView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    deleteLlView.setOnClickListener(null);
    deleteLlView = null;
    copyExtractionTvView.setOnClickListener(null);
    copyExtractionTvView = null;
    hignOriginalTvView.setOnClickListener(null);
    hignOriginalTvView = null;
    copyTvView.setOnClickListener(null);
    copyTvView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    secondaryCreationTvView.setOnClickListener(null);
    secondaryCreationTvView = null;
    photoFetchLlView.setOnClickListener(null);
    photoFetchLlView = null;
    toneLlView.setOnClickListener(null);
    toneLlView = null;
    exampleTvView.setOnClickListener(null);
    exampleTvView = null;
    personLlView.setOnClickListener(null);
    personLlView = null;
    // The last listener is cleared here, so after unbind no view bound by this class routes clicks
    // into onViewClicked.
    genreLlView.setOnClickListener(null);
    genreLlView = null;
  }
}
