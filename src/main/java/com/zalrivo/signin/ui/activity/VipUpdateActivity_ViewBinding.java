/*
 * Binds VipUpdateActivity's views for ButterKnife. The constructor finds each required view in the
 * source view, assigns it to the activity's fields and attaches debouncing click listeners that
 * call the activity's handlers. Clicked views are also kept in fields so unbind can detach their
 * listeners, and unbind clears everything and may run only once.
 */
package com.zalrivo.signin.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.signin.R;

public class VipUpdateActivity_ViewBinding implements Unbinder {
  private VipUpdateActivity target;

  /**
   * Each of these fields holds a view that got a click listener, kept only so unbind can remove
   * it.
   */
  private View view2131296417;

  private View view2131296416;

  private View view2131296762;

  private View view2131296904;

  private View view2131297267;

  private View view2131296360;

  public VipUpdateActivity_ViewBinding(VipUpdateActivity target) {
    // Binds against the window's decor view, so the layout must already be set; findRequiredView
    // fails when an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  public VipUpdateActivity_ViewBinding(final VipUpdateActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method for the error raised when the view is missing or
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.button_buy_vip, "field 'buyButton' and method 'onBuyVipClicked'");
    target.buyButton = Utils.castView(view, R.id.button_buy_vip, "field 'buyButton'", Button.class);
    view2131296417 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap reaches onBuyVipClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyVipClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_apply_card, "field 'applyYearCard' and method 'onApplyYearCardClicked'");
    target.applyYearCard = Utils.castView(view, R.id.button_apply_card, "field 'applyYearCard'", Button.class);
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyYearCardClicked();
      }
    });
    target.oldPriceTextView = Utils.findRequiredViewAsType(source, R.id.textview_old_price, "field 'oldPriceTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.textView_price, "field 'priceTextView'", TextView.class);
    target.rb_login = Utils.findRequiredViewAsType(source, R.id.rb_login, "field 'rb_login'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_main_privacy, "field 'login_main_privacy' and method 'onCheckClicked'");
    target.login_main_privacy = Utils.castView(view, R.id.login_main_privacy, "field 'login_main_privacy'", TextView.class);
    view2131296762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckClicked();
      }
    });
    target.ali_pay = Utils.findRequiredViewAsType(source, R.id.ali_pay, "field 'ali_pay'", ImageView.class);
    target.wx_pay = Utils.findRequiredViewAsType(source, R.id.wx_pay, "field 'wx_pay'", ImageView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    // pay_commit, wx_line and ali_line are bound only for clicks and have no activity field.
    view = Utils.findRequiredView(source, R.id.pay_commit, "method 'onPayClicked'");
    view2131296904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_line, "method 'onWXClicked'");
    view2131297267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWXClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_line, "method 'onAliClicked'");
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAliClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VipUpdateActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buyButton = null;
    target.applyYearCard = null;
    target.oldPriceTextView = null;
    target.priceTextView = null;
    target.rb_login = null;
    target.login_main_privacy = null;
    target.ali_pay = null;
    target.wx_pay = null;
    target.recycler_view = null;

    // Removing the listeners drops the views' references to the activity's handlers.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296762.setOnClickListener(null);
    view2131296762 = null;
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131297267.setOnClickListener(null);
    view2131297267 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
  }
}
