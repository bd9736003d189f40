/*
 * Wires six views of a CountActivity layout to its click handler methods and later detaches them.
 * The constructor looks up each view by id, keeps it in a field and installs a debouncing listener
 * that forwards the click to the matching no-argument method on the target. unbind() may then be
 * called once, removing every listener and dropping all references to the activity and its views.
 */
package com.zalrivo.signin.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.signin.R;

public class CountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value marks the bindings as already cleared.
   */
  private CountActivity target;

  /**
   * Each of these views is kept only so unbind() can remove its listener afterwards.
   */
  private View ivLastView;

  private View ivNextView;

  private View btTargetsSortView;

  private View tvAdFreeSupplementaryView;

  private View btnJoinVipView;

  private View rlCardInfoView;

  public CountActivity_ViewBinding(CountActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public CountActivity_ViewBinding(final CountActivity target, View source) {
    this.target = target;

    View view;
    // A view absent from the layout makes this lookup throw, with the quoted text naming the
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_last, "method 'onLastMonthClicked'");
    ivLastView = view;
    // The debouncing listener drops repeat clicks that arrive before an earlier click has been
    // handled, so a quick double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLastMonthClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onNextMonthClicked'");
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextMonthClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_targets_sort, "method 'onTargetsSortClicked'");
    btTargetsSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTargetsSortClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ad_free_supplementary, "method 'onRepairCardAdTvClicked'");
    tvAdFreeSupplementaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepairCardAdTvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_join_vip, "method 'onJoinVipClicked'");
    btnJoinVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinVipClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_card_info, "method 'onCardClicked'");
    rlCardInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener before nulling the field stops later clicks from reaching the cleared
    // target.
    ivLastView.setOnClickListener(null);
    ivLastView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    btTargetsSortView.setOnClickListener(null);
    btTargetsSortView = null;
    tvAdFreeSupplementaryView.setOnClickListener(null);
    tvAdFreeSupplementaryView = null;
    btnJoinVipView.setOnClickListener(null);
    btnJoinVipView = null;
    rlCardInfoView.setOnClickListener(null);
    rlCardInfoView = null;
  }
}
