package com.meldetro.videocom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Test helpers: clips made with ffmpeg, and the app's own ways to add a task and wait for a run. */
final class Clips {

    private static File dir;

    /** A clip of the given length in a temporary folder, made once per name. */
    static synchronized String make(String name, int seconds, boolean video, boolean audio) throws Exception {
        if (dir == null) dir = Files.createTempDirectory("clips").toFile();
        File file = new File(dir, name);
        if (file.exists()) return file.getPath();
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-loglevel", "error", "-y"));
        if (video) cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "testsrc=size=320x240:rate=30:duration=" + seconds));
        if (audio) cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=duration=" + seconds));
        cmd.addAll(Arrays.asList("-pix_fmt", "yuv420p", file.getPath()));
        run(cmd.toArray(new String[0]));
        return file.getPath();
    }

    static String run(String... cmd) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return out;
    }

    static double duration(String path) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", path).trim());
    }

    /** Runs the main looper until the condition holds, as ffmpeg's callbacks arrive. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The add action as a user takes it: picks the file, waits for TaskActivity's probe, sets the
     * options, submits and hands the result back to the list.
     */
    static TaskActivity add(MainActivity main, String path, Consumer<TaskActivity> options) throws Exception {
        ShadowActivity shadow = shadowOf(main);
        shadow.clickMenuItem(R.id.action_add);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT + " video/*", pick.getAction() + " " + pick.getType());
        shadow.receiveResult(pick, MainActivity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        Intent open = shadow.getNextStartedActivityForResult().intent;
        final TaskActivity screen = Robolectric.buildActivity(TaskActivity.class, open).setup().get();
        waitFor(() -> screen.task.source.raw_info != null);
        options.accept(screen);
        idle();
        screen.findViewById(R.id.btn_submit).performClick();
        shadow.receiveResult(open, shadowOf(screen).getResultCode(), null);
        idle();
        return screen;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A view of the card at position, after the list has laid it out. */
    static View card(MainActivity main, int position, int id) {
        idle();
        RecyclerView rv = main.findViewById(R.id.rv);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** A tap on a view of the new task screen; the looper runs so that the next tap counts. */
    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void click(MainActivity main, int position, int id) {
        tap(card(main, position, id));
    }
}
