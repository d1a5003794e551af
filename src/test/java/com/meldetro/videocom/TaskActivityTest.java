/*
 * Drives MainActivity under Robolectric. Each test adds a clip through Clips.add and works the
 * task screen inside the callback it is given. It then checks what reached the activity's
 * TaskLibrary, the saved tasks and, once a task is started, the file the machine's ffmpeg writes.
 */
package com.meldetro.videocom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    private MainActivity main;

    @Before
    public void setUp() {
        // A fresh activity before each test means every test reads its own views and its own
        // tasklib.
        main = Clips.launch();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void pickedClipOpensTheScreenWithItsInfo() throws Exception {
        String clip = Clips.make("clip.mp4", 3, true, true);
        Clips.add(main, clip, screen -> {
            assertEquals("clip.mp4", text(screen.txt_source_title));
            assertTrue(text(screen.txt_source_video), text(screen.txt_source_video).matches("320x240, \\d+ kb/s"));
            assertTrue(text(screen.txt_source_audio), text(screen.txt_source_audio).matches("\\d+ kb/s"));
            // The source is clip.mp4, so the proposed target name puts (1) before the extension.
            assertEquals("clip(1).mp4", text(screen.txt_target_file_name));
            assertEquals(3.0f, screen.task.source.duration_f, 0.01f);
        });
    }

    @Test
    public void optionsSetThroughTheViewsGiveTheCommandAndTheOutput() throws Exception {
        String clip = Clips.make("clip.mp4", 3, true, true);
        // Held before the screen closes so that the task it submits can be read from the same
        // library afterwards.
        final TaskLibrary tasklib = main.tasklib;
        Clips.add(main, clip, screen -> {
            Clips.tap(screen.cb_compress_video);
            assertEquals(View.VISIBLE, screen.panel_compress_video.getVisibility());
            // Spinner entries are chosen by position; the expected command below shows that index
            // 6 here gives the slow preset.
            screen.spinner_preset.setSelection(6);
            screen.spinner_resolution.setSelection(5);
            // Spinner selections reach their listeners through posted callbacks, so idling first
            // lets the custom size panel appear before its visibility is read.
            Clips.idle();
            assertEquals(View.VISIBLE, screen.panel_resolution_custom.getVisibility());
            screen.txt_width.setText("160");
            screen.txt_height.setText("120");
            // Progress 30 reads as 30 kb/s, the same figure that becomes -b:v 30k below with a 60k
            // buffer, twice the rate.
            screen.seekbar_video_kbps.setProgress(30);
            assertEquals("30 kb/s", text(screen.txt_video_kbps));
            Clips.tap(screen.cb_compress_audio);
            screen.spinner_audio_codec.setSelection(2);
            screen.spinner_audio_kbps.setSelection(0);
            Clips.tap(screen.cb_rotation);
            Clips.tap(screen.card_rotation_1);
            // After the last change settles the estimate is (30 + 44.8) × 3 = 224.4 kb, which over
            // 8 and 1024 is about 0.027 and shows as 0.03 MB.
            Clips.idle();
            // (30 + 64 * 0.7) kb/s for 3 s
            assertEquals("~ 0.03 MB", screen.getSupportActionBar().getSubtitle().toString());
        });
        Task task = tasklib.tasks.get(0);
        // Rotation card 1 gives transpose=1 and the custom size adds scale=160:120, joined in one
        // -vf chain; with rotation chosen, the -noautorotate seen in the plain command is absent.
        String[] expected = {"-loglevel", "debug", "-hide_banner", "-y", "-i", clip, "-c:v", "libx264",
                "-preset", "slow", "-b:v", "30k", "-bufsize", "60k", "-maxrate", "30k", "-threads", "0",
                "-r", "30", "-profile:v", "baseline", "-level", "3.0", "-vf", "transpose=1,scale=160:120",
                "-c:a", "libopus", "-b:a", "64k", task.target.file_path};
        // buildTask is called twice so that a failure message shows the actual array.
        assertArrayEquals(Arrays.toString(tasklib.buildTask(task, "log")), expected, tasklib.buildTask(task, "log"));

        // Starting the first card runs ffmpeg on a background thread, so the test waits until the
        // task's status becomes finished before probing the file.
        Clips.click(main, 0, R.id.button_start);
        Clips.waitFor(() -> task.status == TaskLibrary.STATUS_FINISHED);
        // With csv=p=0, ffprobe prints one line per stream: codec, width and height for video, and
        // the codec alone for audio.
        String streams = Clips.run("ffprobe", "-v", "error", "-show_entries", "stream=codec_name,width,height",
                "-of", "csv=p=0", task.target.file_path);
        assertEquals("h264,160,120\nopus\n", streams);
    }

    @Test
    public void submitPutsAWaitingCardOnTheListAndInTheSavedTasks() throws Exception {
        Clips.add(main, Clips.make("clip.mp4", 3, true, true), screen -> screen.txt_target_file_name.setText("new.mp4"));
        assertEquals("new.mp4", text((TextView) Clips.card(main, 0, R.id.card_title)));
        assertEquals("Waiting", text((TextView) Clips.card(main, 0, R.id.card_status)));
        // A second TaskLibrary built on the activity reads the saved tasks, so this checks what
        // was stored, not the in-memory list.
        Task saved = new TaskLibrary(main).tasks.get(0);
        // The typed name alone lands in the library's appDir.
        assertEquals(main.tasklib.appDir + "/new.mp4", saved.target.file_path);
        assertEquals(TaskLibrary.STATUS_WAITING, (int) saved.status);
    }

    @Test
    public void fileWithNoVideoStreamShowsNoVideo() throws Exception {
        // The source video line reads No Video, the same text renderInfo gives when parsing finds
        // no video stream.
        Clips.add(main, Clips.make("sound.mp4", 2, false, true),
                screen -> assertEquals("No Video", text(screen.txt_source_video)));
    }
}
