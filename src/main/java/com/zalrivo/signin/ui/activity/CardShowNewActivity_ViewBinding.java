/*
 * Binds the card screen's views to fields of a CardShowNewActivity and wires click handlers for
 * edit and share, then undoes both on unbind. The constructor looks up each view by id under a
 * source view, casts it and stores it on the target. The edit and share views are also kept here
 * so their listeners can be cleared later. unbind may run only once, because it clears the stored
 * target first.
 */
package com.zalrivo.signin.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.signin.R;
import com.zalrivo.signin.custom.AdjustHeightImageView;

public class CardShowNewActivity_ViewBinding implements Unbinder {
  private CardShowNewActivity target;

  private View editView;

  private View shareView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set before this constructor runs.
   */
  public CardShowNewActivity_ViewBinding(CardShowNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardShowNewActivity_ViewBinding(final CardShowNewActivity target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_card_image, "field 'imageView'", AdjustHeightImageView.class);
    // A required lookup fails if the id is absent; the description string names the field and
    // handler for that error message.
    view = Utils.findRequiredView(source, R.id.tv_card_edit, "field 'editTextView' and method 'editCardOnClicked'");
    target.editTextView = Utils.castView(view, R.id.tv_card_edit, "field 'editTextView'", TextView.class);
    editView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding one to doClick, so
    // editCardOnClicked is not fired several times by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.editCardOnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card_share, "field 'shareTextView' and method 'shareCardOnClicked'");
    target.shareTextView = Utils.castView(view, R.id.tv_card_share, "field 'shareTextView'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareCardOnClicked();
      }
    });
    target.asideTextView = Utils.findRequiredViewAsType(source, R.id.tv_aside, "field 'asideTextView'", TextView.class);
    target.referenceTextView = Utils.findRequiredViewAsType(source, R.id.tv_reference, "field 'referenceTextView'", TextView.class);
    target.monthTextView = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'monthTextView'", TextView.class);
    target.dayTextView = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'dayTextView'", TextView.class);
    target.weekTextView = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'weekTextView'", TextView.class);
    target.dateInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_date_info, "field 'dateInfoLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardShowNewActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.editTextView = null;
    target.shareTextView = null;
    target.asideTextView = null;
    target.referenceTextView = null;
    target.monthTextView = null;
    target.dayTextView = null;
    target.weekTextView = null;
    target.dateInfoLayout = null;

    // Removing the listeners drops the anonymous listeners, which capture target, from views that
    // may outlive this binding.
    editView.setOnClickListener(null);
    editView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
