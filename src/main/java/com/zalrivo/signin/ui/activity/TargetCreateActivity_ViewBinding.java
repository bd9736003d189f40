/*
 * Binds TargetCreateActivity's view fields and handlers with ButterKnife. The constructor looks up
 * each required view by id in the source view, assigns it to the matching field, and attaches
 * listeners that forward to the activity's handler methods. unbind later clears every field and
 * listener. Each instance can be unbound once.
 */
package com.zalrivo.signin.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.signin.R;

/**
 * Keeps the activity and each view carrying a listener, so unbind can detach those listeners
 * later.
 */
public class TargetCreateActivity_ViewBinding implements Unbinder {
  private TargetCreateActivity target;

  private View iconBoundView;
  private View startDateBoundView;
  private View endDateBoundView;
  private View statementBoundView;
  private View timeBoundView;
  private View saveBoundView;

  /**
   * Uses the window's decor view as the root, so every bound id is looked up in the whole activity
   * layout.
   */
  public TargetCreateActivity_ViewBinding(TargetCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TargetCreateActivity_ViewBinding(final TargetCreateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is absent or of
    // another type, so layout and field types must match.
    target.habitRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_habit_color_choose, "field 'habitRecyclerView'", RecyclerView.class);
    target.colorImageView = Utils.findRequiredViewAsType(source, R.id.imageView_target_bg, "field 'colorImageView'", ImageView.class);
    target.saveImageView = Utils.findRequiredViewAsType(source, R.id.pub_title_menu_img, "field 'saveImageView'", ImageView.class);
    View view;
    // The lookup and the cast are split here because the same view is both assigned to a field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.imageview_icon, "field 'iconView' and method 'onIconClicked'");
    target.iconView = Utils.castView(view, R.id.imageview_icon, "field 'iconView'", ImageView.class);
    iconBoundView = view;
    // DebouncingOnClickListener forwards the click through doClick, here to onIconClicked. The
    // other click bindings below follow the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_start_date, "field 'startDateTextView' and method 'onMenuStartDateClicked'");
    target.startDateTextView = Utils.castView(view, R.id.text_start_date, "field 'startDateTextView'", TextView.class);
    startDateBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuStartDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_end_date, "field 'endDateTextView' and method 'onMenuEndDateClicked'");
    target.endDateTextView = Utils.castView(view, R.id.text_end_date, "field 'endDateTextView'", TextView.class);
    endDateBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuEndDateClicked();
      }
    });
    target.targetInput = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'targetInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_encouraging_statement, "field 'statementInput' and method 'onStatementRefreshTouch'");
    target.statementInput = Utils.castView(view, R.id.tv_encouraging_statement, "field 'statementInput'", EditText.class);
    statementBoundView = view;
    // A touch listener instead of a click listener, so onStatementRefreshTouch gets the raw
    // MotionEvent, and its return value decides whether the touch is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onStatementRefreshTouch(p0, p1);
      }
    });
    target.successHint = Utils.findRequiredViewAsType(source, R.id.switch_sign_in_success_hint, "field 'successHint'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tv_start_end_time, "field 'startEndTimeTv' and method 'onMenuTimeClicked'");
    target.startEndTimeTv = Utils.castView(view, R.id.tv_start_end_time, "field 'startEndTimeTv'", TextView.class);
    timeBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuTimeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_target, "field 'addTargetButton' and method 'onMenuSaveClicked'");
    target.addTargetButton = Utils.castView(view, R.id.btn_add_target, "field 'addTargetButton'", Button.class);
    saveBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuSaveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is nulled first, so a second unbind call hits the IllegalStateException check.
    TargetCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops this object's view references from the activity.
    target.habitRecyclerView = null;
    target.colorImageView = null;
    target.saveImageView = null;
    target.iconView = null;
    target.startDateTextView = null;
    target.endDateTextView = null;
    target.targetInput = null;
    target.statementInput = null;
    target.successHint = null;
    target.startEndTimeTv = null;
    target.addTargetButton = null;

    // Each listener is detached before its reference is dropped, so the views no longer call the
    // handlers.
    iconBoundView.setOnClickListener(null);
    iconBoundView = null;
    startDateBoundView.setOnClickListener(null);
    startDateBoundView = null;
    endDateBoundView.setOnClickListener(null);
    endDateBoundView = null;
    statementBoundView.setOnTouchListener(null);
    statementBoundView = null;
    timeBoundView.setOnClickListener(null);
    timeBoundView = null;
    saveBoundView.setOnClickListener(null);
    saveBoundView = null;
  }
}
