/*
 * Lets the user pick a trim range, in whole seconds, for a video given by the "filePath" argument,
 * and preview that range. The first prepare of the VideoView sets the range to the full length.
 * Each slider move, and that first prepare, pass through rangeChanged, which stores both ends,
 * updates the three labels and reports them to the hosting TaskActivity. Tapping the video toggles
 * playback, while a 250 ms handler loop moves the slider's progress marker and stops playback at
 * the right end.
 */
package com.meldetro.videocom;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormelio.videorangeslider.RangeSlider;

public class TaskTrimFragment extends Fragment {
    @BindView(R.id.img_video_play)
    ImageView img_video_play;
    @BindView(R.id.video_view)
    VideoView video_view;
    @BindView(R.id.range_slider)
    RangeSlider range_slider;
    @BindView(R.id.txt_range_desc)
    TextView txt_range_desc;
    @BindView(R.id.txt_trim_start)
    TextView txt_trim_start;
    @BindView(R.id.txt_trim_stop)
    TextView txt_trim_stop;
    @BindView(R.id.txt_trim_length)
    TextView txt_trim_length;

    private String filePath;
    public Handler handler;
    // Slider indices are whole seconds of the video.
    public int sliderLeftIndex;
    public int sliderRightIndex;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_task_trimmer, container, false);
        ButterKnife.bind(this, rootView);

        // A missing key yields an empty path rather than null.
        filePath = getArguments().getString("filePath", "");

        video_view.setVideoURI(Uri.parse(filePath));
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Only the first prepare sets the range; a later one, as when the surface is
                // recreated, keeps the range the user chose.
                if (sliderRightIndex == 0) {
                    // Integer division truncates: a 95,400 ms video gives a range of 0 to 95. A
                    // clip under one second gives 0, so this branch runs again on the next
                    // prepare.
                    rangeChanged(0, mp.getDuration() / 1000);
                    // Uses the clip's full length in seconds as the tick count.
                    range_slider.setTickCount(sliderRightIndex);
                }
                video_view.seekTo(100);
            }
        });

        range_slider.setRangeChangeListener(new RangeSlider.OnRangeChangeListener() {
            @Override
            public void onRangeChange(RangeSlider view, int leftPinIndex, int rightPinIndex) {
                rangeChanged(leftPinIndex, rightPinIndex);
                // A range change during playback pauses it and resets the marker, so the old range
                // can't keep playing.
                if (video_view.isPlaying()) {
                    range_slider.setProgressIndex(0.0f);
                    pauseVideo();
                }
                // Converts the left pin to milliseconds, e.g. pin 12 seeks to 12,000 ms, so the
                // next play starts at the new start.
                video_view.seekTo(leftPinIndex * 1000);
            }
        });
        return rootView;
    }

    /**
     * Needs the host activity to be a TaskActivity; the cast fails otherwise.
     */
    public void rangeChanged(int leftPinIndex, int rightPinIndex) {
        sliderLeftIndex = leftPinIndex;
        sliderRightIndex = rightPinIndex;
        String ssL = Util.float2Seconds(leftPinIndex);
        txt_trim_start.setText(ssL);
        String ssR = Util.float2Seconds(rightPinIndex);
        txt_trim_stop.setText(ssR);
        txt_trim_length.setText(Util.float2Seconds(rightPinIndex - leftPinIndex));

        ((TaskActivity) getActivity()).onTrimChanged(ssL, ssR, rightPinIndex - leftPinIndex);
    }

    @OnClick(R.id.layout_video)
    public void onClickVideo() {
        // The play icon's visibility is the play state: GONE means the video is playing.
        if (img_video_play.getVisibility() == View.GONE) {
            pauseVideo();
        } else {
            img_video_play.setVisibility(View.GONE);
            video_view.start();
            startVideoProgress();
            video_view.requestFocus();
        }
    }

    public void pauseVideo() {
        img_video_play.setVisibility(View.VISIBLE);
        video_view.pause();
    }

    private void startVideoProgress() {
        // Each start makes a new Handler and a new loop. A loop ends once it finds the video
        // paused, because it posts itself again only while playing.
        handler = new Handler();
        // Polls playback and stops once the right end of the selected range is reached.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (video_view.isPlaying()) {
                    int curSeconds = video_view.getCurrentPosition() / 1000;
                    range_slider.setProgressIndex(curSeconds);

                    // With a right index of 30, a position of 30,100 ms gives 30 seconds, so
                    // playback pauses and rewinds to the left index in milliseconds.
                    if (curSeconds >= sliderRightIndex) {
                        pauseVideo();
                        range_slider.setProgressIndex(0.0f);
                        video_view.seekTo(sliderLeftIndex * 1000);
                    } else {
                        handler.postDelayed(this, 250);
                    }
                }
            }
        }, 250);
    }
}
