/*
 * Exercises TaskLibrary directly, with no ffmpeg run. Stream info as ffmpeg prints it is fed in as
 * text and parsed into a source TaskItem. That item is copied to a target, and the result is
 * checked through command building, progress and size arithmetic, numbered file naming, and
 * sorting with a save and reload. Every input is a fixed string or a field set by hand.
 */
package com.meldetro.videocom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskLibraryTest {

    /**
     * A sample input report: one duration line, then a video stream and an audio stream, from
     * which parseRawInfo takes duration, codecs, size, bitrates and frame rate.
     */
    private static final String RAW_INFO = "Input #0, mov,mp4,m4a,3gp,3g2,mj2, from '/v/a.mp4':\n"
            + "  Duration: 00:01:30.50, start: 0.000000, bitrate: 916 kb/s\n"
            + "  Stream #0:0[0x1](und): Video: h264 (High) (avc1 / 0x31637661), yuv420p(progressive), 1280x720"
            + " [SAR 1:1 DAR 16:9], 800 kb/s, 29.97 fps, 30 tbr, 15360 tbn (default)\n"
            + "  Stream #0:1[0x2](und): Audio: aac (LC) (mp4a / 0x6134706D), 44100 Hz, stereo, fltp, 112 kb/s\n";

    private TaskLibrary tasklib;

    @Before
    public void setUp() {
        tasklib = ((App) RuntimeEnvironment.getApplication()).getTasklib();
    }

    /**
     * Builds a task as the app would after probing, with the probe text set by hand. Parsing must
     * come before cloneItem so the target copies the parsed width, height and bitrates.
     */
    private Task task() {
        Task task = tasklib.createTask("/v/a.mp4");
        task.source.raw_info = RAW_INFO;
        tasklib.parseRawInfo(task.source);
        tasklib.cloneItem(task.source, task.target);
        return task;
    }

    @Test
    public void buildTaskPutsInputOptionsBeforeInputAndOneFilterChain() {
        Task task = task();
        String out = task.target.file_path;
        // With no option on, the command keeps -noautorotate, copies audio and sets no video
        // codec.
        assertArrayEquals(new String[]{"-loglevel", "debug", "-noautorotate", "-hide_banner", "-y", "-i", "/v/a.mp4",
                "-c:a", "copy", out}, tasklib.buildTask(task, "log"));

        task.is_trim = true;
        task.trim_ss = "00:00:03";
        task.trim_to = "00:00:10";
        task.is_rotation = true;
        task.rotation = 2;
        task.is_compress_video = true;
        task.target.width = "640";
        task.target.height = "360";
        task.is_compress_audio = true;
        task.target.audio_codec = "aac";
        task.target.audio_kbps = "96";
        // Trim times sit before -i as input options. The video bitrate 800k comes from the
        // source's 800 kb/s, with a 1600k buffer twice it. Rotation 2 and the 640x360 size share
        // one -vf chain, and -noautorotate is dropped.
        assertArrayEquals(new String[]{"-loglevel", "debug", "-ss", "00:00:03", "-to", "00:00:10", "-hide_banner",
                "-y", "-i", "/v/a.mp4", "-c:v", "libx264", "-preset", "fast", "-b:v", "800k", "-bufsize", "1600k",
                "-maxrate", "800k", "-threads", "0", "-r", "30", "-profile:v", "baseline", "-level", "3.0",
                "-vf", "transpose=2,scale=640:360", "-c:a", "aac", "-b:a", "96k", out}, tasklib.buildTask(task, "log"));
    }

    @Test
    public void parseRawInfoReadsBothStreamsOrNone() {
        TaskItem item = task().source;
        // 00:01:30.50 is 1 × 60 + 30.5 = 90.5 seconds.
        assertEquals("00:01:30.50", item.duration_s);
        assertEquals(90.5f, item.duration_f, 0f);
        assertEquals("h264 1280x720 1280 720 800 29.97", item.video_codec + " " + item.resolution + " "
                + item.width + " " + item.height + " " + item.video_kbps + " " + item.fps);
        assertEquals("aac 112", item.audio_codec + " " + item.audio_kbps);
        tasklib.renderInfo(item);
        assertEquals("1280x720, 800 kb/s | 112 kb/s", item.video_info + " | " + item.audio_info);

        // Reparsing the same item with text holding no stream lines clears what the first parse
        // set rather than keeping it.
        item.raw_info = "/v/a.mp4: Invalid data found when processing input\n";
        tasklib.parseRawInfo(item);
        tasklib.renderInfo(item);
        assertFalse(item.has_video || item.has_audio);
        assertEquals(0f, item.duration_f, 0f);
        assertEquals("No Video | No Audio", item.video_info + " | " + item.audio_info);
    }

    @Test
    public void progressAndSizeFollowTheTarget() {
        TaskItem target = new TaskItem();
        target.duration_f = 90f;
        // time=00:00:45.00 is half of the 90 s duration, giving 50; a line with no time gives 0.
        assertEquals(50, tasklib.calcTargetProgress(target, "frame= 1 fps=0.0 size=1kB time=00:00:45.00 bitrate=1"));
        assertEquals(0, tasklib.calcTargetProgress(target, "Press [q] to stop"));
        target.video_kbps = "800";
        target.audio_kbps = "128";
        target.duration_f = 60f;
        tasklib.calcTargetFileSize(target);
        // (800 + 128 × 0.7) × 60 = 53376 kb; over 8 that is 6672 kB, and over 1024 it is 6.5156,
        // kept to two places as 6.52.
        assertEquals("6.52", target.file_size);
    }

    @Test
    public void cloneItemTakesTheFirstFreeNumberedNameInAppDir() throws Exception {
        // With a(1).mp4 already taken in appDir, the target skips to a(2).mp4.
        assertTrue(new File(tasklib.appDir, "a(1).mp4").createNewFile());
        Task task = task();
        assertEquals(tasklib.appDir + "/a(2).mp4", task.target.file_path);
        // The target's width is copied from the parsed source.
        assertEquals("1280", task.target.width);
    }

    @Test
    public void tasksSortByStatusAndSurviveSaveAndLoad() {
        // Added out of order; the assertion below expects the four constants to be 1 to 4 and the
        // reloaded list to hold them ascending.
        int[] statuses = {TaskLibrary.STATUS_ERROR, TaskLibrary.STATUS_WAITING, TaskLibrary.STATUS_PROCESSING,
                TaskLibrary.STATUS_FINISHED};
        for (int status : statuses) {
            Task task = task();
            task.status = status;
            tasklib.tasks.add(task);
        }
        tasklib.sortTasks();
        tasklib.saveTasks(RuntimeEnvironment.getApplication());
        // The checks read the list after loading, so both the order and the source fields must
        // survive the round trip.
        tasklib.loadTasks(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 4; i++) assertEquals(i + 1, (int) tasklib.tasks.get(i).status);
        assertEquals("1280x720", tasklib.tasks.get(3).source.resolution);
    }
}
