/*
 * Connects CardRecordActivity's annotated fields to the views in its layout and sends clicks on
 * three of them to its handlers. The constructor looks up each required view, stores it on the
 * target and keeps the clickable views in fields. unbind later reverses this: it clears the
 * target's view fields and removes those click listeners.
 */
package com.zalrivo.signin.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.signin.R;
import com.thl.recycleviewutils.swipeRefresh.SwipeRefreshLayout;

public class CardRecordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null to detect a second call.
   */
  private CardRecordActivity target;

  /**
   * Kept only so unbind can remove the edit view's click listener.
   */
  private View view7f09039c;

  private View view7f09039d;

  private View view7f0901ad;

  public CardRecordActivity_ViewBinding(CardRecordActivity target) {
    // Uses the window's decor view as the root to search for every bound id.
    this(target, target.getWindow().getDecorView());
  }

  public CardRecordActivity_ViewBinding(final CardRecordActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the given field and method description if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_card_edit, "field 'editTextView' and method 'editCardOnClicked'");
    target.editTextView = Utils.castView(view, R.id.tv_card_edit, "field 'editTextView'", TextView.class);
    view7f09039c = view;
    // DebouncingOnClickListener drops a click that quickly follows another, so a double tap opens
    // one background chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editCardOnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card_share, "field 'shareTextView' and method 'shareCardOnClicked'");
    target.shareTextView = Utils.castView(view, R.id.tv_card_share, "field 'shareTextView'", TextView.class);
    view7f09039d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareCardOnClicked();
      }
    });
    target.monthTextView = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'monthTextView'", TextView.class);
    target.dayTextView = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'dayTextView'", TextView.class);
    target.weekTextView = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'weekTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_card_record, "field 'recyclerView'", RecyclerView.class);
    target.noContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'noContentLayout'", LinearLayout.class);
    // The background image both shows the header card and opens it when tapped.
    view = Utils.findRequiredView(source, R.id.iv_card_bg, "field 'cardBackgroudImageView' and method 'firstCardOnClicked'");
    target.cardBackgroudImageView = Utils.castView(view, R.id.iv_card_bg, "field 'cardBackgroudImageView'", ImageView.class);
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.firstCardOnClicked();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.firstCardLayout = Utils.findRequiredViewAsType(source, R.id.rl_first_card, "field 'firstCardLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CardRecordActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextView = null;
    target.shareTextView = null;
    target.monthTextView = null;
    target.dayTextView = null;
    target.weekTextView = null;
    target.recyclerView = null;
    target.noContentLayout = null;
    target.cardBackgroudImageView = null;
    target.swipeRefreshLayout = null;
    target.firstCardLayout = null;

    // Removing the listeners stops the views from holding references back to the activity after
    // unbinding.
    view7f09039c.setOnClickListener(null);
    view7f09039c = null;
    view7f09039d.setOnClickListener(null);
    view7f09039d = null;
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
  }
}
