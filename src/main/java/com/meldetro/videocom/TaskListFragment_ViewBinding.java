/*
 * Finds the taskbar views of TaskListFragment in its root view, stores them in the fragment's
 * fields, and routes taps on the taskbar image to onTaskbarImage after casting the view to
 * ImageView. unbind nulls those fields, removes the listener and throws if called a second time.
 */
package com.meldetro.videocom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TaskListFragment_ViewBinding implements Unbinder {
  private TaskListFragment target;

  /**
   * The taskbar image, kept so unbind can remove its click listener.
   */
  private View view2131689677;

  @UiThread
  public TaskListFragment_ViewBinding(final TaskListFragment target, View source) {
    this.target = target;

    View view;
    target.taskbar_panel = Utils.findRequiredViewAsType(source, R.id.taskbar_panel, "field 'taskbar_panel'", LinearLayout.class);
    target.taskbar_progress = Utils.findRequiredViewAsType(source, R.id.taskbar_progress, "field 'taskbar_progress'", ProgressBar.class);
    target.taskbar_text = Utils.findRequiredViewAsType(source, R.id.taskbar_text, "field 'taskbar_text'", TextView.class);
    // Fetched untyped so one reference serves the field, the saved view and setOnClickListener; a
    // missing id throws here.
    view = Utils.findRequiredView(source, R.id.taskbar_image, "field 'taskbar_image' and method 'onTaskbarImage'");
    target.taskbar_image = Utils.castView(view, R.id.taskbar_image, "field 'taskbar_image'", ImageView.class);
    view2131689677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTaskbarImage(Utils.castParam(p0, "doClick", 0, "onTaskbarImage", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListFragment target = this.target;
    // Because target is cleared right after this check, a repeated unbind stops here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskbar_panel = null;
    target.taskbar_progress = null;
    target.taskbar_text = null;
    target.taskbar_image = null;

    view2131689677.setOnClickListener(null);
    view2131689677 = null;
  }
}
