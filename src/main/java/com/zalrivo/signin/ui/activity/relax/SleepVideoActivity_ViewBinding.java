/*
 * Binds SleepVideoActivity's back button, play button and FullScreenVideoView by id, and routes
 * taps on the two buttons to backOnClicked and musicControlOnClicked. The constructor looks up
 * each view once, assigns the field, and keeps the clickable views so their listeners can be
 * removed. unbind clears the fields and detaches both listeners, and it may be called only once
 * per instance.
 */
package com.zalrivo.signin.ui.activity.relax;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.signin.R;
import com.zalrivo.signin.custom.FullScreenVideoView;

public class SleepVideoActivity_ViewBinding implements Unbinder {
  private SleepVideoActivity target;

  /**
   * Kept separately from the target's fields so unbind can still reach these views to remove their
   * listeners.
   */
  private View backImgView;
  private View playView;

  public SleepVideoActivity_ViewBinding(SleepVideoActivity target) {
    // Searches from the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SleepVideoActivity_ViewBinding(final SleepVideoActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and used both for the field cast and for the click listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'backImg' and method 'backOnClicked'");
    target.backImg = Utils.castView(view, R.id.img_back, "field 'backImg'", ImageView.class);
    backImgView = view;
    // DebouncingOnClickListener ignores repeated taps in quick succession, so a fast double tap
    // runs backOnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.play, "field 'playImg' and method 'musicControlOnClicked'");
    target.playImg = Utils.castView(view, R.id.play, "field 'playImg'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.musicControlOnClicked();
      }
    });
    // This view only needs a field, so it is found and cast in a single call.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", FullScreenVideoView.class);
  }

  @Override
  public void unbind() {
    SleepVideoActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.playImg = null;
    target.videoView = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, since each
    // captured target.
    backImgView.setOnClickListener(null);
    backImgView = null;
    playView.setOnClickListener(null);
    playView = null;
  }
}
