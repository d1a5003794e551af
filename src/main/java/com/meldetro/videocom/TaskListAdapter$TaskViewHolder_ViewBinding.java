/*
 * Looks up each view of a task card inside the card's root view, stores it in the matching field
 * of a TaskListAdapter.TaskViewHolder, and attaches click handlers. The five action buttons all
 * call onButtonClick with the view cast to Button, and the expand arrow calls onButtonExpand with
 * the plain view. The constructor does every lookup at once, so each listed id must exist in the
 * card layout. unbind reverses this by nulling the holder's fields and removing the six click
 * listeners it set, and it may run only once.
 */
package com.meldetro.videocom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TaskListAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind call is detected.
   */
  private TaskListAdapter.TaskViewHolder target;

  /**
   * The six views given a click listener are kept so unbind can remove those listeners; each is
   * assigned in the constructor just before its listener is set.
   */
  private View view2131689644;

  private View view2131689645;

  private View view2131689646;

  private View view2131689647;

  private View view2131689648;

  private View view2131689649;

  @UiThread
  public TaskListAdapter$TaskViewHolder_ViewBinding(TaskListAdapter.TaskViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
    target.card_title = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'card_title'", TextView.class);
    target.card_task = Utils.findRequiredViewAsType(source, R.id.card_task, "field 'card_task'", TextView.class);
    target.card_status = Utils.findRequiredViewAsType(source, R.id.card_status, "field 'card_status'", TextView.class);
    target.card_image = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'card_image'", ImageView.class);
    // Views with a handler are fetched untyped first, so one reference can be cast into the field,
    // saved for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.button_start, "field 'button_start' and method 'onButtonClick'");
    target.button_start = Utils.castView(view, R.id.button_start, "field 'button_start'", Button.class);
    view2131689644 = view;
    // The debouncing listener ignores a click that arrives too soon after the previous one, so a
    // fast double tap yields a single onButtonClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into the Button parameter of onButtonClick; the names
        // and indices only describe the failure if the view is not a Button.
        target.onButtonClick(Utils.castParam(p0, "doClick", 0, "onButtonClick", 0));
      }
    });
    // Stop, play, share and delete repeat the start button's steps; all five reach the same
    // onButtonClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.button_stop, "field 'button_stop' and method 'onButtonClick'");
    target.button_stop = Utils.castView(view, R.id.button_stop, "field 'button_stop'", Button.class);
    view2131689645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(Utils.castParam(p0, "doClick", 0, "onButtonClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_play, "field 'button_play' and method 'onButtonClick'");
    target.button_play = Utils.castView(view, R.id.button_play, "field 'button_play'", Button.class);
    view2131689646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(Utils.castParam(p0, "doClick", 0, "onButtonClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share, "field 'button_share' and method 'onButtonClick'");
    target.button_share = Utils.castView(view, R.id.button_share, "field 'button_share'", Button.class);
    view2131689647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(Utils.castParam(p0, "doClick", 0, "onButtonClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_delete, "field 'button_delete' and method 'onButtonClick'");
    target.button_delete = Utils.castView(view, R.id.button_delete, "field 'button_delete'", Button.class);
    view2131689648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(Utils.castParam(p0, "doClick", 0, "onButtonClick", 0));
      }
    });
    target.panel_desc = Utils.findRequiredViewAsType(source, R.id.panel_desc, "field 'panel_desc'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_expand, "field 'button_expand' and method 'onButtonExpand'");
    target.button_expand = Utils.castView(view, R.id.button_expand, "field 'button_expand'", ImageView.class);
    view2131689649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onButtonExpand takes a plain View, so the clicked view is passed without a cast.
        target.onButtonExpand(p0);
      }
    });
    target.txt_source_title = Utils.findRequiredViewAsType(source, R.id.txt_source_title, "field 'txt_source_title'", TextView.class);
    target.txt_source_audio = Utils.findRequiredViewAsType(source, R.id.txt_source_audio, "field 'txt_source_audio'", TextView.class);
    target.txt_source_video = Utils.findRequiredViewAsType(source, R.id.txt_source_video, "field 'txt_source_video'", TextView.class);
    target.txt_target_title = Utils.findRequiredViewAsType(source, R.id.txt_target_title, "field 'txt_target_title'", TextView.class);
    target.txt_target_video = Utils.findRequiredViewAsType(source, R.id.txt_target_video, "field 'txt_target_video'", TextView.class);
    target.txt_target_audio = Utils.findRequiredViewAsType(source, R.id.txt_target_audio, "field 'txt_target_audio'", TextView.class);
    target.txt_output_info = Utils.findRequiredViewAsType(source, R.id.txt_output_info, "field 'txt_output_info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local before the field is cleared, so a second call sees null and
    // throws instead of clearing again.
    TaskListAdapter.TaskViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from keeping this card's views reachable after
    // unbinding.
    target.card_view = null;
    target.card_title = null;
    target.card_task = null;
    target.card_status = null;
    target.card_image = null;
    target.button_start = null;
    target.button_stop = null;
    target.button_play = null;
    target.button_share = null;
    target.button_delete = null;
    target.panel_desc = null;
    target.button_expand = null;
    target.txt_source_title = null;
    target.txt_source_audio = null;
    target.txt_source_video = null;
    target.txt_target_title = null;
    target.txt_target_video = null;
    target.txt_target_audio = null;
    target.txt_output_info = null;

    // Removing the listeners detaches the anonymous classes, which capture the holder, from the
    // views; the saved references are then cleared as well.
    view2131689644.setOnClickListener(null);
    view2131689644 = null;
    view2131689645.setOnClickListener(null);
    view2131689645 = null;
    view2131689646.setOnClickListener(null);
    view2131689646 = null;
    view2131689647.setOnClickListener(null);
    view2131689647 = null;
    view2131689648.setOnClickListener(null);
    view2131689648 = null;
    view2131689649.setOnClickListener(null);
    view2131689649 = null;
  }
}
