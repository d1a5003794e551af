/*
 * Binds TaskActivity's layout to the activity's view fields and event handlers using Butter Knife.
 * The constructor looks up each required id under a root view, casts the view, and stores it on
 * the activity. It then attaches listeners that forward clicks and spinner selections to the
 * activity's handler methods. Every view that gets a listener is also kept in a field of this
 * object so that unbind can detach the listener later. The expected sequence is one construction
 * on the UI thread and then a single unbind, which clears every activity field and listener; a
 * second unbind throws.
 */
package com.meldetro.videocom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TaskActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the views. unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private TaskActivity target;

    /**
     * Each of these fields holds a view that received a listener, so unbind can remove that
     * listener. btnSubmitView is the only one whose view is not also stored on the activity.
     */
    private View cbCompressVideoView;
    private View cbCompressAudioView;
    private View cbRotationView;
    private View cbTrimView;
    private View spinnerPresetView;
    private View spinnerResolutionView;
    private View spinnerAudioCodecView;
    private View spinnerAudioKbpsView;
    private View cardRotation0View;
    private View cardRotation1View;
    private View cardRotation2View;
    private View cardRotation3View;
    private View btnSubmitView;

    @UiThread
    public TaskActivity_ViewBinding(TaskActivity target) {
        // Binds against the window's decor view, so each id is searched across the whole window
        // hierarchy. The activity's layout must already be in place, or the required lookups below
        // throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskActivity_ViewBinding(final TaskActivity target, View source) {
        this.target = target;

        // These views only need a field and no listener, so lookup and cast happen in one call.
        target.img_source_image = Utils.findRequiredViewAsType(source, R.id.source_image, "field 'img_source_image'", ImageView.class);
        target.txt_source_title = Utils.findRequiredViewAsType(source, R.id.source_title, "field 'txt_source_title'", TextView.class);
        target.txt_source_video = Utils.findRequiredViewAsType(source, R.id.source_video, "field 'txt_source_video'", TextView.class);
        target.txt_source_audio = Utils.findRequiredViewAsType(source, R.id.source_audio, "field 'txt_source_audio'", TextView.class);
        target.txt_target_file_name = Utils.findRequiredViewAsType(source, R.id.txt_target_file_name, "field 'txt_target_file_name'", EditText.class);
        target.txt_width = Utils.findRequiredViewAsType(source, R.id.txt_width, "field 'txt_width'", EditText.class);
        target.txt_height = Utils.findRequiredViewAsType(source, R.id.txt_height, "field 'txt_height'", EditText.class);
        target.txt_video_kbps = Utils.findRequiredViewAsType(source, R.id.txt_video_kbps, "field 'txt_video_kbps'", TextView.class);

        View view;
        // The view is fetched untyped so that one reference can be cast into the activity field
        // and also kept here for unbind. The description names both the field and the handler, so
        // an error message points at both.
        view = Utils.findRequiredView(source, R.id.cb_compress_video, "field 'cb_compress_video' and method 'onCheckboxSlider'");
        target.cb_compress_video = Utils.castView(view, R.id.cb_compress_video, "field 'cb_compress_video'", CheckBox.class);
        cbCompressVideoView = view;
        // A debouncing listener drops a click that arrives before the re-enable posted by the
        // previous click has run on the main thread, so a fast double tap reaches the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view to CheckBox. All four checkboxes call this one
                // handler, so the handler can tell them apart only by the view it receives.
                target.onCheckboxSlider(Utils.<CheckBox>castParam(p0, "doClick", 0, "onCheckboxSlider", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_compress_audio, "field 'cb_compress_audio' and method 'onCheckboxSlider'");
        target.cb_compress_audio = Utils.castView(view, R.id.cb_compress_audio, "field 'cb_compress_audio'", CheckBox.class);
        cbCompressAudioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckboxSlider(Utils.<CheckBox>castParam(p0, "doClick", 0, "onCheckboxSlider", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_rotation, "field 'cb_rotation' and method 'onCheckboxSlider'");
        target.cb_rotation = Utils.castView(view, R.id.cb_rotation, "field 'cb_rotation'", CheckBox.class);
        cbRotationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckboxSlider(Utils.<CheckBox>castParam(p0, "doClick", 0, "onCheckboxSlider", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_trim, "field 'cb_trim' and method 'onCheckboxSlider'");
        target.cb_trim = Utils.castView(view, R.id.cb_trim, "field 'cb_trim'", CheckBox.class);
        cbTrimView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckboxSlider(Utils.<CheckBox>castParam(p0, "doClick", 0, "onCheckboxSlider", 0));
            }
        });

        // These panels are looked up and cast only; no listeners are attached to them here.
        target.panel_compress_video = Utils.findRequiredViewAsType(source, R.id.panel_compress_video, "field 'panel_compress_video'", LinearLayout.class);
        target.panel_compress_audio = Utils.findRequiredViewAsType(source, R.id.panel_compress_audio, "field 'panel_compress_audio'", LinearLayout.class);
        target.panel_rotation = Utils.findRequiredViewAsType(source, R.id.panel_rotation, "field 'panel_rotation'", LinearLayout.class);
        target.panel_trim = Utils.findRequiredViewAsType(source, R.id.panel_trim, "field 'panel_trim'", LinearLayout.class);

        target.panel_resolution_custom = Utils.findRequiredViewAsType(source, R.id.panel_resolution_custom, "field 'panel_resolution_custom'", LinearLayout.class);

        target.fragment_trim = Utils.findRequiredViewAsType(source, R.id.fragment_trim, "field 'fragment_trim'", FrameLayout.class);

        // Spinners report changes through an item-selected listener rather than a click listener.
        view = Utils.findRequiredView(source, R.id.spinner_preset, "field 'spinner_preset' and method 'onSpinnerPreset'");
        target.spinner_preset = Utils.castView(view, R.id.spinner_preset, "field 'spinner_preset'", Spinner.class);
        spinnerPresetView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the spinner and the selected position p2 are forwarded; the row view p1 and
                // the row id p3 are dropped. Android also calls onItemSelected for the initial
                // selection once the spinner is laid out, so this handler can run without any user
                // action.
                target.onSpinnerPreset(Utils.<Spinner>castParam(p0, "onItemSelected", 0, "onSpinnerPreset", 0), p2);
            }

            // Left empty, so the handler is not told when the selection becomes empty.
            @Override
            public void onNothingSelected(AdapterView<?> p0) {

            }
        });
        view = Utils.findRequiredView(source, R.id.spinner_resolution, "field 'spinner_resolution' and method 'onSpinnerResolution'");
        target.spinner_resolution = Utils.castView(view, R.id.spinner_resolution, "field 'spinner_resolution'", Spinner.class);
        spinnerResolutionView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onSpinnerResolution(Utils.<Spinner>castParam(p0, "onItemSelected", 0, "onSpinnerResolution", 0), p2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {

            }
        });
        view = Utils.findRequiredView(source, R.id.spinner_audio_codec, "field 'spinner_audio_codec' and method 'onSpinnerAudioCodec'");
        target.spinner_audio_codec = Utils.castView(view, R.id.spinner_audio_codec, "field 'spinner_audio_codec'", Spinner.class);
        spinnerAudioCodecView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onSpinnerAudioCodec(Utils.<Spinner>castParam(p0, "onItemSelected", 0, "onSpinnerAudioCodec", 0), p2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {

            }
        });
        view = Utils.findRequiredView(source, R.id.spinner_audio_kbps, "field 'spinner_audio_kbps' and method 'onSpinnerAudioKbps'");
        target.spinner_audio_kbps = Utils.castView(view, R.id.spinner_audio_kbps, "field 'spinner_audio_kbps'", Spinner.class);
        spinnerAudioKbpsView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onSpinnerAudioKbps(Utils.<Spinner>castParam(p0, "onItemSelected", 0, "onSpinnerAudioKbps", 0), p2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {

            }
        });

        // The seek bar is bound as a field only; this class attaches no change listener to it.
        target.seekbar_video_kbps = Utils.findRequiredViewAsType(source, R.id.seekbar_video_kbps, "field 'seekbar_video_kbps'", SeekBar.class);

        // These four images take fields only; the clickable targets are the cards bound below.
        target.img_transpose_0 = Utils.findRequiredViewAsType(source, R.id.img_transpose_0, "field 'img_transpose_0'", ImageView.class);
        target.img_transpose_1 = Utils.findRequiredViewAsType(source, R.id.img_transpose_1, "field 'img_transpose_1'", ImageView.class);
        target.img_transpose_2 = Utils.findRequiredViewAsType(source, R.id.img_transpose_2, "field 'img_transpose_2'", ImageView.class);
        target.img_transpose_3 = Utils.findRequiredViewAsType(source, R.id.img_transpose_3, "field 'img_transpose_3'", ImageView.class);

        // The four rotation cards share onRotationCard. For example, tapping card_rotation_2
        // passes that CardView, and the handler must work out which card it is from that
        // reference.
        view = Utils.findRequiredView(source, R.id.card_rotation_0, "field 'card_rotation_0' and method 'onRotationCard'");
        target.card_rotation_0 = Utils.castView(view, R.id.card_rotation_0, "field 'card_rotation_0'", CardView.class);
        cardRotation0View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRotationCard(Utils.<CardView>castParam(p0, "doClick", 0, "onRotationCard", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.card_rotation_1, "field 'card_rotation_1' and method 'onRotationCard'");
        target.card_rotation_1 = Utils.castView(view, R.id.card_rotation_1, "field 'card_rotation_1'", CardView.class);
        cardRotation1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRotationCard(Utils.<CardView>castParam(p0, "doClick", 0, "onRotationCard", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.card_rotation_2, "field 'card_rotation_2' and method 'onRotationCard'");
        target.card_rotation_2 = Utils.castView(view, R.id.card_rotation_2, "field 'card_rotation_2'", CardView.class);
        cardRotation2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRotationCard(Utils.<CardView>castParam(p0, "doClick", 0, "onRotationCard", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.card_rotation_3, "field 'card_rotation_3' and method 'onRotationCard'");
        target.card_rotation_3 = Utils.castView(view, R.id.card_rotation_3, "field 'card_rotation_3'", CardView.class);
        cardRotation3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRotationCard(Utils.<CardView>castParam(p0, "doClick", 0, "onRotationCard", 0));
            }
        });

        target.panel_main = Utils.findRequiredViewAsType(source, R.id.panel_main, "field 'panel_main'", LinearLayout.class);

        // The submit button gets no activity field, so the description names only the method. Its
        // click passes the View on uncast.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The activity is read into a local before the field is cleared, so its view fields can
        // still be nulled below.
        TaskActivity target = this.target;
        if (target == null) {
            // Guards against a second unbind, or an unbind after an earlier one has already
            // started.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the field first means any later unbind throws, even if this one fails partway
        // through.
        this.target = null;

        // Nulling the activity's view fields lets the view hierarchy be freed while the activity
        // object lives on. Any later use of these fields by the activity fails with a
        // NullPointerException.
        target.img_source_image = null;
        target.txt_source_title = null;
        target.txt_source_video = null;
        target.txt_source_audio = null;

        target.txt_target_file_name = null;
        target.txt_width = null;
        target.txt_height = null;
        target.txt_video_kbps = null;

        target.cb_compress_video = null;
        target.cb_compress_audio = null;
        target.cb_rotation = null;
        target.cb_trim = null;

        target.panel_compress_video = null;
        target.panel_compress_audio = null;
        target.panel_rotation = null;
        target.panel_trim = null;

        target.panel_resolution_custom = null;

        target.fragment_trim = null;

        target.spinner_preset = null;
        target.spinner_resolution = null;
        target.spinner_audio_codec = null;
        target.spinner_audio_kbps = null;

        target.seekbar_video_kbps = null;

        target.img_transpose_0 = null;
        target.img_transpose_1 = null;
        target.img_transpose_2 = null;
        target.img_transpose_3 = null;

        target.card_rotation_0 = null;
        target.card_rotation_1 = null;
        target.card_rotation_2 = null;
        target.card_rotation_3 = null;

        target.panel_main = null;

        // Each listener is an anonymous class that captures target, so a view would keep the
        // activity reachable until its listener is removed. Each listener is detached first, and
        // then the reference held here is dropped.
        cbCompressVideoView.setOnClickListener(null);
        cbCompressVideoView = null;
        cbCompressAudioView.setOnClickListener(null);
        cbCompressAudioView = null;
        cbRotationView.setOnClickListener(null);
        cbRotationView = null;
        cbTrimView.setOnClickListener(null);
        cbTrimView = null;
        ((AdapterView<?>) spinnerPresetView).setOnItemSelectedListener(null);
        spinnerPresetView = null;
        ((AdapterView<?>) spinnerResolutionView).setOnItemSelectedListener(null);
        spinnerResolutionView = null;
        ((AdapterView<?>) spinnerAudioCodecView).setOnItemSelectedListener(null);
        spinnerAudioCodecView = null;
        ((AdapterView<?>) spinnerAudioKbpsView).setOnItemSelectedListener(null);
        spinnerAudioKbpsView = null;
        cardRotation0View.setOnClickListener(null);
        cardRotation0View = null;
        cardRotation1View.setOnClickListener(null);
        cardRotation1View = null;
        cardRotation2View.setOnClickListener(null);
        cardRotation2View = null;
        cardRotation3View.setOnClickListener(null);
        cardRotation3View = null;
        // The submit button's listener is removed here, because this object is the only holder of
        // a reference to that view.
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
