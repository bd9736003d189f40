/*
 * Binds HomeActivity's navigation bar and ad container fields to their views by id and clears them
 * again. The lookups throw if a view is missing or of another type, and unbind() may run only
 * once; a second call throws.
 */
package com.zalrivo.signin.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.signin.R;
import com.next.easynavigation.view.EasyNavigationBar;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", EasyNavigationBar.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.feed_container, "field 'mAdContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.mAdContainer = null;
  }
}
