/*
 * Trims a 20 s clip on the task screen by dragging the range slider's pins with synthetic touches,
 * then runs the task through the machine's ffmpeg and checks that the output lasts about 7 s. The
 * test prepares a MediaPlayer itself and hands it to the VideoView's prepared listener. After that
 * call the screen shows the clip's 00:00:20 length, the span the slider's ticks divide.
 */
package com.meldetro.videocom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.lormelio.videorangeslider.RangeSlider;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TaskTrimTest {

    /** Drags the pin at index from to index to, as a finger does. */
    private static void drag(RangeSlider slider, int ticks, int from, int to) {
        float thumb = slider.getHeight() * 0.3f; // thumbWidth 12dp in a 40dp slider
        // Pin centres sit half a thumb in from each end, so tick i lies at thumb/2 + span × i /
        // ticks. For example, a 40 px high, 400 px wide slider gives thumb 12 and span 388, which
        // puts tick 3 of 20 at 64.2.
        float span = slider.getWidth() - thumb;
        // A press on the start tick, one move to the target tick and a release there, each built
        // with the current uptime.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {thumb / 2 + span * from / ticks, thumb / 2 + span * to / ticks, thumb / 2 + span * to / ticks};
        for (int i = 0; i < 3; i++) {
            long now = SystemClock.uptimeMillis();
            // y at half the height keeps every touch inside the slider.
            slider.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], xs[i], slider.getHeight() / 2f, 0));
        }
    }

    @Test
    public void pinsChooseTheRangeAndTheOutputHoldsJustIt() throws Exception {
        String clip = Clips.make("long.mp4", 20, true, true);
        // Gives Robolectric's shadow player a 20 000 ms duration for this data source, which the
        // screen shows as 00:00:20.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(20000, 0));
        MainActivity main = Clips.launch();
        Clips.add(main, clip, screen -> {
            Clips.tap(screen.cb_trim);
            assertEquals(View.VISIBLE, screen.panel_trim.getVisibility());
            VideoView video = screen.findViewById(R.id.video_view);
            // Robolectric's VideoView plays nothing: its player reports prepared, as a device's does.
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(clip);
                player.prepare();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            shadowOf(video).getOnPreparedListener().onPrepared(player);
            Clips.idle();
            assertEquals("00:00:20", ((TextView) screen.findViewById(R.id.txt_trim_length)).getText().toString());

            RangeSlider slider = screen.findViewById(R.id.range_slider);
            // 20 ticks over 20 s make one tick a second: the left pin goes to tick 3, and the
            // right comes back from 20 to 10.
            drag(slider, 20, 0, 3);
            drag(slider, 20, 20, 10);
            assertEquals("00:00:03", ((TextView) screen.findViewById(R.id.txt_trim_start)).getText().toString());
            assertEquals("00:00:10", ((TextView) screen.findViewById(R.id.txt_trim_stop)).getText().toString());
            assertEquals("00:00:07", ((TextView) screen.findViewById(R.id.txt_trim_length)).getText().toString());
            assertEquals("00:00:03 00:00:10", screen.task.trim_ss + " " + screen.task.trim_to);
            // The target duration follows the range, 10 − 3 = 7 s.
            assertEquals(7f, screen.task.target.duration_f, 0f);
            // A new surface, as after a return from background, prepares the video again.
            shadowOf(video).getOnPreparedListener().onPrepared(player);
            // A second prepare leaves the chosen range in place instead of resetting it to the
            // whole clip.
            assertEquals("00:00:03 00:00:10", screen.task.trim_ss + " " + screen.task.trim_to);

            View play = screen.findViewById(R.id.img_video_play);
            // Tapping the video area starts playback and hides the play icon; a second tap shows
            // the icon again.
            Clips.tap(screen.findViewById(R.id.layout_video));
            assertTrue(video.isPlaying());
            assertEquals(View.GONE, play.getVisibility());
            Clips.tap(screen.findViewById(R.id.layout_video));
            assertEquals(View.VISIBLE, play.getVisibility());
        });
        // Read after the screen closes, the submitted task is first in the library.
        final Task task = main.tasklib.tasks.get(0);
        Clips.click(main, 0, R.id.button_start);
        Clips.waitFor(() -> task.status == TaskLibrary.STATUS_FINISHED);
        // The output holds only the trimmed 7 s, within 0.2 s.
        assertEquals(7.0, Clips.duration(task.target.file_path), 0.2);
        // The task bar reads 100% once the run has finished.
        assertEquals("100%", ((TextView) main.findViewById(R.id.taskbar_text)).getText().toString());
    }
}
