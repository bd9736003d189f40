/*
 * Binds the edit screen's views to an EditFontActivity. It finds the two radio buttons, the
 * recycler view and the title-bar menu text by id, stores them in the activity's fields, and sends
 * clicks on the three clickable views to otherOnClicked through debounced listeners. All wiring
 * happens in the constructor. unbind undoes it once, nulling the activity's fields and detaching
 * the listeners through the references kept here.
 */
package com.zalrivo.signin.ui.activity.memory;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.signin.R;

public class EditFontActivity_ViewBinding implements Unbinder {
  private EditFontActivity target;

  /**
   * Kept only so unbind can detach the click listener; the next two view fields serve the same
   * purpose.
   */
  private View rbnFontView;

  private View rbnTietuView;

  private View submitBtnView;

  public EditFontActivity_ViewBinding(EditFontActivity target) {
    // Searches from the window's decor view, so ids in the title bar are found as well as those in
    // the content layout.
    this(target, target.getWindow().getDecorView());
  }

  public EditFontActivity_ViewBinding(final EditFontActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes this lookup throw, with the quoted description in the message, so the
    // layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.rbn_font, "field 'rbn_font' and method 'otherOnClicked'");
    target.rbn_font = Utils.castView(view, R.id.rbn_font, "field 'rbn_font'", RadioButton.class);
    rbnFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbn_tietu, "field 'rbn_tietu' and method 'otherOnClicked'");
    target.rbn_tietu = Utils.castView(view, R.id.rbn_tietu, "field 'rbn_tietu'", RadioButton.class);
    rbnTietuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    // No listener is attached here, so no view reference is kept for unbind.
    target.tieTuRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_tiezhi_choose, "field 'tieTuRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pub_title_menu_text, "field 'submitBtn' and method 'otherOnClicked'");
    target.submitBtn = Utils.castView(view, R.id.pub_title_menu_text, "field 'submitBtn'", TextView.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditFontActivity target = this.target;
    // A second unbind throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbn_font = null;
    target.rbn_tietu = null;
    target.tieTuRecyclerView = null;
    target.submitBtn = null;

    rbnFontView.setOnClickListener(null);
    rbnFontView = null;
    rbnTietuView.setOnClickListener(null);
    rbnTietuView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
