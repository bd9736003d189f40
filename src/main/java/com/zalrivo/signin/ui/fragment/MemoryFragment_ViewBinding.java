/*
 * Connects MemoryFragment's annotated fields and click methods to the views of its layout. The
 * constructor looks up each id in the source view and stores it in the fragment's field. For three
 * of the views it also installs a debounced listener that calls the matching fragment method. It
 * keeps those clickable views so unbind can detach their listeners and clear every reference.
 */
package com.zalrivo.signin.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.signin.R;

public class MemoryFragment_ViewBinding implements Unbinder {
  private MemoryFragment target;

  private View topTitleView;

  private View startMemoryView;

  private View diaryMemoryView;

  @UiThread
  public MemoryFragment_ViewBinding(final MemoryFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type fails here, and the quoted text names the field and method
    // in the error.
    view = Utils.findRequiredView(source, R.id.memory_top, "field 'memory_top' and method 'topTitleOnClicked'");
    target.memory_top = Utils.castView(view, R.id.memory_top, "field 'memory_top'", ImageView.class);
    topTitleView = view;
    // DebouncingOnClickListener drops a click that follows another in quick succession, so one tap
    // opens MemoryActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topTitleOnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_memory, "field 'start_memory' and method 'startMemoryOnClicked'");
    target.start_memory = Utils.castView(view, R.id.start_memory, "field 'start_memory'", TextView.class);
    startMemoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMemoryOnClicked();
      }
    });
    // time_memory has no click method, so it is bound without keeping a view reference.
    target.time_memory = Utils.findRequiredViewAsType(source, R.id.time_memory, "field 'time_memory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.diary_memory, "field 'diary_memory' and method 'ImgMemoryOnClicked'");
    target.diary_memory = Utils.castView(view, R.id.diary_memory, "field 'diary_memory'", ImageView.class);
    diaryMemoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ImgMemoryOnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemoryFragment target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memory_top = null;
    target.start_memory = null;
    target.time_memory = null;
    target.diary_memory = null;

    // Removing the listeners from the kept views stops them from holding the fragment after
    // unbinding.
    topTitleView.setOnClickListener(null);
    topTitleView = null;
    startMemoryView.setOnClickListener(null);
    startMemoryView = null;
    diaryMemoryView.setOnClickListener(null);
    diaryMemoryView = null;
  }
}
