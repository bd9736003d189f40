/*
 * Wires ActionRelaxActivity's six ImageView fields to the views with ids iv_action1 to iv_action6,
 * and clears them again on unbind. Each instance may be unbound only once.
 */
package com.zalrivo.signin.ui.activity.relax;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.signin.R;

public class ActionRelaxActivity_ViewBinding implements Unbinder {
  private ActionRelaxActivity target;

  /**
   * Uses the window's decor view as the search root, so the content layout must already be set, or
   * the required lookups below fail.
   */
  public ActionRelaxActivity_ViewBinding(ActionRelaxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActionRelaxActivity_ViewBinding(ActionRelaxActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView; the
    // quoted text names the field in that error.
    target.action1 = Utils.findRequiredViewAsType(source, R.id.iv_action1, "field 'action1'", ImageView.class);
    target.action2 = Utils.findRequiredViewAsType(source, R.id.iv_action2, "field 'action2'", ImageView.class);
    target.action3 = Utils.findRequiredViewAsType(source, R.id.iv_action3, "field 'action3'", ImageView.class);
    target.action4 = Utils.findRequiredViewAsType(source, R.id.iv_action4, "field 'action4'", ImageView.class);
    target.action5 = Utils.findRequiredViewAsType(source, R.id.iv_action5, "field 'action5'", ImageView.class);
    target.action6 = Utils.findRequiredViewAsType(source, R.id.iv_action6, "field 'action6'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActionRelaxActivity target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to views it no longer shows.
    target.action1 = null;
    target.action2 = null;
    target.action3 = null;
    target.action4 = null;
    target.action5 = null;
    target.action6 = null;
  }
}
