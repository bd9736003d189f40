/*
 * Binds PosterFragment's views from an inflated layout and sends clicks on six of them to the
 * fragment's handler methods, implementing ButterKnife's Unbinder. The constructor looks up each
 * view by id, casts it to the field's type and stores it on the target. For each clickable view it
 * also keeps its own reference, so the listener can be removed later. unbind reverses this: it
 * nulls the fragment's fields and detaches each stored listener, and it may run only once per
 * binding.
 */
package com.zalrivo.signin.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.signin.R;
import com.zalrivo.signin.custom.calendarview.CalendarView;

public class PosterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private PosterFragment target;

  /**
   * Each View field below holds one view that got a click listener here, and is kept only so
   * unbind can detach that listener.
   */
  private View view2131296695;

  private View view2131296696;

  private View view2131296399;

  private View view2131297171;

  private View view2131296408;

  private View view2131296956;

  public PosterFragment_ViewBinding(final PosterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // absent from the layout or the view is not of the given class, so a layout edit that drops or
    // retypes a view fails here at bind time.
    target.unitsTextView = Utils.findRequiredViewAsType(source, R.id.tv_units, "field 'unitsTextView'", TextView.class);
    target.tensTextView = Utils.findRequiredViewAsType(source, R.id.tv_tens, "field 'tensTextView'", TextView.class);
    target.hundredTextView = Utils.findRequiredViewAsType(source, R.id.tv_hundred, "field 'hundredTextView'", TextView.class);
    // A view that needs both a field and a click handler is found once as a plain View and then
    // cast, so the same instance gets the listener; the description names the method too, for the
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_last, "field 'lastMonthImageView' and method 'onLastMonthClicked'");
    target.lastMonthImageView = Utils.castView(view, R.id.iv_last, "field 'lastMonthImageView'", ImageView.class);
    view2131296695 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has
    // handled the previous one, so a fast double tap on the arrow does not step the month twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLastMonthClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'nextMonthImageView' and method 'onNextMonthClicked'");
    target.nextMonthImageView = Utils.castView(view, R.id.iv_next, "field 'nextMonthImageView'", ImageView.class);
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextMonthClicked();
      }
    });
    target.monthTitle = Utils.findRequiredViewAsType(source, R.id.month_title, "field 'monthTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_targets_sort, "field 'targetsButton' and method 'onTargetsSortClicked'");
    target.targetsButton = Utils.castView(view, R.id.bt_targets_sort, "field 'targetsButton'", Button.class);
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTargetsSortClicked();
      }
    });
    target.absenceNum = Utils.findRequiredViewAsType(source, R.id.tv_absence_num, "field 'absenceNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ad_free_supplementary, "field 'repairCardAdTv' and method 'onRepairCardAdTvClicked'");
    target.repairCardAdTv = Utils.castView(view, R.id.tv_ad_free_supplementary, "field 'repairCardAdTv'", TextView.class);
    view2131297171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepairCardAdTvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_join_vip, "field 'joinVipIv' and method 'onJoinVipClicked'");
    target.joinVipIv = Utils.castView(view, R.id.btn_join_vip, "field 'joinVipIv'", ImageView.class);
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinVipClicked();
      }
    });
    target.cardImageView = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'cardImageView'", ImageView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.asideTextView = Utils.findRequiredViewAsType(source, R.id.tv_aside, "field 'asideTextView'", TextView.class);
    target.referenceTextView = Utils.findRequiredViewAsType(source, R.id.tv_reference, "field 'referenceTextView'", TextView.class);
    target.monthTextView = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'monthTextView'", TextView.class);
    target.dayTextView = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'dayTextView'", TextView.class);
    target.weekTextView = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'weekTextView'", TextView.class);
    // The whole card info layout is clickable, so a tap on it that no clickable child consumes
    // goes to onCardClicked.
    view = Utils.findRequiredView(source, R.id.rl_card_info, "field 'cardInfoLayout' and method 'onCardClicked'");
    target.cardInfoLayout = Utils.castView(view, R.id.rl_card_info, "field 'cardInfoLayout'", RelativeLayout.class);
    view2131296956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PosterFragment target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself no longer references the fragment from this
    // point on.
    this.target = null;

    target.unitsTextView = null;
    target.tensTextView = null;
    target.hundredTextView = null;
    target.lastMonthImageView = null;
    target.nextMonthImageView = null;
    target.monthTitle = null;
    target.targetsButton = null;
    target.absenceNum = null;
    target.repairCardAdTv = null;
    target.joinVipIv = null;
    target.cardImageView = null;
    target.calendarView = null;
    target.asideTextView = null;
    target.referenceTextView = null;
    target.monthTextView = null;
    target.dayTextView = null;
    target.weekTextView = null;
    target.cardInfoLayout = null;

    // The stored views still carry anonymous listeners that reference the fragment, so each
    // listener is detached here, after the fragment's own fields are already null.
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
    view2131297171.setOnClickListener(null);
    view2131297171 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296956.setOnClickListener(null);
    view2131296956 = null;
  }
}
