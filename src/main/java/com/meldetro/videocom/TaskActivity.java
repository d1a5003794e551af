package com.meldetro.videocom;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import java.util.Arrays;

/**
 * The new task screen: probes the chosen video with ffmpeg, shows its info, lets the options be
 * chosen and puts the task into the list on submit.
 */
public class TaskActivity extends AppCompatActivity {

    ImageView img_source_image;
    TextView txt_source_title;
    TextView txt_source_video;
    TextView txt_source_audio;
    EditText txt_target_file_name;
    EditText txt_width;
    EditText txt_height;
    TextView txt_video_kbps;
    CheckBox cb_compress_video;
    CheckBox cb_compress_audio;
    CheckBox cb_rotation;
    CheckBox cb_trim;
    LinearLayout panel_compress_video;
    LinearLayout panel_compress_audio;
    LinearLayout panel_rotation;
    LinearLayout panel_trim;
    LinearLayout panel_resolution_custom;
    FrameLayout fragment_trim;
    Spinner spinner_preset;
    Spinner spinner_resolution;
    Spinner spinner_audio_codec;
    Spinner spinner_audio_kbps;
    SeekBar seekbar_video_kbps;
    ImageView img_transpose_0;
    ImageView img_transpose_1;
    ImageView img_transpose_2;
    ImageView img_transpose_3;
    CardView card_rotation_0;
    CardView card_rotation_1;
    CardView card_rotation_2;
    CardView card_rotation_3;
    LinearLayout panel_main;

    TaskLibrary tasklib;
    Task task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        ButterKnife.bind(this);

        tasklib = ((App) getApplication()).getTasklib();
        final String filePath = getIntent().getStringExtra("filePath");
        task = tasklib.createTask(filePath);
        spinner_preset.setSelection(Arrays.asList(getResources().getStringArray(R.array.presets)).indexOf(task.preset));

        seekbar_video_kbps.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                task.target.video_kbps = String.valueOf(progress);
                txt_video_kbps.setText(progress + " kb/s");
                updateFileSize();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // ffmpeg exits with 1 when no output is named; the stream info is in its output either way.
        FFmpeg.getInstance(this).execute(new String[]{"-i", filePath}, new ExecuteBinaryResponseHandler() {
            @Override
            public void onSuccess(String message) {
                showSource(message);
            }

            @Override
            public void onFailure(String message) {
                showSource(message);
            }
        });
    }

    private void showSource(String rawInfo) {
        task.source.raw_info = rawInfo;
        tasklib.parseRawInfo(task.source);
        tasklib.renderInfo(task.source);
        tasklib.cloneItem(task.source, task.target);

        Glide.with(this).load(task.source.file_path).centerCrop().into(img_source_image);
        txt_source_title.setText(task.source.file_name);
        txt_source_video.setText(task.source.video_info);
        txt_source_audio.setText(task.source.audio_info);
        txt_target_file_name.setText(task.target.file_name);

        // cloneItem gave the target the source's values: the chosen ones apply again, and a
        // bitrate that did not parse ("?") gets a number.
        int kbps = task.source.video_kbps.matches("\\d+") ? Integer.parseInt(task.source.video_kbps) : 2000;
        task.target.video_kbps = String.valueOf(kbps);
        onSpinnerResolution(spinner_resolution, spinner_resolution.getSelectedItemPosition());
        onSpinnerAudioCodec(spinner_audio_codec, spinner_audio_codec.getSelectedItemPosition());
        onSpinnerAudioKbps(spinner_audio_kbps, spinner_audio_kbps.getSelectedItemPosition());
        seekbar_video_kbps.setMax(kbps);
        seekbar_video_kbps.setProgress(kbps);
        txt_video_kbps.setText(kbps + " kb/s");
        updateFileSize();
    }

    private void updateFileSize() {
        // Nothing to estimate before the probe has filled the target.
        if (task.target.file_name == null) return;
        tasklib.calcTargetFileSize(task.target);
        getSupportActionBar().setSubtitle("~ " + task.target.file_size + " MB");
    }

    public void onCheckboxSlider(CheckBox checkBox) {
        boolean checked = checkBox.isChecked();
        View panel;
        if (checkBox == cb_compress_video) {
            task.is_compress_video = checked;
            panel = panel_compress_video;
        } else if (checkBox == cb_compress_audio) {
            task.is_compress_audio = checked;
            panel = panel_compress_audio;
        } else if (checkBox == cb_rotation) {
            task.is_rotation = checked;
            panel = panel_rotation;
        } else {
            task.is_trim = checked;
            panel = panel_trim;
            if (checked && getSupportFragmentManager().findFragmentById(R.id.fragment_trim) == null) {
                TaskTrimFragment fragment = new TaskTrimFragment();
                Bundle args = new Bundle();
                args.putString("filePath", task.source.file_path);
                fragment.setArguments(args);
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_trim, fragment).commit();
            }
            if (!checked) task.target.duration_f = task.source.duration_f;
            updateFileSize();
        }
        panel.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    public void onSpinnerPreset(Spinner spinner, int position) {
        task.preset = spinner.getItemAtPosition(position).toString();
    }

    public void onSpinnerResolution(Spinner spinner, int position) {
        String resolution = spinner.getItemAtPosition(position).toString();
        boolean custom = position == spinner.getCount() - 1;
        panel_resolution_custom.setVisibility(custom ? View.VISIBLE : View.GONE);
        if (custom) {
            readCustomResolution();
        } else if (position == 0) {
            task.target.width = task.source.width;
            task.target.height = task.source.height;
        } else {
            task.target.width = resolution.substring(0, resolution.indexOf("x"));
            task.target.height = resolution.substring(resolution.indexOf("x") + 1);
        }
    }

    private void readCustomResolution() {
        task.target.width = txt_width.getText().toString();
        task.target.height = txt_height.getText().toString();
    }

    public void onSpinnerAudioCodec(Spinner spinner, int position) {
        task.target.audio_codec = spinner.getItemAtPosition(position).toString();
    }

    public void onSpinnerAudioKbps(Spinner spinner, int position) {
        task.target.audio_kbps = spinner.getItemAtPosition(position).toString();
        updateFileSize();
    }

    public void onRotationCard(CardView card) {
        CardView[] cards = {card_rotation_0, card_rotation_1, card_rotation_2, card_rotation_3};
        for (int i = 0; i < cards.length; i++) {
            if (cards[i] == card) task.rotation = i;
            cards[i].setCardBackgroundColor(cards[i] == card ? Color.parseColor("#BBDEFB") : Color.WHITE);
        }
    }

    /**
     * From the trim fragment: the range as ffmpeg's -ss and -to, and its length in seconds, which
     * the output's progress and size follow.
     */
    public void onTrimChanged(String trim_ss, String trim_to, int length) {
        task.trim_ss = trim_ss;
        task.trim_to = trim_to;
        task.target.duration_f = length;
        updateFileSize();
    }

    public void onClickSubmit(View view) {
        task.target.file_name = txt_target_file_name.getText().toString();
        task.target.file_path = task.target.file_dir + "/" + task.target.file_name;
        if (panel_resolution_custom.getVisibility() == View.VISIBLE) readCustomResolution();
        tasklib.renderInfo(task.target);
        tasklib.tasks.add(task);
        tasklib.sortTasks();
        tasklib.saveTasks(this);
        setResult(RESULT_OK);
        finish();
    }
}
