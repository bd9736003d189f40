/*
 * Binds RelaxFragment's six image views and wires four of them to the fragment's @OnClick handlers
 * through debouncing listeners, implementing ButterKnife's Unbinder. The constructor requires each
 * id to be present and of type ImageView. unbind nulls all six fields, detaches the four listeners
 * and throws if called a second time.
 */
package com.zalrivo.signin.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.signin.R;

public class RelaxFragment_ViewBinding implements Unbinder {
  private RelaxFragment target;

  /**
   * Each View field holds one clickable image, kept only so unbind can remove its listener.
   */
  private View view2131296639;

  private View view2131296640;

  private View view2131296638;

  private View view2131296641;

  public RelaxFragment_ViewBinding(final RelaxFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_relax_exercise, "field 'exerciseImage' and method 'exerciseOnClicked'");
    target.exerciseImage = Utils.castView(view, R.id.img_relax_exercise, "field 'exerciseImage'", ImageView.class);
    view2131296639 = view;
    // The debouncing listener ignores a repeat click that arrives before the main thread has
    // handled the previous one, which keeps a fast double tap from starting the exercise screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exerciseOnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_relax_timer, "field 'timerImage' and method 'timerOnClicked'");
    target.timerImage = Utils.castView(view, R.id.img_relax_timer, "field 'timerImage'", ImageView.class);
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timerOnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_relax_bird_sound, "field 'birdSoundImage' and method 'birdSoundOnClicked'");
    target.birdSoundImage = Utils.castView(view, R.id.img_relax_bird_sound, "field 'birdSoundImage'", ImageView.class);
    view2131296638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.birdSoundOnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_relax_wave_sound, "field 'waveSoundImage' and method 'waveSoundOnClicked'");
    target.waveSoundImage = Utils.castView(view, R.id.img_relax_wave_sound, "field 'waveSoundImage'", ImageView.class);
    view2131296641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.waveSoundOnClicked();
      }
    });
    // The two ad images are only looked up here; their click listeners are set by the fragment
    // itself, so unbind does not remove those.
    target.douyin1 = Utils.findRequiredViewAsType(source, R.id.douyin1, "field 'douyin1'", ImageView.class);
    target.douyin2 = Utils.findRequiredViewAsType(source, R.id.douyin2, "field 'douyin2'", ImageView.class);
  }

  @Override
  public void unbind() {
    RelaxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exerciseImage = null;
    target.timerImage = null;
    target.birdSoundImage = null;
    target.waveSoundImage = null;
    target.douyin1 = null;
    target.douyin2 = null;

    // The anonymous listeners hold the fragment as target, so each one is detached from its view
    // before the reference to that view is dropped.
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
  }
}
