/*
 * Binds MemoryActivity's calendar, the date and week labels and the memo list to its fields, and
 * routes clicks on the add-memo image to onViewClicked through a debounced listener. The
 * constructor does the wiring. unbind clears the fields and the listener, and throws if called a
 * second time.
 */
package com.zalrivo.signin.ui.activity.memory;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.zalrivo.signin.R;

public class MemoryActivity_ViewBinding implements Unbinder {
  private MemoryActivity target;

  /**
   * Held so unbind can remove the click listener; the image itself is not stored on the activity.
   */
  private View imgAddMemoView;

  public MemoryActivity_ViewBinding(MemoryActivity target) {
    // Uses the whole window's decor view as the search root, so the title bar is searched too.
    this(target, target.getWindow().getDecorView());
  }

  public MemoryActivity_ViewBinding(final MemoryActivity target, View source) {
    this.target = target;

    View view;
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.calendar_date = Utils.findRequiredViewAsType(source, R.id.calendar_date, "field 'calendar_date'", TextView.class);
    target.calendar_week = Utils.findRequiredViewAsType(source, R.id.calendar_week, "field 'calendar_week'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Only the click is bound here, so the lookup result goes to no activity field.
    view = Utils.findRequiredView(source, R.id.img_add_memo, "method 'onViewClicked'");
    imgAddMemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemoryActivity target = this.target;
    // The first unbind nulls target, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
    target.calendar_date = null;
    target.calendar_week = null;
    target.recyclerView = null;

    imgAddMemoView.setOnClickListener(null);
    imgAddMemoView = null;
  }
}
