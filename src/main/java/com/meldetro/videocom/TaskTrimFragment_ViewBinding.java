/*
 * Binds TaskTrimFragment's annotated view fields to the views in an inflated layout and routes
 * clicks on layout_video to onClickVideo. The constructor fills the fields and the listener, and
 * unbind later clears both. A second unbind throws, because the first one nulls the target.
 */
package com.meldetro.videocom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelio.videorangeslider.RangeSlider;

public class TaskTrimFragment_ViewBinding implements Unbinder {
    private TaskTrimFragment target;

    /**
     * Kept so that unbind can remove the click listener it installed.
     */
    private View layoutVideo;

    @UiThread
    public TaskTrimFragment_ViewBinding(TaskTrimFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name when the view is missing or of another
        // type, so a layout without one of these ids fails at bind time.
        target.img_video_play = Utils.findRequiredViewAsType(source, R.id.img_video_play, "field 'img_video_play'", ImageView.class);
        target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", VideoView.class);
        target.range_slider = Utils.findRequiredViewAsType(source, R.id.range_slider, "field 'range_slider'", RangeSlider.class);
        target.txt_range_desc = Utils.findRequiredViewAsType(source, R.id.txt_range_desc, "field 'txt_range_desc'", TextView.class);
        target.txt_trim_start = Utils.findRequiredViewAsType(source, R.id.txt_trim_start, "field 'txt_trim_start'", TextView.class);
        target.txt_trim_stop = Utils.findRequiredViewAsType(source, R.id.txt_trim_stop, "field 'txt_trim_stop'", TextView.class);
        target.txt_trim_length = Utils.findRequiredViewAsType(source, R.id.txt_trim_length, "field 'txt_trim_length'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.layout_video, "method 'onClickVideo'");
        layoutVideo = view;
        // The debouncing listener drops rapid repeat taps, so one quick double tap doesn't both
        // start and pause playback.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickVideo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local and nulls the field first, so any later unbind hits the
        // exception.
        TaskTrimFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_video_play = null;
        target.video_view = null;
        target.range_slider = null;
        target.txt_range_desc = null;
        target.txt_trim_start = null;
        target.txt_trim_stop = null;
        target.txt_trim_length = null;

        // Detaches the listener so the view no longer calls into the fragment after unbinding.
        layoutVideo.setOnClickListener(null);
        layoutVideo = null;
    }
}
